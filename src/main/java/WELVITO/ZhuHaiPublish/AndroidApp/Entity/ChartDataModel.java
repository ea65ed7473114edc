/*
 * One chart point: a text X label, an integer Y value, an id and a position name, all stored as
 * passed with no validation.
 */
package WELVITO.ZhuHaiPublish.AndroidApp.Entity;

public class ChartDataModel extends BaseModel{
	private int Id;
	private String LabelXValue;
	/**
	 * A primitive int, so a point whose value was never set reads 0.
	 */
	private int YValue;
	private String PositionName;
	
	public String getPositionName() {
		return PositionName;
	}
	public void setPositionName(String positionName) {
		this.PositionName = positionName;
	}
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		this.Id = id;
	}
	public String getLabelXValue() {
		return LabelXValue;
	}
	public void setLabelXValue(String labelXValue) {
		LabelXValue = labelXValue;
	}
	public int getYValue() {
		return YValue;
	}
	public void setYValue(int yValue) {
		this.YValue = yValue;
	}
}
