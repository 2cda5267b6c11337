/*
 * Shows one dot per page in a horizontal row and marks one dot as selected, so the page_dot
 * drawable can draw it differently; setPageSize must run before setCurrentPage, which only changes
 * dots that already exist.
 */
package com.quamerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quamerio.yangshengshipinlian.R;

/**
 * A row of page dots; the current page's dot is selected.
 */
public class AppsPageControl extends LinearLayout {

	public AppsPageControl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Builds one dot per page.
	 */
	public void setPageSize(int size) {
		// Clears the old dots, so calling again with a new size replaces them instead of adding
		// more.
		removeAllViews();
		int pad = (int) (3 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < size; i++) {
			ImageView dot = new ImageView(getContext());
			dot.setImageResource(R.drawable.page_dot);
			dot.setPadding(pad, pad, pad, pad);
			addView(dot);
		}
	}

	public void setCurrentPage(int page) {
		for (int i = 0; i < getChildCount(); i++) {
			// A page outside 0 to size-1 leaves every dot unselected.
			getChildAt(i).setSelected(i == page);
		}
	}
}
