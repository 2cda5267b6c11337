package com.quamerio.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.yangshengshipinlian.R;

import java.util.List;

/**
 * The More page: lists the tabs that did not fit in the tab bar and opens one on tap. The list is
 * the server's More list when the tab bar was built from it, else data.info's.
 */
public class AppsMoreFragment extends AppsRootFragment implements AdapterView.OnItemClickListener {

	/**
	 * The server's More list handed over by the tab bar, null or empty when it was not built from
	 * the server.
	 */
	protected List<AppsFragmentInfo> fragmentNetMoreList;
	protected ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentNetMoreList = getActivity().getIntent().getParcelableArrayListExtra("fragmentList");
		if (fragmentNetMoreList == null) {
			fragmentNetMoreList = getActivity().getIntent().getParcelableArrayListExtra("fragmentNetMoreList");
		}
		if (fragmentNetMoreList != null && fragmentNetMoreList.size() > 0) {
			fragmentList = fragmentNetMoreList;
		} else {
			fragmentList = AppsDataInfo.getInstance(getActivity()).getMoreTabList();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_base_more, container, false);
		listView = (ListView) view.findViewById(R.id.more_listView);
		listView.setAdapter(createAdapter());
		listView.setOnItemClickListener(this);
		return view;
	}

	/**
	 * The adapter of this More layout; the base page lists the titles.
	 */
	protected ListAdapter createAdapter() {
		return new AppsMoreFragmentViewAdapter(getActivity(), R.layout.adapter_base_more_cell, fragmentList);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		select(position);
	}

	/**
	 * Opens the listed tab whose customize id is tabID.
	 */
	public void sendDirect(String tabID, boolean shouldDirect) {
		for (int i = 0; i < fragmentList.size(); i++) {
			if (fragmentList.get(i).getCustomizeTabId().equals(tabID)) {
				sendDirect(tabID, i, shouldDirect);
				return;
			}
		}
	}
}
