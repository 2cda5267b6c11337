/*
 * Shows one branch in detail: a header image, the name, phone and address, icons for wifi, toilet,
 * card payment and parking, an HTML description, and buttons to call the branch or open its map.
 * The branch record and screen title arrive as fragment arguments and are read in onCreateView.
 * init then finds the views and loads the icons, and setNdtContent fills them from the record.
 * onCreate must run first, because it stores the activity in mContext, which every later step
 * uses. onClick depends on the record and title that onCreateView has stored.
 */
package com.quamerio.shell.tabs.branches_enquiry.layout2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
 * Android lint expects fragments to have a no-argument constructor, and this class has only the
 * two-argument one, so the check is suppressed.
 */
@SuppressLint("ValidFragment")
public class Branches_EnquiryLayout2_Detail_Fragment extends
		AppsNormalFragment implements OnClickListener {
	private TextView mBranchseDescriptionTitle;
	private TextView mBranchsePhone;
	private WebView mBranchseDescription;
	private TextView mBranchseAddress;
	private ImageView mBranchseWifi;
	private ImageView mBranchseWc;
	private ImageView mBranchseAtm;
	private ImageView mBranchseP;
	private FragmentActivity mContext;
	protected AppsImageLoader imageLoader;
	/**
	 * Passed to the header image's load call in setNdtContent; this class never writes to it
	 * itself.
	 */
	HashMap<String, Object> lmap = new HashMap<String, Object>();
	private AppsImageView mBranchseDescriptionImage;

	@SuppressLint("ValidFragment")
	public Branches_EnquiryLayout2_Detail_Fragment(
			AppsRootFragment parentFragment, int containerViewId) {
		super(parentFragment, containerViewId);
	}

	private String title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext.findViewById(R.id.sharedButton);
		View view = inflater
				.inflate(
						R.layout.fragment_tabs_branches_enquiry_layout2_detail_view,
						container, false);
		// getArguments() must be non-null here, because both lookups call it without a check.
		mShowBranchesInfors = (BranchesInfors) getArguments().get(
				"mShowBranchesInfors");
		title = (String) getArguments().get("title");
		mResources = mContext.getResources();
		imageLoader = new AppsImageLoader();
		init(view);
		// With no record, the views keep their layout defaults, and the call and map buttons have
		// nothing to act on.
		if (mShowBranchesInfors != null)
			setNdtContent(mShowBranchesInfors);
		return view;
	}

	private void init(View view) {
		mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mBranchseDescriptionImage = (AppsImageView) view
				.findViewById(R.id.branchse_layout2_description_image);
		// The float cast makes 32/15 about 2.13 rather than the integer 2 that int division would
		// give.
		int height = AppsCommonUtil.fitScreenWidth(mContext, (float) 32 / 15);
		mBranchseDescriptionImage.getLayoutParams().height = height;
		mBranchseDescriptionTitle = (TextView) view
				.findViewById(R.id.branchse_layout2_description_title);
		mBranchsePhone = (TextView) view
				.findViewById(R.id.branchse_layout2_phone);
		mBranchseAddress = (TextView) view
				.findViewById(R.id.branchse_layout2_address);
		mBranchseWifi = (ImageView) view
				.findViewById(R.id.branchse_layout2_wifi);
		// Each icon is looked up first under the current skin path and then, if that gives no
		// bitmap, under the bundled assets path; wc, atm, parking, tel and location below follow
		// the same two-step lookup.
		String skinwifi = AppsDataInfo.getInstance(mContext).getSkinPath()
				+ "/images/icon-wifi.png";
		Bitmap bitmapwifi = AppsImageFactory.getInstance().getBitmap(mContext,
				skinwifi);
		if (bitmapwifi == null) {
			String skinwifi1 = "assets/projectinfo/www/css/icon-wifi.png";
			bitmapwifi = AppsImageFactory.getInstance().getBitmap(mContext,
					skinwifi1);
		}
		mBranchseWifi.setBackgroundDrawable(new BitmapDrawable(bitmapwifi));

		mBranchseWc = (ImageView) view.findViewById(R.id.branchse_layout2_wc);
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

		// The panel background has no skin variant; it always comes from the fixed asset path.
		String icon_bg = "assets/picture/branches_icon_bg.png";
		Bitmap bitmap_bg = AppsImageFactory.getInstance().getBitmap(mContext,
				icon_bg);
		view.findViewById(R.id.linbranches_bg).setBackgroundDrawable(
				new BitmapDrawable(bitmap_bg));

		mBranchseAtm = (ImageView) view.findViewById(R.id.branchse_layout2_atm);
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

		mBranchseP = (ImageView) view.findViewById(R.id.branchse_layout2_p);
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
				.findViewById(R.id.branchse_layout2_description);
		mImageViewTel = (ImageView) view
				.findViewById(R.id.branchse_layout2_tel);
		mImageViewMap = (ImageView) view
				.findViewById(R.id.branchse_layout2_map);
		// Both buttons share this fragment's onClick, which tells them apart by view identity.
		mImageViewMap.setOnClickListener(this);
		mImageViewTel.setOnClickListener(this);
		String telpath = AppsDataInfo.getInstance(mContext).getSkinPath()
				+ "/images/about-btn-tel-01.png";
		Bitmap telbitmap = AppsImageFactory.getInstance().getBitmap(mContext,
				telpath);
		if (telbitmap == null) {
			String skinpath1 = "assets/projectinfo/www/css/about-btn-tel-01.png";
			telbitmap = AppsImageFactory.getInstance().getBitmap(mContext,
					skinpath1);
		}
		mImageViewTel.setBackgroundDrawable(new BitmapDrawable(telbitmap));

		String Locationpath = AppsDataInfo.getInstance(mContext).getSkinPath()
				+ "/images/icon-branches-location.png";
		Bitmap Locationbitmap = AppsImageFactory.getInstance().getBitmap(
				mContext, Locationpath);
		if (Locationbitmap == null) {
			String skinpath1 = "assets/projectinfo/www/css/icon-branches-location.png";
			Locationbitmap = AppsImageFactory.getInstance().getBitmap(mContext,
					skinpath1);
		}
		mImageViewMap.setBackgroundDrawable(new BitmapDrawable(Locationbitmap));
	}

	@Override
	public void onResume() {
		super.onResume();
		// The title is set again on every resume, not only once at creation.
		this.setTitle(title);
	}

	public void setNdtContent(BranchesInfors mBranchesInfors) {
		if (mBranchesInfors != null) {
			// The header image load is started here, before the text fields are filled.
			mBranchseDescriptionImage.startReSizeLoadImage(
					mBranchesInfors.getPic1(), 0, true, lmap);
			mBranchseDescriptionTitle.setText(mBranchesInfors.getBranchName());
			mBranchsePhone.setText(mResources.getString(R.string.phone_title)
					+ mBranchesInfors.getPhone());
			mBranchseAddress.setText(mResources
					.getString(R.string.adress_title)
					+ mBranchesInfors.getAddress());
			// Each amenity icon is shown when its flag is true and set to GONE otherwise, so a
			// missing amenity leaves no empty space. The atm icon follows isAllowCreditcard.
			if (mBranchesInfors.getHaveWifi()) {
				mBranchseWifi.setVisibility(View.VISIBLE);
			} else {
				mBranchseWifi.setVisibility(View.GONE);
			}
			if (mBranchesInfors.getHaveWC()) {
				mBranchseWc.setVisibility(View.VISIBLE);
			} else {
				mBranchseWc.setVisibility(View.GONE);
			}
			if (mBranchesInfors.isAllowCreditcard()) {
				mBranchseAtm.setVisibility(View.VISIBLE);
			} else {
				mBranchseAtm.setVisibility(View.GONE);
			}
			if (mBranchesInfors.isHaveCarpark()) {
				mBranchseP.setVisibility(View.VISIBLE);
			} else {
				mBranchseP.setVisibility(View.GONE);
			}
			// The description is rendered as HTML from a string, with no base URL, so relative
			// links or images in it have nothing to resolve against.
			mBranchseDescription.loadDataWithBaseURL(null,
					mBranchesInfors.getShortDescription(), "text/html", "utf-8",
					null);
		}
	}

	private ImageView mImageViewTel;
	private ImageView mImageViewMap;
	private Resources mResources;
	private BranchesInfors mShowBranchesInfors;

	@Override
	public void onClick(View v) {
		if (v == mImageViewTel) {
			try {
				// A call is placed only when a record exists and its phone is non-empty.
				// ACTION_CALL dials straight away and needs the CALL_PHONE permission; any
				// exception it raises is caught here.
				if (mShowBranchesInfors != null
						&& !TextUtils.isEmpty(mShowBranchesInfors.getPhone())) {
					Intent intent = new Intent(Intent.ACTION_CALL,
							Uri.parse("tel:" + mShowBranchesInfors.getPhone()));
					mContext.startActivity(intent);
				}
			} catch (Exception e) {
			}
		} else if (v == mImageViewMap) {
			// The map screen gets the same record and title under the same keys this fragment
			// reads, and is created with container id 0.
			Bundle bundle = new Bundle();
			bundle.putSerializable("mShowBranchesInfors", mShowBranchesInfors);
			bundle.putString("title", title);
			Branches_EnquiryLayout2_LocationMapFragment mLocationMapFragment = new Branches_EnquiryLayout2_LocationMapFragment(
					navigationFragment, 0);
			navigationFragment.pushNext(mLocationMapFragment, true);
			mLocationMapFragment.setArguments(bundle);
		}
	}
}
