/*
 * Lists the districts passed in the "myDisList" argument, which CityFragment builds from the
 * tapped city. Tapping a district stores its id in the static AreanID field and then pops the
 * navigation stack. The list is filled only from the arguments, with pull-to-refresh and load-more
 * turned off, and the refresh and loading-dialog callbacks do nothing. It reuses the city list
 * layout and its view ids.
 */
package com.quamerio.shell.tabs.branches_enquiry.layout3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.AppsHttpRequest;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsLoadingDialog;
import com.quamerio.base.views.AppsRefreshListView;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.base.vo.AppsProEntity.Dis;
import com.quamerio.yangshengshipinlian.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class DisFragment extends AppsNormalFragment implements
		AppsRefreshListView.OnRefreshListViewItemClickListener,
		AppsRefreshListView.AppsRefreshListViewListener,
		AppsLoadingDialog.AppsLoadingDialogListener {

	protected View rootView;
	protected Context mContext;
	private List<Dis> dis;
	private ArrayList<Dis> disList;
	protected AppsRefreshListView m_vListView;
	private DisAdapter mAdapter;
	protected String ServerUrL;
	protected String mUrl;
	protected boolean isLastPage;
	protected AppsEmptyView mAppsEmptyView;
	/**
	 * Static, so the chosen district id outlives this fragment and is shared by every instance; it
	 * keeps the last value written.
	 */
	public static String AreanID;
	protected AppsHttpRequest request;
	protected AppsLoadingDialog loadingDialog;

	@SuppressLint("ValidFragment")
	public DisFragment(AppsRootFragment root, int viewid) {
		super(root, viewid);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		mContext = getActivity();
		loadingDialog = new AppsLoadingDialog(mContext,
				R.style.LoadingDialog, this);
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
		disList = new ArrayList<Dis>();
		// Starts on an empty list so the list view has an adapter in initView before initData
		// supplies the districts.
		mAdapter = new DisAdapter(disList, mContext);		
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_tabs_branches_enquiry_layout3_detail_city_view, container, false);
		fragmentInfo = (AppsFragmentInfo) getArguments().getSerializable(
				"fragmentInfo");
		// Replaces the empty list made in onCreate. initView must run before initData, because
		// initData toggles the views that initView finds.
		disList = (ArrayList<Dis>) getArguments().getSerializable("myDisList");
		initView(rootView);
		initData();
		return rootView;
	}

	public void initView(View view) {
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
		// Null or empty shows the empty view and hides the list. Otherwise the adapter is given
		// this same list object.
		if (disList != null && disList.size() > 0) {
			mAppsEmptyView.setVisibility(View.GONE);
			m_vListView.setVisibility(View.VISIBLE);
			mAdapter.setCount(disList);
		} else {
			mAppsEmptyView.setVisibility(View.VISIBLE);
			m_vListView.setVisibility(View.GONE);
			mAppsEmptyView.setEmptyContentShow();
		}
	}

	@Override
	public void onCancelLoadingDialog() {

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long arg3) {
		// The position indexes disList directly. This matches the adapter's rows only because
		// initData passed this same list to setCount.
		Dis dis =disList.get(position);
		// The id is stored before pop so that it is already in place when the stack changes.
		AreanID = dis.disId;
		navigationFragment.pop(3);
	}

}
