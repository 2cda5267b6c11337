package com.quamerio.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.yangshengshipinlian.R;

/**
 * A page of a tab: it knows its tab (fragmentInfo) and the root fragment whose stack it is on.
 */
public class AppsFragment extends Fragment {

	public AppsFragmentInfo fragmentInfo;
	public AppsRootFragment navigationFragment;

	/**
	 * The tab described by the keys the container and select() put in a page's bundle.
	 */
	public static AppsFragmentInfo fragmentInfoOf(Bundle bundle) {
		AppsFragmentInfo info = new AppsFragmentInfo();
		info.setClassName(bundle.getString("fragment", ""));
		info.setCustomizeTabId(bundle.getString("customizedTabId", ""));
		info.setSysTabName(bundle.getString("sysTabName", ""));
		info.setHomePage(bundle.getString("homePage", ""));
		info.setTitle(bundle.getString("title", ""));
		info.setIndex(bundle.getInt("index"));
		return info;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (fragmentInfo != null && !TextUtils.isEmpty(fragmentInfo.getTitle())) {
			setTitle(fragmentInfo.getTitle());
		}
	}

	public void setTitle(String title) {
		if (getActivity() != null) {
			getActivity().setTitle(title);
		}
	}

	public void appsFragmentsetShareBtINVISIBLE() {
		View shareButton = getActivity() == null ? null : getActivity().findViewById(R.id.sharedButton);
		if (shareButton != null) {
			shareButton.setVisibility(View.INVISIBLE);
		}
	}
}
