/*
 * Builds rows over AppsFragmentInfo items, each with an icon, a title and a right-hand arrow, and
 * reports row taps to a registered listener along with the row position. A non-empty list passed
 * to setFragmentNetMoreList takes over from the constructor's listObject in both getCount and
 * getView. Icons for that list are fetched by URL through Glide. Icons for the fallback list are
 * looked up by position in AppsDataInfo's icon lists and read from bundled asset images.
 */
package com.quamerio.shell.more.layout2;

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
import com.quamerio.base.AppsMyBaseAdapter;
import com.quamerio.base.utilities.AppsImageFactory;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.yangshengshipinlian.R;

import java.util.List;

public class MoreLayout2FragmentViewAdapter extends  AppsMyBaseAdapter<AppsFragmentInfo> {

	private List<AppsFragmentInfo> fragmentNetMoreList;
	/**
	 * Holds the view holder of the row most recently bound. getView overwrites it on each call, so
	 * it only describes the row inside that call.
	 */
	private ViewHolder holder;
	private boolean isScrooto = true;
	private View myView;

	/**
	 * Callback for row taps; the position passed is the one captured when the row was last bound.
	 */
	public interface MoreLayout2FragmentViewAdapterListener {
		public void didClick(View v, int position);
	}

	private MoreLayout2FragmentViewAdapterListener mMoreLayout2FragmentViewAdapterListener;

	public MoreLayout2FragmentViewAdapter(List<AppsFragmentInfo> listObject,
			Context mContext) {
		super(listObject, mContext);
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
		if (convertView == null) {

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_more_layout2, null);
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
			 Glide.with(mContext).load(fragmentInfo.getIconURL()).thumbnail(0.1f).placeholder(R.drawable.defuilt_img).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imgIcon);

			holder.txtName.setText(fragmentInfo.getTitle());

		} else {
			myView = convertView;
			AppsFragmentInfo fragmentInfo = listObject.get(position);
			holder.txtName.setText(fragmentInfo.getTitle());
			// Icon lists are matched to rows by index, and only the first name in a row's list is
			// used. A row past the end of the icon list, or whose entry is null or empty, gets no
			// new icon and keeps what the recycled view already showed.
			if(position<AppsDataInfo.getInstance(mContext).getAllMoreIconsList().size()){
				if(AppsDataInfo.getInstance(mContext).getAllMoreIconsList().get(position)!=null&&
						AppsDataInfo.getInstance(mContext).getAllMoreIconsList().get(position).size()>0&&
						AppsDataInfo.getInstance(mContext).getAllMoreIconsList().get(position)!=null){
					String iconName = AppsDataInfo.getInstance(mContext).getAllMoreIconsList().get(position).get(0);
					Bitmap bitmap_img = AppsImageFactory.getInstance().getBitmap(mContext,"assets/projectinfo/www/images/icon/"+ iconName);

					holder.imgIcon.setBackgroundDrawable(new BitmapDrawable(bitmap_img));
				}

			}
		}

		// A fresh click listener is attached on every bind, so a recycled view reports its current
		// position rather than the one it was created for. Nothing happens when no listener is
		// set.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mMoreLayout2FragmentViewAdapterListener != null) {
					mMoreLayout2FragmentViewAdapterListener
							.didClick(v, position);
				}
			}
		});

		// The arrow image is the same for every row and is reloaded from assets on each bind.
		String arrowBackground =  "assets/projectinfo/www/css/more_base_arrow_img.png";
				Bitmap arrowBackgroundBitmap = AppsImageFactory.getInstance()
						.getBitmap(mContext, arrowBackground);
				holder.imgRight.setBackgroundDrawable(new BitmapDrawable(arrowBackgroundBitmap));


		return convertView;
	}

	public void setMoreLayout2FragmentViewAdapterListener(
			MoreLayout2FragmentViewAdapterListener listener) {
		mMoreLayout2FragmentViewAdapterListener = listener;
	}
	public List<AppsFragmentInfo> getFragmentNetMoreList() {
		return fragmentNetMoreList;
	}

	public void setFragmentNetMoreList(List<AppsFragmentInfo> fragmentNetMoreList) {
		this.fragmentNetMoreList = fragmentNetMoreList;
	}

	/**
	 * True only for a non-null list with at least one element; otherwise rows come from
	 * listObject.
	 */
	public boolean isExsistNet() {
		if (fragmentNetMoreList == null || fragmentNetMoreList.size() <= 0) {
			return false;
		} else {
			return true;
		}
	}


	class ViewHolder{
		public TextView txtName;
		public ImageView imgIcon,imgRight;
		public ViewHolder(View convertView) {
			txtName = (TextView) convertView.findViewById(R.id.tv_layout2);
			imgIcon = (ImageView) convertView.findViewById(R.id.more_img_left_layout2);
			imgRight = (ImageView) convertView.findViewById(R.id.more_img_right_layout2);

		}
	}
}
