/*
 * Keeps the forecast summary text, with its time and publish time, in the ForecastSurvery table
 * and treats it as one record. Insert adds it, Update overwrites every row, and
 * QueryForecastSurvery reads the first row.
 */
package WELVITO.ZhuHaiPublish.AndroidApp;

import WELVITO.ZhuHaiPublish.AndroidApp.Entity.ForecastSurveryModel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class ForecastSurveryDAL extends BaseDAL {
	/**表名*/
	static final String TableName = "ForecastSurvery";
	
	static final String TimePoint = "TimePoint";
	
	static final String Survery = "Survery";
	
	static final String PubTime = "PubTime";

	public ForecastSurveryDAL(Context ctx) {
		super(ctx);
	}
	
	public long Insert(ForecastSurveryModel model){
		long result = 0;
		Open();
		ContentValues cv = new ContentValues();
		cv.put(TimePoint,model.getTimePoint());
		cv.put(Survery, model.getSurvey());
		cv.put(PubTime, model.getPubTime());
		
		result = db.insert(TableName, null, cv);
		Close();
		return result;
	}
	
	public long Update(ForecastSurveryModel model){
		long result = 0;
		Open();
		ContentValues cv = new ContentValues();
		cv.put(TimePoint,model.getTimePoint());
		cv.put(Survery, model.getSurvey());
		cv.put(PubTime, model.getPubTime());
		
		// A null where clause updates every row. The result is the row count, which is 0 while the
		// table is still empty, so Insert has to come first.
		result = db.update(TableName, cv, null, null);
		Close();
		return result;
	}
	
	/**
	 * 查询预报简述
	 * @return
	 */
	public ForecastSurveryModel QueryForecastSurvery(){
		ForecastSurveryModel model = new ForecastSurveryModel();
		Open();
		Cursor c = db.query(TableName, new String[]{TimePoint,Survery,PubTime}, null, null, null, null, null);
		// With no row, the model is returned with all fields unset.
		if (c.moveToFirst()) {
			model.setTimePoint(c.getString(0));
			model.setSurvey(c.getString(1));
			model.setPubTime(c.getString(2));
		}
		c.close();
		Close();
		return model;
	}
	
}
