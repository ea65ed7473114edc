package WELVITO.ZhuHaiPublish.AndroidApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UpdateDBSQLBuilder {
    private static UpdateDBSQLBuilder Default=new UpdateDBSQLBuilder();
    public static UpdateDBSQLBuilder GetInstance(){return Default; }
    private UpdateDBSQLBuilder()
    {
        AddVersion2SQL();
        AddViewsion3SQL();
    }
    private HashMap<Integer, List<String>> versionSQLDic=new HashMap<Integer, List<String>>();

    private void AddVersion2SQL(){
          String ForecastSurverySQL= "CREATE TABLE ForecastSurvery (   TimePoint DATETIME,   Survery   VARCHAR( 500 )   );";
          String DeleteStationSQL= "DELETE FROM StationDatas";
          int nowVersion=2;
          versionSQLDic.put(nowVersion,new ArrayList<String>());
          versionSQLDic.get(nowVersion).add(ForecastSurverySQL);
          versionSQLDic.get(nowVersion).add(DeleteStationSQL);
    }
    private void AddViewsion3SQL()
    {
        String DeleteForecastSurverySQL= "DROP TABLE ForecastSurvery";
        String AddForecastSurverySQL= "CREATE TABLE ForecastSurvery (   PubTime DATETIME,   TimePoint DATETIME,   Survery   VARCHAR( 500 )   );";
        int nowVersion=3;
        versionSQLDic.put(nowVersion,new ArrayList<String>());
        versionSQLDic.get(nowVersion).add(DeleteForecastSurverySQL);
        versionSQLDic.get(nowVersion).add( AddForecastSurverySQL);
    }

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
