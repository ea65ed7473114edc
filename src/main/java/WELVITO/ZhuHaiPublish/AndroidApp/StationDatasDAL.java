/*
 * Reads and writes per-station air-quality rows in the StationDatas SQLite table, where a station
 * name together with an integer Type identifies a row. Each public method calls Open, runs one
 * query, insert or update, and calls Close, so no connection is shared between calls. Rows are
 * mapped to and from StationQualityModel, whose position name is stored as StationName. Update and
 * insert write the same pollutant, index, location and quality columns; insert also sets
 * StationName and Type, which update uses only in its where clause.
 */
package WELVITO.ZhuHaiPublish.AndroidApp;

import WELVITO.ZhuHaiPublish.AndroidApp.Entity.StationQualityModel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class StationDatasDAL extends BaseDAL {
    /**
     * These table and column names must match the CREATE TABLE StationDatas statement in
     * UpdateDBSQLBuilder.
     */
    static final String TableName="StationDatas";
    static final String SO2="SO2";
    static final String CO="CO";
    static final String O3="O3";
    static final String NO2="NO2";
    static final String PM10="PM10";
    static final String PM2_5="PM2_5";
    static final String SO2_IAQI="SO2_IAQI";
    static final String CO_IAQI="CO_IAQI";
    static final String O3_IAQI="O3_IAQI";
    static final String NO2_IAQI="NO2_IAQI";
    static final String PM10_IAQI="PM10_IAQI";
    static final String PM2_5_IAQI="PM2_5_IAQI";
    static final String TimePoint="TimePoint";
    static final String OnlineState="OnlineState";
    static final String StationName="StationName";
    static final String Type="Type";
    static final String Longitude="Longitude";
    static final String Latitude="Latitude";
    static final String AQI="AQI";
    static final String Quality="Quality";
    static final String PrimaryPollutant="PrimaryPollutant";
    public StationDatasDAL(Context context) {
        super(context);
    }

    /**
     * Returns every row of the given type in whatever order the query yields, since no ordering is
     * requested; returns an empty list when none match.
     */
    public List<StationQualityModel> QueryStationDataByType(int type)
    {
        List<StationQualityModel> list=new ArrayList<StationQualityModel>();
        Open();
        // The column order fixes the cursor indexes read below, so adding or reordering a column
        // means changing every c.getString and c.getInt index.
        String[] columns = {StationName, TimePoint,OnlineState,SO2,SO2_IAQI,CO,CO_IAQI,O3,O3_IAQI,NO2,NO2_IAQI,PM10,PM10_IAQI,PM2_5,PM2_5_IAQI,Longitude,Latitude,AQI,PrimaryPollutant,Quality};
        Cursor c = db.query(TableName, columns, Type+"="+type,  null, null, null, null);
        if (c.moveToFirst()) {
            do {
                StationQualityModel model=new StationQualityModel();
                // Missing text values become NA. The integer index columns have no such fallback,
                // and longitude, latitude, AQI, primary pollutant and quality are stored on the
                // model as read, possibly null.
                model.setPositionName(c.getString(0)==null?"NA":c.getString(0));
                model.setTimePoint(c.getString(1)==null?"NA":c.getString(1));
                model.setOnLineState(c.getString(2)==null?"NA":c.getString(2));
                model.setSO2(c.getString(3)==null?"NA":c.getString(3));
                model.setISO2(c.getInt(4));
                model.setCO(c.getString(5)==null?"NA":c.getString(5));
                model.setICO(c.getInt(6));
                model.setO3(c.getString(7)==null?"NA":c.getString(7));
                model.setIO3(c.getInt(8));
                model.setNO2(c.getString(9)==null?"NA":c.getString(9));
                model.setINO2(c.getInt(10));
                model.setPM10(c.getString(11)==null?"NA":c.getString(11));
                model.setIPM10(c.getInt(12));
                model.setPM2_5(c.getString(13)==null?"NA":c.getString(13));
                model.setIPM2_5(c.getInt(14));
                model.setLongitude(c.getString(15));
                model.setLatitude(c.getString(16));
                model.setAQI( c.getString(17));
                model.setPrimaryPollutant( c.getString(18));
                model.setQuality( c.getString(19));
                list.add(model);
            } while (c.moveToNext());
        }
        // The cursor is closed before Close to release its resources.
        c.close();
        Close();
        return list;
    }

    /**
     * Updates only the row that matches both station name and type. It returns the number of rows
     * changed, so 0 means the station has no row of this type yet and must be inserted.
     */
    public int UpdateStationData(StationQualityModel model,int type)
    {

        ContentValues value=new ContentValues();
        value.put(CO, model.getCO());
        value.put(CO_IAQI,model.getICO());
        value.put(SO2, model.getSO2());
        value.put(SO2_IAQI, model.getISO2());
        value.put(NO2, model.getNO2());
        value.put(NO2_IAQI, model.getINO2());
        value.put(O3, model.getO3());
        value.put(O3_IAQI, model.getIO3());
        value.put(PM10, model.getPM10());
        value.put(PM10_IAQI,  model.getIPM10());
        value.put(PM2_5, model.getPM2_5());
        value.put(PM2_5_IAQI,  model.getIPM2_5());
        value.put(TimePoint, model.getTimePoint());
        value.put(OnlineState, model.getOnLineState());
        value.put(Longitude,model.getLongitude());
        value.put(Latitude, model.getLatitude());
        value.put(AQI, model.getAQI() );
        value.put(Quality, model.getQuality());
        value.put(PrimaryPollutant, model.getPrimaryPollutant() );
        Open();
        // The station name is bound as a parameter, while the int type is concatenated into the
        // where clause. String.valueOf turns a null name into the text null.
        int result =db.update(TableName, value, StationName+"=? and "+Type+"="+type, new String[]{String.valueOf(model.getPositionName())});
        Close();
        return result;
    }

    /**
     * Inserts a new row that carries Type and StationName in addition to the update columns.
     * Returns the new row ID, or -1 on failure as SQLiteDatabase.insert does.
     */
    public long InsertStationData(StationQualityModel model,int type)
    {
        ContentValues value=new ContentValues();
        value.put(CO, model.getCO());
        value.put(CO_IAQI,model.getICO());
        value.put(SO2, model.getSO2());
        value.put(SO2_IAQI, model.getISO2());
        value.put(NO2, model.getNO2());
        value.put(NO2_IAQI, model.getINO2());
        value.put(O3, model.getO3());
        value.put(O3_IAQI, model.getIO3());
        value.put(PM10, model.getPM10());
        value.put(PM10_IAQI,  model.getIPM10());
        value.put(PM2_5, model.getPM2_5());
        value.put(PM2_5_IAQI,  model.getIPM2_5());
        value.put(TimePoint, model.getTimePoint());
        value.put(OnlineState, model.getOnLineState());
        value.put(Type,type);
        value.put(StationName,model.getPositionName());
        value.put(Longitude,model.getLongitude());
        value.put(Latitude, model.getLatitude());
        value.put(AQI, model.getAQI() );
        value.put(Quality, model.getQuality());
        value.put(PrimaryPollutant, model.getPrimaryPollutant() );
        Open();
        long result =db.insert(TableName, null, value);
        Close();
        return result;

    }
    /**
     * The only cursor row holds the COUNT(*) value: 1 when a single matching row exists, 0 when
     * none does.
     */
    public int QueryStationCountByType(String stationname,int type)
    {
        int rst=0;
        Open();
        String[] columns = {"COUNT(*)"};
        Cursor c = db.query(TableName, columns, StationName+"=? and "+Type+"="+type,  new String[]{String.valueOf(stationname)}, null, null, null);
        if (c.moveToFirst()) {
             rst=c.getInt(0);
        }
        c.close();
        Close();
        return rst;
    }

    /**
     * Sorting by TimePoint descending puts the greatest time point of the type first, so that is
     * the value returned; an empty string is returned when no rows match.
     */
    public String QueryEarlistTimePoint(int type)
    {
        String rst="";
        Open();
        String[] columns = {TimePoint};
        Cursor c = db.query(TableName, columns, Type+"="+type,  null, null, null, TimePoint+" DESC");
        if (c.moveToFirst()) {
            rst=c.getString(0);
        }
        c.close();
        Close();
        return rst;
    }
}
