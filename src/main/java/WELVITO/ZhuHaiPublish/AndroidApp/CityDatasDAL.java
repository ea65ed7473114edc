/*
 * Stores one row per city in CityDatas with that city's latest air readings, its sub-index values
 * and its previous-day AQI. Insert creates a city row with only a name and an early timestamp.
 * Update fills the row, keyed on the name. GetLiveData, GetFocusCityAQIs and the time queries read
 * it back, the time queries finding the oldest data. Like the other table classes, every method
 * opens the database, runs one statement and closes it.
 */
package WELVITO.ZhuHaiPublish.AndroidApp;

import HopeGi.AndroidApp.Tools.DateTimeTool;

import WELVITO.ZhuHaiPublish.AndroidApp.Entity.CityLiveQualityModel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityDatasDAL extends BaseDAL {
	/**表名*/
	static final String TableName = "CityDatas";
	/**ID*/
	static final String Id = "id";
	
	static final String CityName = "CityName";
	
	static final String AQI = "AQI";
	
	static final String TimePoint = "TimePoint";
	
	static final String AirQuality = "AirQuality";
	
	static final String SO2 = "SO2";
	
	static final String NO2 = "NO2";
	
	static final String CO = "CO";
	
	static final String O3 = "O3";
	
	static final String PM10 = "PM10";
	
	static final String PM2_5 = "PM2_5";
	
	static final String SO2_IAQI = "SO2_IAQI";
	
	static final String CO_IAQI = "CO_IAQI";
	
	static final String NO2_IAQI = "NO2_IAQI";
	
	static final String O3_IAQI = "O3_IAQI";
	
	static final String PM10_IAQI = "PM10_IAQI";
	
	static final String PM2_5_IAQI = "PM2_5_IAQI";
	
	static final String MainPollutant = "MainPollutant";
	
	/**指定日的AQI*/
	static final String DayAQI = "DayAQI";
	
	static final String DayAirQuality = "DayAirQuality";
	
	static final String DayDate = "DayDate";
	
	public CityDatasDAL(Context ctx) {
		super(ctx);
	}
	
	/**
	 * The fixed early TimePoint makes a new, unfilled city sort first in QueryEarlyLiveDateTime,
	 * so its data shows as the oldest until Update replaces it.
	 */
	public long Insert(String cityName){
		long result = 0;
		Open();
		ContentValues cv = new ContentValues();
		cv.put(CityName,cityName);
		cv.put(TimePoint, "1990-01-01 00:00:00");
		
		result = db.insert(TableName, null, cv);
		Close();
		return result;
	}

	public long Update(CityLiveQualityModel model){
		long result = 0;
		Open();
		ContentValues cv = new ContentValues();
		// Null text fields are stored as empty strings. GetLiveData's NA and -- defaults therefore
		// appear only for columns never written, such as right after Insert.
		cv.put(AQI, model.getAQI()==null?"":model.getAQI());
		cv.put(TimePoint, model.getTimePoint()==null?"":model.getTimePoint());
		cv.put(AirQuality, model.getQuality()==null?"":model.getQuality());
		cv.put(MainPollutant, model.getPrimaryPollutant()==null?"":model.getPrimaryPollutant());
		cv.put(SO2, model.getSO2()==null?"":model.getSO2());
		cv.put(NO2, model.getNO2()==null?"":model.getNO2());
		cv.put(CO, model.getCO()==null?"":model.getCO());
		cv.put(O3, model.getO3()==null?"":model.getO3());
		cv.put(PM10, model.getPM10()==null?"":model.getPM10());
		cv.put(PM2_5, model.getPM2_5()==null?"":model.getPM2_5());
		
		cv.put(SO2_IAQI,model.getSO2_IAQI());
		cv.put(NO2_IAQI, model.getNO2_IAQI());
		cv.put(CO_IAQI, model.getCO_IAQI());
		cv.put(O3_IAQI, model.getO3_IAQI());
		cv.put(PM10_IAQI, model.getPM10_IAQI());
		cv.put(PM2_5_IAQI, model.getPM2_5_IAQI());
		
		// Every row with this city name is updated. The result is the row count, 0 if the city was
		// never inserted.
		result = db.update(TableName, cv, CityName+" = ?", new String[]{String.valueOf(model.getCityName())});
		
		Close();
		return result;
	}
	
	/**
	 * 获取指定城市的最新数据
	 * @param city
	 * @return
	 */
	public CityLiveQualityModel GetLiveData(String city){
		CityLiveQualityModel model = new CityLiveQualityModel();
		Open();
		Cursor c = db.query(TableName, new String[]{AQI,TimePoint,AirQuality,MainPollutant,SO2,NO2,CO,O3,PM10,PM2_5,SO2_IAQI,NO2_IAQI,
				CO_IAQI,O3_IAQI,PM10_IAQI,PM2_5_IAQI}, CityName+"=?", new String[]{String.valueOf(city)}, null, null, null);
		// If the city has no row, the model comes back with no fields set, not even the city name.
		if (c.moveToFirst()) {
			model.setCityName(city);
			model.setAQI(c.getString(0)==null?"NA":c.getString(0));
			// The stored time gets ":00" appended, so a value ending in 10:00 is returned ending
			// in 10:00:00; a null time stays null.
			model.setTimePoint(c.getString(1)==null?null:c.getString(1)+":00");
			model.setQuality(c.getString(2)==null?"--":c.getString(2));
			model.setPrimaryPollutant(c.getString(3)==null?"--":c.getString(3));
			model.setSO2(c.getString(4)==null?"NA":c.getString(4));
			model.setNO2(c.getString(5)==null?"NA":c.getString(5));
			model.setCO(c.getString(6)==null?"NA":c.getString(6));
			model.setO3(c.getString(7)==null?"NA":c.getString(7));
			model.setPM10(c.getString(8)==null?"NA":c.getString(8));
			model.setPM2_5(c.getString(9)==null?"NA":c.getString(9));
			
			model.setSO2_IAQI(c.getInt(10));
			model.setNO2_IAQI(c.getInt(11));
			model.setCO_IAQI(c.getInt(12));
			model.setO3_IAQI(c.getInt(13));
			model.setPM10_IAQI(c.getInt(14));
			model.setPM2_5_IAQI(c.getInt(15));
		}
		c.close();
		Close();
		return model;
	}
	
	/**
	 * 查询珠海市以外各城市的实时及昨日AQI与空气质量信息
	 * @return
	 */
	public List<HashMap<String, Object>> GetFocusCityAQIs(){
		List<HashMap<String, Object>> result = new ArrayList<HashMap<String,Object>>();
		Open();
		String column = Id+","+CityName+","+AQI+","+AirQuality+","+DayAQI+","+DayAirQuality;
		// Excludes only the exact name 珠海市, and rows are ordered by id. The cur keys come from the
		// live columns and the yes keys from DayAQI and DayAirQuality.
		Cursor c = db.query(TableName, column.split(","), CityName+" <> '"+"珠海市"+"'", null, null, null, Id+" ASC");
		if (c.moveToFirst()) {
			do {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("cityName", c.getString(1)==null?"--":c.getString(1));
				map.put("curAQI", c.getString(2)==null?"NA":c.getString(2));
				map.put("curAQ", c.getString(3)==null?"--":c.getString(3));
				map.put("yesAQI", c.getString(4)==null?"NA":c.getString(4));
				map.put("yesAQ", c.getString(5)==null?"--":c.getString(5));
				result.add(map);
			} while (c.moveToNext());
		}
		c.close();
		Close();
		return result;
	}

	/**
	 * 查询所有城市名称
	 * @return
	 */
	public List<String> QueryCityNames(){
		List<String> list = new ArrayList<>();
		Open();
		Cursor c = db.query(TableName, new String[]{CityName}, null, null, null, null, null);
		if (c.moveToFirst()) {
			do {
				list.add(c.getString(0));
			} while (c.moveToNext());
		}
		c.close();
		Close();
		return list;
	}
	
	/**
	 * 删除指定城市名的城市信息
	 * @param cityName
	 * @return
	 */
	public long Delete(String cityName){
		int flag = 0;
		Open();
		// Removes every row with that name and returns how many were removed, 0 when none matched.
		flag = db.delete(TableName, CityName+" = ?", new String[]{String.valueOf(cityName)});
		Close();
		return flag;
	}
	
	/**
	 * 查询所有城市中最早的实况数据时间
	 * @return
	 */
	public String QueryEarlyLiveDateTime(){
		// Starts from the current time, so an empty table reports now.
		String result = DateTimeTool.GetNowString();
		Open();
		// TimePoint is compared as text, so the first row is the earliest only while all values
		// share one sortable format. A NULL TimePoint sorts first and would be returned.
		Cursor c = db.query(TableName, new String[]{TimePoint}, null, null, null, null,
				TimePoint+" ASC");
		if (c.moveToFirst()) {
			result = c.getString(0);
		}
		c.close();
		Close();
		return result;
	}
	
	/**
	 * 查询所有城市中最早的日数据时间
	 * @return
	 */
	public String QueryEarlyDayDateTime(){
		String result = DateTimeTool.GetNowString();
		Open();
		// Unlike the live query, this one filters out rows with a NULL DayDate, so cities with no
		// day data yet cannot hide the real earliest date.
		Cursor c = db.query(TableName, new String[]{DayDate}, DayDate+" IS NOT NULL", null, null, null,
				DayDate+" ASC");
		if (c.moveToFirst()) {
			result = c.getString(0);
		}
		c.close();
		Close();
		return result;
	}
	
	/**
	 * 查询日AQI或者日空气质量为NULL的条数
	 * @return
	 */
	public int QueryNullYesDataCount(){
		int result = 0;
		Open();
		// A row counts once even when both day fields are null.
		Cursor c = db.query(TableName, new String[]{"COUNT(*)"}, DayAQI+" IS NULL OR "+DayAirQuality+" IS NULL ", null, null, null, null
				);
		if (c.moveToFirst()) {
			result = c.getInt(0);
		}
		c.close();
		Close();
		return result;
	}
	
	
}
