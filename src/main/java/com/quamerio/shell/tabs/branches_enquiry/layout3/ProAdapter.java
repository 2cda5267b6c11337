/*
 * Renders AppsProEntity objects as rows that show proName. One inflated row per position is kept
 * in lmap instead of recycling the view the list hands in.
 */
package com.quamerio.shell.tabs.branches_enquiry.layout3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamerio.base.AppsMyBaseAdapter;
import com.quamerio.base.vo.AppsProEntity;
import com.quamerio.yangshengshipinlian.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProAdapter extends AppsMyBaseAdapter<AppsProEntity>{

	HashMap<Integer, View> lmap = new HashMap<Integer, View>();

	public ProAdapter(List<AppsProEntity> listObject, Context mContext) {
		super(listObject, mContext);
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2)
	{
		ViewHolder holder = null;

		// The first call for a position inflates and stores a row with its holder. Later calls
		// return the stored row, so each position is inflated only once.
		if (lmap.get(position) == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(
						mContext).inflate(R.layout.adapter_tabs_branches_enquiry_base_pro,
								null);

				holder.tx1 = (TextView) view
						.findViewById(R.id.pro_textview_title);
		
			lmap.put(position, view);
			view.setTag(holder);
		} else {
			view = lmap.get(position);
			holder = (ViewHolder) view.getTag();
		}
		// The name is set on every call, so a cached row reflects the current list after setCount.
		holder.tx1.setText(listObject.get(position).proName);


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
	public AppsProEntity getItem(int position) {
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
	public void setCount(ArrayList<AppsProEntity> mList) {
		listObject = mList;
		notifyDataSetChanged();	
	}


}
