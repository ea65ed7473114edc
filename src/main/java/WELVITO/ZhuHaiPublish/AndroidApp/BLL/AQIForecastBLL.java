/*
 * Serves city AQI forecasts and the forecast survey, either from the local database cache or by
 * fetching them from the remote loader and writing the result back. Forecast rows are matched to
 * cached rows by list position: the i-th fetched row overwrites the cached row with the i-th ID,
 * and any surplus rows are inserted. The forecast methods catch every exception, so a failure
 * shows up to callers only as missing data. The survey is cached as one record, which is updated
 * when its survey field is non-null and inserted otherwise.
 */
package WELVITO.ZhuHaiPublish.AndroidApp.BLL;

import HopeGi.AndroidApp.Tools.DateTimeTool;

import WELVITO.ZhuHaiPublish.AndroidApp.CityForecastDAL;
import WELVITO.ZhuHaiPublish.AndroidApp.Client.DataLoader.AQIForecastDataLoader;
import WELVITO.ZhuHaiPublish.AndroidApp.Entity.AQIForecastModel;
import WELVITO.ZhuHaiPublish.AndroidApp.Entity.ForecastSurveryModel;
import WELVITO.ZhuHaiPublish.AndroidApp.ForecastSurveryDAL;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AQIForecastBLL {
    /**
     * Created once in the constructor and shared by every method; none is replaced afterwards.
     */
    CityForecastDAL dal;
    AQIForecastDataLoader loader;
    ForecastSurveryDAL surveryDal;
    public AQIForecastBLL(Context context){
        dal=new CityForecastDAL(context);
        loader=new AQIForecastDataLoader();
        surveryDal=new ForecastSurveryDAL(context);
    }
    /**
     * Returns the cached forecasts for the city, minus each entry for which TotalMinutes(ForTime,
     * now) is positive; an exception returns whatever was collected or filtered so far.
     */
    public List<AQIForecastModel> GetCityForecastCacheData(String cityName){
        List<AQIForecastModel> rst=new ArrayList<AQIForecastModel>();
        try{

            rst.addAll(dal.QueryAQIForecastDatas(cityName));
            for(int i=0;i<rst.size();i++) {
                 float deltaM=DateTimeTool.TotalMinutes(DateTimeTool.Prase(rst.get(i).getForTime()),DateTimeTool.GetNow());
                if(deltaM>0) {
                    // The post-decrement keeps i on the same index, because the next element
                    // shifts into slot i. For example, removing index 0 of [a,b,c] moves b to
                    // index 0, and i-- followed by i++ checks index 0 again; without it, b would
                    // be skipped.
                    rst.remove(i--);
                }
            }
        }
        catch (Exception ex)
        {}
        return rst;
    }
    public List<AQIForecastModel> GetCityForecastNewData(String cityName){
        List<AQIForecastModel> rst=new ArrayList<AQIForecastModel>();
        try{
            // Fetches only when ExistData reports false. Otherwise rst stays empty and the caller
            // gets an empty list.
            if(ExistData(cityName)==false)
            {
                List<AQIForecastModel> datas= loader.LoadCityDayForecastData(cityName);
                // Cached rows are read so their IDs can be reused. A fetch of 3 days over 5 cached
                // rows rewrites the first 3 rows and leaves the other 2 untouched.
                List<AQIForecastModel> oldDatas=dal.QueryAQIForecastDatas(cityName);
                if(datas!=null)
                {
                    for(int i=0;i<datas.size();i++)
                    {
                        if(oldDatas.size()>i)
                        {
                            dal.UpdateAQIForecastData(datas.get(i),oldDatas.get(i).getID());
                        }
                        else
                        {
                            dal.InsertAQIForecastData(datas.get(i));
                        }
                    }
                }
                // rst becomes null here when the loader returned null, so callers can receive null
                // as well as an empty list.
                rst=datas;
            }
        }
        catch (Exception ex)
        {}
        return rst;
    }
    /**
     * Reads the city's stored time point and passes it to ChcekTimeLimit; a failing query or parse
     * yields false.
     */
    public boolean ExistData(String cityName)
    {
        boolean rst=false;
        try{
            String earlyDateTime= dal.QueryTimePoint(cityName);
            rst= ChcekTimeLimit(earlyDateTime);
        }
        catch (Exception ex)
        {}
        return rst;
    }
    private boolean ChcekTimeLimit(String oldDateStr) {
        DateTimeTool.Prase(oldDateStr);
        Date newDate=new Date();
        newDate.setHours(0);
        newDate.setMinutes(0);
        newDate.setSeconds(0);
        return false;

    }

    /**
     * Relies on QueryForecastSurvery returning a non-null model. A null survey field marks the
     * cache as empty and selects Insert, while a null download leaves the cache untouched and
     * returns null.
     */
    public ForecastSurveryModel GetCityForecastServeyNewData() {
        ForecastSurveryModel data=loader.LoadCityForecastSurvey();
        ForecastSurveryModel cachedata=surveryDal.QueryForecastSurvery();
        if (data != null) {
            if (cachedata.getSurvey() != null) {
                surveryDal.Update(data);
            }
            else {
                surveryDal.Insert(data);
            }
        }
        return data;
    }

    /**
     * Turns a cached record with a null survey into null, so callers get null rather than an empty
     * model when nothing has been stored.
     */
    public ForecastSurveryModel GetCityForecastServeyCacheData(){
        ForecastSurveryModel cachedata=surveryDal.QueryForecastSurvery();
        if (cachedata.getSurvey() == null) {
            cachedata=null;
        }
        return cachedata;
    }
}
