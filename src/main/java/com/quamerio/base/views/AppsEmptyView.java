package com.quamerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamerio.yangshengshipinlian.R;

/**
 * Shown in place of a list that has nothing to show: "no content" or "no network".
 */
public class AppsEmptyView extends LinearLayout {

	private TextView mText;

	public AppsEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		mText = new TextView(context);
		mText.setTextSize(16);
		addView(mText);
	}

	public void setEmptyContentShow() {
		mText.setText(R.string.empty_content);
	}

	public void setEmptyShow() {
		setEmptyContentShow();
	}

	public void setNotNetShow() {
		mText.setText(R.string.no_network);
	}
}
