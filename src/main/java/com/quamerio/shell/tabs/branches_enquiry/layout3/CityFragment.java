/*
 * Lists the cities passed in the "citys" argument. When one is tapped, it opens a DisFragment with
 * that city's district list and the same fragmentInfo. Data comes only from the arguments:
 * pull-to-refresh and load-more are switched off, so the refresh callbacks stay empty. onCreate
 * builds an adapter over an empty list and onCreateView swaps in the argument list; initView must
 * run before initData, because initData toggles the views that initView finds.
 */
package com.quamerio.shell.tabs.branches_enquiry.layout3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.AppsHttpRequest;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsRefreshListView;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.base.vo.AppsProEntity.City;
import com.quamerio.base.vo.AppsProEntity.Dis;
import com.quamerio.yangshengshipinlian.R;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class CityFragment extends AppsNormalFragment implements
		AppsRefreshListView.OnRefreshListViewItemClickListener,
		AppsRefreshListView.AppsRefreshListViewListener {

	protected View rootView;
	protected Context mContext;
	private ArrayList<City> citys;
	protected AppsRefreshListView m_vListView;
	private CityAdapter mAdapter;
	protected String ServerUrL;
	protected String mUrl;
	protected boolean isLastPage;
	protected AppsEmptyView mAppsEmptyView;

	protected AppsHttpRequest request;

	@SuppressLint("ValidFragment")
	public CityFragment(AppsRootFragment root, int viewid) {
		super(root, viewid);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		mContext = getActivity();
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
		citys = new ArrayList<City>();
		// The adapter starts on an empty list, so initView can bind it to the list view before
		// initData supplies the cities.
		mAdapter = new CityAdapter(citys, mContext);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(
				R.layout.fragment_tabs_branches_enquiry_layout3_detail_city_view, container, false);
		fragmentInfo = (AppsFragmentInfo) getArguments().getSerializable(
				"fragmentInfo");
		// Replaces the empty list made in onCreate. The adapter still holds the old list until
		// initData hands this one over through setCount.
		citys = (ArrayList<City>) getArguments().getSerializable("citys");
		initView(rootView);
		initData();
		return rootView;
		
	}

	public void initView(View view)
	{
		m_vListView = (AppsRefreshListView) view
				.findViewById(R.id.branches_layout3_city_listView);
		m_vListView.setRefreshListViewListener(this);
		m_vListView.setDividerHeight(0);
		m_vListView.setAdapter(mAdapter);
		mAppsEmptyView = (AppsEmptyView) view
				.findViewById(R.id.branches_layout3_city_emptyview_base);
		m_vListView.setPullLoadEnable(false);
		m_vListView.setPullRefreshEnable(false);
		m_vListView.setOnItemClickListener(this);	
	}

	protected void initData() {
		// A null or empty list shows the empty view and hides the list. Otherwise the adapter
		// receives this same list object, so three cities give three rows.
		if (citys != null && citys.size() > 0) {
			mAppsEmptyView.setVisibility(View.GONE);
			m_vListView.setVisibility(View.VISIBLE);
			mAdapter.setCount(citys);
		} else {
			mAppsEmptyView.setVisibility(View.VISIBLE);
			m_vListView.setVisibility(View.GONE);
			mAppsEmptyView.setEmptyContentShow();
		}

	}

	/**
	 * No-op, because pull refresh and pull load are both disabled in initView.
	 */
	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long arg3) {
		Bundle bundle1 = new Bundle();
	    // Each city's dis list must be non-null, since its size is logged first. The bundle is
	    // attached after pushNext, and DisFragment reads these keys in its onCreateView.
	    ArrayList<Dis> citydis = (ArrayList<Dis>) citys.get(position).dis;
		Log.i("gg", "myDis"+citydis.size());
		bundle1.putSerializable("myDisList", citydis);
		bundle1.putSerializable("fragmentInfo", fragmentInfo);
		DisFragment detail1 = new DisFragment(navigationFragment,0);
		navigationFragment.pushNext(detail1, true);
		detail1.setArguments(bundle1);

	}

}
