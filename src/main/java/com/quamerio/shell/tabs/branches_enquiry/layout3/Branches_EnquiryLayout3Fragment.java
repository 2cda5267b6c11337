/*
 * Lists a tab's branches, optionally limited to one district. The area button pushes ProFragment,
 * and the district picked there is read back from DisFragment.AreanID each time initData runs. So
 * coming back to this page after a pick reloads the list for that district, while a pass with the
 * same value keeps the superclass's normal loading.
 */
package com.quamerio.shell.tabs.branches_enquiry.layout3;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quamerio.base.utilities.AppsHttpRequest;
import com.quamerio.base.vo.nh.BranchesInfors;
import com.quamerio.shell.tabs.branches_enquiry.layout2.Branches_EnquiryLayout2Fragment;
import com.quamerio.yangshengshipinlian.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Branch list of layout3: a tap opens Branches_layout3_DetailFragment, and the area button opens
 * the province, city and district picker; the district chosen there (DisFragment.AreanID) narrows
 * the list to its branches.
 */
public class Branches_EnquiryLayout3Fragment extends Branches_EnquiryLayout2Fragment implements
		View.OnClickListener {

	/**
	 * The district the list shows, null for all branches of the tab.
	 */
	private String areaId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_tabs_branches_enquiry_layout3_area, container, false);
		initView(rootView);
		rootView.findViewById(R.id.branches_layout3_area_button).setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		// ProFragment reads fragmentInfo back from these arguments to get the customizeTabId for
		// its area request.
		bundle.putSerializable("fragmentInfo", fragmentInfo);
		ProFragment proFragment = new ProFragment(navigationFragment, R.id.fragment_content);
		proFragment.setArguments(bundle);
		pushNext(proFragment, true);
	}

	@Override
	protected void initData() {
		// TextUtils.equals treats two nulls as equal, so if no pick was ever made the superclass's
		// loading runs; a new or changed id causes one refresh with that id.
		if (!TextUtils.equals(areaId, DisFragment.AreanID)) {
			areaId = DisFragment.AreanID;
			onRefresh();
		} else {
			super.initData();
		}
	}

	@Override
	protected void onRefresh(int loadType) {
		// A null or empty area falls back to the superclass's request for all of the tab's
		// branches.
		if (TextUtils.isEmpty(areaId)) {
			super.onRefresh(loadType);
			return;
		}
		if (request == null) {
			request = new AppsHttpRequest(mContext);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", getCustomizeTabId());
		params.put("areaId", areaId);
		// The reply comes wrapped as vzmappcallback(...); MainTools.subString strips a wrapper of
		// this form.
		params.put("jsoncallback", "vzmappcallback");
		mUrl = ServerUrL + "/wc_mg/tabs_getAllBranchInfo.action";
		request.post(this, mUrl, params);
	}

	@Override
	protected void onItemClick(BranchesInfors dataInfo) {
		Bundle bundle = new Bundle();
		bundle.putString("title", fragmentInfo.getTitle());
		bundle.putSerializable("mShowBranchesInfors", dataInfo);
		Branches_layout3_DetailFragment detailFragment = new Branches_layout3_DetailFragment(navigationFragment,
				R.id.fragment_content);
		detailFragment.setArguments(bundle);
		pushNext(detailFragment, true);
	}
}
