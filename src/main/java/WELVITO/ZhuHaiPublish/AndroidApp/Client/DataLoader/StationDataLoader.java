/*
 * Downloads current readings for all monitoring stations as a fixed-size list; any exception gives
 * null, which StationDatasBLL treats as no new data.
 */
package WELVITO.ZhuHaiPublish.AndroidApp.Client.DataLoader;

import WELVITO.ZhuHaiPublish.AndroidApp.Client.ServerURLs;
import WELVITO.ZhuHaiPublish.AndroidApp.Entity.StationQualityModel;

import java.util.Arrays;
import java.util.List;

/*
 * 监测点数据加载
 */
public class StationDataLoader extends BaseDataLoader {
	
	/*
	 * 加载监测点实时值
	 */
	public List<StationQualityModel> LoadStationLiveData(){
		List<StationQualityModel> result = null;
		try{
			result = Arrays.asList((StationQualityModel[])GetLoadArrayData(
					ServerURLs.StationLiveData(), StationQualityModel.class));
		}catch(Exception e){
			
		}
		return result;
	}
}
