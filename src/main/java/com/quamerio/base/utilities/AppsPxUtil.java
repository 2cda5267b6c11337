package com.quamerio.base.utilities;

import android.content.Context;

public class AppsPxUtil {

	/**
	 * dp to pixels, rounded.
	 */
	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
