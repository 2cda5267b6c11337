/*
 * Gives the layout1 More page its list adapter, built on adapter_base_more_cell rows over the tab
 * list, and passes it the server's More list.
 */
package com.quamerio.shell.more.layout1;

import android.widget.ListAdapter;

import com.quamerio.base.AppsMoreFragment;
import com.quamerio.yangshengshipinlian.R;

/**
 * More page of more layout1.
 */
public class MoreLayout1Fragment extends AppsMoreFragment {

	@Override
	protected ListAdapter createAdapter() {
		MoreLayout1FragmentViewAdapter adapter = new MoreLayout1FragmentViewAdapter(getActivity(),
				R.layout.adapter_base_more_cell, fragmentList);
		adapter.setFragmentNetMoreList(fragmentNetMoreList);
		return adapter;
	}
}
