package com.quamerio.yangshengshipinlian.util;

import java.util.Map;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Form posts with one shared OkHttp client; the callback runs on OkHttp's thread.
 */
public class OkHttp3Util {

	private static final OkHttpClient client = new OkHttpClient();

	public static void post(String url, Map<String, String> params, Callback callback) {
		FormBody.Builder body = new FormBody.Builder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			body.add(e.getKey(), e.getValue());
		}
		client.newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(callback);
	}
}
