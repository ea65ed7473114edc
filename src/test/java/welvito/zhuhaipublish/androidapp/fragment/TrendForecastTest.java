/*
 * Tests the trend, survey and forecast tabs one at a time, and the bar chart. Each tab view is
 * built on a MainActivity that is only created and is refreshed by hand. The trend and survey
 * tests load once from the test server, stop it, and load again; a new view is then expected to
 * show cached data and a failure toast. The forecast test selects a segment and checks the labels
 * and backgrounds. The chart test draws six bars on a Robolectric canvas and reads back the
 * rectangles and texts.
 */
package welvito.zhuhaipublish.androidapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import welvito.zhuhaipublish.androidapp.AppTestBase;
import welvito.zhuhaipublish.androidapp.IAutoRefreshableView;
import welvito.zhuhaipublish.androidapp.MainActivity;
import welvito.zhuhaipublish.androidapp.R;
import welvito.zhuhaipublish.androidapp.views.MyChartViewEx;

public class TrendForecastTest extends AppTestBase {

	private MainActivity Main() {
		return Robolectric.buildActivity(MainActivity.class).create().get();
	}

	/** Refreshes a tab's view as MainActivity's onResume does, and waits for its task. */
	private <T extends View> T Refresh(final T view, final int tipId) throws Exception {
		((IAutoRefreshableView) view).RefreshViewData();
		return Settle(view, tipId);
	}

	/**
	 * Waits until the refresh tip, looked up by id inside the view itself, is gone, which marks
	 * the end of that view's load.
	 */
	private <T extends View> T Settle(T view, int tipId) throws Exception {
		WaitGone(view.findViewById(tipId));
		return view;
	}

	@Test
	public void TrendShowsTheLast24HoursCachedAndToastsOnFailure() throws Exception {
		String newest = Published();
		// When the newest published hour is the current one, the series ends at Hour(0); otherwise
		// it ends at Hour(-1).
		int hours = newest.equals(Hour(0)) ? 0 : -1;
		// Thirty hourly rows: row i sits at hours - i with AQI 10 * i. Row 0 is the newest, with
		// AQI 0, row 23 has AQI 230, and rows 24 to 29 fall outside a 24-hour window.
		JSONObject[] rows = new JSONObject[30];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = Record("CityName", "珠海市", "TimePoint", Hour(hours - i), "AQI", String.valueOf(10 * i));
		}
		Write("CityData.json", rows);
		TrendView trend = Refresh(new TrendView(Main()), R.id.tfLbRefreshTip);
		// Only the latest 24 hours are expected, oldest first. Entry 0 is row 23 (AQI 230), and
		// entry 23 is row 0 (AQI 0), whose first element is its clock hour.
		assertEquals(24, trend.chartDatasource.size());
		Calendar hour = Calendar.getInstance();
		hour.add(Calendar.HOUR_OF_DAY, hours);
		assertEquals(hour.get(Calendar.HOUR_OF_DAY), trend.chartDatasource.get(23)[0]);
		assertEquals(0, trend.chartDatasource.get(23)[1]);
		assertEquals(230, trend.chartDatasource.get(0)[1]);

		// After the stop, the new view has only its cache; at least 22 entries are expected rather
		// than exactly 24, and the last one still holds AQI 0.
		server.Stop();
		trend = Refresh(new TrendView(Main()), R.id.tfLbRefreshTip);
		assertEquals("网络环境不佳，数据获取失败", ShadowToast.getTextOfLatestToast());
		assertTrue(trend.chartDatasource.size() >= 22);
		assertEquals(0, trend.chartDatasource.get(trend.chartDatasource.size() - 1)[1]);
	}

	@Test
	public void ChartDrawsABarPerHourColouredByLevelWithTheHourUnder() {
		MyChartViewEx chart = new MyChartViewEx(RuntimeEnvironment.getApplication(), null);
		List<Object[]> items = new ArrayList<Object[]>();
		// Six values, one per level, each expected in the matching aqi colour; the x labels are
		// the hours 7 to 12.
		int[] values = { 20, 80, 120, 180, 250, 400 };
		int[] colours = { R.color.aqi_1g, R.color.aqi_2g, R.color.aqi_3g, R.color.aqi_4g, R.color.aqi_5g, R.color.aqi_6g };
		for (int i = 0; i < values.length; i++)
			items.add(new Object[] { i + 7, values[i] });
		chart.BindDatas(items);
		chart.layout(0, 0, 600, 400);
		Canvas canvas = new Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888));
		chart.draw(canvas);
		ShadowCanvas drawn = Shadow.extract(canvas);
		assertEquals(6, drawn.getRectPaintHistoryCount());
		for (int i = 0; i < values.length; i++) {
			ShadowCanvas.RectPaintHistoryEvent bar = drawn.getDrawnRect(i);
			assertEquals(chart.getResources().getColor(colours[i]), bar.paint.getColor());
			// A bar's height divided by its bottom edge is compared with value / 400 within 0.01,
			// e.g. 120 gives 0.3, so the bars are expected to scale against 400.
			assertEquals(values[i] / 400f, bar.rect.height() / bar.rect.bottom, 0.01f);
			// The i-th text drawn is the hour label of bar i.
			assertEquals(String.valueOf(i + 7), drawn.getDrawnTextEvent(i).text);
		}
	}

	@Test
	public void SurveyShowsItsHtmlAndPublishTimeCachedAndToastsOnFailure() throws Exception {
		// Two surveys: the second has the later PubTime, so its HTML and time are the ones
		// expected.
		Write("Survey.json", Record("PubTime", "2014-05-01T16:00:00", "Survey", "旧的"),
				Record("PubTime", "2014-05-02T16:00:00", "TimePoint", "2014-05-02T16:00:00", "Survey", "<b>良</b> #1"));
		Forecast2View survey = Refresh(new Forecast2View(Main()), R.id.ffLbRefreshTip);
		assertTrue(shadowOf(survey.wbSurvey).getLastLoadDataWithBaseURL().data.contains("<b>良</b> #1"));
		assertEquals("2014年05月02日16时发布", survey.lbForTime.getText().toString());

		// With the server stopped, the cached HTML is expected in the WebView right after
		// RefreshViewData, before the tip is gone. The toast and the publish time are checked only
		// after Settle.
		server.Stop();
		survey = new Forecast2View(Main());
		survey.RefreshViewData();
		assertTrue(shadowOf(survey.wbSurvey).getLastLoadDataWithBaseURL().data.contains("<b>良</b> #1"));
		Settle(survey, R.id.ffLbRefreshTip);
		assertEquals("网络环境不佳，数据获取失败", ShadowToast.getTextOfLatestToast());
		assertEquals("2014年05月02日16时发布", survey.lbForTime.getText().toString());
	}

	@Test
	public void ForecastShowsEachDayOnItsSegment() throws Exception {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		// Four days starting yesterday: row i has AQI from 40+10i to 60+10i and a PM2.5 low of i.
		// The view is expected to start its "today" at row 1, giving 50~70 and 1~35.
		calendar.add(Calendar.DATE, -1);
		JSONObject[] rows = new JSONObject[4];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = Record("ForTime", day.format(calendar.getTime()) + "T00:00:00", "TimePoint", "2014-05-01T16:00:00",
					"AQI_Low", String.valueOf(40 + 10 * i), "AQI_High", String.valueOf(60 + 10 * i), "AQIType", "良",
					"PrimaryPollutant", "PM2.5", "PM2_5_Low", String.valueOf(i), "PM2_5_High", "35");
			calendar.add(Calendar.DATE, 1);
		}
		Write("Forecast.json", rows);
		ForecastView forecast = Refresh(new ForecastView(Main()), R.id.ffLbRefreshTip);
		assertEquals("50~70", forecast.lbAQI.getText().toString());
		assertEquals("良", forecast.lbAQ.getText().toString());
		assertEquals("PM2.5", forecast.lbPrimaryPollutant.getText().toString());
		assertEquals("1~35微克/立方米", forecast.lbPm.getText().toString());
		assertEquals("2014年05月01日16时发布", forecast.lbForTime.getText().toString());

		// The after-tomorrow segment should show row 3, 70~90. After the loop the calendar stands
		// three days ahead, so stepping it back one day gives row 3's date.
		forecast.lbAfterTomorrow.performClick();
		assertEquals("70~90", forecast.lbAQI.getText().toString());
		calendar.add(Calendar.DATE, -1);
		assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(calendar.getTime()), forecast.lbForecastTimePoint.getText().toString());
		// Selecting the right segment should give it the selected background and leave the today
		// segment unselected.
		assertEquals(R.drawable.segment_right_select_button,
				shadowOf(forecast.lbAfterTomorrow.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.segment_left_unselect_button,
				shadowOf(forecast.lbToday.getBackground()).getCreatedFromResId());
	}
}
