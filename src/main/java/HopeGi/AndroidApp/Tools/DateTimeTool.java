/*
 * Converts between date strings and Date values and does simple date arithmetic. Prase tries the
 * patterns from longest to shortest and falls back to the NoTime value when none matches. ToString
 * writes the first pattern, so its output parses back through Prase.
 */
package HopeGi.AndroidApp.Tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** 日期时间工具 */
public class DateTimeTool {
	/** 可识别的日期格式，由长到短 */
	private static final String[] Patterns = { "yyyy-MM-dd HH:mm:ss",
			"yyyy-MM-dd HH:mm", "yyyy-MM-dd" };

	/** 应用的“尚无时间”值 */
	private static final String NoTime = "1990-01-01 00:00:00";

	/** 解析日期字符串，日期与时间之间可为 'T' 或空格；不是日期时返回 1990-01-01 00:00:00 */
	public static Date Prase(String value) {
		// A null value is treated as NoTime. 'T' becomes a space so "2015-03-01T08:30:00" matches
		// the first pattern.
		String text = value == null ? NoTime : value.trim().replace('T', ' ');
		for (String pattern : Patterns) {
			try {
				return new SimpleDateFormat(pattern).parse(text);
			} catch (ParseException e) {
			}
		}
		// This recursion ends after one step, because NoTime matches the first pattern.
		return Prase(NoTime);
	}

	public static String ToString(Date date) {
		return ToString(date, Patterns[0]);
	}

	public static String ToString(Date date, String pattern) {
		if (date == null)
			return "";
		return new SimpleDateFormat(pattern).format(date);
	}

	public static Date GetNow() {
		return new Date();
	}

	public static String GetNowString() {
		return ToString(GetNow());
	}

	public static Date AddHours(Date date, int hours) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.HOUR_OF_DAY, hours);
		return calendar.getTime();
	}

	/** to - from 的分钟数 */
	public static float TotalMinutes(Date from, Date to) {
		return TotalSeconds(from, to) / 60f;
	}

	/** to - from 的秒数 */
	public static float TotalSeconds(Date from, Date to) {
		// The result is negative when to is before from.
		return (to.getTime() - from.getTime()) / 1000f;
	}
}
