/*
 * Shows the detail page for one branch. onCreateView reads a BranchesInfors object and a title
 * from the fragment arguments. init binds the header image, the text views, four facility icons
 * and the HTML description WebView, and setNdtContent then fills them from the branch object. Each
 * facility icon bitmap is taken from the current skin folder first, and from a bundled asset path
 * if the skin gives none. init has to finish before setNdtContent runs, because setNdtContent
 * writes into the views that init assigns, and the title is applied in onResume rather than at
 * creation.
 */
package com.quamerio.shell.tabs.branches_enquiry.layout3;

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

@SuppressLint("ValidFragment")
public class Branches_layout3_DetailFragment extends AppsNormalFragment {
	private BranchesInfors mShowBranchesInfors;
	private String title;
	/**
	 * Map handed to the header image's startReSizeLoadImage call each time content is set; the
	 * same instance lives as long as the fragment.
	 */
	HashMap<String, Object> lmap = new HashMap<String, Object>();
	private FragmentActivity mContext;
	private Resources mResources;
	protected AppsImageLoader imageLoader;
	private AppsImageView mBranchseDescriptionImage;
	//标题
	private TextView mBranchseDescriptionTitle;
	private TextView mBranchsePhone;
	private TextView mBranchseAddress;
	//wi-fi
	private ImageView mBranchseWifi;
	//wc
	private ImageView mBranchseWc;
	//ATM
	private ImageView mBranchseAtm;
	//p
	private ImageView mBranchseP;
	//内容
	private WebView mBranchseDescription;

	@SuppressLint("ValidFragment")
	public Branches_layout3_DetailFragment(AppsRootFragment root, int viewid) {
		super(root, viewid);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept in a field because onCreateView and init use the activity for resources, skin paths
		// and bitmap loading, and onCreate runs before onCreateView in the fragment lifecycle.
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext.findViewById(R.id.sharedButton);
		View detailView = inflater.inflate(R.layout.fragment_tabs_branches_enquiry_layout3_detail_view, container, false);
		// Both arguments are read without checking getArguments() for null, so the creator must
		// attach a Bundle before this fragment is shown. If the branch entry is absent, the null
		// check below only skips filling the views.
		mShowBranchesInfors = (BranchesInfors) getArguments().get("mShowBranchesInfors");
		title = (String) getArguments().get("title");
		// Must be set before setNdtContent, which reads the phone and address label strings from
		// it.
		mResources = mContext.getResources();

		imageLoader = new AppsImageLoader();
		init(detailView);
		if (mShowBranchesInfors != null) {
			setNdtContent(mShowBranchesInfors);
		}
		return detailView;
	}

	private void init(View view) {
		mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mBranchseDescriptionImage = (AppsImageView) view.findViewById(R.id.branchse_layout3_description_image);
		// Height is derived by fitScreenWidth from the screen and the 96:45 ratio (about 2.13). It
		// is written straight into the existing layout params, so it takes effect when the view is
		// first laid out.
		int height = AppsCommonUtil.fitScreenWidth(mContext, 96.0f / 45.0f);
		mBranchseDescriptionImage.getLayoutParams().height = height;
		mBranchseDescriptionTitle = (TextView) view.findViewById(R.id.branchse_layout3_description_title);

		mBranchsePhone = (TextView) view.findViewById(R.id.branchse_layout3_phone);

		mBranchseAddress = (TextView) view.findViewById(R.id.branchse_layout3_address);
		mBranchseWifi = (ImageView) view.findViewById(R.id.branchse_layout3_wifi);
		// The skin image is tried first. If the factory returns null for that path, the same file
		// name is loaded from the bundled assets folder instead. The wc, ATM and parking icons
		// below repeat this two-step lookup.
		String skinpatwifi = AppsDataInfo.getInstance(mContext).getSkinPath()+"/images/icon-wifi.png";
		Bitmap bitmapwifi=AppsImageFactory.getInstance().getBitmap(mContext,skinpatwifi);
		if(bitmapwifi==null){
			String skinwifi1 = "assets/projectinfo/www/css/icon-wifi.png";
			 bitmapwifi=AppsImageFactory.getInstance().getBitmap(mContext,skinwifi1);
		}
		mBranchseWifi.setBackgroundDrawable(new BitmapDrawable(bitmapwifi));

		mBranchseWc = (ImageView) view.findViewById(R.id.branchse_layout3_wc);
		String skinpatwc=AppsDataInfo.getInstance(mContext).getSkinPath()+"/images/icon-wc.png";
		Bitmap bitmapwc=AppsImageFactory.getInstance().getBitmap(mContext, skinpatwc);
		if(bitmapwc==null){
			String  skinpatwc1=	"assets/projectinfo/www/css/icon-wc.png";		
			bitmapwc=AppsImageFactory.getInstance().getBitmap(mContext, skinpatwc1);
		}
		mBranchseWc.setBackgroundDrawable(new BitmapDrawable(bitmapwc));
		
		mBranchseAtm = (ImageView) view.findViewById(R.id.branchse_layout3_atm);
		String skinpathatm=AppsDataInfo.getInstance(mContext).getSkinPath()+"/images/icon-atm.png";
		Bitmap bitmapatm=AppsImageFactory.getInstance().getBitmap(mContext, skinpathatm);
		if(bitmapatm==null){
			String  skinpathatm1=	"assets/projectinfo/www/css/icon-atm.png";		
			bitmapatm=AppsImageFactory.getInstance().getBitmap(mContext, skinpathatm1);
		}
		mBranchseAtm.setBackgroundDrawable((new BitmapDrawable(bitmapatm)));
		
		mBranchseP = (ImageView) view.findViewById(R.id.branchse_layout3_p);
		String skinpath=AppsDataInfo.getInstance(mContext).getSkinPath()+"/images/icon-p.png";
		Bitmap bitmap=AppsImageFactory.getInstance().getBitmap(mContext, skinpath);
		if(bitmap==null){
			String skinpath1=	"assets/projectinfo/www/css/icon-p.png";		
			bitmap=AppsImageFactory.getInstance().getBitmap(mContext, skinpath1);
		}
		mBranchseP.setBackgroundDrawable((new BitmapDrawable(bitmap)));

		mBranchseDescription = (WebView) view.findViewById(R.id.branchse_layout3_description);

		// The page background comes only from a bundled asset path, with no skin lookup, unlike
		// the icons above.
		String icon_bg="assets/picture/branches_icon_bg.png";			
		Bitmap bitmap_bg=AppsImageFactory.getInstance().getBitmap(mContext,icon_bg);
		View layout3  =view.findViewById(R.id.branches_layout3_detail);
		layout3.setBackgroundDrawable(new BitmapDrawable(bitmap_bg));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, not once, so the title is set again whenever this fragment returns
		// to the foreground.
		setTitle(title);
	}

	/**
	 * Public, so the page can be filled again with another branch after creation. A null argument
	 * leaves every view as it was.
	 */
	public void setNdtContent(BranchesInfors mBranchesInfors) {
		if (null == mBranchesInfors) {
			return;
		} else {
			String url = mBranchesInfors.getPic1();
			mBranchseDescriptionImage.startReSizeLoadImage(url, 0, true, lmap);
			mBranchseDescriptionTitle.setText(mBranchesInfors.getBranchName());
			mBranchsePhone.setText(mResources.getString(R.string.phone_title) + mBranchesInfors.getPhone());
			mBranchseAddress.setText(mResources.getString(R.string.adress_title) + mBranchesInfors.getAddress());
			// Each facility flag switches its icon between VISIBLE and GONE. GONE also drops the
			// icon's space, so the icons that remain sit side by side. The ATM icon follows
			// isAllowCreditcard.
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
			// The short description is treated as HTML. With a null base URL the WebView resolves
			// relative links against about:blank, so images or links in it need absolute URLs.
			mBranchseDescription.loadDataWithBaseURL(null, mBranchesInfors.getShortDescription(), "text/html", "utf-8",
					null);
		}
	}
}
