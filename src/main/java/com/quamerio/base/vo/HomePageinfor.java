package com.quamerio.base.vo;

import java.util.List;

/**
 * The home page data from tabs_getHomePage: phone, share text and platforms.
 */
public class HomePageinfor {

	private String phone;
	private String share;
	private List<Platform> mPlatformList;

	public HomePageinfor(String phone, String share, List<Platform> platformList) {
		this.phone = phone;
		this.share = share;
		this.mPlatformList = platformList;
	}

	public String getPhone() {
		return phone;
	}

	public String getShare() {
		return share;
	}

	public List<Platform> getmPlatformList() {
		return mPlatformList;
	}
}
