/*
 * Loads the 24-hour city AQI series as a list of ChartDataModel; on failure it logs the exception
 * message and returns null.
 */
package WELVITO.ZhuHaiPublish.AndroidApp.Client.DataLoader;

import WELVITO.ZhuHaiPublish.AndroidApp.Client.ServerURLs;
import WELVITO.ZhuHaiPublish.AndroidApp.Entity.ChartDataModel;

import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class ChartDataLoader extends BaseDataLoader {

	/*
	 * 加载24小时数据
	 */
	public List<ChartDataModel> Load24HourData() {
		List<ChartDataModel> result = null;
		try {
			Object[] objs = GetLoadArrayData(ServerURLs.Get24HourLiveAQI(),
					ChartDataModel.class);
			result = Arrays.asList((ChartDataModel[]) objs);
		} catch (Exception e) {
			Log.d("Loader ", "Loader exception" + e.getMessage());
		}
		// Logs true when loading failed and false when the series arrived.
		Log.d("Loader ", "Loader " + (result == null));
		return result;
	}
}
