package com.quamerio.base.utilities;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A view as high as the status bar at the top of the window, for a translucent status bar. It
 * starts hidden.
 */
public class SystemBarTintManager {

	private View tintView;

	public SystemBarTintManager(Activity activity) {
		Resources res = activity.getResources();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, res.getDimensionPixelSize(
						res.getIdentifier("status_bar_height", "dimen", "android")));
		params.gravity = Gravity.TOP;
		tintView = new View(activity);
		tintView.setLayoutParams(params);
		tintView.setVisibility(View.GONE);
		((ViewGroup) activity.getWindow().getDecorView()).addView(tintView);
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setStatusBarTintDrawable(Drawable drawable) {
		tintView.setBackground(drawable);
	}
}
