/*
 * Shows one branch in detail. onCreateView reads the BranchesInfors and a title from the
 * arguments. init looks up the views and loads the background and four facility icons, then
 * setNdtContent fills in the image, name, phone, address, icon visibility and HTML description.
 * The arguments must carry "mShowBranchesInfors" as a BranchesInfors and "title" as a String, or
 * the casts fail. The title is reapplied on each resume.
 */
package com.quamerio.shell.tabs.branches_enquiry.layout1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.AppsCommonUtil;
import com.quamerio.base.utilities.AppsImageFactory;
import com.quamerio.base.utilities.AppsImageLoader;
import com.quamerio.base.views.AppsImageView;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.nh.BranchesInfors;
import com.quamerio.yangshengshipinlian.R;

import java.util.HashMap;

/**
 * item detail page
 * 
 */
@SuppressLint("ValidFragment")
public class BranchesDetailFragment extends AppsNormalFragment {

	public BranchesDetailFragment(AppsRootFragment activity, int containerId) {
		super(activity, containerId);
	}


	private FragmentActivity mContext;

	private BranchesInfors mShowBranchesInfors;

	private TextView mBranchseDescriptionTitle;
	private TextView mBranchsePhone;
	private TextView mBranchseAddress;
	private WebView mBranchseDescription;
	private ImageView mBranchseWifi;
	private ImageView mBranchseWc;
	private ImageView mBranchseAtm;
	private ImageView mBranchseP;
	
	private Resources mResources;
	protected AppsImageLoader imageLoader;

	private String title;

	private AppsImageView mBranchseDescriptionImage;

	/**
	 * Passed to the image view's resize load for the branch picture; nothing in this class puts
	 * entries in it.
	 */
	HashMap<String, Object> lmap = new HashMap<String, Object>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreateView relies on mContext, so the fragment must be attached and onCreate must have
		// run first.
		mContext = getActivity();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext.findViewById(R.id.sharedButton);

		View view = inflater.inflate(
				R.layout.fragment_tabs_branches_enquiry_layout1_detail_view, container, false);

		// getArguments() must be non-null here. A missing branch only skips setNdtContent, while a
		// missing title leaves setTitle with null.
		mShowBranchesInfors = (BranchesInfors) getArguments().get("mShowBranchesInfors");
		title = (String) getArguments().get("title");
		mResources = mContext.getResources();
		imageLoader = new AppsImageLoader();

		init(view);
		if (mShowBranchesInfors != null) {
			setNdtContent(mShowBranchesInfors);
		}
		return view;
	}

	/**
	 * 初始化
	 */
	private void init(View view) {
		mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mBranchseDescriptionImage = (AppsImageView) view
				.findViewById(R.id.branchse_layout1_description_image);
		// The ratio is 16 / 7.5, about 2.133, passed as a float; the result becomes the header
		// image's height.
		int height = AppsCommonUtil.fitScreenWidth(mContext, 16 / (float) 7.5);
		mBranchseDescriptionImage.getLayoutParams().height = height;
		
		mBranchseDescriptionTitle = (TextView) view
				.findViewById(R.id.branchse_layout1_description_title);
		mBranchsePhone = (TextView) view
				.findViewById(R.id.branchse_layout1_phone);
		mBranchseAddress = (TextView) view
				.findViewById(R.id.branchse_layout1_address);
		// The background comes only from this asset path, with no fallback.
		String icon_bg = "assets/picture/branches_icon_bg.png";
		Bitmap bitmap_bg = AppsImageFactory.getInstance().getBitmap(mContext,
				icon_bg);
		view.findViewById(R.id.linbranches_bg).setBackgroundDrawable(
				new BitmapDrawable(bitmap_bg));
		mBranchseWifi = (ImageView) view
				.findViewById(R.id.branchse_layout1_wifi);
		// Each facility icon is first looked up under the skin path's images folder and, if that
		// gives null, under the bundled assets css folder. The wc, atm and p icons below repeat
		// the same pattern.
		String skinpatwifi = AppsDataInfo.getInstance(mContext).getSkinPath()
				+ "/images/icon-wifi.png";
		Bitmap bitmapwifi = AppsImageFactory.getInstance().getBitmap(mContext,
				 skinpatwifi);
		if (bitmapwifi == null) {
			String skinwifi1 = "assets/projectinfo/www/css/icon-wifi.png";
			bitmapwifi = AppsImageFactory.getInstance().getBitmap(mContext,
					skinwifi1);
		}
		// The bitmap is set as the view's background, not its image source.
		mBranchseWifi.setBackgroundDrawable(new BitmapDrawable(bitmapwifi));
		mBranchseWc = (ImageView) view.findViewById(R.id.branchse_layout1_wc);
		String skinpatwc = AppsDataInfo.getInstance(mContext).getSkinPath()
				+ "/images/icon-wc.png";
		Bitmap bitmapwc = AppsImageFactory.getInstance().getBitmap(mContext,
				 skinpatwc);
		if (bitmapwc == null) {
			String skinpatwc1 = "assets/projectinfo/www/css/icon-wc.png";
			bitmapwc = AppsImageFactory.getInstance().getBitmap(mContext,
					skinpatwc1);
		}
		mBranchseWc.setBackgroundDrawable(new BitmapDrawable(bitmapwc));
		mBranchseAtm = (ImageView) view
				.findViewById(R.id.branchse_layout1_atm);
		String skinpathatm = AppsDataInfo.getInstance(mContext).getSkinPath()
				+ "/images/icon-atm.png";
		Bitmap bitmapatm = AppsImageFactory.getInstance().getBitmap(mContext,
				 skinpathatm);
		if (bitmapatm == null) {
			String skinpathatm1 = "assets/projectinfo/www/css/icon-atm.png";
			bitmapatm = AppsImageFactory.getInstance().getBitmap(mContext,
					skinpathatm1);
		}
		mBranchseAtm.setBackgroundDrawable(new BitmapDrawable(bitmapatm));
		mBranchseP = (ImageView) view
				.findViewById(R.id.branchse_layout1_p);
		String skinpath = AppsDataInfo.getInstance(mContext).getSkinPath()
				+ "/images/icon-p.png";
		Bitmap bitmap = AppsImageFactory.getInstance().getBitmap(mContext,
				skinpath);
		if (bitmap == null) {
			String skinpath1 = "assets/projectinfo/www/css/icon-p.png";
			bitmap = AppsImageFactory.getInstance().getBitmap(mContext,
					skinpath1);
		}
		mBranchseP.setBackgroundDrawable(new BitmapDrawable(bitmap));
		mBranchseDescription = (WebView) view
				.findViewById(R.id.branchse_layout1_description);

	}

	@Override
	public void onResume() {
		super.onResume();
		// The title is set on every resume, not once in onCreateView.
		setTitle(title);
		
	}

	public void setNdtContent(BranchesInfors mBranchesInfors) {
		// A null branch leaves every view as init set it.
		if (mBranchesInfors != null) {
			mBranchseDescriptionImage.startReSizeLoadImage(mBranchesInfors.getPic1(),0,true,
					lmap);
			mBranchseDescriptionTitle.setText(mBranchesInfors.getBranchName());
			// The phone and address are prefixed with localized labels. Java string concatenation
			// turns a null value into the text "null".
			mBranchsePhone.setText(mResources
					.getString(R.string.phone_title)
					+ mBranchesInfors.getPhone());
			mBranchseAddress.setText(mResources
					.getString(R.string.adress_title)
					+ mBranchesInfors.getAddress());
			// Each facility flag toggles its icon between VISIBLE and GONE, and GONE frees the
			// icon's space in the layout.
			if (mBranchesInfors.getHaveWifi() ){
				mBranchseWifi.setVisibility(View.VISIBLE);
			} else {
				mBranchseWifi.setVisibility(View.GONE);
			}
			
			if (mBranchesInfors.getHaveWC() ){
				mBranchseWc.setVisibility(View.VISIBLE);
			} else {
				mBranchseWc.setVisibility(View.GONE);
			}
			// The credit card flag controls the ATM icon.
			if (mBranchesInfors.isAllowCreditcard()) {
				mBranchseAtm.setVisibility(View.VISIBLE);
			} else {
				mBranchseAtm.setVisibility(View.GONE);
			}
			if (mBranchesInfors.isHaveCarpark() ){
				mBranchseP.setVisibility(View.VISIBLE);
			}else {
				mBranchseP.setVisibility(View.GONE);
			}
			// The short description is rendered as HTML in utf-8 with a null base URL, so it is
			// loaded as raw markup rather than fetched.
			mBranchseDescription.loadDataWithBaseURL(null,
					mBranchesInfors.getShortDescription(), "text/html",
					"utf-8", null);
		}
	}


}
