/*
 * Holds one station's air-quality reading, filled by JSONHelper through its setters. It stores a
 * text value per pollutant and AQI, plus an int per pollutant. Defaults mark missing data: "NA"
 * for readings, -99 for the ints, "--" for pollutant and quality text, and 1990-01-01 00:00:00 for
 * the time. String setters turn null into "", or into the default for the time, so no getter
 * returns null.
 */
package WELVITO.ZhuHaiPublish.AndroidApp.Entity;

public class StationQualityModel extends BaseModel{
	private String PositionName="";
	/**
	 * This is the same text as DateTimeTool's no-time value, so an unset time parses to that date.
	 */
	private String TimePoint="1990-01-01 00:00:00";
	private String OnLineState="";
	private String SO2="NA";
	/**
	 * -99 marks a missing int. A JSON null still reaches these setters as 0 through
	 * JSONHelper.Convert, so it does not restore -99.
	 */
	private int ISO2 = -99;
	private String CO="NA";
	private int ICO = -99;
	private String O3="NA";
	private int IO3 = -99;
	private String NO2="NA";
	private int INO2 = -99;
	private String PM10="NA";
	private int IPM10 = -99;
	private String PM2_5="NA";
	private int IPM2_5 = -99;
	private String Longitude="";
	private String Latitude="";
	private String AQI="NA";
	private String PrimaryPollutant="--";
	private String Quality="--";

	/**
	 * Null becomes "", not the field's default. A JSON null for SO2 leaves "" rather than "NA".
	 */
	private static String NotNull(String value){
		return value!=null?value:"";
	}
	public String getPositionName() {
		return PositionName;
	}
	public void setPositionName(String positionName) {
		PositionName = NotNull(positionName);
	}
	public String getTimePoint() {
		return TimePoint;
	}
	/**
	 * Unlike the other string setters, null restores the default time instead of "".
	 */
	public void setTimePoint(String timePoint) {
		if(timePoint!=null)
			TimePoint = timePoint;
		else
			TimePoint = "1990-01-01 00:00:00";
	}
	public String getOnLineState() {
		return OnLineState;
	}
	public void setOnLineState(String onLineState) {
		OnLineState = NotNull(onLineState);
	}
	public String getSO2() {
		return SO2;
	}
	public void setSO2(String sO2) {
		SO2 = NotNull(sO2);
	}
	public int getISO2() {
		return ISO2;
	}
	public void setISO2(int iSO2) {
		ISO2 = iSO2;
	}
	public String getCO() {
		return CO;
	}
	public void setCO(String cO) {
		CO = NotNull(cO);
	}
	public int getICO() {
		return ICO;
	}
	public void setICO(int iCO) {
		ICO = iCO;
	}
	public String getO3() {
		return O3;
	}
	public void setO3(String o3) {
		O3 = NotNull(o3);
	}
	public int getIO3() {
		return IO3;
	}
	public void setIO3(int iO3) {
		IO3 = iO3;
	}
	public String getNO2() {
		return NO2;
	}
	public void setNO2(String nO2) {
		NO2 = NotNull(nO2);
	}
	public int getINO2() {
		return INO2;
	}
	public void setINO2(int iNO2) {
		INO2 = iNO2;
	}
	public String getPM10() {
		return PM10;
	}
	public void setPM10(String pM10) {
		PM10 = NotNull(pM10);
	}
	public int getIPM10() {
		return IPM10;
	}
	public void setIPM10(int iPM10) {
		IPM10 = iPM10;
	}
	public String getPM2_5() {
		return PM2_5;
	}
	public void setPM2_5(String pM2_5) {
		PM2_5 = NotNull(pM2_5);
	}
	public int getIPM2_5() {
		return IPM2_5;
	}
	public void setIPM2_5(int iPM2_5) {
		IPM2_5 = iPM2_5;
	}
	public String getLongitude() {
		return Longitude;
	}
	public void setLongitude(String longitude) {
		Longitude = NotNull(longitude);
	}
	public String getLatitude() {
		return Latitude;
	}
	public void setLatitude(String latitude) {
		Latitude = NotNull(latitude);
	}
	public String getAQI() {
		return AQI;
	}
	public void setAQI(String aQI) {
		AQI = NotNull(aQI);
	}
	public String getPrimaryPollutant() {
		return PrimaryPollutant;
	}
	public void setPrimaryPollutant(String primaryPollutant) {
		PrimaryPollutant = NotNull(primaryPollutant);
	}
	public String getQuality() {
		return Quality;
	}
	public void setQuality(String quality) {
		Quality = NotNull(quality);
	}
}
