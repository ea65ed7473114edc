/*
 * Turns air-quality records for monitoring stations into lists of string-keyed maps for display,
 * sorted in a fixed station order. GetStationLiveNewData first asks ExistStationLiveData whether
 * the locally stored rows of type 0 are recent under the ChcekAQITimeLimit rule. If they are, it
 * returns GetStationLiveChacheData. Otherwise it fetches the records through the loader, writes
 * each one back to the store, and builds the same maps itself. Both paths use identical keys, so
 * callers cannot tell which source served them.
 */
package WELVITO.ZhuHaiPublish.AndroidApp.BLL;

import HopeGi.AndroidApp.Tools.DateTimeTool;

import WELVITO.ZhuHaiPublish.AndroidApp.Client.DataLoader.StationDataLoader;
import WELVITO.ZhuHaiPublish.AndroidApp.Entity.StationQualityModel;
import WELVITO.ZhuHaiPublish.AndroidApp.StationDatasDAL;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/*
 * 监测点参数类
 */
public class StationDatasBLL {
	/**
	 * Local store for station rows; every call in this class passes type 0.
	 */
	StationDatasDAL dal;
	StationDataLoader loader;

	/*
	 * 监测点排序比较器
	 */
	Comparator stationCompare = new Comparator() {
		// Orders maps by the string form of "stationIndex", not by its numeric value. For 0–6 this
		// matches numeric order, and an unknown station's "-1" sorts before all of them because
		// '-' precedes the digits.
		public int compare(Object param1, Object param2) {
			HashMap<String, Object> o1 = (HashMap<String, Object>) param1;
			HashMap<String, Object> o2 = (HashMap<String, Object>) param2;
			return o1.get("stationIndex").toString()
					.compareTo(o2.get("stationIndex").toString());
		}
	};

	/*
	 * 构造函数，根据上下文
	 */
	public StationDatasBLL(Context context) {
		dal = new StationDatasDAL(context);
		loader = new StationDataLoader();
	}

	/*
	 * 获取缓存的监测点实时数据
	 */
	public List<HashMap<String, Object>> GetStationLiveChacheData() {
		List<HashMap<String, Object>> stationDatas = new ArrayList<HashMap<String, Object>>();
		// Cached rows of type 0; when the store returns null the list stays empty and the later
		// sort does nothing.
		List<StationQualityModel> datas = dal.QueryStationDataByType(0);
		if (datas != null) {
			for (StationQualityModel model : datas) {
				HashMap<String, Object> item = new HashMap<String, Object>();
				item.put("SO2", model.getSO2());
				item.put("CO", model.getCO());
				item.put("NO2", model.getNO2());
				// An ozone value of "NA" is shown as a dash; every other pollutant value is passed
				// through unchanged.
				item.put("O3", model.getO3().equals("NA") ? "—" : model.getO3());
				item.put("PM10", model.getPM10());
				item.put("PM2.5", model.getPM2_5());

				item.put("station", model.getPositionName());
				item.put("state", model.getOnLineState());

				item.put("SO2_IAQI", model.getISO2());
				item.put("CO_IAQI", model.getICO());
				item.put("NO2_IAQI", model.getINO2());
				item.put("O3_IAQI", model.getIO3());
				item.put("PM10_IAQI", model.getIPM10());
				item.put("PM2.5_IAQI", model.getIPM2_5());

				item.put("Latitude", model.getLatitude());
				item.put("Longitude", model.getLongitude());

				item.put("AQI", model.getAQI());

				item.put("AQ", model.getQuality());

				item.put("PrimaryPollutant", model.getPrimaryPollutant());

				// 格式化时分秒
				item.put("TimePoint", model.getTimePoint().replace('T', ' '));
				// The index derived from the station name is what the final sort uses.
				item.put("stationIndex", GetStationIndex(model.getPositionName()));
				stationDatas.add(item);
			}
		}
		Collections.sort(stationDatas, stationCompare);
		return stationDatas;
	}

	/*
	 * 判断是否存在监测点数据
	 */
	public boolean ExistStationLiveData() {
		// Earliest stored time point among type 0 rows; null or empty means nothing is cached, so
		// the result is false without any time check.
		String old_AQITimeString = dal.QueryEarlistTimePoint(0);
		boolean flag = false;
		if (old_AQITimeString != null && !old_AQITimeString.equals("")) {
			flag = ChcekAQITimeLimit(old_AQITimeString);
		}
		return flag;
	}

	/*
	 * 获取在线监测点数据
	 */
	public List<HashMap<String, Object>> GetStationLiveNewData() {
		List<HashMap<String, Object>> stationLiveDatas = new ArrayList<HashMap<String, Object>>();
		// A recent cache skips the network entirely, and the list created above is discarded.
		if (ExistStationLiveData()) {
			return GetStationLiveChacheData();
		}

		// Null when the request or parsing fails, because the loader swallows exceptions; the
		// method then returns an empty list and leaves the store untouched.
		List<StationQualityModel> newDatas = loader.LoadStationLiveData();

		if (newDatas != null) {
			stationLiveDatas = new ArrayList<HashMap<String, Object>>();
			for (StationQualityModel model : newDatas) {
				// Upsert keyed by station name, so the store keeps one type 0 row per station.
				if (dal.QueryStationCountByType(model.getPositionName(), 0) > 0) {
					dal.UpdateStationData(model, 0);
				} else {
					dal.InsertStationData(model, 0);
				}

				HashMap<String, Object> item = new HashMap<String, Object>();
				item.put("SO2", model.getSO2());
				item.put("CO", model.getCO());
				item.put("NO2", model.getNO2());
				item.put("O3", model.getO3().equals("NA") ? "—" : model.getO3());
				item.put("PM10", model.getPM10());
				item.put("PM2.5", model.getPM2_5());

				item.put("station", model.getPositionName());
				item.put("state", model.getOnLineState());

				item.put("SO2_IAQI", model.getISO2());
				item.put("CO_IAQI", model.getICO());
				item.put("NO2_IAQI", model.getINO2());
				item.put("O3_IAQI", model.getIO3());
				item.put("PM10_IAQI", model.getIPM10());
				item.put("PM2.5_IAQI", model.getIPM2_5());

				item.put("Latitude", model.getLatitude());
				item.put("Longitude", model.getLongitude());

				item.put("AQI", model.getAQI());

				item.put("AQ", model.getQuality());

				item.put("PrimaryPollutant", model.getPrimaryPollutant());

				// 格式化时分秒
				item.put("TimePoint", model.getTimePoint().replace('T', ' '));
				item.put("stationIndex", GetStationIndex(model.getPositionName()));
				stationLiveDatas.add(item);
			}
		}
		Collections.sort(stationLiveDatas, stationCompare);
		return stationLiveDatas;
	}

	/*
	 * 判断数据库缓存的数据是否合理
	 */
	private boolean ChcekAQITimeLimit(String oldDataTime) {
		// The reference time is the top of the current hour, or of the previous hour before minute
		// 30; seconds are left as they are. At 10:20 it becomes 9:00, at 10:40 it becomes 10:00,
		// and at 00:10 setHours(-1) rolls back to 23:00 of the previous day.
		Date old_AQITime = DateTimeTool.Prase(oldDataTime);
		Date newTime = new Date();
		if (newTime.getMinutes() < 30) {
			newTime.setHours(newTime.getHours() - 1);
		}
		newTime.setMinutes(0);
		float totalHour = DateTimeTool.TotalMinutes(old_AQITime, newTime);
		// Fresh only when the measured difference lies strictly between 0 and 60; a value of
		// exactly 0 or 60 counts as stale.
		if (totalHour < 60 && totalHour > 0) {
			return true;
		}
		return false;
	}

	/*
	 * 返回监测点序号 用于排序
	 */
	private int GetStationIndex(String name) {
		// Fixed display order of seven stations; the name must match exactly, and any other name
		// gets -1.
		if(name.equals("吉大")){
			return 0;
		}else if(name.equals("唐家")){
			return 1;
		}else if(name.equals("前山")){
			return 2;
		}else if(name.equals("斗门")){
			return 3;
		}else if(name.equals("横琴")){
			return 4;
		}else if(name.equals("金湾")){
			return 5;
		}else if(name.equals("高栏")){
			return 6;
		}
		return -1;
	}
}
