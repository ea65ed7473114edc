/*
 * Fetches a current city air-quality record from the server, either from the default city endpoint
 * or by city name, casting whatever GetLoadData yields to CityLiveQualityModel.
 */
package WELVITO.ZhuHaiPublish.AndroidApp.Client.DataLoader;

import WELVITO.ZhuHaiPublish.AndroidApp.Client.ServerURLs;
import WELVITO.ZhuHaiPublish.AndroidApp.Entity.CityLiveQualityModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/*
 * AQI数据加载器
 */
public class AQIDataLoader extends BaseDataLoader {
	/*
	 * 获取城市实时数据
	 */
	public CityLiveQualityModel GetMCityRealData() {
		CityLiveQualityModel result = (CityLiveQualityModel) GetLoadData(
				ServerURLs.MCityRealTimeData(), CityLiveQualityModel.class);
		return result;
	}
	
	/*
	 * 根据城市名获取城市的实时数据
	 */
	public CityLiveQualityModel GetCityRealDataByName(String cityName){
		CityLiveQualityModel result = null;
		try {
			// The name is appended directly after the "cityname=" query parameter, so it is
			// percent-encoded as UTF-8 first; an encoding failure leaves the result null.
			String enCityName = URLEncoder.encode(cityName, "UTF-8");
			result = (CityLiveQualityModel) GetLoadData(
					ServerURLs.CityRealTimeData() + enCityName,CityLiveQualityModel.class);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}		
		return result;
	}
}
