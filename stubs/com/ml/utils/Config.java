// Stand-in for the push client's settings reader (outside code): reads /config.properties from
// the class path.
package com.ml.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The app's settings (appID, notification_service, kickAction), read once.
 */
public class Config {

	private static Config instance;
	private final Properties properties = new Properties();

	private Config() {
		InputStream in = Config.class.getResourceAsStream("/config.properties");
		if (in != null) {
			try {
				properties.load(in);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static synchronized Config getInstance() {
		if (instance == null) {
			instance = new Config();
		}
		return instance;
	}

	/**
	 * The value of key, or defaultValue when the file does not hold it.
	 */
	public String getValue(String key, String defaultValue) {
		return properties.getProperty(key, defaultValue);
	}
}
