/*
 * Loads the multi-day city forecast list and the forecast survey record. Any exception, including
 * a failed cast of the loaded data, is swallowed and null is returned, so callers must check for
 * null.
 */
package WELVITO.ZhuHaiPublish.AndroidApp.Client.DataLoader;

import WELVITO.ZhuHaiPublish.AndroidApp.Client.ServerURLs;
import WELVITO.ZhuHaiPublish.AndroidApp.Entity.AQIForecastModel;
import WELVITO.ZhuHaiPublish.AndroidApp.Entity.ForecastSurveryModel;

import java.util.Arrays;
import java.util.List;

/*
 * 空气质量预测加载器
 */
public class AQIForecastDataLoader extends BaseDataLoader {
	
	/*
	 *  加载城市预报数据
	 */
	public List<AQIForecastModel> LoadCityDayForecastData(String cityName){
		List<AQIForecastModel> result = null;
		try{
			// Arrays.asList wraps the array as a fixed-size list, so adding to it or removing from
			// it throws UnsupportedOperationException.
			result = Arrays.asList((AQIForecastModel[])GetLoadArrayData(ServerURLs.CityDayForecast(),AQIForecastModel.class));
		}catch(Exception e)
		{
			
		}
		return result;
	}
	
	/*
	 * 加载城市预报反馈数据
	 */
	public ForecastSurveryModel LoadCityForecastSurvey(){
		ForecastSurveryModel result = null;
		try{
			// If GetLoadData yields another type, the cast fails into the catch and null is
			// returned.
			result = (ForecastSurveryModel)GetLoadData(ServerURLs.ForecastPublishSurvey(),ForecastSurveryModel.class);
		}catch(Exception e){
			
		}
		return result;
	}
}
