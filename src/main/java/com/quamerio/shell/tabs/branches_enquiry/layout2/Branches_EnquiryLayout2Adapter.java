/*
 * Binds each branch record to one list row, showing the branch name, then the address and the
 * phone number, each behind a label taken from string resources.
 */
package com.quamerio.shell.tabs.branches_enquiry.layout2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamerio.base.AppsBaseAdapter;
import com.quamerio.base.vo.nh.BranchesInfors;
import com.quamerio.yangshengshipinlian.R;

import java.util.List;

public class Branches_EnquiryLayout2Adapter extends
		AppsBaseAdapter<BranchesInfors> {

	public Branches_EnquiryLayout2Adapter(Context context, int resource,
			List<BranchesInfors> objects) {
		super(context, resource, objects);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; a new one is inflated only when the list has none to
		// offer, with no parent so no layout params are attached yet.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_tabs_branches_enquiry_layout2_item, null);
		}
		// The record is read from the adapter's backing list by the row's position, so position
		// must lie within that list.
		BranchesInfors data = dataSource.get(position);
		TextView title = (TextView) convertView
				.findViewById(R.id.branches_enquiry_layout2_title);
		title.setText(data.getBranchName());
		TextView address = (TextView) convertView
				.findViewById(R.id.branches_enquiry_address);
		// Label and value are joined as plain text, so an address value "1 Main St" shows as the
		// address label followed directly by "1 Main St".
		address.setText(getContext().getString(R.string.adress_title)
				+ data.getAddress());
		TextView phone = (TextView) convertView
				.findViewById(R.id.branches_enquiry_phone);
		phone.setText(getContext().getString(R.string.phone_title)
				+ data.getPhone());
		return convertView;
	}

}
