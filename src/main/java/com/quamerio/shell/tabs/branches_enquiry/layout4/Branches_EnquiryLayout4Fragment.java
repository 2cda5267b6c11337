/*
 * Opens the branch detail page of layout4 when a row of the list it inherits from layout2 is
 * tapped. The tapped branch and the list's title travel to the detail fragment only through its
 * argument Bundle.
 */
package com.quamerio.shell.tabs.branches_enquiry.layout4;

import android.os.Bundle;

import com.quamerio.base.vo.nh.BranchesInfors;
import com.quamerio.shell.tabs.branches_enquiry.layout2.Branches_EnquiryLayout2Fragment;
import com.quamerio.yangshengshipinlian.R;

/**
 * Branch list of layout4, with the rows of layout2; a tap opens Branches_Enquiry_layout4DetailFragment.
 */
public class Branches_EnquiryLayout4Fragment extends Branches_EnquiryLayout2Fragment {

	@Override
	protected void onItemClick(BranchesInfors dataInfo) {
		Bundle bundle = new Bundle();
		// The list's own title is passed on, so the detail page can carry the same heading as the
		// list it came from.
		bundle.putString("title", fragmentInfo.getTitle());
		bundle.putSerializable("mShowBranchesInfors", dataInfo);
		// The detail fragment is built with this list's navigationFragment and the
		// fragment_content id, and is then handed to pushNext.
		Branches_Enquiry_layout4DetailFragment detailFragment = new Branches_Enquiry_layout4DetailFragment(
				navigationFragment, R.id.fragment_content);
		// Arguments must be set before the fragment is added, because Android refuses setArguments
		// on a fragment that is already active.
		detailFragment.setArguments(bundle);
		pushNext(detailFragment, true);
	}
}
