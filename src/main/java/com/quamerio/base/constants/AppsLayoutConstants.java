package com.quamerio.base.constants;

/**
 * Tab slots of the home page layouts.
 */
public class AppsLayoutConstants {

	/**
	 * Every home layout here (layout14 to layout17 included) has 5 slots in its tab bar.
	 */
	public static int getHomePageLayoutCount(String layout) {
		return 5;
	}

	/**
	 * True when the tabs do not fit, so the last slot becomes More.
	 */
	public static boolean hasMore(String layout, int allTabSize) {
		return allTabSize > getHomePageLayoutCount(layout);
	}
}
