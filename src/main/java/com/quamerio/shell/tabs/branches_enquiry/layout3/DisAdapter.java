/*
 * Turns a list of Dis objects into rows that show each district name. Every position's inflated
 * row is stored in a map, and the view the list hands back is ignored.
 */
package com.quamerio.shell.tabs.branches_enquiry.layout3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamerio.base.AppsMyBaseAdapter;
import com.quamerio.base.vo.AppsProEntity.Dis;
import com.quamerio.yangshengshipinlian.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DisAdapter extends AppsMyBaseAdapter<Dis>{

	HashMap<Integer, View> lmap = new HashMap<Integer, View>();

	public DisAdapter(List<Dis> listObject, Context mContext) {
		super(listObject, mContext);
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2)
	{
		ViewHolder holder = null;

		// A position seen for the first time gets a freshly inflated row, which is stored together
		// with its holder. After that the stored row is returned, so no position is inflated
		// twice.
		if (lmap.get(position) == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(
						mContext).inflate(R.layout.adapter_tabs_branches_enquiry_base_dis,
								null);

				holder.tx1 = (TextView) view
						.findViewById(R.id.dis_textview_title);
		
			lmap.put(position, view);
			view.setTag(holder);
		} else {
			view = lmap.get(position);
			holder = (ViewHolder) view.getTag();
		}
		// The name is written on every call, so a stored row shows the right district even after
		// setCount supplies another list.
		holder.tx1.setText(listObject.get(position).disName);


		return view;
	}

	class ViewHolder
	{
		public TextView tx1;
	}

	@Override
	public int getCount() {
		return listObject.size();
	}

	@Override
	public Dis getItem(int position) {
		return listObject.get(position);
	}
	
	@Override
	public void release() {
		super.release();
		if(listObject !=null){
			listObject.clear();
			notifyDataSetChanged();
			listObject = null;
		}
		mContext = null;
	}

	@Override
	public void setCount(ArrayList<Dis> mList) {
		listObject = mList;
		notifyDataSetChanged();	
	}


}
