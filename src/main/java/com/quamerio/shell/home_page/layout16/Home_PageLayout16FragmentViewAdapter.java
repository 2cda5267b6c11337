/*
 * Supplies the pictures for a gallery-style list. Each row is an ImageView that shows the image at
 * the URL stored at that position of dataSource. SetFmItemList swaps in a new URL list and forces
 * a redraw.
 */
package com.quamerio.shell.home_page.layout16;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quamerio.base.AppsBaseAdapter;
import com.quamerio.base.utilities.AppsLog;
import com.quamerio.yangshengshipinlian.R;

import java.util.ArrayList;
import java.util.List;

public class Home_PageLayout16FragmentViewAdapter extends AppsBaseAdapter {

	public Home_PageLayout16FragmentViewAdapter(Context context,
			int textViewResourceId, List objects) {
		super(context, textViewResourceId, objects);

	}

	public Home_PageLayout16FragmentViewAdapter(Context context,
			int resource, int textViewResourceId, List objects, View paraView) {
		super(context, resource, textViewResourceId, objects, paraView);
	}

	public Home_PageLayout16FragmentViewAdapter(Context context,
			int resource, int textViewResourceId, List objects) {
		super(context, resource, textViewResourceId, objects);
	}

	/**
	 * The given list becomes dataSource as the same object, not a copy. notifyDataSetChanged then
	 * makes the attached view call getView again.
	 */
	public void SetFmItemList(ArrayList<String> InforsList){
		dataSource = InforsList;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call builds a new ImageView that fills the gallery cell. CENTER shows the image
		// centred and unscaled.
		ImageView img = new ImageView(context);
		img.setScaleType(ImageView.ScaleType.CENTER);
		img.setLayoutParams(new Gallery.LayoutParams(
				android.widget.Gallery.LayoutParams.FILL_PARENT,
				android.widget.Gallery.LayoutParams.FILL_PARENT));

		// Elements must be Strings, or this cast throws ClassCastException.
		String imageUrl = (String) dataSource.get(position);
		AppsLog.i("gg","imageUrl"+imageUrl);

		// Glide shows the placeholder first, then a thumbnail at 10% of the target size, then the
		// full image without animation. ALL keeps both the source and the resized result in the
		// disk cache.
		Glide.with(context)
				.load(imageUrl)
				.thumbnail(0.1f)
				.placeholder(R.drawable.defuilt_img).dontAnimate()
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(img);
		return img;
	}
}
