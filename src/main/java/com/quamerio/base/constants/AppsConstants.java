package com.quamerio.base.constants;

public class AppsConstants {

	/** "true" keeps the server stored in data.info as it is. */
	public static final String ShowDevOrProBt = "false";
}
