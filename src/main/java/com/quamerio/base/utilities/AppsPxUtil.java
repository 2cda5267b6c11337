package com.quamerio.base.utilities;

import android.content.Context;

public class AppsPxUtil {

	/**
	 * dp to pixels, rounded half away from zero for both signs.
	 */
	public static int dip2px(Context context, float dp) {
		float px = dp * context.getResources().getDisplayMetrics().density;
		return (int) (px < 0 ? px - 0.5f : px + 0.5f);
	}
}
