/*
 * Replacement of the app's data server ("AppAPI", see ServerURLs), which cannot be had here:
 * a JDK HttpServer on a loopback port over a folder of JSON records that a run or a test writes.
 *   CityData.json     array of hourly city records (CityName, TimePoint, AQI, Quality, PM2_5, ...)
 *   StationData.json  array of hourly station records (PositionName, TimePoint, AQI, Longitude, ...)
 *   Forecast.json     array of day forecasts (ForTime, TimePoint, AQI_Low, AQI_High, ...)
 *   Survey.json       array of forecast surveys (PubTime, TimePoint, Survey)
 *   apk/<version>.apk the app's APK files by versionName
 * The files are read again on every request. JSON keys are the app's entity property names.
 */
package appapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppApiServer implements HttpHandler {
	static final String MainCityName = "珠海市";

	private final File folder;
	private HttpServer server;

	public AppApiServer(File folder) {
		this.folder = folder;
	}

	/** Starts on a free loopback port. */
	public AppApiServer Start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
		return this;
	}

	public int GetPort() {
		return server.getAddress().getPort();
	}

	/** The address the app takes in SetServerIpPort. */
	public String GetIpPort() {
		return "127.0.0.1:" + GetPort() + "/AppAPI";
	}

	public void Stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> query = ParseQuery(exchange.getRequestURI().getRawQuery());
			int api = path.indexOf("/api/");
			int apk = path.indexOf("/apk/");
			Object body = null;
			if (api >= 0) {
				body = Answer(path.substring(api + 5), query,
						"http://" + exchange.getRequestHeaders().getFirst("Host") + path.substring(0, api) + "/apk/");
			} else if (apk >= 0) {
				File file = new File(new File(folder, "apk"), new File(path.substring(apk + 5)).getName());
				if (file.isFile()) {
					Send(exchange, 200, Files.readAllBytes(file.toPath()), "application/vnd.android.package-archive");
					return;
				}
			}
			if (body == null) {
				Send(exchange, 404, new byte[0], "text/plain");
			} else {
				String json = body instanceof String ? JSONObject.quote((String) body) : body.toString();
				Send(exchange, 200, json.getBytes("UTF-8"), "application/json; charset=utf-8");
			}
		} catch (Exception e) {
			Send(exchange, 500, String.valueOf(e).getBytes("UTF-8"), "text/plain");
		}
	}

	/** The server's work on the records; null when there is nothing to answer. */
	Object Answer(String route, Map<String, String> query, String apkAddress) throws Exception {
		if (route.equals("CityData/GetCityLiveQuality"))
			return Newest(ByValue(Records("CityData.json"), "CityName", MainCityName), "TimePoint");
		if (route.equals("CityData/GetCityDataByCityName"))
			return Newest(ByValue(Records("CityData.json"), "CityName", query.get("cityname")), "TimePoint");
		if (route.equals("StationData/GetStationLiveDataList")) {
			Map<String, JSONObject> stations = new LinkedHashMap<String, JSONObject>();
			for (JSONObject record : Records("StationData.json")) {
				String name = record.optString("PositionName");
				JSONObject old = stations.get(name);
				if (old == null || Time(record, "TimePoint").compareTo(Time(old, "TimePoint")) > 0)
					stations.put(name, record);
			}
			return new JSONArray(stations.values());
		}
		if (route.equals("CityData/Get24HourLiveCityAQI")) {
			List<JSONObject> hours = Sorted(ByValue(Records("CityData.json"), "CityName", MainCityName), "TimePoint");
			JSONArray result = new JSONArray();
			for (JSONObject record : hours.subList(Math.max(0, hours.size() - 24), hours.size())) {
				result.put(new JSONObject().put("LabelXValue", Time(record, "TimePoint")).put("YValue", record.optInt("AQI")));
			}
			return result;
		}
		if (route.equals("CityForecastPublish/GetCity7DaysForecast")) {
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			Map<String, JSONObject> days = new LinkedHashMap<String, JSONObject>();
			for (JSONObject record : Sorted(Records("Forecast.json"), "TimePoint")) {
				String day = Time(record, "ForTime").substring(0, Math.min(10, Time(record, "ForTime").length()));
				if (day.compareTo(today) >= 0)
					days.put(day, record);
			}
			List<JSONObject> result = Sorted(new ArrayList<JSONObject>(days.values()), "ForTime");
			return new JSONArray(result.subList(0, Math.min(7, result.size())));
		}
		if (route.equals("CityForecastPublish/GetSurvey"))
			return Newest(Records("Survey.json"), "PubTime");
		if (route.equals("Update/GetAndroidAPKUpdate")) {
			String best = null;
			File[] files = new File(folder, "apk").listFiles();
			for (File file : files == null ? new File[0] : files) {
				String version = file.getName().replaceAll("\\.apk$", "");
				if (CompareVersion(version, query.get("version")) > 0
						&& (best == null || CompareVersion(version, best) > 0))
					best = version;
			}
			return best == null ? "" : apkAddress + best + ".apk";
		}
		return null;
	}

	private List<JSONObject> Records(String name) throws Exception {
		List<JSONObject> result = new ArrayList<JSONObject>();
		File file = new File(folder, name);
		if (file.isFile()) {
			JSONArray array = new JSONArray(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
			for (int i = 0; i < array.length(); i++) {
				result.add(array.getJSONObject(i));
			}
		}
		return result;
	}

	private static List<JSONObject> ByValue(List<JSONObject> records, String key, String value) {
		List<JSONObject> result = new ArrayList<JSONObject>();
		for (JSONObject record : records) {
			if (record.optString(key).equals(value))
				result.add(record);
		}
		return result;
	}

	/** A record's time as "yyyy-MM-dd HH:mm:ss", so that times compare as text. */
	private static String Time(JSONObject record, String key) {
		return record.optString(key).replace('T', ' ');
	}

	private static List<JSONObject> Sorted(List<JSONObject> records, final String key) {
		List<JSONObject> result = new ArrayList<JSONObject>(records);
		Collections.sort(result, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return Time(a, key).compareTo(Time(b, key));
			}
		});
		return result;
	}

	private static JSONObject Newest(List<JSONObject> records, String key) {
		List<JSONObject> sorted = Sorted(records, key);
		return sorted.isEmpty() ? null : sorted.get(sorted.size() - 1);
	}

	/** Compares dotted versions such as 1.0 and 1.10 by their numbers. */
	static int CompareVersion(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = (b == null ? "" : b).split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int diff = Part(x, i) - Part(y, i);
			if (diff != 0)
				return diff;
		}
		return 0;
	}

	private static int Part(String[] parts, int i) {
		try {
			return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static Map<String, String> ParseQuery(String rawQuery) throws IOException {
		Map<String, String> result = new LinkedHashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int index = pair.indexOf('=');
				if (index > 0)
					result.put(pair.substring(0, index), URLDecoder.decode(pair.substring(index + 1), "UTF-8"));
			}
		}
		return result;
	}

	private static void Send(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		// no keep-alive: once stopped, the server answers no more requests
		exchange.getResponseHeaders().set("Connection", "close");
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
