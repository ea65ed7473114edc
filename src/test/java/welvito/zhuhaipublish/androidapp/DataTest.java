/*
 * Tests the data layer against the stub server and the SQLite cache: the loaders that map the
 * server's JSON into models, the city and station caches and their freshness checks, the
 * BaseFunction callback, and creating and upgrading the database. Each test writes record files
 * through the base class, so the server answers with exactly those rows. The database is also
 * opened directly, to set up states that the DAL classes don't write themselves.
 */
package welvito.zhuhaipublish.androidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import HopeGi.AndroidApp.Tools.DateTimeTool;

import WELVITO.ZhuHaiPublish.AndroidApp.BLL.CityDatasBLL;
import WELVITO.ZhuHaiPublish.AndroidApp.BLL.StationDatasBLL;
import WELVITO.ZhuHaiPublish.AndroidApp.BaseDAL;
import WELVITO.ZhuHaiPublish.AndroidApp.ChartDataDAL;
import WELVITO.ZhuHaiPublish.AndroidApp.CityDatasDAL;
import WELVITO.ZhuHaiPublish.AndroidApp.CityForecastDAL;
import WELVITO.ZhuHaiPublish.AndroidApp.Client.BaseFunction;
import WELVITO.ZhuHaiPublish.AndroidApp.Client.DataLoader.AQIDataLoader;
import WELVITO.ZhuHaiPublish.AndroidApp.Client.DataLoader.AQIForecastDataLoader;
import WELVITO.ZhuHaiPublish.AndroidApp.Client.DataLoader.ChartDataLoader;
import WELVITO.ZhuHaiPublish.AndroidApp.Client.DataLoader.StationDataLoader;
import WELVITO.ZhuHaiPublish.AndroidApp.Client.DataLoader.UpdateDataLoader;
import WELVITO.ZhuHaiPublish.AndroidApp.Client.NetworkDelegate;
import WELVITO.ZhuHaiPublish.AndroidApp.Client.ServerURLs;
import WELVITO.ZhuHaiPublish.AndroidApp.Entity.AQIForecastModel;
import WELVITO.ZhuHaiPublish.AndroidApp.Entity.CityLiveQualityModel;
import WELVITO.ZhuHaiPublish.AndroidApp.Entity.ForecastSurveryModel;
import WELVITO.ZhuHaiPublish.AndroidApp.Entity.StationQualityModel;
import WELVITO.ZhuHaiPublish.AndroidApp.ForecastSurveryDAL;
import WELVITO.ZhuHaiPublish.AndroidApp.StationDatasDAL;
import WELVITO.ZhuHaiPublish.AndroidApp.UpdateDBSQLBuilder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public class DataTest extends AppTestBase {
	/**
	 * The Robolectric application, so the DAL classes and Database() open the same database file.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Opens the file the DAL classes use, by BaseDAL.DBName, so a test can write rows or read the
	 * version itself; the caller must close it.
	 */
	private SQLiteDatabase Database() {
		return SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(BaseDAL.DBName), null);
	}

	@Test
	public void CityDataByNameAndTheCachedCities() throws Exception {
		// Two rows for 广州市, at 09:00 and at 10:00. The answer is the 10:00 row, and its time comes
		// back as "2014-05-01 10:00".
		Write("CityData.json", Record("CityName", "广州市", "TimePoint", "2014-05-01T09:00:00", "AQI", "60"),
				Record("CityName", "广州市", "TimePoint", "2014-05-01T10:00:00", "AQI", "78", "Quality", "良", "PM2_5_IAQI", 78),
				Record("CityName", "珠海市", "TimePoint", "2014-05-01T11:00:00", "AQI", "30"));
		CityLiveQualityModel guangzhou = new AQIDataLoader().GetCityRealDataByName("广州市");
		assertEquals("78", guangzhou.getAQI());
		assertEquals("良", guangzhou.getQuality());
		assertEquals(78, guangzhou.getPM2_5_IAQI());
		assertEquals("2014-05-01 10:00", guangzhou.getTimePoint());
		// Rewriting the file changes the next answer, so each call asks the server; a city missing
		// from the file gives null.
		Write("CityData.json", Record("CityName", "广州市", "TimePoint", "2014-05-01T12:00:00", "AQI", "90"));
		assertEquals("90", new AQIDataLoader().GetCityRealDataByName("广州市").getAQI());
		assertNull(new AQIDataLoader().GetCityRealDataByName("深圳市"));

		CityDatasDAL dal = new CityDatasDAL(context);
		for (String city : new String[] { "珠海市", "广州市", "深圳市" })
			dal.Insert(city);
		// The name is set on the model before Update, so the live values land on the 广州市 row.
		guangzhou.setCityName("广州市");
		dal.Update(guangzhou);
		SQLiteDatabase db = Database();
		// Update does not write yesterday's fields, so they are set in SQL and read back as
		// yesAQI.
		db.execSQL("UPDATE CityDatas SET DayAQI='65', DayAirQuality='良' WHERE CityName='广州市'");
		db.close();
		// Of the three cached cities, the focus list has two, with 广州市 first. A city with no live
		// or day data shows "NA" and "--".
		List<HashMap<String, Object>> cities = dal.GetFocusCityAQIs();
		assertEquals(2, cities.size());
		assertEquals("广州市", cities.get(0).get("cityName"));
		assertEquals("78", cities.get(0).get("curAQI"));
		assertEquals("良", cities.get(0).get("curAQ"));
		assertEquals("65", cities.get(0).get("yesAQI"));
		assertEquals("NA", cities.get(1).get("curAQI"));
		assertEquals("NA", cities.get(1).get("yesAQI"));
		assertEquals("--", cities.get(1).get("yesAQ"));
		// Delete answers with the number of rows removed; the remaining names keep their insertion
		// order.
		assertEquals(1, dal.Delete("深圳市"));
		assertEquals(Arrays.asList("珠海市", "广州市"), dal.QueryCityNames());
	}

	@Test
	public void FreshnessChecksAcceptOnlyTheNewestPublishedPeriod() throws Exception {
		CityDatasDAL dal = new CityDatasDAL(context);
		CityDatasBLL city = new CityDatasBLL(context);
		dal.Insert("珠海市");
		// One city with no day values fails the day check.
		assertFalse(city.ExistCityDayData());
		SQLiteDatabase db = Database();
		// The server writes times with a 'T' and the cache with a space. Live data counts only for
		// the newest published hour: at 10:40 that is 10:00, and at 10:10 it is 09:00. One hour
		// older fails.
		String published = Published().replace('T', ' ');
		db.execSQL("UPDATE CityDatas SET TimePoint='" + published + "'");
		assertTrue(city.ExistCityLiveData());
		db.execSQL("UPDATE CityDatas SET TimePoint='" + DateTimeTool.ToString(DateTimeTool.AddHours(DateTimeTool.Prase(published), -1)) + "'");
		assertFalse(city.ExistCityLiveData());

		// Today's midnight minus 12 hours is yesterday noon. Between 00:00 and 00:30 the test
		// steps back one more day, so at 00:15 on May 2 the expected date is April 30 noon.
		Date noon = DateTimeTool.AddHours(DateTimeTool.Prase(DateTimeTool.ToString(new Date(), "yyyy-MM-dd")), -12);
		if (new Date().getHours() == 0 && new Date().getMinutes() < 30)
			noon = DateTimeTool.AddHours(noon, -24);
		db.execSQL("UPDATE CityDatas SET DayDate='" + DateTimeTool.ToString(noon) + "', DayAQI='65', DayAirQuality='良'");
		assertTrue(city.ExistCityDayData());
		// A second city without day values makes the check fail even with the date set. A date one
		// day older fails even when every row has values.
		dal.Insert("广州市");
		db.execSQL("UPDATE CityDatas SET DayDate='" + DateTimeTool.ToString(noon) + "'");
		assertFalse(city.ExistCityDayData());
		db.execSQL("UPDATE CityDatas SET DayDate='" + DateTimeTool.ToString(DateTimeTool.AddHours(noon, -24)) + "', DayAQI='65', DayAirQuality='良'");
		assertFalse(city.ExistCityDayData());
		db.close();

		// fresh station cache: answered from the cache, the server is not asked
		StationDatasBLL stations = new StationDatasBLL(context);
		// The first call finds no cache, so it fetches from the server and stores the row. Because
		// its time is Published(), the stored data passes the freshness check.
		Write("StationData.json", Record("PositionName", "吉大", "TimePoint", Published(), "AQI", "48"));
		assertEquals("48", stations.GetStationLiveNewData().get(0).get("AQI"));
		assertTrue(stations.ExistStationLiveData());
		Write("StationData.json", Record("PositionName", "吉大", "TimePoint", Published(), "AQI", "99"));
		assertEquals("48", stations.GetStationLiveNewData().get(0).get("AQI"));
	}

	@Test
	public void LoadersMapTheServersJsonAndGiveNullWhenItFails() throws Exception {
		// ISO2 sent as a number comes back as an int, and Latitude sent as a number comes back as
		// the string "22.24". A key that was never sent, such as CO, reads "NA".
		Write("StationData.json", Record("PositionName", "吉大", "TimePoint", "2014-05-01T10:00:00", "ISO2", 3,
				"Latitude", 22.24, "AQI", "48"));
		List<StationQualityModel> stations = new StationDataLoader().LoadStationLiveData();
		assertEquals(3, stations.get(0).getISO2());
		assertEquals("22.24", stations.get(0).getLatitude());
		assertEquals("NA", stations.get(0).getCO());
		// With no apk files written, the update loader answers with an empty string. With no city
		// file written, the city loader answers with null.
		assertEquals("", new UpdateDataLoader().LoadNewAndroidAPKFile("1.0"));
		assertNull(new AQIDataLoader().GetMCityRealData());

		// Once the server stops, every loader gives null, which sets a failure apart from the
		// update loader's empty answer.
		server.Stop();
		assertNull(new StationDataLoader().LoadStationLiveData());
		assertNull(new ChartDataLoader().Load24HourData());
		assertNull(new AQIForecastDataLoader().LoadCityDayForecastData("珠海市"));
		assertNull(new AQIForecastDataLoader().LoadCityForecastSurvey());
		assertNull(new UpdateDataLoader().LoadNewAndroidAPKFile("1.0"));
	}

	@Test
	public void BaseFunctionParsesTheJsonArrayAndCallsBack() throws Exception {
		Write("StationData.json", Record("PositionName", "唐家", "TimePoint", "2014-05-01T10:00:00", "AQI", "41"));
		// An array, so the anonymous delegate can set the flag.
		final boolean[] finished = { false };
		NetworkDelegate<StationQualityModel> delegate = new NetworkDelegate<StationQualityModel>() {
			@Override
			public void FinishCallBack() {
				finished[0] = true;
			}
		};
		// The delegate carries the URL list and the class each JSON object becomes; WaitFor idles
		// the main looper so the callback can run.
		delegate.getURLs().add(ServerURLs.StationLiveData());
		delegate.setClassType(StationQualityModel.class);
		new BaseFunction().execute(delegate);
		WaitFor(new Callable<Boolean>() {
			public Boolean call() {
				return finished[0];
			}
		});
		// The result is an array of the delegate's class type.
		StationQualityModel[] result = (StationQualityModel[]) delegate.getResult();
		assertEquals("唐家", result[0].getPositionName());
		assertEquals("41", result[0].getAQI());
	}

	@Test
	public void NewInstallHasEveryTableAndOldVersionsAreUpgraded() throws Exception {
		AQIForecastModel forecast = new AQIForecastModel();
		// This forecast is stored without a city, and the query for 珠海市 still returns it with its
		// low and high fields intact.
		forecast.setForTime("2014-05-02 00:00:00");
		forecast.setAQI_Low("40");
		forecast.setNOx_High("9");
		forecast.setO3_8H_Low("7");
		CityForecastDAL forecasts = new CityForecastDAL(context);
		forecasts.InsertAQIForecastData(forecast);
		AQIForecastModel stored = forecasts.QueryAQIForecastDatas("珠海市").get(0);
		assertEquals("40", stored.getAQI_Low());
		assertEquals("9", stored.getNOx_High());
		assertEquals("7", stored.getO3_8H_Low());
		// On a fresh install every other table exists and is empty, so each query succeeds rather
		// than throwing.
		assertEquals(0, new ChartDataDAL(context).QueryChartDataByType(1).size());
		assertEquals(0, new StationDatasDAL(context).QueryStationDataByType(0).size());
		assertNull(new ForecastSurveryDAL(context).QueryForecastSurvery().getSurvey());
		assertEquals(0, new CityDatasDAL(context).QueryCityNames().size());

		// For versions 1 and 2, builds the database the way that version had it, by running the
		// upgrade SQL from 0, and adds a station row. The next DAL open then upgrades it to
		// BaseDAL.VERSION.
		for (int version = 1; version <= 2; version++) {
			context.deleteDatabase(BaseDAL.DBName);
			SQLiteDatabase db = Database();
			for (String sql : UpdateDBSQLBuilder.GetInstance().BuildUpdateDBSQL(0, version))
				db.execSQL(sql);
			db.execSQL("INSERT INTO StationDatas (StationName, Type) VALUES ('吉大', 0)");
			db.setVersion(version);
			db.close();

			ForecastSurveryModel survey = new ForecastSurveryModel();
			survey.setPubTime("2014-05-01 16:00:00");
			survey.setSurvey("良");
			new ForecastSurveryDAL(context).Insert(survey);
			assertEquals("2014-05-01 16:00:00", new ForecastSurveryDAL(context).QueryForecastSurvery().getPubTime());
			// The station row survives an upgrade from version 2, but the table is empty after an
			// upgrade from version 1.
			assertEquals(version == 1 ? 0 : 1, new StationDatasDAL(context).QueryStationDataByType(0).size());
			db = Database();
			assertEquals(BaseDAL.VERSION, db.getVersion());
			db.close();
		}

		// a failing upgrade step keeps the old version, so the upgrade runs again
		context.deleteDatabase(BaseDAL.DBName);
		// An empty database stamped version 2 lacks that version's tables, so the upgrade step
		// throws on the first DAL call.
		SQLiteDatabase db = Database();
		db.setVersion(2);
		db.close();
		try {
			new CityDatasDAL(context).QueryCityNames();
			fail();
		} catch (SQLiteException expected) {
		}
		db = Database();
		assertEquals(2, db.getVersion());
		db.close();
	}
}
