/*
 * Base for the app's fragment activities. initLibraries readies the image loader and SharePreUtil
 * before any view is built, and initFragmentInfo stores the tab's strings. rootFragment, set by
 * the subclass, owns the page stack; AppsRootFragment writes currentFragment and calls initTitle
 * on each push and pop. initTitle and back both read the stack size, so the back button shows only
 * while pages sit above the root, and onTitleChanged copies every setTitle into the layout's own
 * title view.
 */
package com.quamerio.base;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quamerio.base.utilities.AppsHttpRequest;
import com.quamerio.base.utilities.AppsImageFactory;
import com.quamerio.base.utilities.SharePreUtil;
import com.quamerio.yangshengshipinlian.R;

/**
 * Base of the app's fragment activities: the tab's fields, the fragment stack's root, the title
 * bar and the tab icons.
 */
public class AppsFragmentActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * initFragmentInfo sets the five strings below; index is set elsewhere.
	 */
	public int index;
	public String customizedTabId;
	public String fragmentClassName;
	public String title;
	public String sysTabName;
	public String homePage;

	public AppsRootFragment rootFragment;
	/**
	 * Written by AppsRootFragment on pushRoot, pushNext and pop; initTitle compares it with
	 * rootFragment.
	 */
	public AppsFragment currentFragment;
	public AppsHttpRequest request;

	private AppsFragmentActivity fragmentContainerActivityListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLibraries(this);
	}

	/**
	 * For subclasses that pass a layout: it calls FragmentActivity's onCreate, not the one above,
	 * so initLibraries runs once here, before the layout is inflated.
	 */
	public void onCreate(Bundle savedInstanceState, int layoutId) {
		super.onCreate(savedInstanceState);
		initLibraries(this);
		setContentView(layoutId);
	}

	/**
	 * Gives SharePreUtil and the image loader their context once per process.
	 */
	public static void initLibraries(android.content.Context context) {
		// One check covers both: SharePreUtil is only initialised on the loader's first init, and
		// both get the application context rather than the activity.
		if (!ImageLoader.getInstance().isInited()) {
			SharePreUtil.init(context.getApplicationContext());
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
	}

	public void initFragmentInfo(String customizedTabId, String fragmentClassName, String title,
			String sysTabName, String homePage) {
		this.customizedTabId = customizedTabId;
		this.fragmentClassName = fragmentClassName;
		this.title = title;
		this.sysTabName = sysTabName;
		this.homePage = homePage;
	}

	/**
	 * Title bar: the tab's title, and the back button while pages are pushed.
	 */
	public void initTitle() {
		View backButton = findViewById(R.id.backButton);
		if (backButton != null) {
			backButton.setOnClickListener(this);
			// A stack of 2 (root plus one page) shows the button; the root alone hides it with
			// INVISIBLE, which keeps its space in the bar.
			backButton.setVisibility(rootFragment != null && rootFragment.getStackSize() > 1 ? View.VISIBLE
					: View.INVISIBLE);
		}
		// Only the root page's title is set here; pushed pages set theirs in
		// AppsFragment.onResume.
		if (currentFragment == rootFragment && title != null) {
			setTitle(title);
		}
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		TextView titleView = (TextView) findViewById(R.id.titleTextView);
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	/**
	 * Pops one page of the root fragment's stack; with none left, Android's back.
	 */
	public void back() {
		if (rootFragment != null && rootFragment.getStackSize() > 1) {
			rootFragment.pop(1);
			initTitle();
		} else {
			// With no page above the root, this is the activity's default back.
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backButton) {
			back();
		}
	}

	public void setFragmentContainerActivityListener(AppsFragmentActivity listener) {
		this.fragmentContainerActivityListener = listener;
	}

	/**
	 * Tab icon from assets/projectinfo/www/images/icon/, null when missing.
	 */
	public Bitmap initTabButton(String name) {
		return AppsImageFactory.getInstance().getBitmap(this, "assets/projectinfo/www/images/icon/" + name);
	}

	@SuppressWarnings("deprecation")
	public void setBackground(View view, Bitmap bitmap) {
		// A null bitmap clears the background.
		view.setBackgroundDrawable(bitmap == null ? null : new BitmapDrawable(getResources(), bitmap));
	}
}
