/*
 * Main tabbed screen that holds five FrameLayouts, one per tab, each hosting a custom view built
 * in IniView. A tab click shows only the chosen frame and swaps the tab icons. Map, home, trend
 * and forecast views are kept in a list and refreshed on every onResume. The MapView and the
 * UpdateManager download follow the activity's resume, pause and destroy. CheckUpdate runs a
 * background version check, the back key needs two presses within 2 seconds to exit, and ShowToast
 * limits toasts to one every 2 seconds or so.
 */
package welvito.zhuhaipublish.androidapp;

import HopeGi.AndroidApp.Tools.DateTimeTool;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import welvito.zhuhaipublish.androidapp.common.UpdateManager;
import welvito.zhuhaipublish.androidapp.fragment.Forecast2View;
import welvito.zhuhaipublish.androidapp.fragment.HomeView;
import welvito.zhuhaipublish.androidapp.fragment.MapView;
import welvito.zhuhaipublish.androidapp.fragment.SettingView;
import welvito.zhuhaipublish.androidapp.fragment.TrendView;

public class MainActivity extends FragmentActivity {
	FrameLayout mTrend,mForecast,mHome,mMap,mSetting;
	/**
	 * Each icon's parent is the clickable tab container, and On_TabItem_Click compares the clicked
	 * view with these parents.
	 */
	ImageView imgTrend,imgForecast,imgHome,imgMap,imgSetting;
	/**
	 * Filled in IniView and walked in onResume, so onCreate must run IniView before the first
	 * resume.
	 */
	List<IAutoRefreshableView> refreshViewLst;
	ProgressDialog proDialog;
	UpdateManager updateManager;
	/**
	 * Time of the last toast shown by ShowToast, used to throttle the next one.
	 */
	Date toastTime;
	/**
	 * Time of the last back press that showed the exit hint; starting at 0 makes the first press
	 * always show the hint.
	 */
	private long exitTime = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//百度地图初始化
		SDKInitializer.initialize(getApplicationContext());
		// The map SDK is initialized just above, before this layout and the MapView in IniView are
		// created.
		setContentView(R.layout.main_act);
		// An old starting time makes the first ShowToast call pass the 2-second check.
		toastTime = DateTimeTool.Prase("1990-01-01 00:00:00");
		// Created before IniView, and onResume and onPause use it.
		IniUpdateManager();
		IniView();
	}
	@Override
    public void onDestroy() {
        super.onDestroy();
        if(mapView!=null){
        	mapView.onDestroy();
        }
    }
     
	@Override
    public void onResume() {
        super.onResume();
        if(mapView!=null){
        	mapView.onResume();
        }
        // Views refresh in the order they were added: map, home, trend, forecast. SettingView is
        // not in the list.
        for(IAutoRefreshableView view:refreshViewLst){
        	view.RefreshViewData();
        }
        updateManager.ResumeDownLoad();
        
    }
     
    @Override
    public void onPause() {
        super.onPause();
        if(mapView!=null){
        	mapView.onPause();
        }
        updateManager.PauseDownLoad();
    }
	
	private void IniView(){
		imgTrend = (ImageView)findViewById(R.id.mTrendImg);
		imgForecast = (ImageView)findViewById(R.id.mForecastImg);
		imgHome =  (ImageView)findViewById(R.id.mHomeImg);
		imgMap = (ImageView)findViewById(R.id.mMapImg);
		imgSetting = 
				(ImageView)findViewById(R.id.mSettingImg);
				
		mTrend = (FrameLayout)findViewById(R.id.mTrend);
		mForecast = (FrameLayout)findViewById(R.id.mForecast);
		mHome = (FrameLayout)findViewById(R.id.mHome);
		mMap = (FrameLayout)findViewById(R.id.mMap);
		mSetting = (FrameLayout)findViewById(R.id.mSetting);
		
		refreshViewLst = new ArrayList<IAutoRefreshableView>();
		// The MapView is kept in a field so lifecycle calls can be passed to it. It is created
		// first but only added to its frame further down.
		mapView = new MapView(MainActivity.this);
		refreshViewLst.add(mapView);
		
		HomeView homeView = new HomeView(MainActivity.this);
		mHome.addView(homeView);
		refreshViewLst.add(homeView);
		
		TrendView trendView = new TrendView(MainActivity.this);
		mTrend.addView(trendView);
		refreshViewLst.add(trendView);
		
		Forecast2View forecast2View = new Forecast2View(MainActivity.this);
		mForecast.addView(forecast2View);
		refreshViewLst.add(forecast2View);
		
		mMap.addView(mapView);
		SettingView settingView = new SettingView(this);
		mSetting.addView(settingView);
		
	}
	private void IniUpdateManager(){
		updateManager = new UpdateManager(this);
	}
	MapView mapView;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: a press at time t shows the hint and records t. A second press at t+1500 ms
			// finishes the activity. A press at t+2500 ms shows the hint again and resets the
			// time.
			if((System.currentTimeMillis()-exitTime) > 2000){
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				this.finish();
			}
			// Returning true consumes the back key, so the default finish happens only through the
			// branch above.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * isUpdate runs off the UI thread. The result is handled on the UI thread, where proDialog,
	 * created by CheckUpdate before execute, is dismissed.
	 */
	class UpdateTask extends AsyncTask<Void, Void, Boolean>{
		@Override
		protected Boolean doInBackground(Void... params) {
			return updateManager.isUpdate();
		}
		@Override
		protected void onPostExecute(Boolean result){
			proDialog.dismiss();
			// True opens the update notice from UpdateManager. False shows a plain message dialog
			// whose only button closes it.
			if(result){
				updateManager.showNoticeDialog();
			} else {
				new AlertDialog.Builder(MainActivity.this).setMessage("暂未发现新版本")
			.setNegativeButton("确定", new DialogInterface.OnClickListener() {	
				@Override	
				public void onClick(DialogInterface dialog, int which) {	
					dialog.dismiss();	
				}	
			}).create().show();
			}
		}
	}
	
	public void CheckUpdate(){
		// The progress dialog is indeterminate and can be cancelled by the user, but it does not
		// stop the running task.
		proDialog = ProgressDialog.show(MainActivity.this, "检查更新", "请稍候", true);
		proDialog.setCancelable(true);
		new UpdateTask().execute();
	
	}
	/**
	 * Every frame is hidden first, then each tab is checked in turn. The matching tab gets its
	 * selected icon and a visible frame, and every other tab gets its "a"-suffixed icon. A sender
	 * that matches no tab leaves all frames hidden.
	 */
	public void On_TabItem_Click(View sender){
		
		mHome.setVisibility(View.GONE);
		mTrend.setVisibility(View.GONE);
		mForecast.setVisibility(View.GONE);
		mMap.setVisibility(View.GONE);
		mSetting.setVisibility(View.GONE);
		
		if(sender == imgTrend.getParent()){
			imgTrend.setImageDrawable(getResources().getDrawable(R.drawable.qs));
			mTrend.setVisibility(View.VISIBLE);
		}else{
			imgTrend.setImageDrawable(getResources().getDrawable(R.drawable.qsa));
		}
		if(sender == imgForecast.getParent()){
			imgForecast.setImageDrawable(getResources().getDrawable(R.drawable.juz));
			mForecast.setVisibility(View.VISIBLE);
		}else{
			imgForecast.setImageDrawable(getResources().getDrawable(R.drawable.juza));
		}
		if(sender == imgHome.getParent()){
			imgHome.setImageDrawable(getResources().getDrawable(R.drawable.zhuye));
			mHome.setVisibility(View.VISIBLE);
		}else{
			imgHome.setImageDrawable(getResources().getDrawable(R.drawable.zhuyea));
		}
		if(sender == imgMap.getParent()){
			imgMap.setImageDrawable(getResources().getDrawable(R.drawable.map));
			mMap.setVisibility(View.VISIBLE);
		}else{
			imgMap.setImageDrawable(getResources().getDrawable(R.drawable.mapa));
		}
		if(sender == imgSetting.getParent()){
			imgSetting.setImageDrawable(getResources().getDrawable(R.drawable.key));
			mSetting.setVisibility(View.VISIBLE);
		}else{
			imgSetting.setImageDrawable(getResources().getDrawable(R.drawable.keya));
		}
	}
	public void ShowToast(String msg){
		// Only gaps of more than 2 seconds pass. A toast at 10:00:00 blocks calls at 10:00:01 and
		// 10:00:02, while one at 10:00:03 shows and resets the time. Dropped messages are not
		// queued.
		if(DateTimeTool.TotalSeconds(toastTime, DateTimeTool.GetNow()) > 2){
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			toastTime = DateTimeTool.GetNow();
		}
	}

}
