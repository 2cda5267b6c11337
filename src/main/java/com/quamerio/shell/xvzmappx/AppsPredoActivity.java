package com.quamerio.shell.xvzmappx;

import android.app.Activity;
import android.os.Bundle;

import com.quamerio.base.AppsFragmentActivity;

/**
 * Base of the launch activity: gives the libraries their context, then lets the subclass act on
 * the launch intent.
 */
public abstract class AppsPredoActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppsFragmentActivity.initLibraries(this);
		initActivityData();
	}

	/**
	 * Reads the launch intent, e.g. a tab to open.
	 */
	public abstract void initActivityData();
}
