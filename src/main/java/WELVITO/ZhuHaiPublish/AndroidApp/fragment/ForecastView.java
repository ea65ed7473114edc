/*
 * Shows a three-day AQI forecast for 珠海市, and the today, tomorrow and day-after tabs choose which
 * entry of datasource is displayed. RefreshViewData binds cached data first, then starts
 * RefreshTask through the refresh-icon handler to replace the list with fresh data. A tab tap
 * restyles the tabs and rebinds from datasource without fetching. selectSegmentIndex, datasource
 * and isRefreshSuccess are shared by the tab handler, LoadData and BindData. A failure toast goes
 * through the host context, which must be a MainActivity.
 */
package welvito.zhuhaipublish.androidapp.fragment;

import HopeGi.AndroidApp.Tools.DateTimeTool;

import WELVITO.ZhuHaiPublish.AndroidApp.BLL.AQIForecastBLL;
import WELVITO.ZhuHaiPublish.AndroidApp.Entity.AQIForecastModel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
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
import welvito.zhuhaipublish.androidapp.views.PollutantNameTextView;

public class ForecastView extends LinearLayout implements IAutoRefreshableView {
	public ForecastView(Context context) {
		super(context);
		inflate(context, R.layout.forecast_frag, this);

		IniViews();
	}

	TextView lbToday, lbTomorrow, lbAfterTomorrow;
	TextView lbRefreshTip;
	/**
	 * Keyed by tab, so the click handler can restore each tab's own left, middle or right shape.
	 */
	HashMap<TextView, Drawable> unSelectDic;
	HashMap<TextView, Drawable> selectDic;
	/**
	 * The order must match datasource, because a tab's position here is the index of the forecast
	 * entry it shows.
	 */
	List<TextView> textViewLst;
	int selectColor;
	ImageView imgFresh;
	// Animation
	Animation operatingAnim;
	TextView lbForecastTimePoint, lbAQI, lbAQ, lbPm, lbForTime;
	PollutantNameTextView lbPrimaryPollutant;

	private void IniViews() { // 针对各控件，变量初始化
		datasource = new ArrayList<AQIForecastModel>();
		forecastBll = new AQIForecastBLL(this.getContext());
		lbToday = (TextView) findViewById(R.id.ffLbToday);
		lbTomorrow = (TextView) findViewById(R.id.ffLbTomorrow);
		lbAfterTomorrow = (TextView) findViewById(R.id.ffLbAfterTomorrow);
		// Text colour of the selected tab; the other tabs are reset to white.
		selectColor = Color.argb(255, 0, 80, 126);
		unSelectDic = new HashMap<TextView, Drawable>();
		unSelectDic.put(
				lbToday,
				getResources().getDrawable(
						R.drawable.segment_left_unselect_button));
		unSelectDic.put(
				lbTomorrow,
				getResources()
						.getDrawable(R.drawable.segment_mid_unselect_button));
		unSelectDic.put(
				lbAfterTomorrow,
				getResources().getDrawable(
						R.drawable.segment_right_unselect_button));
		selectDic = new HashMap<TextView, Drawable>();
		selectDic.put(
				lbToday,
				getResources()
						.getDrawable(R.drawable.segment_left_select_button));
		selectDic.put(lbTomorrow,
				getResources()
						.getDrawable(R.drawable.segment_mid_select_button));
		selectDic.put(
				lbAfterTomorrow,
				getResources().getDrawable(
						R.drawable.segment_right_select_button));
		textViewLst = new ArrayList<TextView>();
		textViewLst.add(lbToday);
		textViewLst.add(lbTomorrow);
		textViewLst.add(lbAfterTomorrow);
		lbToday.setOnClickListener(On_segment_Click);
		lbTomorrow.setOnClickListener(On_segment_Click);
		lbAfterTomorrow.setOnClickListener(On_segment_Click);
		lbRefreshTip = (TextView) findViewById(R.id.ffLbRefreshTip);
		imgFresh = (ImageView) findViewById(R.id.ffImgRefresh);
		imgFresh.setOnClickListener(On_Refresh_Click);
		operatingAnim = AnimationUtils.loadAnimation(this.getContext(),
				R.anim.tip);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		lbForecastTimePoint = (TextView) findViewById(R.id.ffLbDate);
		lbAQI = (TextView) findViewById(R.id.ffLbAQI);
		lbAQ = (TextView) findViewById(R.id.ffLbAQ);
		lbPrimaryPollutant = (PollutantNameTextView) findViewById(R.id.ffLbPrimaryPollutant);
		lbPm = (TextView) findViewById(R.id.ffLbPM2_5);
		lbForTime = (TextView) findViewById(R.id.ffLbPublishTime);

		// Starts on the first tab, which shows datasource entry 0.
		selectSegmentIndex = 0;
	}

	private View.OnClickListener On_segment_Click = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Resets every tab first, so only the tapped tab stays highlighted.
			for (int i = 0; i < textViewLst.size(); i++) {
				textViewLst.get(i)
						.setBackgroundDrawable(
								unSelectDic.get(textViewLst.get(i)));
				textViewLst.get(i).setTextColor(Color.WHITE);
			}
			TextView tv = (TextView) v;
			tv.setBackgroundDrawable(selectDic.get(tv));
			tv.setTextColor(selectColor);
			// Tapping tomorrow gives index 1, so BindData shows datasource.get(1).
			selectSegmentIndex = textViewLst.indexOf(v);
			BindData(selectSegmentIndex);
		}
	};
	View.OnClickListener On_Refresh_Click = new OnClickListener() {

		@Override
		public void onClick(View v) {
			lbRefreshTip.setVisibility(VISIBLE);
			v.startAnimation(operatingAnim);
			new RefreshTask().execute();
		}
	};
	boolean isRefreshSuccess;
	List<AQIForecastModel> datasource;
	int selectSegmentIndex;

	@Override
	public void RefreshViewData() { // 在接口实例时调用
		LoadData(true);
		BindData(selectSegmentIndex);
		On_Refresh_Click.onClick(imgFresh);
	}

	AQIForecastBLL forecastBll;

	class RefreshTask extends AsyncTask<Void, Void, Void> { // 异步刷新
		@Override
		protected Void doInBackground(Void... params) {
			LoadData(false);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			BindData(selectSegmentIndex);
			imgFresh.clearAnimation();
			lbRefreshTip.setVisibility(GONE);
		}
	}

	/** 判断是否用缓存 */
	private void LoadData(boolean IsCache) {
		try {
			if (IsCache) {
				// Adds the cached entries to the existing list instead of replacing it. A null
				// result makes addAll throw, and the catch then marks failure.
				datasource.addAll(forecastBll.GetCityForecastCacheData("珠海市"));
				isRefreshSuccess = true;
			} else {
				List<AQIForecastModel> datas = forecastBll
						.GetCityForecastNewData("珠海市");
				// IsCache is false here, so success needs a non-empty list, and a null or empty
				// fetch keeps the current datasource.
				isRefreshSuccess = (IsCache || datas != null && datas.size() > 0);
				if (isRefreshSuccess) {
					// This replaces the list, so entries added from the cache are dropped once a
					// fetch succeeds.
					datasource = datas;
				}
			}
		} catch (Exception ex) {
			isRefreshSuccess = false;
		}
	}

	private void BindData(int index) {
		// BindData reads selectSegmentIndex; the index argument is not used.
		if (datasource != null && datasource.size() > 0) {
			// With fewer entries than the tab index, for example two entries while tab 2 is
			// selected, the method returns early. Both the update and the failure toast are then
			// skipped.
			if (datasource.size() <= selectSegmentIndex) {
				return;
			}

			AQIForecastModel model = datasource.get(selectSegmentIndex);
			lbForecastTimePoint.setText(DateTimeTool.ToString(
					DateTimeTool.Prase(model.getForTime()), "yyyy年MM月dd日"));
			// Ranges are shown as low~high, for example 50~80.
			lbAQI.setText(model.getAQI_Low() + "~" + model.getAQI_High());
			lbAQ.setText(model.getAQIType());
			lbPrimaryPollutant.setText(model.getPrimaryPollutant());
			lbPm.setText(model.getPM2_5_Low() + "~" + model.getPM2_5_High()
					+ "微克/立方米");
			lbForTime.setText(DateTimeTool.ToString(
					DateTimeTool.Prase(model.getTimePoint()), "yyyy年MM月dd日HH时发布"));
		}
		// This check is reached when datasource is empty, so a failed load with no data shows only
		// the toast.
		if (!isRefreshSuccess)
			((MainActivity) this.getContext()).ShowToast("网络环境不佳，数据获取失败");
	}
}
