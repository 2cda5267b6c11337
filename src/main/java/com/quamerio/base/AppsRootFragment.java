package com.quamerio.base;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The first page of a tab and the keeper of its page stack in the container's view. A root
 * fragment class pushed onto another tab's stack hands its pushes and pops to that tab's root.
 */
public class AppsRootFragment extends AppsFragment {

	protected AppsFragmentActivity currentFragmentActivity;
	protected int containerId;
	protected Bundle bundle;
	/**
	 * The tabs this page opens with select(i).
	 */
	protected List<AppsFragmentInfo> fragmentList;
	private ArrayList<AppsFragment> fragmentStack = new ArrayList<AppsFragment>();

	public AppsRootFragment() {
	}

	public AppsRootFragment(AppsFragmentActivity activity, int containerId) {
		this.currentFragmentActivity = activity;
		this.containerId = containerId;
	}

	public void setCurrentFragmentActivity(AppsFragmentActivity activity) {
		this.currentFragmentActivity = activity;
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
		this.fragmentInfo = fragmentInfoOf(bundle);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (fragmentInfo == null && getArguments() != null) {
			fragmentInfo = fragmentInfoOf(getArguments());
		}
		fragmentList = getActivity().getIntent().getParcelableArrayListExtra("fragmentList");
		if (fragmentList == null) {
			fragmentList = AppsDataInfo.getInstance(getActivity()).getAllTabWithMoreList();
		}
	}

	/**
	 * Shows this fragment as the root of the stack in the view containerId.
	 */
	public void pushRoot(int containerId, boolean animated, Bundle bundle) {
		this.containerId = containerId;
		this.navigationFragment = this;
		setArguments(bundle);
		fragmentStack.clear();
		fragmentStack.add(this);
		currentFragmentActivity.getSupportFragmentManager().beginTransaction().replace(containerId, this)
				.commit();
		currentFragmentActivity.currentFragment = this;
	}

	/**
	 * Creates the page of class className with the bundle as its arguments and pushes it.
	 */
	public AppsFragment pushNext(String className, boolean animated, Bundle bundle) {
		try {
			AppsFragment fragment = (AppsFragment) Class.forName(className).newInstance();
			fragment.setArguments(bundle);
			fragment.fragmentInfo = fragmentInfoOf(bundle);
			pushNext(fragment, animated);
			return fragment;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void pushNext(AppsFragment fragment, boolean animated) {
		AppsRootFragment root = getRoot();
		if (root != this) {
			root.pushNext(fragment, animated);
			return;
		}
		fragment.navigationFragment = this;
		FragmentTransaction transaction = currentFragmentActivity.getSupportFragmentManager().beginTransaction();
		transaction.hide(fragmentStack.get(fragmentStack.size() - 1));
		transaction.add(containerId, fragment);
		transaction.commit();
		fragmentStack.add(fragment);
		currentFragmentActivity.currentFragment = fragment;
		currentFragmentActivity.initTitle();
	}

	/**
	 * Removes up to count pages from the top, never the root, and shows the new top again.
	 */
	public void pop(int count) {
		AppsRootFragment root = getRoot();
		if (root != this) {
			root.pop(count);
			return;
		}
		if (fragmentStack.size() <= 1) {
			return;
		}
		FragmentTransaction transaction = currentFragmentActivity.getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < count && fragmentStack.size() > 1; i++) {
			transaction.remove(fragmentStack.remove(fragmentStack.size() - 1));
		}
		AppsFragment top = fragmentStack.get(fragmentStack.size() - 1);
		transaction.show(top);
		transaction.commit();
		currentFragmentActivity.currentFragment = top;
		currentFragmentActivity.initTitle();
		top.onResume();
	}

	public void popToRoot() {
		pop(getStackSize() - 1);
	}

	public int getStackSize() {
		return getRoot().fragmentStack.size();
	}

	private AppsRootFragment getRoot() {
		return navigationFragment == null ? this : navigationFragment;
	}

	/**
	 * Opens the tab at index of fragmentList on this stack.
	 */
	public void select(int index) {
		AppsFragmentInfo info = fragmentList.get(index);
		Bundle b = new Bundle();
		b.putString("fragment", info.getClassName());
		b.putString("customizedTabId", info.getCustomizeTabId());
		b.putString("sysTabName", info.getSysTabName());
		b.putString("homePage", info.getHomePage());
		b.putString("title", info.getTitle());
		b.putInt("index", info.getIndex());
		pushNext(info.getClassName(), true, b);
	}

	/**
	 * Opens the tab at index when shouldDirect; the home page also forwards to More.
	 */
	public void sendDirect(String tabID, int index, boolean shouldDirect) {
		if (shouldDirect && index < fragmentList.size()) {
			select(index);
		}
	}
}
