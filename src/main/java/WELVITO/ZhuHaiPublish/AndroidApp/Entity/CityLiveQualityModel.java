/*
 * Holds one city's live air-quality reading: the AQI and pollutant values as strings, an IAQI
 * integer for each pollutant, the quality and primary-pollutant text, a time point and a size
 * count. Fields start as placeholders ("NA", "--", -99, a fixed time), so an unfilled instance
 * shows placeholders rather than nulls. The pollutant, quality and pollutant-name setters turn
 * null into an empty string, not the placeholder. setTimePoint rewrites its input text.
 */
package WELVITO.ZhuHaiPublish.AndroidApp.Entity;

public class CityLiveQualityModel extends BaseModel{
	private String AQI="NA";
	private String CO="NA";
	private String CityName="";
	private String NO2="NA";
	private String O3="NA";
	private String PM10="NA";
	private String PM2_5="NA";
	private String SO2="NA";
	private String PrimaryPollutant="--";
	private String Quality="--";
	private String TimePoint="1990-01-01 00:00";
	/**
	 * -99 is the not-yet-set marker; the IAQI setters accept any int, including other negative
	 * numbers.
	 */
	private int CO_IAQI = -99;
	private int NO2_IAQI = -99;
	private int O3_IAQI = -99;
	private int PM10_IAQI = -99;
	private int PM2_5_IAQI = -99;
	private int SO2_IAQI = -99;
	private int MetroSize=0;
	/**
	 * A single shared static instance whose setters still work, so changing Default changes what
	 * every holder of this reference sees.
	 */
	public static final CityLiveQualityModel Default=new CityLiveQualityModel() ;
	

	public String getAQI() {
		return AQI;
	}
	public void setAQI(String aQI) {
		// After setAQI(null) the value reads "", not "NA", so the placeholder is lost once a null
		// has been set.
		if(aQI!=null)
			AQI = aQI;
		else
			AQI = "";
	}
	public String getCO() {
		return CO;
	}
	public void setCO(String cO) {
		if(cO!=null)
			CO = cO;
		else
			CO = "";
	}
	public String getCityName() {
		return CityName;
	}
	/**
	 * Unlike the other string setters, this one stores null as given.
	 */
	public void setCityName(String cityName) {
		CityName = cityName;
	}
	public String getNO2() {
		return NO2;
	}
	public void setNO2(String nO2) {
		if(nO2!=null)
			NO2 = nO2;
		else
			NO2 = "";
	}
	public String getO3() {
		return O3;
	}
	public void setO3(String o3) {
		if(o3!=null)
			O3 = o3;
		else
			O3 = "";
	}
	public String getPM10() {
		return PM10;
	}
	public void setPM10(String pM10) {
		if(pM10!=null)
			PM10 = pM10;
		else
			PM10 = "";
	}
	public String getPM2_5() {
		return PM2_5;
	}
	public void setPM2_5(String pM2_5) {
		if(pM2_5!=null)
			PM2_5 = pM2_5;
		else
			PM2_5 = "";
	}
	public String getSO2() {
		return SO2;
	}
	public void setSO2(String sO2) {
		if(sO2!=null)
			SO2 = sO2;
		else
			SO2 = "";
	}
	public String getPrimaryPollutant() {
		return PrimaryPollutant;
	}
	public void setPrimaryPollutant(String primaryPollutant) {
		if(primaryPollutant!=null)
			PrimaryPollutant = primaryPollutant;
		else
			PrimaryPollutant = "";
	}
	public String getQuality() {
		return Quality;
	}
	public void setQuality(String quality) {
		if(quality!=null)
			Quality = quality;
		else
			Quality = "";
	}

	public String getTimePoint() {
		return TimePoint;
	}
	/**
	 * Replaces every "T" with a space, then every "00:00" with "00": a value ending "T10:00:00"
	 * becomes " 10:00:00" and then " 10:00". A null value gives a fixed fallback time that
	 * includes seconds.
	 */
	public void setTimePoint(String timePoint) {
		if(timePoint!=null)
			TimePoint = timePoint.replace("T", " ").replace("00:00", "00");
		else
			TimePoint = "1990-01-01 00:00:00";
	}
	public int getCO_IAQI() {
		return CO_IAQI;
	}
	public void setCO_IAQI(int cO_IAQI) {
		CO_IAQI = cO_IAQI;
	}
	public int getNO2_IAQI() {
		return NO2_IAQI;
	}
	public void setNO2_IAQI(int nO2_IAQI) {
		NO2_IAQI = nO2_IAQI;
	}
	public int getO3_IAQI() {
		return O3_IAQI;
	}
	public void setO3_IAQI(int o3_IAQI) {
		O3_IAQI = o3_IAQI;
	}
	public int getPM10_IAQI() {
		return PM10_IAQI;
	}
	public void setPM10_IAQI(int pM10_IAQI) {
		PM10_IAQI = pM10_IAQI;
	}
	public int getPM2_5_IAQI() {
		return PM2_5_IAQI;
	}
	public void setPM2_5_IAQI(int pM2_5_IAQI) {
		PM2_5_IAQI = pM2_5_IAQI;
	}
	public int getSO2_IAQI() {
		return SO2_IAQI;
	}
	public void setSO2_IAQI(int sO2_IAQI) {
		SO2_IAQI = sO2_IAQI;
	}

	public int getMetroSize() {
		return MetroSize;
	}

	/**
	 * Stored as given, with no range check; an instance that never called this reads 0.
	 */
	public void setMetroSize(int metroSize) {
		this.MetroSize = metroSize;
	}
}
