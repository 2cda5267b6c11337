/*
 * Shows a branch's title, name and address in a fixed layout, taking them from the fragment's
 * arguments.
 */
package com.quamerio.shell.tabs.branches_enquiry.layout2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.vo.nh.BranchesInfors;
import com.quamerio.yangshengshipinlian.R;

/**
 * Where the branch is: title, name and address from the arguments (no map SDK is served).
 */
@SuppressLint("ValidFragment")
public class Branches_EnquiryLayout2_LocationMapFragment extends AppsNormalFragment {

	private String title;

	public Branches_EnquiryLayout2_LocationMapFragment(AppsRootFragment parentFragment, int containerViewId) {
		super(parentFragment, containerViewId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_branches_enquiry_layout2_location_map, container,
				false);
		// Reads the branch under the key the list pages use; if it is missing, the name and
		// address views keep what the layout gives them.
		BranchesInfors branch = (BranchesInfors) getArguments().get("mShowBranchesInfors");
		// Kept in a field because onResume sets the page title again each time the page comes back
		// to the front.
		title = getArguments().getString("title");
		((TextView) view.findViewById(R.id.location_map_title)).setText(title);
		// The address line is the adress_title string followed by the branch's address.
		if (branch != null) {
			((TextView) view.findViewById(R.id.location_map_name)).setText(branch.getBranchName());
			((TextView) view.findViewById(R.id.location_map_address)).setText(getString(R.string.adress_title)
					+ branch.getAddress());
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(title);
	}
}
