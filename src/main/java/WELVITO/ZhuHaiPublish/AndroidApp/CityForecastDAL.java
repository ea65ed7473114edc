/*
 * Keeps air quality forecasts per city in the CityForecast table, one row per forecast date, with
 * text low and high values for AQI and each pollutant. QueryAQIForecastDatas reads a city's rows
 * in ForTime order. InsertAQIForecastData and UpdateAQIForecastData write the same set of columns
 * from an AQIForecastModel. QueryTimePoint reports the oldest publish time for a city. Each method
 * opens the database, runs one statement and closes it.
 */
package WELVITO.ZhuHaiPublish.AndroidApp;

import WELVITO.ZhuHaiPublish.AndroidApp.Entity.AQIForecastModel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 空气质量预报城市信息数据访问类
 *
 */
public class CityForecastDAL extends BaseDAL {
	
	/**表名*/
	private static String TableName = "CityForecast";
	/**ID*/
	private static String ID = "id";
	/**城市名称*/
	private static String CityName = "CityName";
	/**预报发布时间*/
	private static String TimePoint = "TimePoint";
	/**预报日期*/
	private static String ForTime = "ForTime";
	/**AQI低*/
	private static String AQI_Low = "AQI_Low";
	/**AQI高*/
	private static String AQI_High = "AQI_High";
	/**空气质量*/
	private static String ChineseLevel = "ChineseLevel";
	/**AQI类型*/
	private static String AQIType = "AQIType";
	/**首要污染物*/
	private static String PrimaryPollutant = "PrimaryPollutant";
	/**SO2低*/
	private static String SO2_Low = "SO2_Low";
	
	private static String NO2_Low = "NO2_Low";
	
	private static String CO_Low = "CO_Low";
	
	private static String O3_Low = "O3_Low";
	
	private static String NOx_Low = "NOx_Low";
	
	private static String PM2_5_Low = "PM2_5_Low";
	
	private static String O3_8H_Low = "O3_8H_Low";
	
	
	private static String PM10_Low= "PM10_Low";
	
	private static String NO_Low= "NO_Low";
	
	private static String SO2_High= "SO2_High";

	private static String NO2_High= "NO2_High";

	private static String NO_High= "NO_High";
	
	private static String NOx_High= "NOx_High";
	
	private static String CO_High= "CO_High";
	
	private static String O3_High= "O3_High";
	
	private static String O3_8H_High= "O3_8H_High";
	
	private static String PM2_5_High= "PM2_5_High";
	
	private static String PM10_High= "PM10_High";
	
	public CityForecastDAL(Context ctx) {
    	super(ctx);
    }
    
    /**
     * Only writes a debug log. Its name matches SQLiteOpenHelper's hook, but this class is not a
     * helper, so schema upgrades run through BaseDAL.DatabaseHelper and OuterOnUpgrade instead.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	Log.d("", "onUpgrade call");
    }
    
    /**
     * 查询指定城市名称的预报信息
     * @param cityName 城市名称
     * @return
     */
    public List<AQIForecastModel> QueryAQIForecastDatas(String cityName){
    	List<AQIForecastModel> models = new ArrayList<AQIForecastModel>();
    	AQIForecastModel aqiForecastModel = null;
    	Open();
    	// Each column's cursor index is its position in this array, so the getters below must
    	// follow the same order; ID is last, at index 23.
    	String[] columns = new String[]{ChineseLevel,AQIType,CO_High,CO_Low,ForTime,NO2_High
    			,NO2_Low,NOx_High,NOx_Low,O3_8H_High,O3_8H_Low,O3_High,O3_Low,PM10_High
    			,PM10_Low,PM2_5_High,PM2_5_Low,PrimaryPollutant,SO2_High,SO2_Low,TimePoint
    			,AQI_High,AQI_Low,ID};
    	// Rows come back sorted by ForTime as text; an unknown city gives an empty list.
    	Cursor c = db.query(TableName, columns, CityName+"=?", new String[]{String.valueOf(cityName)}, null, null, ForTime);
    	if (c.moveToFirst()) {
			do {
				aqiForecastModel = new AQIForecastModel();
				// Every value except ID is read with getString, so numeric forecast values arrive
				// as text.
				aqiForecastModel.setChineseLevel(c.getString(0));
				aqiForecastModel.setAQIType(c.getString(1));
				aqiForecastModel.setCO_High(c.getString(2));
				aqiForecastModel.setCO_Low(c.getString(3));
				aqiForecastModel.setForTime(c.getString(4));
				aqiForecastModel.setNO2_High(c.getString(5));
				aqiForecastModel.setNO2_Low(c.getString(6));
				aqiForecastModel.setNOx_High(c.getString(7));
				aqiForecastModel.setNOx_Low(c.getString(8));
				aqiForecastModel.setO3_8H_High(c.getString(9));
				aqiForecastModel.setO3_8H_Low(c.getString(10));
				aqiForecastModel.setO3_High(c.getString(11));
				aqiForecastModel.setO3_Low(c.getString(12));
				aqiForecastModel.setPM10_High(c.getString(13));
				aqiForecastModel.setPM10_Low(c.getString(14));
				aqiForecastModel.setPM2_5_High(c.getString(15));
				aqiForecastModel.setPM2_5_Low(c.getString(16));
				aqiForecastModel.setPrimaryPollutant(c.getString(17));
				aqiForecastModel.setSO2_High(c.getString(18));
				aqiForecastModel.setSO2_Low(c.getString(19));
				aqiForecastModel.setTimePoint(c.getString(20));
				aqiForecastModel.setAQI_High(c.getString(21));
				aqiForecastModel.setAQI_Low(c.getString(22));
				// CityName is not in the column list, so the name passed in is set directly.
				aqiForecastModel.setCityName(cityName);
				aqiForecastModel.setID(c.getInt(23));
				models.add(aqiForecastModel);
			} while (c.moveToNext());
		}
    	c.close();
    	Close();
    	return models;
    }
    
    /**
     * 插入预报
     * @param model
     * @return
     */
    public int InsertAQIForecastData(AQIForecastModel model){
    	int result = -1;
    	Open();
    	// ID is left out here and in UpdateAQIForecastData, which writes the same columns. A new
    	// column must be added to both methods and to the query's column array.
    	ContentValues cv = new ContentValues();
    	cv.put(AQIType, model.getAQIType());
    	cv.put(AQI_High, model.getAQI_High());
    	cv.put(AQI_Low, model.getAQI_Low());
    	cv.put(CO_High, model.getCO_High());
    	cv.put(CO_Low, model.getCO_Low());
    	cv.put(ChineseLevel, model.getChineseLevel());
    	cv.put(CityName, model.getCityName());
    	cv.put(ForTime, model.getForTime());
    	cv.put(NO2_High, model.getNO2_High());
    	cv.put(NO2_Low, model.getNO2_Low());
    	cv.put(NOx_High, model.getNOx_High());
    	cv.put(NOx_Low, model.getNOx_Low());
    	cv.put(O3_8H_High, model.getO3_8H_High());
    	cv.put(O3_8H_Low, model.getO3_8H_Low());
    	cv.put(O3_High, model.getO3_High());
    	cv.put(O3_Low, model.getO3_Low());
    	cv.put(PM10_High, model.getPM10_High());
    	cv.put(PM10_Low, model.getPM10_Low());
    	cv.put(PM2_5_High, model.getPM2_5_High());
    	cv.put(PM2_5_Low, model.getPM2_5_Low());
    	cv.put(PrimaryPollutant, model.getPrimaryPollutant());
    	cv.put(SO2_High, model.getSO2_High());
    	cv.put(SO2_Low, model.getSO2_Low());
    	cv.put(TimePoint, model.getTimePoint());
    	
    	// The result is always replaced by insert's return value, the new row id or -1 on failure,
    	// cast to int.
    	result = (int)db.insert(TableName, null, cv);
    	Close();
    	return result;
    }
    
    /**
     * 更新预报信息
     * @param model
     * @param oldId
     * @return
     */
    public int UpdateAQIForecastData(AQIForecastModel model,int oldId){
    	int result = -1;
    	Open();
    	ContentValues cv = new ContentValues();
    	cv.put(AQIType, model.getAQIType());
    	cv.put(AQI_High, model.getAQI_High());
    	cv.put(AQI_Low, model.getAQI_Low());
    	cv.put(CO_High, model.getCO_High());
    	cv.put(CO_Low, model.getCO_Low());
    	cv.put(ChineseLevel, model.getChineseLevel());
    	cv.put(CityName, model.getCityName());
    	cv.put(ForTime, model.getForTime());
    	cv.put(NO2_High, model.getNO2_High());
    	cv.put(NO2_Low, model.getNO2_Low());
    	cv.put(NOx_High, model.getNOx_High());
    	cv.put(NOx_Low, model.getNOx_Low());
    	cv.put(O3_8H_High, model.getO3_8H_High());
    	cv.put(O3_8H_Low, model.getO3_8H_Low());
    	cv.put(O3_High, model.getO3_High());
    	cv.put(O3_Low, model.getO3_Low());
    	cv.put(PM10_High, model.getPM10_High());
    	cv.put(PM10_Low, model.getPM10_Low());
    	cv.put(PM2_5_High, model.getPM2_5_High());
    	cv.put(PM2_5_Low, model.getPM2_5_Low());
    	cv.put(PrimaryPollutant, model.getPrimaryPollutant());
    	cv.put(SO2_High, model.getSO2_High());
    	cv.put(SO2_Low, model.getSO2_Low());
    	cv.put(TimePoint, model.getTimePoint());
    	
    	// Matches by id, not by city and date, and rewrites every column including CityName, so
    	// one call can move a row to another city. The result is the number of rows changed, 0
    	// when oldId matches none.
    	result = db.update(TableName, cv, ID+"="+oldId, null);
    	Close();
    	return result;
    }
    
    /**
     * 获取指定城市的预报数据最早的时间
     * @param cityName
     * @return
     */
    public String QueryTimePoint(String cityName){
    	// An empty string, not null, means the city has no forecast rows.
    	String result = "";
    	Open();
    	Cursor c = db.query(TableName, new String[]{TimePoint}, CityName+"=?", new String[]{String.valueOf(cityName)}
    			, null, null, TimePoint+" ASC");
    	if (c.moveToFirst()) {
    		result = c.getString(0);
		}
    	c.close();
    	Close();
    	return result;
    }
    

    
}
