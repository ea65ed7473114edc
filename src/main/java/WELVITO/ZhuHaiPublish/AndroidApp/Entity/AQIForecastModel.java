/*
 * Holds one air-quality forecast record as plain text: the city, the publish and forecast times,
 * the publisher, the level and type, the primary pollutant, the measures, and a low/high pair for
 * AQI and for each pollutant. Every field is reached only through its getter and setter, and no
 * method checks or converts what it stores. The constructor fills in the city name from the shared
 * AppParameters constant, so a new record already names the main city until setCityName replaces
 * it.
 */
package WELVITO.ZhuHaiPublish.AndroidApp.Entity;

/**
 * Extends BaseModel, which declares no members, so it adds only the shared supertype and no
 * inherited state or behavior.
 */
public class AQIForecastModel extends BaseModel{
	/** 城市编号 */
	private String CityCode;
	/** 表主键ID */
	private int ID;
	/** 城市名称 */
	private String CityName;
	/** 发布时间 */
	private String TimePoint;
	/** 预测时间 */
	private String ForTime;
	/** 发布人 */
	private String PubPeople;
	/** AQI级别 */
	private String ChineseLevel;
	/** AQI类型 */
	private String AQIType;
	/** 首要污染物 */
	private String PrimaryPollutant;
	/**
	 * The getter and setter spell this field the same way, getUnheathful and setUnheathful, so
	 * renaming it means renaming both accessors and every caller.
	 */
	private String Unheathful;
	/** 措施 */
	private String Measure;
	/** AQI最小值 */
	private String AQI_Low;
	/** AQI最大值 */
	private String AQI_High;
	/** CO最小值 */
	private String CO_Low;
	/** CO最大值 */
	private String CO_High;
	/** O3最小值 */
	private String O3_Low;
	/** O3最大值 */
	private String O3_High;
	/** O3(8小时)最小值 */
	private String O3_8H_Low;
	/** O3(8小时)最大值 */
	private String O3_8H_High;
	/** NOx最小值 */
	private String NOx_Low;
	/** NOx最大值 */
	private String NOx_High;
	/** NO2最小值 */
	private String NO2_Low;
	/** NO2最大值 */
	private String NO2_High;
	/** SO2最小值 */
	private String SO2_Low;
	/** SO2最大值 */
	private String SO2_High;
	/** PM2.5最小值 */
	private String PM2_5_Low;
	/** PM2.5最大值 */
	private String PM2_5_High;
	/** PM10最小值 */
	private String PM10_Low;
	/** PM10最大值 */
	private String PM10_High;
	/**
	 * CityCode has no initial value, so it reads null until it is set, unlike CityName, which the
	 * constructor fills.
	 */
	public String getCityCode() {
		return CityCode;
	}
	public void setCityCode(String cityCode) {
		this.CityCode = cityCode;
	}
	/**
	 * ID is a primitive int, so an instance that was never given an ID reads 0, not null.
	 */
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getCityName() {
		return CityName;
	}
	public void setCityName(String cityName) {
		CityName = cityName;
	}
	/**
	 * TimePoint and ForTime are stored exactly as passed; unlike
	 * CityLiveQualityModel.setTimePoint, no "T" is replaced and no format is enforced.
	 */
	public String getTimePoint() {
		return TimePoint;
	}
	public void setTimePoint(String timePoint) {
		TimePoint = timePoint;
	}
	public String getForTime() {
		return ForTime;
	}
	public void setForTime(String forTime) {
		ForTime = forTime;
	}
	public String getPubPeople() {
		return PubPeople;
	}
	public void setPubPeople(String pubPeople) {
		PubPeople = pubPeople;
	}
	public String getChineseLevel() {
		return ChineseLevel;
	}
	public void setChineseLevel(String chineseLevel) {
		ChineseLevel = chineseLevel;
	}
	public String getAQIType() {
		return AQIType;
	}
	public void setAQIType(String aQIType) {
		AQIType = aQIType;
	}
	public String getPrimaryPollutant() {
		return PrimaryPollutant;
	}
	public void setPrimaryPollutant(String primaryPollutant) {
		PrimaryPollutant = primaryPollutant;
	}
	public String getUnheathful() {
		return Unheathful;
	}
	public void setUnheathful(String unheathful) {
		Unheathful = unheathful;
	}
	public String getMeasure() {
		return Measure;
	}
	public void setMeasure(String measure) {
		Measure = measure;
	}
	/**
	 * Each Low/High pair is a range kept as strings, so nothing here checks that the values are
	 * numeric or that Low is not above High; a caller that compares them must parse them and
	 * handle null or non-numeric text.
	 */
	public String getAQI_Low() {
		return AQI_Low;
	}
	public void setAQI_Low(String aQI_Low) {
		AQI_Low = aQI_Low;
	}
	public String getAQI_High() {
		return AQI_High;
	}
	public void setAQI_High(String aQI_High) {
		AQI_High = aQI_High;
	}
	public String getCO_Low() {
		return CO_Low;
	}
	public void setCO_Low(String cO_Low) {
		CO_Low = cO_Low;
	}
	public String getCO_High() {
		return CO_High;
	}
	public void setCO_High(String cO_High) {
		CO_High = cO_High;
	}
	public String getO3_Low() {
		return O3_Low;
	}
	public void setO3_Low(String o3_Low) {
		O3_Low = o3_Low;
	}
	public String getO3_High() {
		return O3_High;
	}
	public void setO3_High(String o3_High) {
		O3_High = o3_High;
	}
	public String getO3_8H_Low() {
		return O3_8H_Low;
	}
	public void setO3_8H_Low(String o3_8h_Low) {
		O3_8H_Low = o3_8h_Low;
	}
	public String getO3_8H_High() {
		return O3_8H_High;
	}
	public void setO3_8H_High(String o3_8h_High) {
		O3_8H_High = o3_8h_High;
	}
	public String getNOx_Low() {
		return NOx_Low;
	}
	public void setNOx_Low(String nOx_Low) {
		NOx_Low = nOx_Low;
	}
	public String getNOx_High() {
		return NOx_High;
	}
	public void setNOx_High(String nOx_High) {
		NOx_High = nOx_High;
	}
	public String getNO2_Low() {
		return NO2_Low;
	}
	public void setNO2_Low(String nO2_Low) {
		NO2_Low = nO2_Low;
	}
	public String getNO2_High() {
		return NO2_High;
	}
	public void setNO2_High(String nO2_High) {
		NO2_High = nO2_High;
	}
	public String getSO2_Low() {
		return SO2_Low;
	}
	public void setSO2_Low(String sO2_Low) {
		SO2_Low = sO2_Low;
	}
	public String getSO2_High() {
		return SO2_High;
	}
	public void setSO2_High(String sO2_High) {
		SO2_High = sO2_High;
	}
	public String getPM2_5_Low() {
		return PM2_5_Low;
	}
	public void setPM2_5_Low(String pM2_5_Low) {
		PM2_5_Low = pM2_5_Low;
	}
	public String getPM2_5_High() {
		return PM2_5_High;
	}
	public void setPM2_5_High(String pM2_5_High) {
		PM2_5_High = pM2_5_High;
	}
	public String getPM10_Low() {
		return PM10_Low;
	}
	public void setPM10_Low(String pM10_Low) {
		PM10_Low = pM10_Low;
	}
	public String getPM10_High() {
		return PM10_High;
	}
	public void setPM10_High(String pM10_High) {
		PM10_High = pM10_High;
	}
	/**
	 * Runs for every instance, so a record built without setCityName still carries a city name
	 * rather than null.
	 */
	public AQIForecastModel()
{
		// MainCityName is a static final constant, so every instance starts with the same name,
		// and the setter is the only way to change it per record.
		setCityName(AppParameters.MainCityName);
}

}
