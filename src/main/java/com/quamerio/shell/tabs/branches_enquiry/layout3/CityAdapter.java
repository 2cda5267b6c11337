/*
 * Turns a list of City objects into rows that show each city's name. The inflated row for each
 * position is kept in a map, and the view the list passes in is not reused.
 */
package com.quamerio.shell.tabs.branches_enquiry.layout3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamerio.base.AppsMyBaseAdapter;
import com.quamerio.base.vo.AppsProEntity.City;
import com.quamerio.yangshengshipinlian.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityAdapter extends AppsMyBaseAdapter<City>{

	HashMap<Integer, View> lmap = new HashMap<Integer, View>();

	public CityAdapter(List<City> listObject, Context mContext) {
		super(listObject, mContext);
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2)
	{
		ViewHolder holder = null;

		// The first request for a position inflates a row and stores it with its holder. Later
		// requests return that same row, so each position is inflated at most once.
		if (lmap.get(position) == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(
						mContext).inflate(R.layout.adapter_tabs_branches_enquiry_base_city,
								null);

				holder.tx1 = (TextView) view
						.findViewById(R.id.city_textview_title);
		
			lmap.put(position, view);
			view.setTag(holder);
		} else {
			view = lmap.get(position);
			holder = (ViewHolder) view.getTag();
		}
		// Text is set on every call, so a cached row still shows the current city after setCount
		// swaps in a new list.
		holder.tx1.setText(listObject.get(position).cityName);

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
	public City getItem(int position) {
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
	public void setCount(ArrayList<City> mList) {
		listObject = mList;
		notifyDataSetChanged();	
	}


}
