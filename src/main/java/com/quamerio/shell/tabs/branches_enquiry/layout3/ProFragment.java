/*
 * Loads one tab's province list and lets the user pick a province. onCreateView reads fragmentInfo
 * from the arguments, then asks the server with that tab's customizeTabId. The reply is unwrapped
 * and parsed into provinces, which show in a plain list with pull refresh and pull load turned
 * off, or the empty view shows instead. Tapping a row copies that province's cities into a Bundle
 * for CityFragment.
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
import com.quamerio.base.utilities.MainTools;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsRefreshListView;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.base.vo.AppsProEntity;

import com.quamerio.yangshengshipinlian.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Province list of the layout3 area picker, loaded from the server; a tap opens CityFragment with
 * that province's cities.
 */
@SuppressLint("ValidFragment")
public class ProFragment extends AppsNormalFragment implements
		AppsRefreshListView.OnRefreshListViewItemClickListener, AppsHttpRequest.AppsHttpRequestListener {

	protected Context mContext;
	private ArrayList<AppsProEntity> pros;
	private ProAdapter mAdapter;
	protected AppsRefreshListView m_vListView;
	protected AppsEmptyView mAppsEmptyView;
	protected AppsHttpRequest request;

	@SuppressLint("ValidFragment")
	public ProFragment(AppsRootFragment root, int viewid) {
		super(root, viewid);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The adapter is made here, before the view exists, so onCreateView can attach it at once;
		// it starts with an empty list.
		mContext = getActivity();
		pros = new ArrayList<AppsProEntity>();
		mAdapter = new ProAdapter(pros, mContext);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_tabs_branches_enquiry_layout3_detail_city_view,
				container, false);
		// Must run before initData, which reads the tab id from fragmentInfo.
		fragmentInfo = (AppsFragmentInfo) getArguments().getSerializable("fragmentInfo");
		m_vListView = (AppsRefreshListView) rootView.findViewById(R.id.branches_layout3_city_listView);
		m_vListView.setAdapter(mAdapter);
		m_vListView.setPullLoadEnable(false);
		m_vListView.setPullRefreshEnable(false);
		m_vListView.setOnItemClickListener(this);
		mAppsEmptyView = (AppsEmptyView) rootView.findViewById(R.id.branches_layout3_city_emptyview_base);
		initData();
		return rootView;
	}

	protected void initData() {
		if (request == null) {
			request = new AppsHttpRequest(mContext);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		params.put("jsoncallback", "vzmappcallback");
		request.post(this, AppsDataInfo.getInstance(mContext).getServer() + "/wc_mg/tabs_getAreaList.action",
				params);
	}

	@Override
	public void httpRequestDidFinish(AppsHttpRequest request, String action, String responseData) {
		// A reply that is not a JSON array makes subStringToJSONArray return null, and
		// createFromJSON turns that into an empty list, so bad data shows as no content and does
		// not throw.
		pros = AppsProEntity.createFromJSON(MainTools.subStringToJSONArray(responseData));
		if (pros.size() > 0) {
			mAppsEmptyView.setVisibility(View.GONE);
			m_vListView.setVisibility(View.VISIBLE);
			// pros was just replaced by a new list, so it is passed to the adapter again through
			// setCount.
			mAdapter.setCount(pros);
		} else {
			mAppsEmptyView.setVisibility(View.VISIBLE);
			m_vListView.setVisibility(View.GONE);
			mAppsEmptyView.setEmptyContentShow();
		}
	}

	@Override
	public void httpRequestDidFail(AppsHttpRequest request, String action) {
		// A failed request shows the no-network text in place of the list.
		mAppsEmptyView.setVisibility(View.VISIBLE);
		m_vListView.setVisibility(View.GONE);
		mAppsEmptyView.setNotNetShow();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// position indexes pros directly, since AppsRefreshListView adds no header rows; the
		// cities are copied into an ArrayList, which a Bundle can store as a Serializable.
		bundle.putSerializable("citys", new ArrayList<AppsProEntity.City>(pros.get(position).citys));
		bundle.putSerializable("fragmentInfo", fragmentInfo);
		CityFragment cityFragment = new CityFragment(navigationFragment, 0);
		navigationFragment.pushNext(cityFragment, true);
		cityFragment.setArguments(bundle);
	}
}
