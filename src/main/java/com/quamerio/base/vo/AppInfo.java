package com.quamerio.base.vo;

/**
 * The app settings from tabs_getAppInfo (read with fastjson).
 */
public class AppInfo {

	private String appId;
	private String appName;
	private boolean moreButtonHidden;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public boolean isMoreButtonHidden() {
		return moreButtonHidden;
	}

	public void setMoreButtonHidden(boolean moreButtonHidden) {
		this.moreButtonHidden = moreButtonHidden;
	}
}
