/*
 * Pager whose pages are ready-made AppsImageViews: instantiateItem attaches the view at a
 * position, destroyItem detaches it, and setCount swaps the list and redraws.
 */
package com.quamerio.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.quamerio.base.views.AppsImageView;

import java.util.ArrayList;

/**
 * Pager over AppsImageViews; a tap on a page is reported with its position.
 */
public class AppsPageShowAdapter extends PagerAdapter {

	public interface AppsImageViewListener {
		public void didClick(View view, int position);
	}

	private ArrayList<AppsImageView> imageViewList;
	private AppsImageViewListener listener;

	public AppsPageShowAdapter(Context context, ArrayList<AppsImageView> imageViewList) {
		this.imageViewList = imageViewList;
	}

	public void setAppsImageViewListener(AppsImageViewListener listener) {
		this.listener = listener;
	}

	public void setCount(ArrayList<AppsImageView> imageViewList) {
		this.imageViewList = imageViewList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return imageViewList == null ? 0 : imageViewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		AppsImageView view = imageViewList.get(position);
		// addView throws when a view already has a parent, so a view left in another container is
		// detached first.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		// position is captured per page, but listener is read at tap time, so a listener set later
		// still applies.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.didClick(v, position);
				}
			}
		});
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// Makes the pager drop and re-instantiate every page on notifyDataSetChanged, so setCount
		// shows the new list.
		return POSITION_NONE;
	}
}
