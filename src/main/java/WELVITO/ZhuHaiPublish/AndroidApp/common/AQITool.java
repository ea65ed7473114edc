/*
 * Maps an AQI number to a Chinese level label using fixed bands: 0–50, 51–100, 101–150, 151–200,
 * 201–300 and above 300. Negative values get "--".
 */
package welvito.zhuhaipublish.androidapp.common;

public class AQITool {
	public static String GetAQIChineseLevel(int aqi) {
		if (aqi >= 0 && aqi <= 50)
			return "优";
		else if (aqi >= 51 && aqi <= 100)
			return "良";
		else if (aqi >= 101 && aqi <= 150)
			return "轻度污染";
		else if (aqi >= 151 && aqi <= 200)
			return "中度污染";
		else if (aqi >= 201 && aqi <= 300)
			return "重度污染";
		else if (aqi > 300)
			return "严重污染";
		else
			return "--";
	}

	public static String GetAQIChineseLevel(String aqi) {
		// Text that fails to parse leaves -99, so for example "abc" or null gives "--".
		int aqiNum = -99;
		try {
			aqiNum = Integer.parseInt(aqi);
		} catch (Exception ex) {
		}
		return GetAQIChineseLevel(aqiNum);
	}

}
