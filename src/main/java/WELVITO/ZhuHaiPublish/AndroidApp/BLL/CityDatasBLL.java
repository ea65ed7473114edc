/*
 * Decides whether the city's cached live and daily AQI values are fresh, and refreshes the live
 * reading from the remote loader when they are not. Freshness is measured against a reference time
 * taken from the clock. For live data it is the latest hour mark, with a 30-minute grace; for
 * daily data it is midnight. Daily data also counts as stale while QueryNullYesDataCount reports a
 * positive count.
 */
package WELVITO.ZhuHaiPublish.AndroidApp.BLL;

import HopeGi.AndroidApp.Tools.DateTimeTool;

import WELVITO.ZhuHaiPublish.AndroidApp.CityDatasDAL;
import WELVITO.ZhuHaiPublish.AndroidApp.Client.DataLoader.AQIDataLoader;
import WELVITO.ZhuHaiPublish.AndroidApp.Entity.CityLiveQualityModel;

import android.content.Context;
import android.util.Log;

import java.util.Date;

public class CityDatasBLL {
    CityDatasDAL dal;
    AQIDataLoader loader;
    public CityDatasBLL(Context context){
        dal=new CityDatasDAL(context);
        loader=new AQIDataLoader();
    }
    /**
     * Judges one city's live row by its stored TimePoint.
     */
    public boolean ExistLiveData(String cityname)
    {
        CityLiveQualityModel model=dal.GetLiveData(cityname);
        return ChcekAQITimeLimit(model.getTimePoint());
    }
    public boolean ExistCityLiveData()
    {
        String earlyDateTime= dal.QueryEarlyLiveDateTime();
        return ChcekAQITimeLimit(earlyDateTime);
    }

    /**
     * True only when the stored day timestamp falls within the current day window and
     * QueryNullYesDataCount returns zero.
     */
    public boolean ExistCityDayData(){
        boolean result=false;
        String earlyDateTime= dal.QueryEarlyDayDateTime();
        result= ChcekAQIDayLimit(earlyDateTime);
        if(result)
        {
            int count=dal.QueryNullYesDataCount();
            if(count>0)
            {
                result=false;
            }
            else
            {
                result=true;
            }

        }
        return result;
    }


    public CityLiveQualityModel GetLiveCacheData(String cityName)
    {
        return  dal.GetLiveData(cityName);
    }
    /**
     * Starts from CityLiveQualityModel.Default, so when the cache is fresh this returns that
     * default rather than the cached row; cached values come from GetLiveCacheData.
     */
    public CityLiveQualityModel GetLiveNewData(String cityName){
        CityLiveQualityModel rst=CityLiveQualityModel.Default;
        if(ExistLiveData(cityName)==false) {
            // The loader may replace the default with null, which is then returned as is.
            rst = loader.GetMCityRealData();
            if (rst != null) {
                try {
                    // An empty stored city name is taken to mean there is no row yet, so one is
                    // inserted before Update writes the values. A DAL exception is swallowed and
                    // the fetched model is still returned.
                    if (dal.GetLiveData(cityName).getCityName().length() == 0) {
                        dal.Insert(cityName);
                    }
                    // The saved city name is this fixed value, not the cityName argument.
                    rst.setCityName("珠海市");
                    dal.Update(rst);
                } catch (Exception ex) {
                }
            }
        }
        return rst;
    }
    /**
     * Before minute 30 the reference steps back one hour: 10:20 gives 09:00 and 10:45 gives 10:00.
     * At 00:20, setHours(-1) rolls back to 23:00 of the previous day because Date normalizes
     * out-of-range fields. Seconds are not cleared. The data counts as fresh when
     * TotalMinutes(old, reference) lies strictly between 0 and 60.
     */
    private boolean ChcekAQITimeLimit(String oldDateStr) {
        boolean result=false;
        Date oldDate= DateTimeTool.Prase(oldDateStr);
        Date newDate=new Date();
        if(newDate.getMinutes()<30)
        {
            newDate.setHours( newDate.getHours() - 1);
        }
        newDate.setMinutes(0);
        float tp=DateTimeTool.TotalMinutes(oldDate,newDate);
        if(tp<60&&tp>0)
        {
            result=true;
        }

        return result;

    }


    /**
     * The reference is today's midnight, or yesterday's midnight during the first 30 minutes after
     * midnight; 00:15 gives the previous midnight, and on the 1st of a month setDate rolls back
     * into the previous month. The data counts as fresh when TotalMinutes lies strictly between 0
     * and 1440, one full day.
     */
    private boolean ChcekAQIDayLimit(String oldDateStr) {
        boolean result=false;
        Date oldDate= DateTimeTool.Prase(oldDateStr);
        Date newDate=new Date();
        if(newDate.getMinutes()<30&&newDate.getHours()==0)
        {
            newDate.setDate( newDate.getDate() - 1);
        }
        newDate.setHours(0);
        newDate.setMinutes(0);
        float tp=DateTimeTool.TotalMinutes(oldDate,newDate);
        if(tp<1440&&tp>0)
        {
            result=true;
        }
        Log.d("TimeLimit","TimeLimit delta" +DateTimeTool.TotalMinutes(oldDate,newDate) );
        Log.d("TimeLimit ","TimeLimit start "+ DateTimeTool.ToString(oldDate));
        Log.d("TimeLimit ","TimeLimit now "+ DateTimeTool.ToString(newDate));
        Log.d("TimeLimit ","TimeLimit "+result);
        return result;

    }
}
