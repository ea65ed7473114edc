/*
 * Base for loaders that fetch a URL over HTTP, read the body as UTF-8 text and turn it into
 * entities through JSONHelper. Any network or parse failure is logged with tag Loader and becomes
 * a null result, so callers check for null instead of catching.
 */
package WELVITO.ZhuHaiPublish.AndroidApp.Client.DataLoader;

import HopeGi.AndroidApp.Tools.InputStreamUtil;
import HopeGi.AndroidApp.Tools.JSONHelper;
import HopeGi.AndroidApp.Tools.NetworkUitl;

import android.util.Log;

import org.json.JSONTokener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/*
 * 数据加载器基类：请求或解析失败时返回 null
 */
public class BaseDataLoader {

	/*
	 * 加载单个对象，String.class 时返回响应文本
	 */
	protected Object GetLoadData(String url, Class<?> classType) {
		return GetLoadData(url, classType, 0);
	}

	protected Object GetLoadData(String url, Class<?> classType, int timeout) {
		try {
			String json = LoadText(url, timeout);
			if (classType == String.class) {
				// A body that is a quoted JSON string comes back without its quotes. A body that
				// parses to an object, array, number or boolean comes back as the raw text. An
				// empty body throws, which gives null.
				Object value = new JSONTokener(json).nextValue();
				return value instanceof String ? value : json;
			}
			return JSONHelper.parseObject(json, classType);
		} catch (Exception e) {
			Log.d("Loader", "GetLoadData " + url + " " + e);
			return null;
		}
	}

	/*
	 * 加载对象数组
	 */
	protected Object[] GetLoadArrayData(String url, Class<?> classType) {
		try {
			// Array loads always use timeout 0, which means no limit.
			return JSONHelper.parseArray(LoadText(url, 0), classType);
		} catch (Exception e) {
			Log.d("Loader", "GetLoadArrayData " + url + " " + e);
			return null;
		}
	}

	private String LoadText(String url, int timeout) throws Exception {
		return InputStreamUtil.InputStream2String(NetworkUitl
				.GetStreamByHttpConnection(url, timeout));
	}

	/*
	 * URL 编码 (UTF-8)
	 */
	protected String EncodingString(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
