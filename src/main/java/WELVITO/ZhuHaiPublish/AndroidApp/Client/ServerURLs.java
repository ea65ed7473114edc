/*
 * Builds the server API endpoint strings from AppParameters.ServerIpPort under an "/api/" path.
 * Each method rebuilds its string on every call, so a changed host value applies to the next
 * request. Endpoints ending in "=" or "?" expect the caller to append the query value.
 */
package WELVITO.ZhuHaiPublish.AndroidApp.Client;

import WELVITO.ZhuHaiPublish.AndroidApp.Entity.AppParameters;

/*
 * Android客户端远程服务器地址类
 */
public class ServerURLs {

	/*
	 * 获取远程服务器
	 */
	private static final String serverURL() {
		// ServerIpPort is inserted as-is between the plain HTTP scheme and the path.
		return "http://" + AppParameters.ServerIpPort + "/api/";
	}

	/**
	 * 城市实时监测数据接口 Web api
	 */
	public static final String CityRealTimeData() {
		// The city name goes right after "=", so callers must URL-encode it first, as
		// AQIDataLoader does.
		return serverURL() + "CityData/GetCityDataByCityName?cityname=";
	}

	/**
	 * 污染物浓度数据 WebAPI
	 */
	public static final String StationPollutantData() {
		// Ends with "?", so the caller appends its own parameters.
		return serverURL() + "StationData/GetPollutantDataByMid?";
	}

	/**
	 * 城市空气质量预测接口
	 */
	public static final String CityDayForecast() {
		return serverURL() + "CityForecastPublish/GetCity7DaysForecast";
	}

	/**
	 * 城市空气质量预测反馈接口
	 */
	public static final String ForecastPublishSurvey() {
		return serverURL() + "CityForecastPublish/GetSurvey";
	}

	/**
	 * 城市空气质量实时数据接口
	 */
	public static final String MCityRealTimeData() {
		return serverURL() + "CityData/GetCityLiveQuality";
	}

	/**
	 * 图表数据获取接口
	 */
	public static final String Get24HourLiveAQI() {
		return serverURL() + "CityData/Get24HourLiveCityAQI";
	}
	
	/*
	 * 在线监测点数据接口
	 */
	public static final String StationLiveData(){
		return serverURL() + "StationData/GetStationLiveDataList";
	}
	
	
	/*
	 * 发布更新文件
	 */
	public static final String AndroidAPKUpdateFile(){
		return serverURL() + "Update/GetAndroidAPKUpdate?";
	}
}
