/*
 * Holds, for each database schema version, the SQL statements that bring a database up to that
 * version, and returns the statements needed to move between two versions. A single instance is
 * built eagerly and shared through GetInstance, and its constructor registers versions 1 to 3.
 * BuildUpdateDBSQL concatenates the lists of every version after the old one, up to and including
 * the new one, in ascending order. Callers must run the statements in the returned order, because
 * later versions depend on tables created by earlier ones.
 */
package WELVITO.ZhuHaiPublish.AndroidApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UpdateDBSQLBuilder {
    /**
     * Created when the class is initialized, so the map is filled once and shared by every caller.
     * Only the constructor's Add methods write to it.
     */
    private static UpdateDBSQLBuilder Default=new UpdateDBSQLBuilder();
    public static UpdateDBSQLBuilder GetInstance(){return Default; }
    private UpdateDBSQLBuilder()
    {
        AddVersion1SQL();
        AddVersion2SQL();
        AddVersion3SQL();
    }
    /**
     * This field is initialized before the constructor body runs, even though it is declared after
     * the constructor, because instance field initializers execute before constructor statements.
     */
    private HashMap<Integer, List<String>> versionSQLDic=new HashMap<Integer, List<String>>();

    private void AddVersion1SQL(){
          // Version 1 creates the four base tables. Their column names must match the constants
          // the DAL classes use, such as those in StationDatasDAL.
          String CityDatasSQL= "CREATE TABLE CityDatas (   id INTEGER PRIMARY KEY AUTOINCREMENT,   CityName VARCHAR( 50 ),   AQI VARCHAR( 10 ),   TimePoint DATETIME,   AirQuality VARCHAR( 20 ),   SO2 VARCHAR( 10 ),   NO2 VARCHAR( 10 ),   CO VARCHAR( 10 ),   O3 VARCHAR( 10 ),   PM10 VARCHAR( 10 ),   PM2_5 VARCHAR( 10 ),   SO2_IAQI INTEGER,   CO_IAQI INTEGER,   NO2_IAQI INTEGER,   O3_IAQI INTEGER,   PM10_IAQI INTEGER,   PM2_5_IAQI INTEGER,   MainPollutant VARCHAR( 50 ),   DayAQI VARCHAR( 10 ),   DayAirQuality VARCHAR( 20 ),   DayDate DATETIME   );";
          String StationDatasSQL= "CREATE TABLE StationDatas (   id INTEGER PRIMARY KEY AUTOINCREMENT,   StationName VARCHAR( 50 ),   Type INTEGER,   TimePoint DATETIME,   OnlineState VARCHAR( 10 ),   SO2 VARCHAR( 10 ),   SO2_IAQI INTEGER,   CO VARCHAR( 10 ),   CO_IAQI INTEGER,   O3 VARCHAR( 10 ),   O3_IAQI INTEGER,   NO2 VARCHAR( 10 ),   NO2_IAQI INTEGER,   PM10 VARCHAR( 10 ),   PM10_IAQI INTEGER,   PM2_5 VARCHAR( 10 ),   PM2_5_IAQI INTEGER,   Longitude VARCHAR( 20 ),   Latitude VARCHAR( 20 ),   AQI VARCHAR( 10 ),   Quality VARCHAR( 20 ),   PrimaryPollutant VARCHAR( 50 )   );";
          String ChartDatasSQL= "CREATE TABLE ChartDatas (   id INTEGER PRIMARY KEY AUTOINCREMENT,   LabelXValue DATETIME,   YValue INTEGER,   Type INTEGER   );";
          String CityForecastSQL= "CREATE TABLE CityForecast (   id INTEGER PRIMARY KEY AUTOINCREMENT,   CityName VARCHAR( 50 ),   TimePoint DATETIME,   ForTime DATETIME,   AQI_Low VARCHAR( 10 ),   AQI_High VARCHAR( 10 ),   ChineseLevel VARCHAR( 20 ),   AQIType VARCHAR( 20 ),   PrimaryPollutant VARCHAR( 50 ),   SO2_Low VARCHAR( 10 ),   SO2_High VARCHAR( 10 ),   NO_Low VARCHAR( 10 ),   NO_High VARCHAR( 10 ),   NO2_Low VARCHAR( 10 ),   NO2_High VARCHAR( 10 ),   NOx_Low VARCHAR( 10 ),   NOx_High VARCHAR( 10 ),   CO_Low VARCHAR( 10 ),   CO_High VARCHAR( 10 ),   O3_Low VARCHAR( 10 ),   O3_High VARCHAR( 10 ),   O3_8H_Low VARCHAR( 10 ),   O3_8H_High VARCHAR( 10 ),   PM2_5_Low VARCHAR( 10 ),   PM2_5_High VARCHAR( 10 ),   PM10_Low VARCHAR( 10 ),   PM10_High VARCHAR( 10 )   );";
          int nowVersion=1;
          versionSQLDic.put(nowVersion,new ArrayList<String>());
          versionSQLDic.get(nowVersion).add(CityDatasSQL);
          versionSQLDic.get(nowVersion).add(StationDatasSQL);
          versionSQLDic.get(nowVersion).add(ChartDatasSQL);
          versionSQLDic.get(nowVersion).add(CityForecastSQL);
    }
    private void AddVersion2SQL(){
          String ForecastSurverySQL= "CREATE TABLE ForecastSurvery (   TimePoint DATETIME,   Survery   VARCHAR( 500 )   );";
          // Version 2 adds the survey table and empties StationDatas, so no station rows survive
          // an upgrade from version 1.
          String DeleteStationSQL= "DELETE FROM StationDatas";
          int nowVersion=2;
          versionSQLDic.put(nowVersion,new ArrayList<String>());
          versionSQLDic.get(nowVersion).add(ForecastSurverySQL);
          versionSQLDic.get(nowVersion).add(DeleteStationSQL);
    }
    private void AddVersion3SQL()
    {
        // Version 3 drops ForecastSurvery and recreates it with an added PubTime column, so any
        // stored survey is lost. The DROP has no IF EXISTS and needs the table to exist, which
        // holds because version 2's statements always come earlier in any built list that includes
        // version 3.
        String DeleteForecastSurverySQL= "DROP TABLE ForecastSurvery";
        String AddForecastSurverySQL= "CREATE TABLE ForecastSurvery (   PubTime DATETIME,   TimePoint DATETIME,   Survery   VARCHAR( 500 )   );";
        int nowVersion=3;
        versionSQLDic.put(nowVersion,new ArrayList<String>());
        versionSQLDic.get(nowVersion).add(DeleteForecastSurverySQL);
        versionSQLDic.get(nowVersion).add( AddForecastSurverySQL);
    }

   /**
    * Going from version 1 to 3 yields version 2's two statements, then version 3's two. A fresh
    * database at version 0 gets all eight statements. Equal versions, or a newVersion below
    * oldVersion+1, give an empty list, and version numbers with no entry are skipped.
    */
   public List<String> BuildUpdateDBSQL(int oldVersion,int newVersion){
       List<String > result=new ArrayList<String>();
       for(int i=oldVersion+1;i<=newVersion;i++){
           if(versionSQLDic.containsKey(i)){
               result.addAll(versionSQLDic.get(i));
           }
       }
       return result;
   }
}
