/*
 * Supplies the last 24 hours of chart points as [hour of day, y value] pairs. The cache path reads
 * them from the ChartDatas table; the fresh path loads them and writes them back. Both paths query
 * cached rows of type 1 newer than now minus 23 hours and map each LabelXValue to its hour. The
 * fresh path rewrites the cache only when its rows disagree with the download, matching rows by
 * position.
 */
package WELVITO.ZhuHaiPublish.AndroidApp.BLL;

import HopeGi.AndroidApp.Tools.DateTimeTool;

import WELVITO.ZhuHaiPublish.AndroidApp.ChartDataDAL;
import WELVITO.ZhuHaiPublish.AndroidApp.Client.DataLoader.ChartDataLoader;
import WELVITO.ZhuHaiPublish.AndroidApp.Entity.ChartDataModel;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChartDataBLL {
    private ChartDataDAL dal;
    private ChartDataLoader loader;
    public ChartDataBLL(Context context)
    {
        dal=new ChartDataDAL(context);
        loader=new ChartDataLoader();
    }
    /**
     * Any exception during the query or parse yields an empty or partly filled list instead of
     * propagating.
     */
    public List<Object[]> Get24HourChacheData(){
        List<Object[]> rst=new ArrayList<Object[]>();
        try{
            // The cutoff is now minus 23 hours, formatted for comparison; at 14:20 it is 15:20 of
            // the previous day. The final argument 1 is the same type value that InsertChartData
            // writes below.
            Date date= DateTimeTool.AddHours(new Date(),-23);
        List<ChartDataModel> datas=dal.QueryChartDataBeforeDateTime(DateTimeTool.ToString(date,"yyyy-MM-dd HH:mm:ss"),1);
            for(ChartDataModel model:datas)
             {
                 Date time= DateTimeTool.Prase(model.getLabelXValue());
                 rst.add(new Object[]{time.getHours(),model.getYValue()});
             }

        }
        catch (Exception ex)
        {}
        if(rst==null)
        {
            rst=new ArrayList<Object[]>();
        }
           return rst;
    }
    public List<Object[]> Get24HourNewData(){
        List<Object[]> rst=new ArrayList<Object[]>();
        Date date= DateTimeTool.AddHours(new Date(),-23);
        List<ChartDataModel> oldDatas=dal.QueryChartDataBeforeDateTime(DateTimeTool.ToString(date,"yyyy-MM-dd HH:mm:ss"),1);
        List<ChartDataModel> datas=loader.Load24HourData();
        // The cache is rewritten when it is empty, when the row counts differ, or when the first
        // labels differ; an equal count with an equal first label leaves it alone. This method has
        // no try/catch, so a null download or a DAL failure reaches the caller.
        if(oldDatas.size() <= 0||oldDatas.size()!=datas.size()||(!oldDatas.get(0).getLabelXValue().equals(datas.get(0).getLabelXValue())))
        {
            for(int i=0;i<datas.size();i++){
                ChartDataModel newmodel=datas.get(i);
                // Existing rows are reused by position so their IDs persist. Extra downloaded rows
                // are inserted with type 1, and cached rows beyond the download's length are left
                // as they are.
                if(oldDatas.size()>i)
                {
                    ChartDataModel oldmodel=oldDatas.get(i);
                    oldmodel.setLabelXValue(newmodel.getLabelXValue());
                    oldmodel.setYValue(newmodel.getYValue());
                    dal.UpdateChartData(oldmodel);
                }
                else
                {
                    dal.InsertChartData(newmodel,1);
                }
            }
        }
        // The returned pairs come from the download, not the cache, whether or not the cache was
        // rewritten.
        for(ChartDataModel model:datas)
        {
            Date time= DateTimeTool.Prase(model.getLabelXValue());
            rst.add(new Object[]{time.getHours(),model.getYValue()});
        }
        return rst;
    }
}
