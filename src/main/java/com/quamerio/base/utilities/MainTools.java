package com.quamerio.base.utilities;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.base.vo.HomePageinfor;
import com.quamerio.base.vo.Platform;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply parsing, sharing and the login check shared by the pages.
 */
public class MainTools {

	/** A tab id to open once the home page shows; null or empty when there is none. */
	public static String tabID;

	public static boolean ToFlexiFormList;

	/**
	 * Strips a JSONP wrapper: "vzmappcallback({...})" gives "{...}". Text without one is returned
	 * as it is.
	 */
	public static String subString(String s) {
		s = s.trim();
		if (s.matches("(?s)\\w+\\(.*\\)")) {
			return s.substring(s.indexOf('(') + 1, s.length() - 1);
		}
		return s;
	}

	/**
	 * null when the unwrapped text is not a JSON object.
	 */
	public static JSONObject subStringToJSONObject(String s) {
		try {
			return new JSONObject(subString(s));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * null when the unwrapped text is not a JSON array.
	 */
	public static JSONArray subStringToJSONArray(String s) {
		try {
			return new JSONArray(subString(s));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Reads phone, share and platformList (each with QRCodeURL).
	 */
	public static HomePageinfor jsonParseHomePage(JSONObject json) {
		List<Platform> platforms = new ArrayList<Platform>();
		JSONArray array = json.optJSONArray("platformList");
		for (int i = 0; array != null && i < array.length(); i++) {
			platforms.add(new Platform(array.optJSONObject(i).optString("QRCodeURL")));
		}
		return new HomePageinfor(json.optString("phone"), json.optString("share"), platforms);
	}

	/**
	 * Opens the system share chooser with the text.
	 */
	public static void share(Context context, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		Intent chooser = Intent.createChooser(intent, null);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}

	/**
	 * True, with a hint to log in, when the tab is the member tab and no user is stored; the caller
	 * then does not open it.
	 */
	public static boolean LogOutJumpToMember(Context context, AppsFragmentInfo info) {
		if ("Member".equals(info.getSysTabName()) && TextUtils.isEmpty((String) AppsLocalConfig
				.readConfig(context, "loginFile", "userId", "", Context.MODE_PRIVATE))) {
			Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
			return true;
		}
		return false;
	}
}
