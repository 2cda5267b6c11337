package com.quamerio.base;

/**
 * A page pushed on a root fragment's stack.
 */
public class AppsNormalFragment extends AppsFragment {

	protected int containerId;

	public AppsNormalFragment(AppsRootFragment navigationFragment, int containerId) {
		this.navigationFragment = navigationFragment;
		this.containerId = containerId;
	}
}
