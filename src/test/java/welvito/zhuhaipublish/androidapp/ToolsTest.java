/*
 * Unit tests of the helper tools: DateTimeTool parsing, formatting and time differences,
 * JSONHelper mapping JSON keys through model setters, IniUtil creating a file and reading it back,
 * and AQITool's level names at each band edge.
 */
package welvito.zhuhaipublish.androidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import HopeGi.AndroidApp.Tools.DateTimeTool;
import HopeGi.AndroidApp.Tools.IniUtil;
import HopeGi.AndroidApp.Tools.JSONHelper;

import WELVITO.ZhuHaiPublish.AndroidApp.Entity.ChartDataModel;
import WELVITO.ZhuHaiPublish.AndroidApp.Entity.CityLiveQualityModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import welvito.zhuhaipublish.androidapp.common.AQITool;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	@Test
	public void DatesParseInTheServersAndTheCachesFormsAndDifferenceIsToMinusFrom() {
		Date full = DateTimeTool.Prase("2014-05-01T10:20:30");
		assertEquals("2014-05-01 10:20:30", DateTimeTool.ToString(full));
		// Both the server's 'T' form and the cache's space form parse to the same Date; shorter
		// forms fill in zeros.
		assertEquals(full, DateTimeTool.Prase("2014-05-01 10:20:30"));
		assertEquals("2014-05-01 10:20:00", DateTimeTool.ToString(DateTimeTool.Prase("2014-05-01 10:20")));
		assertEquals("2014-05-01 00:00:00", DateTimeTool.ToString(DateTimeTool.Prase("2014-05-01")));
		// "NA" and null both parse to the 1990-01-01 fallback instead of failing, and formatting
		// null gives an empty string.
		assertEquals("1990-01-01 00:00:00", DateTimeTool.ToString(DateTimeTool.Prase("NA")));
		assertEquals("1990-01-01 00:00:00", DateTimeTool.ToString(DateTimeTool.Prase(null)));
		assertEquals("", DateTimeTool.ToString(null, "yyyy年"));
		Date later = DateTimeTool.AddHours(full, 2);
		// Differences are the second argument minus the first: two hours ahead gives 120 minutes,
		// and the reverse order gives -7200 seconds.
		assertEquals(120f, DateTimeTool.TotalMinutes(full, later), 0f);
		assertEquals(-7200f, DateTimeTool.TotalSeconds(later, full), 0f);
	}

	@Test
	public void JsonKeysGoThroughTheSettersAsTheirTypes() throws Exception {
		// The unknown key Other is ignored; YValue given as the string "45" and as the number 52
		// both end up as ints.
		Object[] charts = JSONHelper.parseArray("[{\"LabelXValue\":\"2014-05-01 10:00:00\",\"YValue\":\"45\",\"Other\":1},{\"YValue\":52}]",
				ChartDataModel.class);
		assertTrue(charts instanceof ChartDataModel[]);
		assertEquals(45, ((ChartDataModel) charts[0]).getYValue());
		assertEquals(52, ((ChartDataModel) charts[1]).getYValue());
		CityLiveQualityModel city = (CityLiveQualityModel) JSONHelper.parseObject(
				"{\"AQI\":null,\"PM10\":88,\"TimePoint\":\"2014-05-01T10:00:00\",\"SO2_IAQI\":null}", CityLiveQualityModel.class);
		// A null string field becomes "", a null int field becomes 0, a missing field stays "NA",
		// and TimePoint is cut to minutes.
		assertEquals("", city.getAQI());
		assertEquals("88", city.getPM10());
		assertEquals("2014-05-01 10:00", city.getTimePoint());
		assertEquals(0, city.getSO2_IAQI());
		assertEquals("NA", city.getCO());
	}

	@Test
	public void IniFileIsCreatedWithItsFoldersAndReadBack() throws Exception {
		File folder = Files.createTempDirectory("ini").toFile();
		// The folders a/b don't exist yet; the constructor creates them along with the file.
		String path = new File(folder, "a/b/app.ini").getPath();
		IniUtil ini = new IniUtil(path);
		assertTrue(new File(path).exists());
		assertNull(ini.getValue("ini", "ipport"));
		ini.putValue("ini", "ipport", "127.0.0.1:1/AppAPI");
		// The same key in two sections is kept apart, and '=' inside a value is kept.
		ini.putValue("other", "ipport", "x=y");
		ini.flush();
		IniUtil again = new IniUtil(path);
		assertEquals("127.0.0.1:1/AppAPI", again.getValue("ini", "ipport"));
		assertEquals("x=y", again.getValue("other", "ipport"));
	}

	@Test
	public void AQILevelsFollowTheStandardsBounds() {
		// Each band's lower and upper edges in pairs (0–50, 51–100, …, 301–500), so both ends of
		// each band are checked.
		int[] bounds = { 0, 50, 51, 100, 101, 150, 151, 200, 201, 300, 301, 500 };
		String[] levels = { "优", "优", "良", "良", "轻度污染", "轻度污染", "中度污染", "中度污染", "重度污染", "重度污染", "严重污染", "严重污染" };
		for (int i = 0; i < bounds.length; i++)
			assertEquals(levels[i], AQITool.GetAQIChineseLevel(String.valueOf(bounds[i])));
		// A negative number and a non-numeric string both give "--", through the int and the
		// String forms.
		assertEquals("--", AQITool.GetAQIChineseLevel(-1));
		assertEquals("--", AQITool.GetAQIChineseLevel("NA"));
	}
}
