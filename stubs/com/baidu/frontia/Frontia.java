// Stand-in for the Frontia social share / sign-in SDK entry point (outside code); no network.
package com.baidu.frontia;

import android.content.Context;

import com.baidu.frontia.api.FrontiaSocialShare;

/**
 * Entry point of the share SDK: init with an API key, then one shared share object.
 */
public class Frontia {

	private static Context appContext;
	private static FrontiaSocialShare socialShare;

	/**
	 * Keeps the context; true when an API key is given.
	 */
	public static synchronized boolean init(Context context, String apiKey) {
		appContext = context;
		return apiKey != null && apiKey.length() > 0;
	}

	/**
	 * The share object, made on first use and bound to the context given to init.
	 */
	public static synchronized FrontiaSocialShare getSocialShare() {
		if (socialShare == null) {
			socialShare = new FrontiaSocialShare();
			socialShare.setContext(appContext);
		}
		return socialShare;
	}
}
