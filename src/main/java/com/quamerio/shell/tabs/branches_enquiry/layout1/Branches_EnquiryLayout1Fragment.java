/*
 * Reuses the layout2 branch list and changes only what a tap does: it pushes
 * BranchesDetailFragment.
 */
package com.quamerio.shell.tabs.branches_enquiry.layout1;

import android.os.Bundle;

import com.quamerio.base.vo.nh.BranchesInfors;
import com.quamerio.shell.tabs.branches_enquiry.layout2.Branches_EnquiryLayout2Fragment;
import com.quamerio.yangshengshipinlian.R;

/**
 * Branch list of layout1, with the rows of layout2; a tap opens BranchesDetailFragment.
 */
public class Branches_EnquiryLayout1Fragment extends Branches_EnquiryLayout2Fragment {

	@Override
	protected void onItemClick(BranchesInfors dataInfo) {
		Bundle bundle = new Bundle();
		// The detail page gets the tab title and the tapped branch as a Serializable, under the
		// same key the map page reads.
		bundle.putString("title", fragmentInfo.getTitle());
		bundle.putSerializable("mShowBranchesInfors", dataInfo);
		BranchesDetailFragment detailFragment = new BranchesDetailFragment(navigationFragment,
				R.id.fragment_content);
		detailFragment.setArguments(bundle);
		pushNext(detailFragment, true);
	}
}
