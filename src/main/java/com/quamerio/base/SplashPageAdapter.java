/*
 * Pager over image URLs: each page is a new ImageView filled by Universal Image Loader, and a tap
 * reports the page's position to the listener set with setOnItemClickListener.
 */
package com.quamerio.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over the splash image URLs; a tap on a page is reported with its position.
 */
public class SplashPageAdapter extends PagerAdapter {

	public interface OnItemClickListener {
		public void onItemClick(View item, int pos);
	}

	private Context mContext;
	/**
	 * Starts empty, so the pager has no pages until setData.
	 */
	private List<String> urlList = new ArrayList<String>();
	private OnItemClickListener listener;

	public SplashPageAdapter(Context context) {
		this.mContext = context;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public void setData(List<String> urlList) {
		this.urlList = urlList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return urlList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView imageView = new ImageView(mContext);
		// Fills the page, cropping what overflows.
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Loads asynchronously; the loader must already be initialised, as
		// AppsFragmentActivity.initLibraries does.
		ImageLoader.getInstance().displayImage(urlList.get(position), imageView);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(v, position);
				}
			}
		});
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is discarded; if the page comes back, a new ImageView is built and loaded
		// again.
		container.removeView((View) object);
	}
}
