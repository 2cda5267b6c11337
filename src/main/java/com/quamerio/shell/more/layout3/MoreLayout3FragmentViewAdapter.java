/*
 * Supplies rows for the third layout: each row shows a title, an icon, and a background tile
 * chosen by row position from twelve numbered asset images. Row data comes from the list handed to
 * setFragmentNetMoreList, or from the base adapter's dataSource when that list is null or empty.
 * getCount and getView both check isExsistNet, so they read the same list. Icons come from a URL
 * through Glide for the first source, and from bundled assets named in AppsDataInfo for the
 * second.
 */
package com.quamerio.shell.more.layout3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quamerio.base.AppsBaseAdapter;
import com.quamerio.base.utilities.AppsImageFactory;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.yangshengshipinlian.R;

import java.util.List;

/**
 * more布局3对应的adapter
 */
public class MoreLayout3FragmentViewAdapter extends AppsBaseAdapter {
	/**
	 * Optional list that replaces dataSource when non-empty. It is stored by reference from the
	 * setter.
	 */
	private List<AppsFragmentInfo> fragmentNetMoreList;
	/**
	 * View holder of the row most recently bound; each getView call overwrites it.
	 */
	private ViewHolder holder;

	public MoreLayout3FragmentViewAdapter(Context context, int resource,
			int textViewResourceId, List objects, View view) {
		super(context, resource, textViewResourceId, objects, view);
	}

	public MoreLayout3FragmentViewAdapter(Context context, int resource,
			int textViewResourceId, List objects) {
		super(context, resource, textViewResourceId, objects);
	}

	public MoreLayout3FragmentViewAdapter(Context context,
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated and its child views are cached in a tag. A recycled row reads that
		// tag back, so every row view passed back in must come from this adapter.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_more_layout3, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 有网络
		if (isExsistNet()) {
			AppsFragmentInfo fragmentInfo = fragmentNetMoreList.get(position);
			 // Shows a tenth-size thumbnail first and the default image while loading. It skips
			 // the fade-in and caches both the original and the resized image on disk.
			 Glide.with(context).load(fragmentInfo.getIconURL()).thumbnail(0.1f).placeholder(R.drawable.defuilt_img).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imgIcon);
			StringBuffer sb = new StringBuffer();
			String mbg = "assets/projectinfo/www/css/more_layout3_icon_bg";
			// Tiles cycle through the numbers 1 to 12. For example, position 13 gives 13 % 12 = 1,
			// plus one is 2, so the path ends in bg2.png. Positions 0 and 12 both end in bg1.png.
			int selectposition = position%12;
			 sb.append(mbg);
			sb.append((selectposition+1));
			sb.append(".png");
			String rowBackground =  sb.toString();
			holder.linBack.setBackgroundDrawable(new BitmapDrawable(AppsImageFactory.getInstance()
					.getBitmap(context, rowBackground)));
			holder.txtName.setText(fragmentInfo.getTitle());

		} else {
			AppsFragmentInfo fragmentInfo = (AppsFragmentInfo) dataSource.get(position);
			holder.txtName.setText(fragmentInfo.getTitle());
			// Icons are matched to rows by index, using the first name in each row's list. A row
			// past the end of the icon list, or with a null or empty entry, keeps the icon its
			// recycled view already had.
			if(position<AppsDataInfo.getInstance(context).getAllMoreIconsList().size()){
				if(AppsDataInfo.getInstance(context).getAllMoreIconsList().get(position)!=null&&
						AppsDataInfo.getInstance(context).getAllMoreIconsList().get(position).size()>0&&
						AppsDataInfo.getInstance(context).getAllMoreIconsList().get(position)!=null){
					String iconName = AppsDataInfo.getInstance(context).getAllMoreIconsList().get(position).get(0);
					Bitmap bitmap_img = AppsImageFactory.getInstance().getBitmap(context,"assets/projectinfo/www/images/icon/"+iconName);
					holder.imgIcon.setBackgroundDrawable(new BitmapDrawable(bitmap_img));
				}

			}
			// This is the same tile rule as the other branch, so a row's background depends only
			// on its position and not on which list supplied the row.
			StringBuffer sb = new StringBuffer();
			String mbg = "assets/projectinfo/www/css/more_layout3_icon_bg";
			int selectposition = position%12;
			sb.append(mbg);
			sb.append((selectposition+1));
			sb.append(".png");
			String rowBackground =  sb.toString();
			holder.linBack.setBackgroundDrawable(new BitmapDrawable(AppsImageFactory.getInstance()
					.getBitmap(context, rowBackground)));
		}
		return convertView;
	}
	

	public List<AppsFragmentInfo> getFragmentNetMoreList() {
		return fragmentNetMoreList;
	}

	public void setFragmentNetMoreList(
			List<AppsFragmentInfo> fragmentNetMoreList) {
		this.fragmentNetMoreList = fragmentNetMoreList;
	}

	/**
	 * True only for a non-null list with at least one element; an empty list falls back to
	 * dataSource.
	 */
	public boolean isExsistNet() {
		if (fragmentNetMoreList == null || fragmentNetMoreList.size() <= 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Caches the three child views, which are looked up once per inflated row. linBack is a plain
	 * View because only its background is ever set.
	 */
	class ViewHolder{
		public TextView txtName;
		public ImageView imgIcon;
		public View linBack;

		public ViewHolder(View convertView) {
			txtName = (TextView) convertView.findViewById(R.id.tv_more_layout3);
			imgIcon = (ImageView) convertView.findViewById(R.id.lv_more_layout3);
			linBack = convertView.findViewById(R.id.lin_more_img_layout3);
		}
	}
}
