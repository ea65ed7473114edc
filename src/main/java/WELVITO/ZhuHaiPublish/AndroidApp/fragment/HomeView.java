/*
 * A LinearLayout that shows one live air-quality record for the city on the first ViewPager page
 * and one page per monitoring station after it. LoadData fills the shared fields cityData and
 * stationData, either from cache or from a fresh fetch. BindData then resizes the page lists to
 * one page more than the station count and binds each RealAQIView. RefreshViewData binds cached
 * data at once, then starts RefreshTask, which fetches off the UI thread and rebinds in
 * onPostExecute. The pager indicator is kept in step with the page count and the selected page.
 */
package welvito.zhuhaipublish.androidapp.fragment;

import WELVITO.ZhuHaiPublish.AndroidApp.BLL.CityDatasBLL;
import WELVITO.ZhuHaiPublish.AndroidApp.BLL.StationDatasBLL;
import WELVITO.ZhuHaiPublish.AndroidApp.Entity.CityLiveQualityModel;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import welvito.zhuhaipublish.androidapp.IAutoRefreshableView;
import welvito.zhuhaipublish.androidapp.MainActivity;
import welvito.zhuhaipublish.androidapp.R;
import welvito.zhuhaipublish.androidapp.uicommon.MyViewPagerAdapter;
import welvito.zhuhaipublish.androidapp.views.MyUIPagerControlView;

/**
 * @describe：用于首页,显示个例监测点小时页
 */
public class HomeView extends LinearLayout  implements IAutoRefreshableView {

    //region ui
    MyUIPagerControlView pagerControl;
    TextView lbTitle;
    ViewPager vp;
    ImageView imgFresh;
    TextView lbRefreshTip;
    View contentView;
    //endregion

    //region datasource

    //分别为 覆盖全部成功，全部失败，个别失败
    static final int ALL_SUCCESS=0;
    static final int ALL_FAIL=1;
    static final int PARTICAL_SUCCESS=2;

    /**
     * City record bound to page 0; BindData treats null as missing and skips the
     * CityLiveQualityModel.Default value.
     */
    CityLiveQualityModel cityData;
    MyViewPagerAdapter adapter;
    /**
     * viewLst and the next list run in parallel: index i in both is the same page, and the adapter
     * reads viewLst directly, so the two must always change together.
     */
    List<View> viewLst;
    List<RealAQIView> vpViewItemLst;
    //endregion

    //region biz
    StationDatasBLL stationBll;
    CityDatasBLL cityBll;
    Animation operatingAnim;
    List<HashMap<String,Object>> stationData;
    //endregion

    //构造函数
    public HomeView(Context context) {
        super(context);
        // Inflating with this as root attaches the layout to this view, which the findViewById
        // calls in IniView depend on.
        contentView= inflate(getContext(), R.layout.home_frag, this);
        IniView();//初始化 view 及 事件响应
    }

    /**
     * @describe：初始化 control,事件处理
     */
    private void IniView()
    {
        // region 初始化界面控制

        pagerControl =  (MyUIPagerControlView)findViewById(R.id.hfPagerControl);
        vp = ( ViewPager)findViewById(R.id.hfViewPager);
        lbRefreshTip=(TextView) findViewById(R.id.hfLbRefreshTip);
        lbTitle= (TextView)findViewById(R.id.hfLbTitle);
        //endregion

        // region 初始化业务对象/datasource
        stationBll =new StationDatasBLL(getContext());
        cityBll=new CityDatasBLL(getContext());

        viewLst=new ArrayList<View>();
        vpViewItemLst=new ArrayList<RealAQIView>();
        // The adapter wraps viewLst itself, and AddvpItemView creates page 0 so the city page
        // exists before any data arrives.
        adapter= new MyViewPagerAdapter(viewLst);
        vp.setAdapter(adapter);
        AddvpItemView();
        //endregion

        //region 事件绑定
        vp.setOnPageChangeListener(On_vp_Change);//页滑动变更事件

        //刷新图标 事件绑定
        imgFresh = (ImageView)findViewById(R.id.hfImgFresh);
        imgFresh.setOnClickListener(On_Refresh_Click);
        //endregion

        //region 初始化 动画
        operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.tip);
        // A linear interpolator makes the refresh animation run at a constant rate.
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        //endregion
    }

    /**
     * @describe： Viewpage 往上添加一页
     */
    private void AddvpItemView()
    {
        // Inflated with no root, so the page is not attached here; the adapter places it when the
        // pager shows it.
        View viewItem= inflate(getContext(), R.layout.real_aqi_frag,null);
        RealAQIView fragment =new RealAQIView();
        vpViewItemLst.add(fragment);
        // The RealAQIView keeps references into viewItem, so its later BindData calls update this
        // page.
        fragment.IniViews(viewItem);
        viewLst.add(viewItem);
        adapter.notifyDataSetChanged();
        // The indicator is updated after the adapter so its count matches the new page list.
        pagerControl.setCount(viewLst.size());
        pagerControl.setSelectedIndex(vp.getCurrentItem());
    }

    /**
     * @describe： Viewpage 递减一页
     */
    private void RemovevpItemView()
    {
        // Drops the last page from both lists; BindData only calls this while pages exceed
        // stations plus one, so page 0 is never removed.
        vpViewItemLst.remove(vpViewItemLst.size()-1);
        viewLst.remove(viewLst.size() - 1);
        adapter.notifyDataSetChanged();
        pagerControl.setCount(viewLst.size());
        pagerControl.setSelectedIndex(vp.getCurrentItem());
    }

    /**
     * @describe：加载数据，主数据+市监测点数据
     * @params isCache:是否是从本地数据库缓存获取数据
     */
    private void LoadData(boolean isCache)
    {
        // The cache path overwrites both fields, even with null. The fresh path always replaces
        // cityData but keeps the old station list unless a non-empty one arrives. On any exception
        // stationData becomes null and cityData keeps whatever was assigned before the throw.
        try {
            if(isCache){
                //加载主数据，市监测点数据
                cityData = cityBll.GetLiveCacheData("珠海市");
                stationData = stationBll.GetStationLiveChacheData();
            }
            else{
                cityData = cityBll.GetLiveNewData("珠海市");
                List<HashMap<String,Object>> datas=stationBll.GetStationLiveNewData();
                if(datas!=null&&datas.size()>0){
                    stationData=datas;
                }
            }
        }
        catch (Exception ex){
            //加载失败：监测点数据置空，BindData 据此提示
            stationData=null;
        }
    }

    /**
     * @describe：将 主数据，市监测点 绑定至 vp 各项
     * @des 重点在于 绑定数据到各子项
     */
    private void BindData()
    {
        // These flags record which data is present; they drive both binding and the toast.
        boolean main=true;
        boolean station=true;

        //region 确定子项是否有数据
        if(cityData==null)main=false;
        if(stationData ==null)
        {
            station=false;
        }
        else if(stationData.size()>0)
        {
            //子项补位/或者删减
            if(viewLst.size()-1 < stationData.size())
            {
                // Example: with 4 pages (city plus 3 stations) and 5 stations, pages are added
                // until there are 6; with 2 stations, pages are removed until there are 3. An
                // empty station list leaves the pages unchanged and raises no toast.
                while (viewLst.size()-1 != stationData.size()) {
                    AddvpItemView();
                }
            }
            else if(viewLst.size()-1 > stationData.size())
            {
                while (viewLst.size()-1 != stationData.size()) {
                    RemovevpItemView();
                }
            }
        }
        //endregion

        //region 绑定数据
        //vp 第一页绑定主数据
        if(main&&cityData!=CityLiveQualityModel.Default)
            vpViewItemLst.get(0).BindData(cityData);

        //vp 监测点绑定
        if(station&&stationData.size()>0)
        for (int i = 1; i < vpViewItemLst.size(); i++) {
            // Page i shows station i-1, because page 0 holds the city.
            vpViewItemLst.get(i).BindData(stationData.get(i-1));
        }
        //endregion

        //Toast
        if(!main||!station) {
            // If both sources are missing, the toast asks the user to check the network; if only
            // one is missing, it reports a partial failure. getContext() must be a MainActivity
            // for the cast to work.
            if (!main && !station)
                ((MainActivity) getContext()).ShowToast("数据获取失败，请检查网络设置");
            else {
                ((MainActivity) getContext()).ShowToast("网络环境不佳，部分数据获取失败");
            }
        }
    }

    /**
     * @describe：对外暴露刷新接口
     */
    public void RefreshViewData()
    {
        // Shows cached data on the UI thread right away, then simulates a refresh click to fetch
        // fresh data in the background.
        LoadData(true);
        BindData();
        On_Refresh_Click.onClick(imgFresh);
    }

    //region 事件
    ViewPager.OnPageChangeListener On_vp_Change=new ViewPager.OnPageChangeListener(){
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
        @Override
        public void onPageSelected(int position) {
            // Keeps the indicator on the page the user swiped to.
            pagerControl.setSelectedIndex(position);
        }
        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * @describe：刷新按钮点击事件
     */
    View.OnClickListener On_Refresh_Click=new View.OnClickListener() {
        @Override
        public void onClick(View sender) {
            // Shows the tip and animates the icon before the fetch; each click starts a new task.
            lbRefreshTip.setVisibility(VISIBLE);
            sender.startAnimation(operatingAnim);
            new RefreshTask().execute();
        }
    };

    //endregion

    //region 刷新数据task
    class RefreshTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // Runs on a worker thread, so only the fields are filled here; views are touched only
            // in onPostExecute.
            LoadData(false);
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread after the fetch; binding comes first, then the animation stops
            // and the tip is hidden.
            BindData();
            imgFresh.clearAnimation();
            lbRefreshTip.setVisibility(GONE);
        }
    }
    //endregion
}
