package com.quamerio.base;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * List adapter over dataSource. Subclasses draw the rows; dataSource may be swapped and
 * notifyDataSetChanged called, so the count and items always come from it.
 */
public class AppsBaseAdapter<T> extends ArrayAdapter<T> {

	protected Context context;
	protected List<T> dataSource;
	protected View currentView;

	public AppsBaseAdapter(Context context, int textViewResourceId, List<T> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.dataSource = objects;
	}

	public AppsBaseAdapter(Context context, int resource, int textViewResourceId, List<T> objects) {
		super(context, resource, textViewResourceId, objects);
		this.context = context;
		this.dataSource = objects;
	}

	public AppsBaseAdapter(Context context, int resource, int textViewResourceId, List<T> objects,
			View currentView) {
		this(context, resource, textViewResourceId, objects);
		this.currentView = currentView;
	}

	@Override
	public int getCount() {
		return dataSource == null ? 0 : dataSource.size();
	}

	@Override
	public T getItem(int position) {
		return dataSource.get(position);
	}
}
