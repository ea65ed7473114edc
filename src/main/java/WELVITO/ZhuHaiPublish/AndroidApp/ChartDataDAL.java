/*
 * Reads and writes chart points in the ChartDatas table. Each point has a text X label and an
 * integer Y value, and is tagged with an integer type. Every method opens the shared database,
 * runs one query or change, and closes it before returning, so a caller needs only a Context.
 */
package WELVITO.ZhuHaiPublish.AndroidApp;

import WELVITO.ZhuHaiPublish.AndroidApp.Entity.ChartDataModel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class ChartDataDAL extends BaseDAL {
	/**表名*/
	static final String TableName = "ChartDatas";
	/**ID*/
	static final String Id = "id";
	/**视图X轴标签*/
	static final String LabelXValue = "LabelXValue";
	/**视图Y轴值*/
	static final String YValue = "YValue";
	/**数据类型*/
	static final String Type = "Type";
	
	
	public ChartDataDAL(Context ctx) {
		super(ctx);
	}
	
	/**
	 * 查询对应类型的数据
	 * @param type:数据类型
	 * @return
	 */
	public List<ChartDataModel> QueryChartDataByType(int type){
		ChartDataModel model = null;
		List<ChartDataModel> models = new ArrayList<ChartDataModel>();
		Open();
		// The type is joined into the SQL text as a number. Rows come back sorted by LabelXValue
		// as text, and Id is not read, so the returned models carry no id.
		Cursor c = db.query(TableName, new String[]{LabelXValue,YValue}, Type+"="+type, null, null, null, LabelXValue);
		if (c.moveToFirst()) {
			do {
				model = new ChartDataModel();
				model.setLabelXValue(c.getString(0));
				model.setYValue(c.getInt(1));
				models.add(model);
			} while (c.moveToNext());
		}
		c.close();
		Close();
		return models;
	}
	
	/**
	 * 更新指定ID的对象
	 * @param model
	 * @return
	 */
	public int UpdateChartData(ChartDataModel model){
		int result = 0;
		Open();
		ContentValues cv = new ContentValues();
		cv.put(LabelXValue, model.getLabelXValue());
		cv.put(YValue, model.getYValue());
		// Only the label and the Y value change; the row's Type stays as it was inserted. The
		// result is the number of rows matched, 0 if no row has that id.
		result = db.update(TableName, cv, Id+"="+model.getId(), null);
		Close();
		return result;
	}
	
	/**
	 * 插入数据
	 * @param model
	 * @return
	 */
	public int InsertChartData(ChartDataModel model,int type){
		int result = 0;
		Open();
		ContentValues cv = new ContentValues();
		cv.put(LabelXValue, model.getLabelXValue());
		cv.put(YValue, model.getYValue());
		cv.put(Type, type);
		
		// insert returns the new row id, or -1 on failure; the cast to int keeps that -1.
		result = (int)db.insert(TableName, null, cv);
		Close();
		return result;
	}

	/**
	 * 查询X轴标签大于此日期的对应类型的数据
	 * @param dateTime
	 * @param type
	 * @return
	 */
	public List<ChartDataModel> QueryChartDataBeforeDateTime(String dateTime,int type){
		ChartDataModel model = null;
		List<ChartDataModel> models = new ArrayList<ChartDataModel>();
		Open();
		// Keeps rows whose label compares greater than dateTime as text, so labels must share one
		// sortable format for this to work as a date comparison.
		Cursor c = db.query(TableName, new String[]{Id,LabelXValue,YValue}, LabelXValue+">? AND "+Type+"="+type, new String[]{String.valueOf(dateTime)}, null, null, null);
		if (c.moveToFirst()) {
			do {
				model = new ChartDataModel();
				model.setId(c.getInt(0));
				model.setLabelXValue(c.getString(1));
				model.setYValue(c.getInt(2));
				models.add(model);
			} while (c.moveToNext());
		}
		c.close();
		Close();
		return models;
	}
	
	/**
	 * 查询对应类型的对象个数
	 * @param model
	 * @param type
	 * @return
	 */
	public int QueryModelCount(ChartDataModel model,int type){
		int count = 0;
		Open();
		// String.valueOf turns a null label into the text "null", so it then matches only rows
		// labelled that way.
		Cursor c = db.query(TableName, new String[]{"COUNT(*)"},Type+"="+type+" AND  "+LabelXValue+"=?" , new String[]{String.valueOf(model.getLabelXValue())}, null, null, null);
		if (c.moveToFirst()) {
			count = c.getInt(0);
		}
		c.close();
		Close();
		return count;
	}
	
	
	
	
}
