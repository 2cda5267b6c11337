package com.quamerio.shell.tabs.branches_enquiry.layout1;

import android.os.Bundle;

import com.quamerio.base.AppsBaseAdapter;
import com.quamerio.base.vo.nh.BranchesInfors;
import com.quamerio.shell.tabs.branches_enquiry.base.Branches_Enquiry_BaseModuleFragment;
import com.quamerio.shell.tabs.branches_enquiry.layout2.Branches_EnquiryLayout2Adapter;
import com.quamerio.yangshengshipinlian.R;

import java.util.List;

/**
 * Branch list of layout1; a tap opens BranchesDetailFragment.
 */
public class Branches_EnquiryLayout1Fragment extends Branches_Enquiry_BaseModuleFragment {

	@Override
	protected void onItemClick(BranchesInfors dataInfo) {
		Bundle bundle = new Bundle();
		bundle.putString("title", fragmentInfo.getTitle());
		bundle.putSerializable("mShowBranchesInfors", dataInfo);
		BranchesDetailFragment detailFragment = new BranchesDetailFragment(navigationFragment,
				R.id.fragment_content);
		detailFragment.setArguments(bundle);
		pushNext(detailFragment, true);
	}

	@Override
	protected AppsBaseAdapter<BranchesInfors> getListViewAdapyer(List<BranchesInfors> list) {
		return new Branches_EnquiryLayout2Adapter(mContext,
				R.layout.adapter_tabs_branches_enquiry_layout2_item, list);
	}
}
