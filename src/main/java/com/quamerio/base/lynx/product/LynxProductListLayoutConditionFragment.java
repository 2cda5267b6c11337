package com.quamerio.base.lynx.product;

/**
 * Holds the flag the home tab sets when it returns to its root page.
 */
public class LynxProductListLayoutConditionFragment {

	public static int isFromMore;
}
