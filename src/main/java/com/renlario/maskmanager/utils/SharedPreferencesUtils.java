/*
 * Stores and reads single values in the private "share_data" preferences file. setParam chooses
 * the put method from the runtime type of the value, and getParam chooses the getter from the type
 * of the default. A key should therefore be read with a default of the same type it was stored
 * with.
 */
package com.renlario.maskmanager.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的参数，按默认值的类型读出
 */
public class SharedPreferencesUtils {
	/** 保存在手机里面的文件名 */
	private static final String FILE_NAME = "share_data";

	/**
	 * 保存数据，String、Integer、Boolean、Float、Long 按原类型存，其它（如 Double）存成字符串
	 */
	public static void setParam(Context context, String key, Object object) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else {
			// Everything that is not an Integer, Boolean, Float or Long lands here; a Double 1.5
			// is stored as "1.5", and a null value is stored as the text "null".
			editor.putString(key, String.valueOf(object));
		}
		// commit writes synchronously before returning; its success flag is not checked.
		editor.commit();
	}

	/**
	 * 读取数据，类型跟默认值一样
	 */
	public static Object getParam(Context context, String key, Object defaultObject) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		if (defaultObject instanceof Integer) {
			return sp.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Float) {
			return sp.getFloat(key, (Float) defaultObject);
		} else if (defaultObject instanceof Long) {
			return sp.getLong(key, (Long) defaultObject);
		}
		// Any default that is not one of the four boxed types is cast to String here, so it must
		// be a String or null.
		return sp.getString(key, (String) defaultObject);
	}
}
