/*
 * Builds objects of a class from JSON text by reflection. Each object is a new instance from the
 * no-argument constructor. For each JSON key K, the value is passed to a public one-argument
 * method named setK after Convert fits it to the parameter type. parseArray applies the same step
 * to every element. Keys without a matching setter are ignored.
 */
package HopeGi.AndroidApp.Tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.Iterator;

/** JSON 转实体：每个键 K 经由实体的 setK 赋值 */
public class JSONHelper {

	/** 解析 JSON 数组，返回 classType 的数组 */
	public static Object[] parseArray(String json, Class<?> classType) throws Exception {
		JSONArray array = new JSONArray(json);
		// Array.newInstance makes a real classType[] array, so callers can cast the result to that
		// type.
		Object[] result = (Object[]) Array.newInstance(classType, array.length());
		for (int i = 0; i < array.length(); i++) {
			// If any element is not a JSON object, getJSONObject throws and the whole parse fails.
			result[i] = parseObject(array.getJSONObject(i), classType);
		}
		return result;
	}

	/** 解析单个 JSON 对象 */
	public static Object parseObject(String json, Class<?> classType) throws Exception {
		return parseObject(new JSONObject(json), classType);
	}

	private static Object parseObject(JSONObject json, Class<?> classType) throws Exception {
		Object entity = classType.newInstance();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			// The name match is exact: key "AQI" finds setAQI, but key "aqi" finds nothing.
			Method setter = FindSetter(classType, "set" + key);
			if (setter != null) {
				setter.invoke(entity, Convert(json.get(key), setter.getParameterTypes()[0]));
			}
		}
		return entity;
	}

	private static Method FindSetter(Class<?> classType, String name) {
		for (Method method : classType.getMethods()) {
			// getMethods includes inherited public methods. When a name is overloaded, the first
			// one-argument match returned wins.
			if (method.getName().equals(name) && method.getParameterTypes().length == 1)
				return method;
		}
		return null;
	}

	/** 转为 setter 的参数类型 */
	private static Object Convert(Object value, Class<?> type) throws JSONException {
		if (value == JSONObject.NULL)
			return type.isPrimitive() ? Convert(0, type) : null;
		if (type == String.class)
			return value.toString();
		String text = value.toString();
		if (type == int.class || type == Integer.class)
			return value instanceof Number ? ((Number) value).intValue() : (int) Double.parseDouble(text);
		if (type == long.class || type == Long.class)
			return value instanceof Number ? ((Number) value).longValue() : (long) Double.parseDouble(text);
		if (type == double.class || type == Double.class)
			return Double.parseDouble(text);
		if (type == float.class || type == Float.class)
			return Float.parseFloat(text);
		if (type == boolean.class || type == Boolean.class)
			return Boolean.parseBoolean(text);
		// Other types get the raw JSON value, and invoke throws IllegalArgumentException unless it
		// already fits the parameter.
		return value;
	}
}
