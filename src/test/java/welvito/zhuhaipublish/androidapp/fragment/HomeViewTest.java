/*
 * Exercises HomeView, the home tab's pager of air-quality pages, against records written for the
 * test server through AppTestBase's Write and Record helpers. WriteRecords supplies one city and
 * seven stations at a chosen hour. The tests then check the order and contents of the pages, the
 * dot row in pagerControl, and how pages are replaced when a refresh returns fewer stations. They
 * also check which toast shows when the server is stopped or a cache table is dropped. The last
 * test binds RealAQIView directly to check the text colour and health tip for each quality level,
 * once from a city model and once from a station map.
 */
package welvito.zhuhaipublish.androidapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import WELVITO.ZhuHaiPublish.AndroidApp.Entity.AppParameters;
import WELVITO.ZhuHaiPublish.AndroidApp.Entity.CityLiveQualityModel;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import appapi.AppApiServer;
import welvito.zhuhaipublish.androidapp.AppTestBase;
import welvito.zhuhaipublish.androidapp.MainActivity;
import welvito.zhuhaipublish.androidapp.R;

public class HomeViewTest extends AppTestBase {

	/**
	 * The order of the station names here is not the display order; the first test checks that
	 * order separately.
	 */
	static final String[] Stations = { "高栏", "吉大", "金湾", "唐家", "横琴", "前山", "斗门" };

	/**
	 * Writes two city records and one record per station. The city records are an older one at
	 * Hour(-30) with AQI 30 and one at the given hour with AQI 120. Each station record is at the
	 * given hour with AQI 40 plus its index, so the first station gets 40 and the last gets 46.
	 */
	private void WriteRecords(String hour) throws Exception {
		Write("CityData.json",
				Record("CityName", "珠海市", "TimePoint", Hour(-30), "AQI", "30", "Quality", "优"),
				Record("CityName", "珠海市", "TimePoint", hour, "AQI", "120", "Quality", "轻度污染",
						"PrimaryPollutant", "PM2.5", "PM2_5", "91", "CO", "1.2", "PM2_5_IAQI", 120));
		JSONObject[] stations = new JSONObject[Stations.length];
		for (int i = 0; i < Stations.length; i++) {
			stations[i] = (Record("PositionName", Stations[i], "TimePoint", hour, "AQI", String.valueOf(40 + i),
					"Quality", "优", "Latitude", "22.2", "Longitude", "113.5", "IPM2_5", 40 + i));
		}
		Write("StationData.json", stations);
	}

	/**
	 * The home tab is the first child of the mHome frame.
	 */
	private HomeView Home(MainActivity main) {
		return (HomeView) ((FrameLayout) main.findViewById(R.id.mHome)).getChildAt(0);
	}

	private static String Text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void HomeShowsCityThenStationsInOrderAndKeepsThemInTheCache() throws Exception {
		// Records at the published hour, so the city page is expected to show the newer record's
		// AQI 120 rather than 30.
		WriteRecords(Published());
		HomeView home = Home(StartMain().get());
		// Eight pages: the city page first, then the seven stations.
		assertEquals(8, home.viewLst.size());
		View city = home.viewLst.get(0);
		assertEquals("全市", Text(city, R.id.cdaLbPositionName));
		assertEquals("120", Text(city, R.id.cdaLbAQI));
		assertEquals("轻度污染", Text(city, R.id.cdaLbAirQuality));
		assertEquals("首要污染物：PM2.5", Text(city, R.id.cdaLbMainPollutant));
		assertEquals("91μg/m3", Text(city, R.id.rafLbPM2_5));
		// The expected display order, which differs from the order the stations were written in.
		String[] order = { "吉大", "唐家", "前山", "斗门", "横琴", "金湾", "高栏" };
		for (int i = 0; i < order.length; i++) {
			assertEquals(order[i], Text(home.viewLst.get(i + 1), R.id.cdaLbPositionName));
		}
		// One dot per page.
		assertEquals(8, home.pagerControl.getChildCount());

		// With the server stopped, a new MainActivity can only take its pages from the local
		// cache. Getting the same eight pages, the city AQI 120 and the last station back shows
		// that the earlier load was stored.
		server.Stop();
		home = Home(StartMain().get());
		assertEquals(8, home.viewLst.size());
		assertEquals("120", Text(home.viewLst.get(0), R.id.cdaLbAQI));
		assertEquals("高栏", Text(home.viewLst.get(7), R.id.cdaLbPositionName));
	}

	@Test
	public void HomePagesAndDotsFollowTheStationsOnItsRefreshIcon() throws Exception {
		WriteRecords(Hour(-30));
		HomeView home = Home(StartMain().get());
		assertEquals(8, home.viewLst.size());
		// Selecting page 2 should mark dot 2. getCreatedFromResId reports which drawable resource
		// the dot's image was made from.
		home.vp.setCurrentItem(2);
		assertEquals(R.drawable.uicontrol_select_circle,
				shadowOf(((ImageView) home.pagerControl.getChildAt(2)).getDrawable()).getCreatedFromResId());

		// Page 7 is made current so that it is attached to the pager. Its parent is checked again
		// after the refresh to show that old page views are detached rather than left in the
		// pager.
		View removed = home.viewLst.get(7);
		home.vp.setCurrentItem(7);
		assertEquals(home.vp, removed.getParent());
		// The new station file holds only two stations, so after the refresh the city page plus
		// two are expected: three pages, three adapter items and three dots.
		Write("StationData.json", Record("PositionName", "唐家", "TimePoint", Hour(-29), "AQI", "77", "Quality", "良"),
				Record("PositionName", "吉大", "TimePoint", Hour(-29), "AQI", "66", "Quality", "良"));
		home.imgFresh.performClick();
		WaitGone(home.lbRefreshTip);
		assertEquals(3, home.viewLst.size());
		assertEquals(3, home.vp.getAdapter().getCount());
		assertEquals(3, home.pagerControl.getChildCount());
		assertEquals(null, removed.getParent());
		// Page 1 carries AQI 66, the second station of the file, which fits the station order
		// checked in the first test rather than file order.
		assertEquals("66", Text(home.viewLst.get(1), R.id.cdaLbAQI));
	}

	/** A HomeView on a MainActivity that is only created, refreshed once. */
	private HomeView Refresh() throws Exception {
		// The activity is only created, so its onResume refresh never runs. This explicit call is
		// the only load, and WaitGone waits for it to end.
		HomeView home = new HomeView(Robolectric.buildActivity(MainActivity.class).create().get());
		home.RefreshViewData();
		WaitGone(home.lbRefreshTip);
		return home;
	}

	/**
	 * Opens the app's database by its file name with flags 0, which is
	 * SQLiteDatabase.OPEN_READWRITE, and drops one table.
	 */
	private void DropTable(String table) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				RuntimeEnvironment.getApplication().getDatabasePath("ZhuHaiPublishDB").getPath(), null, 0);
		db.execSQL("DROP TABLE " + table);
		db.close();
	}

	@Test
	public void HomeToastsWhenTheCityTheStationsOrBothFail() throws Exception {
		WriteRecords(Hour(-30));
		assertEquals(8, Refresh().viewLst.size());
		// First the cache is filled with eight pages. Then, with the server stopped, both loads
		// fail, yet the test expects the same toast as for a single failure, with the cached city
		// AQI 120 and all eight pages still shown.
		server.Stop();
		HomeView home = Refresh();
		assertEquals("网络环境不佳，部分数据获取失败", ShadowToast.getTextOfLatestToast());
		assertEquals("120", Text(home.viewLst.get(0), R.id.cdaLbAQI));
		assertEquals(8, home.viewLst.size());

		// A fresh server over the same records; the test expects the same toast with only the
		// station table dropped, and the city AQI still at 120.
		server = new AppApiServer(records).Start();
		AppParameters.SetServerIpPort(server.GetIpPort());
		DropTable("StationDatas");
		home = Refresh();
		assertEquals("网络环境不佳，部分数据获取失败", ShadowToast.getTextOfLatestToast());
		assertEquals("120", Text(home.viewLst.get(0), R.id.cdaLbAQI));

		// Once the city table is dropped as well, a different toast is expected, the one for a
		// total failure.
		DropTable("CityDatas");
		Refresh();
		assertEquals("数据获取失败，请检查网络设置", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void HomeRefreshIconBeforeAnyCacheLoadShowsTheStationsAndToastsWhenTheyFail() throws Exception {
		WriteRecords(Hour(-30));
		// No refresh has run before the click, so this covers the refresh icon on a view that has
		// never loaded from its cache.
		HomeView home = new HomeView(Robolectric.buildActivity(MainActivity.class).create().get());
		home.imgFresh.performClick();
		WaitGone(home.lbRefreshTip);
		assertEquals(8, home.viewLst.size());
		assertEquals("吉大", Text(home.viewLst.get(1), R.id.cdaLbPositionName));

		DropTable("StationDatas");
		home.imgFresh.performClick();
		WaitGone(home.lbRefreshTip);
		assertEquals("网络环境不佳，部分数据获取失败", ShadowToast.getTextOfLatestToast());
		assertEquals("120", Text(home.viewLst.get(0), R.id.cdaLbAQI));
	}

	@Test
	public void RealAQIViewColoursAndTipsFollowTheLevel() {
		// IniViews receives the inflated real_aqi_frag layout before any BindData call; the lbAQI
		// and lbHealthTip used below come from it.
		RealAQIView view = new RealAQIView();
		view.IniViews(View.inflate(RuntimeEnvironment.getApplication(), R.layout.real_aqi_frag, null));
		// The six levels map to the six colours and the six health-tip strings by index. The
		// seventh, "--", is past the end of tips, so it expects white text and a fixed placeholder
		// tip.
		String[] levels = { "优", "良", "轻度污染", "中度污染", "重度污染", "严重污染", "--" };
		int[] colours = { 0xFF00E400, 0xFFFFFF00, 0xFFFF7E00, 0xFFFF0000, 0xFF99004C, 0xFF7E0023, Color.WHITE };
		int[] tips = { R.string.forecast_health_1, R.string.forecast_health_2, R.string.forecast_health_3,
				R.string.forecast_health_4, R.string.forecast_health_5, R.string.forecast_health_6 };
		for (int i = 0; i < levels.length; i++) {
			String tip = i < tips.length ? view.lbHealthTip.getResources().getString(tips[i]) : "对健康影响：--";
			CityLiveQualityModel city = new CityLiveQualityModel();
			city.setQuality(levels[i]);
			view.BindData(city);
			assertEquals(colours[i], view.lbAQI.getCurrentTextColor());
			assertEquals(tip, view.lbHealthTip.getText().toString());
			// The tip is cleared so that the station check below fails if the map overload of
			// BindData leaves the old text in place.
			view.lbHealthTip.setText("");

			// Every key the station overload reads is filled with "x", and the level goes under
			// "AQ", so only the level can decide the colour and the tip.
			HashMap<String, Object> station = new HashMap<String, Object>();
			for (String key : new String[] { "station", "AQI", "TimePoint", "PrimaryPollutant" })
				station.put(key, "x");
			station.put("AQ", levels[i]);
			view.BindData(station);
			assertEquals(colours[i], view.lbAQI.getCurrentTextColor());
			assertEquals(tip, view.lbHealthTip.getText().toString());
		}
	}
}
