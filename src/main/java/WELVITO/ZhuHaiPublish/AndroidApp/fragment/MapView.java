/*
 * A LinearLayout wrapping a Baidu map that places one marker per monitoring station. Each marker's
 * icon is a snapshot of a reusable MapMarkView showing that station's AQI. Tapping a marker opens
 * an info window with the station's name, AQI and level, and tapping blank map hides it. LoadData
 * fills datasource and sets isRefreshSuccess, which BindData reads to decide on a failure toast.
 * RefreshViewData binds cached data first, then RefreshTask fetches fresh data off the UI thread
 * and rebinds on it. The host must forward onResume, onPause and onDestroy so the map control
 * follows the lifecycle.
 */
package welvito.zhuhaipublish.androidapp.fragment;

import WELVITO.ZhuHaiPublish.AndroidApp.BLL.StationDatasBLL;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import welvito.zhuhaipublish.androidapp.IAutoRefreshableView;
import welvito.zhuhaipublish.androidapp.MainActivity;
import welvito.zhuhaipublish.androidapp.R;
import welvito.zhuhaipublish.androidapp.common.AQITool;
import welvito.zhuhaipublish.androidapp.common.ScreenAdapterTool;
import welvito.zhuhaipublish.androidapp.views.MapMarkView;

/**
 * @describe：用于显示监测点 地图View
 */
public class MapView extends LinearLayout implements IAutoRefreshableView {

    //region  ui/datasource

    //UI 来源于xml,
    View contentView;
    TextView lbRefreshTip;
    ImageView imgFresh;

    //百度map View 来源于xml
    com.baidu.mapapi.map.MapView mMapView = null;
    // 定义百度map对象
    BaiduMap mBaiduMap = null;

    //范围定位中心
    LatLng point = null;
    /**
     * Fixed centre used for the empty text overlay and for re-centring the map after every bind.
     */
    LatLng cityPoint =null;

    //数据源
    List<HashMap<String, Object>> datasource;
    //气泡视图会规定大小，根据数据变更其内容，然后 截图一次后memroy
    List<MapMarkView> markList;
    /**
     * Holds the icon of the most recent marker; it is overwritten on each loop pass in BindData.
     */
    BitmapDescriptor bitmap = null;
    /**
     * Marker options of the most recently added station marker.
     */
    OverlayOptions ImgOption = null;
    //文字叠加物，文字为空
    OverlayOptions textOption = null;
    //endregion

    //region biz
    Animation operatingAnim;
    StationDatasBLL stationBll;
    //是否刷新成功：即数据正常获取
    boolean isRefreshSuccess;
    //endregion

    //region UI lifecycle

    //构造函数
    public MapView(Context context) {
        super(context);
        contentView= inflate(context, R.layout.map_frag, this);
        IniViews();
    }

    /**
     * @describe：转发 onDestroy 给地图控件
     */
    public void onDestroy() {
        // Exceptions from the map control are swallowed so lifecycle forwarding never throws to
        // the host; onResume and onPause below do the same.
        try {
            mMapView.onDestroy();
        } catch (Exception ex) {

        }
    }

    /**
     * @describe：转发 onResume 给地图控件
     */
    public void onResume() {

        try {
            mMapView.onResume();
        } catch (Exception ex) {

        }
    }

    /**
     * @describe：转发 onPause 给地图控件
     */
    public void onPause() {
        try {
            mMapView.onPause();
        } catch (Exception ex) {

        }

    }
    //endregion

    //region  初始化 View,数据

     /**
      * @describe：初始化,
     */

    private  void IniViews()
    {
        //region 业务对对象
        stationBll = new StationDatasBLL(getContext());
        // datasource starts as an empty list so the fresh path's clear and addAll work even before
        // any cache load.
        datasource = new ArrayList<HashMap<String, Object>>();
        markList = new ArrayList<MapMarkView>();
        //endregion

        //region 初始化 百度map
        // 获取地图控件引用
        mMapView = (com.baidu.mapapi.map.MapView) findViewById(R.id.smfBmapView);
        //获取map 对象
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        try {
            cityPoint = new LatLng(22.141534, 113.455513);
            // Adds an empty text overlay at the city point; mBaiduMap.clear() in BindData removes
            // it once station data is bound.
            textOption = new TextOptions().text("").position(cityPoint);
            mBaiduMap.addOverlay(textOption);
        } catch (Exception ex) {
        }
        //endregion

        //region 初始化 刷新按钮
        lbRefreshTip=(TextView)findViewById(R.id.mfLbRefreshTip);
        //刷新按钮
        imgFresh = (ImageView) findViewById(R.id.mfImgRefresh);
        imgFresh.setOnClickListener(On_Refresh_Click);
        //endregion

        //region 刷新按钮动画
        operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        //endregion

        //region 气泡点击事件
        mBaiduMap.setOnMarkerClickListener(
                new BaiduMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        //获取扩张物信息，内含站点信息
                        HashMap<String, Object> itemData = (HashMap<String, Object>) marker.getExtraInfo().get("stationData");
                        // Reads the station map that BindData stored in the marker's Bundle; it
                        // needs the keys "station" and "AQI". For AQI 75 the text is the station
                        // name, then "AQI:75", then the level string from AQITool.
                        TextView tv=new TextView(getContext());
                        tv.setText(itemData.get("station")+" AQI:"+itemData.get("AQI")+" "+ AQITool.GetAQIChineseLevel(itemData.get("AQI").toString()));
                        // Padding values are passed through ScreenAdapterTool so they scale with
                        // screen density.
                        tv.setPadding((int)ScreenAdapterTool.ConvertSuitableDpi(30),(int)ScreenAdapterTool.ConvertSuitableDpi(20),(int)ScreenAdapterTool.ConvertSuitableDpi(30),(int)ScreenAdapterTool.ConvertSuitableDpi(50));
                        tv.setBackgroundDrawable(tv.getResources().getDrawable(R.drawable.md_info_win));
                        // The window is anchored at the marker with no vertical offset; returning
                        // true marks the tap as handled.
                        InfoWindow mInfoWin = new InfoWindow(tv,marker.getPosition(),0);
                        mBaiduMap.showInfoWindow(mInfoWin);
                        return true;
                    }
                });
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public boolean onMapPoiClick(MapPoi poi) {
                // Returning false leaves POI taps unhandled here.
                return false;
            }
            @Override
            public void onMapClick(LatLng point) {
                //空白处点击 导致style infowindow收起动作
                mBaiduMap.hideInfoWindow();
            }
        });
        //endregion
    }
    //endregion

    //region data

    /**
     * @describe：公开的 刷新入口
     */
    public void RefreshViewData()
    {
        // Binds cached markers immediately, then simulates a refresh click to start the background
        // fetch.
        LoadData(true);
        BindData();
        BindData();
        On_Refresh_Click.onClick(imgFresh);
    }

    /**
     * @describe：加载数据
     *            isCache标识是从缓存加载还是获取新数据
     */
    private void LoadData(boolean isCache)
    {
        try {
            if(isCache){
                // The cache path always sets success to true, so there is no toast even if the
                // cache is empty; a null result is guarded in BindData.
                datasource = stationBll.GetStationLiveChacheData();
                isRefreshSuccess=true;
            }
            else{
                List<HashMap<String,Object>> datas=stationBll.GetStationLiveNewData();
                // Success means a non-empty list; on failure datasource keeps its previous
                // stations, so the markers from the last good data remain.
                isRefreshSuccess=datas!=null&&datas.size()>0;
                if(isRefreshSuccess){
                    datasource.clear();
                    datasource.addAll(datas);
                }
            }
        }
        catch (Exception ex)
        {
            // If an exception is thrown, isRefreshSuccess keeps its earlier value, so the toast
            // decision follows the previous load.
            Log.d("d","Bind MapMarker "+ex.toString());
        }
    }

    /**
     * @describe：绑定数据到地图，为每个监测点增加气泡覆盖物
     */
    public void BindData()
    {
        // The toast does not stop binding; whatever datasource holds is still drawn.
        if(!isRefreshSuccess)
        {
            ((MainActivity) getContext()).ShowToast("网络环境不佳，数据获取失败");
        }
        // With no data, the existing overlays stay in place and only the map is re-centred.
        if (datasource != null&&datasource.size()>0) {
            // Clearing all overlays first keeps repeated binds from stacking duplicate markers.
            mBaiduMap.clear();
            for (int i = 0; i < datasource.size(); i++) {
                   //region 给气泡生成气泡view,并截图
                   if(markList.size()<=i)
                   {
                       MapMarkView markView=new MapMarkView(contentView.getContext());
                       markList.add(markView);
                   }
                    try {
                        MapMarkView markView=markList.get(i);
                        //截图
                        bitmap= BitmapDescriptorFactory.fromView(markView);
                        // If the snapshot fails, a drawable resource is used as the icon instead.
                        if(bitmap==null) {
                            Log.d("d", "Bind MapMarker ");
                            bitmap = BitmapDescriptorFactory.fromResource(R.drawable.md1);
                        }
                        // A missing "AQI", "Latitude" or "Longitude" key, or a coordinate that is
                        // not numeric, throws here; the catch below then skips only this station.
                        markView.SetData(datasource.get(i).get("AQI").toString());
                        //region 设置目标地址
                        LatLng point = new LatLng(Double.parseDouble(datasource.get(i).get("Latitude").toString()),Double.parseDouble(datasource.get(i).get("Longitude").toString()));
                        //endregion
                        //region 以气泡为背景，增加覆盖物
                        ImgOption = new MarkerOptions().position(point).icon(bitmap);
                        //添加marker气泡点
                        Marker marker= (Marker)mBaiduMap.addOverlay(ImgOption);

                        //创建bundle 给marker绑定点击事件数据
                        Bundle bundle = new Bundle();
                        //info必须实现序列化接口
                        bundle.putSerializable("stationData", datasource.get(i));
                        // The station map travels in the marker's Bundle to the click listener,
                        // which casts it back to a HashMap.
                        marker.setExtraInfo(bundle);
                        //endregion
                    }
                    catch (Exception ex)
                    {
                        // Logs the error and continues the loop with the next station.
                        Log.d("d","Bind MapMarker "+ex.toString());
                    }
                //endregion
            }
        }
        //region  使界面以城市中心点显示
        MapStatus mMapStatus = new MapStatus.Builder().target(cityPoint).zoom(11).build();
        // Always re-centres on cityPoint at zoom 11 after binding, so any pan or zoom the user
        // made is reset.
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
        //endregion
    }
    //endregion

    //region UI event

    /**
     * @describe：刷新按钮点击事件
     */
    View.OnClickListener On_Refresh_Click=new View.OnClickListener() {
        @Override
        public void onClick(View sender) {
            // Shows the tip and animates the icon; each click starts a new RefreshTask.
            lbRefreshTip.setVisibility(VISIBLE);
            sender.startAnimation(operatingAnim);
            new RefreshTask().execute();
        }
    };
    //endregion

    //region refresh task
    /**
     * @describe：异步task 更新数据并刷新交互
     */
    class RefreshTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // Runs on a worker thread and only updates datasource and the success flag.
            LoadData(false);
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread; markers are redrawn, then the animation stops and the tip is
            // hidden.
            BindData();
            BindData();
            imgFresh.clearAnimation();
            lbRefreshTip.setVisibility(GONE);
        }
    }
    //endregion

}
