/*
 * Builds the layout2 More adapter over the tab list and the server's More list, and registers
 * itself as the listener that the adapter's rows report taps to.
 */
package com.quamerio.shell.more.layout2;

import android.view.View;
import android.widget.ListAdapter;

import com.quamerio.base.AppsMoreFragment;

/**
 * More page of more layout2; its rows report their own taps.
 */
public class MoreLayout2Fragment extends AppsMoreFragment implements
		MoreLayout2FragmentViewAdapter.MoreLayout2FragmentViewAdapterListener {

	@Override
	protected ListAdapter createAdapter() {
		MoreLayout2FragmentViewAdapter adapter = new MoreLayout2FragmentViewAdapter(fragmentList, getActivity());
		adapter.setFragmentNetMoreList(fragmentNetMoreList);
		adapter.setMoreLayout2FragmentViewAdapterListener(this);
		return adapter;
	}

	@Override
	public void didClick(View v, int position) {
		// The row reports its own position, which goes straight to select.
		select(position);
	}
}
