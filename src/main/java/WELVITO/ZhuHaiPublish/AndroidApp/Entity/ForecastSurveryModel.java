/*
 * Holds a forecast summary, a publish time, a time point and survey text, as plain strings; unlike
 * the other models it does not extend BaseModel.
 */
package WELVITO.ZhuHaiPublish.AndroidApp.Entity;

public class ForecastSurveryModel {
	private String PubTime;
	private String TimePoint;
	private String Survey;
	
	public String getPubTime() {
		return PubTime;
	}
	public void setPubTime(String pubTime) {
		this.PubTime = pubTime;
	}
	public String getTimePoint() {
		return TimePoint;
	}
	public void setTimePoint(String timePoint) {
		this.TimePoint = timePoint;
	}
	public String getSurvey() {
		return Survey;
	}
	public void setSurvey(String survey) {
		this.Survey = survey;
	}
	
}
