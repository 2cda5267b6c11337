/*
 * Turns a list of AppsFragmentInfo items into rows that each show a title and an arrow image taken
 * from the current skin. Rows come from one of two places: a list handed to
 * setFragmentNetMoreList, or the base adapter's own dataSource. isExsistNet picks the first list
 * whenever it holds at least one item, and both getCount and getView consult it, so the row count
 * and the row contents are read from the same list.
 */
package com.quamerio.shell.more.layout1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.base.AppsBaseAdapter;
import com.quamerio.base.utilities.AppsImageFactory;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.yangshengshipinlian.R;

import java.util.List;

public class MoreLayout1FragmentViewAdapter extends AppsBaseAdapter {

	/**
	 * Optional list that replaces the base data when non-empty. The setter stores the caller's
	 * reference as is, so later changes to that list show up on the next redraw.
	 */
	private List<AppsFragmentInfo> fragmentNetMoreList;

	public MoreLayout1FragmentViewAdapter(Context context, int resource,
			int textViewResourceId, List objects, View view) {
		super(context, resource, textViewResourceId, objects, view);
	}

	public MoreLayout1FragmentViewAdapter(Context context, int resource,
			int textViewResourceId, List objects) {
		super(context, resource, textViewResourceId, objects);
	}

	public MoreLayout1FragmentViewAdapter(Context context,
			int textViewResourceId, List objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public int getCount() {
		if (isExsistNet()) {
			return fragmentNetMoreList.size();
		} else {
			return super.getCount();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is. The layout is inflated with no parent, so the list does
		// not supply layout params for its root.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_base_more_cell, null);
		}
		AppsFragmentInfo fragmentInfo = null;
		if (isExsistNet()) {
			fragmentInfo = fragmentNetMoreList.get(position);
		} else {
			fragmentInfo = (AppsFragmentInfo) dataSource.get(position);
		}
		TextView textView = (TextView) convertView
				.findViewById(R.id.textView);
		textView.setText(fragmentInfo.getTitle());
		ImageView imageView_img = (ImageView) convertView
				.findViewById(R.id.imageView1);
		// The image path is rebuilt from the skin path on every bind. When the factory returns
		// null, the row keeps whatever background it already had, which for a recycled row is the
		// earlier arrow.
		Bitmap bitmap = AppsImageFactory.getInstance().getBitmap(
				context,
				AppsDataInfo.getInstance(getContext()).getSkinPath()
						+ "/images/icon-arrow-01.png");
		if(bitmap!=null){
			imageView_img.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}

		return convertView;
	}

	public void setFragmentNetMoreList(List<AppsFragmentInfo> fragmentNetMoreList) {
		this.fragmentNetMoreList = fragmentNetMoreList;
	}
	/**
	 * True only for a non-null list with at least one element. An empty list therefore falls back
	 * to the base data instead of showing zero rows.
	 */
	public boolean isExsistNet() {
		if (fragmentNetMoreList == null || fragmentNetMoreList.size() <= 0) {
			return false;
		} else {
			return true;
		}
	}
}
