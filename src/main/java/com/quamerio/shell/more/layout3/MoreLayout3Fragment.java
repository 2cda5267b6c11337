/*
 * Gives the layout3 More page its list adapter, built on adapter_more_layout3 rows over the tab
 * list, and passes it the server's More list.
 */
package com.quamerio.shell.more.layout3;

import android.widget.ListAdapter;

import com.quamerio.base.AppsMoreFragment;
import com.quamerio.yangshengshipinlian.R;

/**
 * More page of more layout3.
 */
public class MoreLayout3Fragment extends AppsMoreFragment {

	@Override
	protected ListAdapter createAdapter() {
		MoreLayout3FragmentViewAdapter adapter = new MoreLayout3FragmentViewAdapter(getActivity(),
				R.layout.adapter_more_layout3, fragmentList);
		adapter.setFragmentNetMoreList(fragmentNetMoreList);
		return adapter;
	}
}
