/*
 * Sends GET requests for text and for images through one Volley queue, and passes each reply or
 * error to a small listener interface. The queue is built the first time either method needs it,
 * is started once, and is then kept in a static field that both methods share. Each listener gets
 * exactly one of its two calls per request.
 */
package com.quamerio.yangshengshipinlian.util;

import android.graphics.Bitmap;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Volley requests on one queue of its own (no Context, no cache); listeners run on the main
 * thread.
 */
public class VolleyUtil {

	public interface OnResponseListener {
		void onSuccess(String response);

		void onFail(VolleyError e);
	}

	public interface OnImageResponseListener {
		void onSuccess(Bitmap bitmap);

		void onFail(VolleyError e);
	}

	/**
	 * Stays null until the first request. The tests stop this queue and clear the field by
	 * reflection, so that the next request builds a fresh queue.
	 */
	private static RequestQueue queue;

	/**
	 * Synchronized so that two threads asking at once cannot each build and start a queue of their
	 * own.
	 */
	private static synchronized RequestQueue getQueue() {
		if (queue == null) {
			queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
			queue.start();
		}
		return queue;
	}

	/**
	 * GET of url with params as the query; the reply as text.
	 */
	public static void requestGet(String url, Map<String, String> params,
			final OnResponseListener listener) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder(url);
		char separator = '?';
		for (Map.Entry<String, String> e : params.entrySet()) {
			sb.append(separator).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			separator = '&';
		}
		// The two-listener StringRequest constructor makes a GET request.
		getQueue().add(new StringRequest(sb.toString(), new Response.Listener<String>() {
			public void onResponse(String response) {
				listener.onSuccess(response);
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				listener.onFail(error);
			}
		}));
	}

	/**
	 * The image at url, at its own size.
	 */
	public static void requestImage(String url, final OnImageResponseListener listener) {
		// Width and height of 0 mean the image is not scaled down. ARGB_8888 takes 4 bytes per
		// pixel.
		getQueue().add(new ImageRequest(url, new Response.Listener<Bitmap>() {
			public void onResponse(Bitmap response) {
				listener.onSuccess(response);
			}
		}, 0, 0, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				listener.onFail(error);
			}
		}));
	}
}
