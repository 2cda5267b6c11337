/*
 * Builds the splash data from a JSON object: the list of image URLs and the interval, kept as the
 * string that was sent.
 */
package com.quamerio.base.vo.nh;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The splash images and the seconds each one shows.
 */
public class AnimationInfo {

	private List<String> imageURLList = new ArrayList<String>();
	private String interval;

	/**
	 * Reads {"imageURL": [...], "interval": "2"}.
	 */
	public static AnimationInfo createFromJSON(JSONObject json) {
		AnimationInfo info = new AnimationInfo();
		// A missing imageURL array leaves the list empty; interval stays a string, "" when it is
		// absent, so callers must parse the seconds themselves.
		JSONArray urls = json.optJSONArray("imageURL");
		for (int i = 0; urls != null && i < urls.length(); i++) {
			info.imageURLList.add(urls.optString(i));
		}
		info.interval = json.optString("interval");
		return info;
	}

	public List<String> getImageURLList() {
		return imageURLList;
	}

	public String getInterval() {
		return interval;
	}
}
