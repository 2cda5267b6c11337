/*
 * Fills the rows of a list with tab entries. Each row shows an AppsFragmentInfo title and an arrow
 * image loaded from the current skin folder. getView reuses a recycled row when it is given one
 * and otherwise inflates adapter_base_more_cell, then reads the item at that position from the
 * inherited dataSource.
 */
package com.quamerio.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.base.utilities.AppsImageFactory;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.yangshengshipinlian.R;

import java.util.List;

public class AppsMoreFragmentViewAdapter extends AppsBaseAdapter {

	public AppsMoreFragmentViewAdapter(Context context, int textViewResourceId,
			List objects) {
		super(context, textViewResourceId, objects);
	}
	
	public AppsMoreFragmentViewAdapter(Context context, int resource,
			int textViewResourceId, List objects, View currentView) {
		super(context, resource, textViewResourceId, objects, currentView);
	}
	
	public AppsMoreFragmentViewAdapter(Context context, int resource,
			int textViewResourceId, List objects) {
		super(context, resource, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_base_more_cell, null);
		}
		// Every item in the list must be an AppsFragmentInfo, or this cast throws.
		AppsFragmentInfo datas = (AppsFragmentInfo) dataSource.get(position);
		TextView textView = (TextView)convertView.findViewById(R.id.textView);
		textView.setText(datas.getTitle());
		ImageView imageView_img = (ImageView)convertView.findViewById(R.id.imageView1);
		// The arrow bitmap is requested on every call from the skin path plus
		// /images/more_base_arrow_img.png. When it comes back null, the row keeps the background
		// it already had, which for a recycled row is the one set earlier.
		Bitmap bitmap = AppsImageFactory.getInstance().getBitmap(context, AppsDataInfo.getInstance(getContext()).getSkinPath()+"/images/more_base_arrow_img.png");
		if(bitmap!=null){
		 imageView_img.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
		return convertView;
	}
}
