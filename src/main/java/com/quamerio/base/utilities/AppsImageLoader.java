package com.quamerio.base.utilities;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Loads a URL into an ImageView through Universal Image Loader (initialised by the app).
 */
public class AppsImageLoader {

	public void displayImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView);
	}
}
