/*
 * Stores and reads values of any type AppsLocalConfig accepts in the private "share_data"
 * preferences file; both methods use that one file, so a read sees what the other wrote.
 */
package com.quamerio.base.utilities;

import android.content.Context;

/**
 * AppsLocalConfig on one fixed file.
 */
public class SharedPreferencesUtils {

	private static final String FILE = "share_data";

	public static void putDataToSp(Context context, String key, Object value) {
		AppsLocalConfig.saveConfig(context, FILE, key, value, Context.MODE_PRIVATE, true);
	}

	public static Object getDataToSp(Context context, String key, Object defaultValue) {
		return AppsLocalConfig.readConfig(context, FILE, key, defaultValue, Context.MODE_PRIVATE);
	}
}
