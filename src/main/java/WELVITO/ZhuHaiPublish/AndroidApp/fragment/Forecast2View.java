/*
 * Shows the forecast survey as HTML in a WebView, together with its publish time. RefreshViewData
 * first binds cached data on the UI thread, then takes the same path as a tap on the refresh icon.
 * That path spins the icon, shows the tip and runs RefreshTask to fetch fresh data. LoadData and
 * BindData share datas and isRefreshSuccess, and a failed fetch keeps the previous datas. The
 * failure toast is shown through the host context, so the view must live inside MainActivity.
 */
package welvito.zhuhaipublish.androidapp.fragment;

import HopeGi.AndroidApp.Tools.DateTimeTool;

import WELVITO.ZhuHaiPublish.AndroidApp.BLL.AQIForecastBLL;
import WELVITO.ZhuHaiPublish.AndroidApp.Entity.ForecastSurveryModel;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import welvito.zhuhaipublish.androidapp.IAutoRefreshableView;
import welvito.zhuhaipublish.androidapp.MainActivity;
import welvito.zhuhaipublish.androidapp.R;

public class Forecast2View extends LinearLayout implements IAutoRefreshableView {
	public Forecast2View(Context context) {
		super(context);
		inflate(context, R.layout.forecast2_frag, this);
		IniViews();
	}

	TextView lbRefreshTip;
	ImageView imgFresh;
	// Animation
	Animation operatingAnim;
	TextView lbForTime;
	WebView wbSurvey;

	private void IniViews() { // 针对各控件，变量初始化
		forecastBll = new AQIForecastBLL(this.getContext());
		lbRefreshTip = (TextView) findViewById(R.id.ffLbRefreshTip);
		imgFresh = (ImageView) findViewById(R.id.ffImgRefresh);
		imgFresh.setOnClickListener(On_Refresh_Click);
		operatingAnim = AnimationUtils.loadAnimation(this.getContext(),
				R.anim.tip);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		lbForTime = (TextView) findViewById(R.id.ffLbPublishTime);
		wbSurvey = (WebView) findViewById(R.id.ffWbWeb);
		// A zero colour plus a near-zero alpha lets the layout behind show through the page.
		wbSurvey.setBackgroundColor(0);
		wbSurvey.getBackground().setAlpha(2);
	}

	View.OnClickListener On_Refresh_Click = new OnClickListener() {

		@Override
		public void onClick(View v) {
			lbRefreshTip.setVisibility(VISIBLE);
			// The animation keeps running until onPostExecute clears it, so the spinning icon
			// marks a fetch in progress.
			v.startAnimation(operatingAnim);
			new RefreshTask().execute();
		}
	};
	boolean isRefreshSuccess;
	ForecastSurveryModel datas;
	int selectSegmentIndex;

	@Override
	public void RefreshViewData() { // 在接口实例时调用
		LoadData(true);
		BindData(selectSegmentIndex);
		On_Refresh_Click.onClick(imgFresh);
	}

	AQIForecastBLL forecastBll;

	/**
	 * doInBackground does only the network load, because view updates have to wait for
	 * onPostExecute on the UI thread.
	 */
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
		// The cache branch is used only by RefreshViewData and the network branch only by
		// RefreshTask.
		try {
			if (IsCache) {
				ForecastSurveryModel netData = forecastBll
						.GetCityForecastServeyCacheData();
				// IsCache is true here, so the cache load counts as success even when it returns
				// null, and datas is then set to null.
				isRefreshSuccess = (IsCache || netData != null);
				if (isRefreshSuccess)
					datas = netData;
			} else {
				ForecastSurveryModel netData = forecastBll
						.GetCityForecastServeyNewData();
				// IsCache is false here, so success means a non-null result; on a null result
				// datas keeps its old value.
				isRefreshSuccess = (IsCache || netData != null);
				if (isRefreshSuccess)
					datas = netData;
			}
		} catch (Exception ex) {
			// Any exception from either load marks failure, so the next BindData shows the toast.
			isRefreshSuccess = false;
		}
	}

	private void BindData(int index) {
		if (datas != null) {
			// The text is white because the WebView background was made transparent in IniViews.
			wbSurvey.loadDataWithBaseURL(null, "<div style=' color:#ffffff'>"
					+ datas.getSurvey() + "</div>",
					"text/html", "UTF-8", null);
			lbForTime.setText(DateTimeTool.ToString(
					DateTimeTool.Prase(datas.getPubTime()), "yyyy年MM月dd日HH时发布"));
		}
		// This check runs even when datas is null, so a failed first load shows only the toast.
		if (!isRefreshSuccess)
			((MainActivity) this.getContext()).ShowToast("网络环境不佳，数据获取失败");
	}
}
