package com.quamerio.base.utilities;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

/**
 * String rules the class names are built with, plus a few small screen and colour helpers.
 */
public class AppsCommonUtil {

	/**
	 * "Home-Page" gives "Home_Page".
	 */
	public static String filterHorizontalCharacter(String s) {
		return s.replace("-", "_");
	}

	/**
	 * "Branches-Enquiry" gives "branches_enquiry".
	 */
	public static String filterHorizontalCharacterAndLowerCase(String s) {
		return filterHorizontalCharacter(s).toLowerCase();
	}

	/**
	 * "layout17" gives "Layout17"; an empty string stays empty.
	 */
	public static String upperFirstLetterHomePageLayout(String s) {
		if (TextUtils.isEmpty(s)) {
			return s;
		}
		return s.substring(0, 1).toUpperCase() + s.substring(1);
	}

	/**
	 * The last path segment: "a/b/icon-0001.png" gives "icon-0001.png".
	 */
	public static String abstractLastFix(String url) {
		return url.substring(url.lastIndexOf('/') + 1);
	}

	/**
	 * Puts fix before the extension: ("icon-0001.png", "c") gives "icon-0001c.png".
	 */
	public static String appsLastFix(String name, String fix) {
		int dot = name.lastIndexOf('.');
		if (dot < 0) {
			return name + fix;
		}
		return name.substring(0, dot) + fix + name.substring(dot);
	}

	public static boolean stringIsEmpty(String s) {
		return TextUtils.isEmpty(s);
	}

	public static boolean isEqual(String a, String b) {
		return TextUtils.equals(a, b);
	}

	public static String getString(Context context, int resId) {
		return context.getString(resId);
	}

	/**
	 * The colour itself when Color.parseColor accepts it, else "#000000".
	 */
	public static String getTextColor(String color) {
		try {
			Color.parseColor(color);
			return color;
		} catch (Exception e) {
			return "#000000";
		}
	}

	/**
	 * Screen width in pixels divided by ratio, e.g. a height for a banner of that aspect ratio.
	 */
	public static int fitScreenWidth(Context context, float ratio) {
		return (int) (context.getResources().getDisplayMetrics().widthPixels / ratio);
	}
}
