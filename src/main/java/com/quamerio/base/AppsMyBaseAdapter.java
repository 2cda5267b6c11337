package com.quamerio.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter over listObject; subclasses draw the rows.
 */
public abstract class AppsMyBaseAdapter<T> extends BaseAdapter {

	protected List<T> listObject;
	protected Context mContext;

	public AppsMyBaseAdapter(List<T> listObject, Context mContext) {
		this.listObject = listObject;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return listObject == null ? 0 : listObject.size();
	}

	@Override
	public T getItem(int position) {
		return listObject.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Replaces the list and redraws.
	 */
	public void setCount(ArrayList<T> mList) {
		listObject = mList;
		notifyDataSetChanged();
	}

	/**
	 * Lets go of what the adapter holds; subclasses drop their list and context.
	 */
	public void release() {
	}
}
