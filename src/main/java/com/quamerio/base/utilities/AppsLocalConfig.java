package com.quamerio.base.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in named preference files. The type is that of the value (or default): String,
 * Boolean, Integer, Long or Float.
 */
public class AppsLocalConfig {

	/**
	 * Of mode only MODE_MULTI_PROCESS is kept: the world-readable and world-writable modes throw
	 * since Android 7.
	 */
	private static SharedPreferences getPreferences(Context context, String file, int mode) {
		return context.getSharedPreferences(file, mode & Context.MODE_MULTI_PROCESS);
	}

	public static void saveConfig(Context context, String file, String key, Object value,
			int mode, boolean commit) {
		SharedPreferences.Editor editor = getPreferences(context, file, mode).edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else {
			editor.putString(key, (String) value);
		}
		if (commit) {
			editor.commit();
		} else {
			editor.apply();
		}
	}

	public static Object readConfig(Context context, String file, String key, Object defaultValue,
			int mode) {
		SharedPreferences sp = getPreferences(context, file, mode);
		if (defaultValue instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultValue);
		} else if (defaultValue instanceof Integer) {
			return sp.getInt(key, (Integer) defaultValue);
		} else if (defaultValue instanceof Long) {
			return sp.getLong(key, (Long) defaultValue);
		} else if (defaultValue instanceof Float) {
			return sp.getFloat(key, (Float) defaultValue);
		}
		return sp.getString(key, (String) defaultValue);
	}
}
