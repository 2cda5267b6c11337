package com.quamerio.base.views;

import java.util.HashMap;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * An ImageView that loads its picture from a URL.
 */
public class AppsImageView extends ImageView {

	public AppsImageView(Context context) {
		super(context);
	}

	public AppsImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Loads url into this view, showing defaultRes (0: none) until it arrives or when it fails;
	 * cache keeps it in memory and on disk. An empty url leaves the view as it is.
	 */
	public void startLoadImage(String url, int defaultRes, boolean cache,
			HashMap<String, Object> map) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultRes).showImageOnFail(defaultRes)
				.cacheInMemory(cache).cacheOnDisk(cache).build();
		ImageLoader.getInstance().displayImage(url, this, options);
	}

	/**
	 * Like startLoadImage, the picture cropped to fill the view's size.
	 */
	public void startReSizeLoadImage(String url, int defaultRes, boolean cache,
			HashMap<String, Object> map) {
		setScaleType(ScaleType.CENTER_CROP);
		startLoadImage(url, defaultRes, cache, map);
	}
}
