package com.quamerio.base.vo;

/**
 * The app settings from tabs_getAppInfo (read with fastjson).
 */
public class AppInfo {

	private boolean moreButtonHidden;

	public boolean isMoreButtonHidden() {
		return moreButtonHidden;
	}

	public void setMoreButtonHidden(boolean moreButtonHidden) {
		this.moreButtonHidden = moreButtonHidden;
	}
}
