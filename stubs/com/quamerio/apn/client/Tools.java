// Stand-in for the push client's helper (outside code): the device token, and the device info
// sent to the app's server.
package com.quamerio.apn.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ml.utils.Config;
import com.quamerio.base.vo.AppsDataInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

/**
 * Device token and device info of this app.
 */
public class Tools {

	private static Tools instance;
	private final Context context;

	private Tools(Context ctx) {
		context = ctx.getApplicationContext();
	}

	/**
	 * A Tools for this context, which getInstance() then returns.
	 */
	public static synchronized Tools getInstance(Context ctx) {
		instance = new Tools(ctx);
		return instance;
	}

	/**
	 * The last Tools made by getInstance(Context).
	 */
	public static synchronized Tools getInstance() {
		return instance;
	}

	/**
	 * The device token: a UUID made on the first call and kept in preferences.
	 */
	public synchronized String getToken() {
		SharedPreferences sp = context.getSharedPreferences("apn_client", Context.MODE_PRIVATE);
		String token = sp.getString("token", null);
		if (token == null) {
			token = UUID.randomUUID().toString();
			sp.edit().putString("token", token).commit();
		}
		return token;
	}

	/**
	 * Posts the app id and the token to the server. Blocks, so call it off the main thread; a
	 * failure is only logged.
	 */
	public void submitDeviceInfo() {
		try {
			URL url = new URL(AppsDataInfo.getInstance(context).getServer() + "/wc_mg/tabs_submitDeviceInfo.action");
			String body = "appId=" + URLEncoder.encode(Config.getInstance().getValue("appID", ""), "UTF-8")
					+ "&token=" + URLEncoder.encode(getToken(), "UTF-8") + "&jsoncallback=vzmappcallback";
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			while (in.read() != -1) {
			}
			in.close();
			Log.i("Tools", "submitDeviceInfo: " + conn.getResponseCode());
		} catch (IOException e) {
			Log.e("Tools", "submitDeviceInfo", e);
		}
	}
}
