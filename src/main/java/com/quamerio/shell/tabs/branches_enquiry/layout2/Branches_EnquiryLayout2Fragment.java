/*
 * Plugs the branch list into the shared branch-enquiry list screen by supplying its row adapter,
 * and opens a detail screen for the branch the user taps.
 */
package com.quamerio.shell.tabs.branches_enquiry.layout2;

import android.os.Bundle;

import com.quamerio.base.AppsBaseAdapter;
import com.quamerio.base.vo.nh.BranchesInfors;
import com.quamerio.shell.tabs.branches_enquiry.base.Branches_Enquiry_BaseModuleFragment;
import com.quamerio.yangshengshipinlian.R;

import java.util.List;

public class Branches_EnquiryLayout2Fragment extends
		Branches_Enquiry_BaseModuleFragment {

	/**
	 * The keys "title" and "mShowBranchesInfors" must match those the detail fragment reads back
	 * in onCreateView, or it shows an empty screen with no title.
	 */
	@Override
	protected void onItemClick(BranchesInfors dataInfo) {
		Bundle bundle = new Bundle();
		bundle.putString("title", fragmentInfo.getTitle());
		bundle.putSerializable("mShowBranchesInfors", dataInfo);
		Branches_EnquiryLayout2_Detail_Fragment mBranches_EnquiryLayout2_Detail_Fragment = new Branches_EnquiryLayout2_Detail_Fragment(
				navigationFragment, R.id.fragment_content);
		mBranches_EnquiryLayout2_Detail_Fragment.setArguments(bundle);
		pushNext(mBranches_EnquiryLayout2_Detail_Fragment, true);
	}

	/**
	 * Turns load-more off in both the flag and the list view itself, so the pull-up footer is no
	 * longer offered.
	 */
	public void setRefreshListViewLoadMoreEnable() {
		isLoadMoreEnable = false;
		m_vListView.setPullLoadEnable(false);
	}

	/**
	 * Gives the adapter the same row layout that its getView inflates.
	 */
	@Override
	protected AppsBaseAdapter<BranchesInfors> getListViewAdapter(
			List<BranchesInfors> List) {
		return new Branches_EnquiryLayout2Adapter(mContext,
				R.layout.adapter_tabs_branches_enquiry_layout2_item, List);
	}

}
