package com.quamerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view around a page with a picture pager.
 */
public class AppsViewPagerScrollView extends ScrollView {

	public AppsViewPagerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
