/*
 * Sends a form-encoded POST on a new thread per call and hands the outcome to the listener through
 * a main-looper Handler, so listener code runs on the UI thread.
 */
package com.quamerio.base.utilities;

import android.content.Context;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts a form on a worker thread and reports the reply on the main thread.
 */
public class AppsHttpRequest {

	public interface AppsHttpRequestListener {
		void httpRequestDidFinish(AppsHttpRequest request, String action, String responseData);

		void httpRequestDidFail(AppsHttpRequest request, String action);
	}

	private Handler handler;

	public AppsHttpRequest(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	/**
	 * The listener gets the body of a 200 reply, or a failure for any error or other status. The
	 * action passed back is the url.
	 */
	public void post(final AppsHttpRequestListener listener, final String url,
			final Map<String, String> params) {
		new Thread() {
			public void run() {
				// Stays null unless a 200 reply is fully read.
				String body = null;
				try {
					StringBuilder form = new StringBuilder();
					// Entries are joined in the map's iteration order and UTF-8 URL-encoded: {q:
					// "a b", n: "1"} gives q=a+b&n=1.
					for (Map.Entry<String, String> e : params.entrySet()) {
						if (form.length() > 0) {
							form.append('&');
						}
						form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
								.append(URLEncoder.encode(e.getValue(), "UTF-8"));
					}
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = conn.getOutputStream();
					out.write(form.toString().getBytes("UTF-8"));
					out.close();
					// Any other status leaves body null, which the main thread reports as a
					// failure.
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						InputStream in = conn.getInputStream();
						ByteArrayOutputStream bytes = new ByteArrayOutputStream();
						byte[] buffer = new byte[4096];
						int n;
						while ((n = in.read(buffer)) != -1) {
							bytes.write(buffer, 0, n);
						}
						in.close();
						// A 200 with an empty body gives "" and so counts as success.
						body = bytes.toString("UTF-8");
					}
					conn.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
				final String result = body;
				handler.post(new Runnable() {
					public void run() {
						if (result == null) {
							listener.httpRequestDidFail(AppsHttpRequest.this, url);
						} else {
							listener.httpRequestDidFinish(AppsHttpRequest.this, url, result);
						}
					}
				});
			}
		}.start();
	}
}
