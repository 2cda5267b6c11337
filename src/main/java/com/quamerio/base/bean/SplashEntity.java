package com.quamerio.base.bean;

import java.util.List;

/**
 * The splash reply of tabs_getAnimation (read with Gson).
 */
public class SplashEntity {

	private List<String> imageURL;

	public List<String> getImageURL() {
		return imageURL;
	}
}
