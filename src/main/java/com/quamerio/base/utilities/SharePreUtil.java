package com.quamerio.base.utilities;

import android.content.Context;

/**
 * String preferences without a Context at the call: init must run once before the first call.
 */
public class SharePreUtil {

	private static final String FILE = "share_pre";

	private static Context context;

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static String getString(String key, String defValue) {
		return (String) AppsLocalConfig.readConfig(context, FILE, key, defValue, Context.MODE_PRIVATE);
	}

	public static void putString(String key, String value) {
		AppsLocalConfig.saveConfig(context, FILE, key, value, Context.MODE_PRIVATE, true);
	}
}
