/*
 * Reads the app id once from the config.properties resource on the classpath and shares that one
 * object.
 */
package com.quamerio.base.vo;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * The app id from /config.properties (key appID), read once.
 */
public class AppsProjectInfo {

	private static AppsProjectInfo instance;

	public String appID = "";

	private AppsProjectInfo() {
		// Any failure to open or parse the file is caught here and leaves appID as "".
		try {
			InputStream in = AppsProjectInfo.class.getResourceAsStream("/config.properties");
			Properties properties = new Properties();
			properties.load(in);
			in.close();
			appID = properties.getProperty("appID", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * synchronized so that two threads calling it first cannot both build an instance.
	 */
	public static synchronized AppsProjectInfo getInstance(Context context) {
		if (instance == null) {
			instance = new AppsProjectInfo();
		}
		return instance;
	}

	public String getAppID() {
		return appID;
	}
}
