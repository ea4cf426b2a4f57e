/*
 * Helpers: a forward to the word check, and a reflective filler that creates an instance of a
 * class and sets each declared non-static field found in the JSON. Values are converted by field
 * type, and a public setter is used when one exists.
 */
package com.evdevel.gdx.core.utils;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 工具类
 */
public class Tools {

	public static boolean isMinGan(String s) {
		return MinGanCi.isMinGan(s);
	}

	/**
	 * 按字段名把json的值填入新建的cls对象(有setter用setter); json中没有的字段保持默认值
	 */
	public static Object getObjectByMap(JSONObject json, Class<?> cls) throws JSONException {
		try {
			// Needs an accessible no-argument constructor.
			Object obj = cls.newInstance();
			// Covers declared fields only, so inherited fields keep their defaults.
			for (Field f : cls.getDeclaredFields()) {
				String name = f.getName();
				if (!json.has(name) || Modifier.isStatic(f.getModifiers()))
					continue;
				Class<?> type = f.getType();
				Object value;
				if (type == int.class || type == Integer.class)
					value = json.getInt(name);
				else if (type == long.class || type == Long.class)
					value = json.getLong(name);
				else if (type == float.class || type == Float.class)
					value = (float) json.getDouble(name);
				else if (type == double.class || type == Double.class)
					value = json.getDouble(name);
				else if (type == boolean.class || type == Boolean.class)
					value = json.getBoolean(name);
				else if (type == String.class)
					value = json.getString(name);
				else
					value = json.get(name);
				try {
					// A field level of type int looks for a public setLevel(int); the parameter
					// type must match exactly.
					Method setter = cls.getMethod("set" + Character.toUpperCase(name.charAt(0)) + name.substring(1), type);
					setter.invoke(obj, value);
				} catch (NoSuchMethodException e) {
					// Without such a setter the field is written directly, even when it is
					// private; other types receive json.get's raw value and fail here on a type
					// mismatch.
					f.setAccessible(true);
					f.set(obj, value);
				}
			}
			return obj;
		} catch (JSONException e) {
			// JSON errors pass through as they are; every other failure becomes a
			// RuntimeException.
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
