/*
 * Trend panel that draws chart data from ChartDataBLL. RefreshViewData first binds cached data on
 * the calling thread, then fires the refresh click, which starts a RefreshTask that fetches new
 * data on a worker thread and binds it on the UI thread. LoadData writes the shared list and the
 * isRefreshSuccess flag, and BindData reads them. The refresh icon animates from the start of a
 * fetch until the task finishes.
 */
package welvito.zhuhaipublish.androidapp.fragment;

import WELVITO.ZhuHaiPublish.AndroidApp.BLL.ChartDataBLL;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import welvito.zhuhaipublish.androidapp.IAutoRefreshableView;
import welvito.zhuhaipublish.androidapp.MainActivity;
import welvito.zhuhaipublish.androidapp.R;
import welvito.zhuhaipublish.androidapp.views.MyChartViewEx;

public class TrendView extends LinearLayout implements IAutoRefreshableView{
	MyChartViewEx barChart;
	TextView lbRefreshTip;
	ImageView imgFresh;
	View contentView;
	Animation operatingAnim;
	List<Object[]> chartDatasource;
	ChartDataBLL chartdatabll;
	boolean isRefreshSuccess;

	public TrendView(Context context) {
		super(context);
		contentView=inflate(context, R.layout.trend_frag, this);
		IniViews();
	}
	
	private void IniViews(){
		chartdatabll=new ChartDataBLL(getContext());
		barChart=(MyChartViewEx)findViewById(R.id.tfChartView);
		chartDatasource=new ArrayList<Object[]>();
		
		lbRefreshTip=(TextView)findViewById(R.id.tfLbRefreshTip);
		imgFresh=(ImageView)findViewById(R.id.tfImgFresh);
		imgFresh.setOnClickListener(On_Refresh_Click);
		operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.tip);
		LinearInterpolator lin = new LinearInterpolator();
		// A linear interpolator makes the animation advance at a constant rate instead of easing
		// in and out.
		operatingAnim.setInterpolator(lin);
		
	}
	
	@Override
	public void RefreshViewData() {
		LoadData(true);
		BindData();
		On_Refresh_Click.onClick(imgFresh);
	}
	
	/**
	 * With isCache true, the list reference is replaced by the cache result and counted as a
	 * success. Otherwise new data is copied into the existing list only when it is non-null, so a
	 * failed fetch keeps the data already shown. Any exception only clears the flag.
	 */
	private void LoadData(boolean isCache){
		try{
			if(isCache){
				chartDatasource=chartdatabll.Get24HourChacheData();
				isRefreshSuccess=true;
			}
			else{
				List<Object[]> datas=chartdatabll.Get24HourNewData();
				isRefreshSuccess=datas==null?false:true;
				if(isRefreshSuccess){
					chartDatasource.clear();
					chartDatasource.addAll(datas);
				}
			}
		}
		catch(Exception ex){
			isRefreshSuccess=false;
		}
		
	}
	
	private void BindData(){
		// A failure shows a toast through MainActivity; an empty successful result leaves the
		// chart unchanged.
		if(!isRefreshSuccess){
			((MainActivity)getContext()).ShowToast("网络环境不佳，数据获取失败");
		}
		else if(isRefreshSuccess&&chartDatasource.size()>0){
			barChart.BindDatas(chartDatasource);
		}
	}
	
	OnClickListener On_Refresh_Click=new OnClickListener() {
		
		@Override
		public void onClick(View sender) {
			lbRefreshTip.setVisibility(View.VISIBLE);
			sender.startAnimation(operatingAnim);
			new RefreshTask().execute();
		}
	};
	
	/**
	 * LoadData runs off the UI thread in doInBackground, and the chart binding and animation
	 * cleanup run on the UI thread in onPostExecute.
	 */
	class RefreshTask extends AsyncTask<Void, Void, Void>{
		@Override
		protected Void doInBackground(Void... params) {
			LoadData(false);
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			BindData();
			imgFresh.clearAnimation();
			lbRefreshTip.setVisibility(View.GONE);
		}
	}

}
