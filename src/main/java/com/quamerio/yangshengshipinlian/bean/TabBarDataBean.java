package com.quamerio.yangshengshipinlian.bean;

/**
 * A custom tab icon from tabs_getHomeTabCustomizeTabsList (read with Gson).
 */
public class TabBarDataBean {

	private String iconURL;

	public String getIconURL() {
		return iconURL;
	}
}
