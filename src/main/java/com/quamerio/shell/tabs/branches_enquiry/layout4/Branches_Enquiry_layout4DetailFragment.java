/*
 * Shows one branch's details: a picture carousel, phone, address, facility icons and an HTML
 * description. onCreate keeps the activity, and onCreateView reads the branch and title from the
 * arguments, wires the views in init, then fills them through setNdtContent. The carousel is a
 * ViewPager fed by a list of image views that the adapter and the handler share. The handler
 * advances it every 2000 ms, while drags pause and resume it through the page listener. A null
 * branch swaps the scroll view for the empty view.
 */
package com.quamerio.shell.tabs.branches_enquiry.layout4;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.AppsPageShowAdapter;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.AppsCommonUtil;
import com.quamerio.base.utilities.AppsImageFactory;
import com.quamerio.base.utilities.AppsImageLoader;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsImageView;
import com.quamerio.base.views.AppsLoadingDialog;
import com.quamerio.base.views.AppsPageControl;
import com.quamerio.base.views.AppsViewPagerScrollView;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.nh.BranchesInfors;
import com.quamerio.yangshengshipinlian.R;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("ValidFragment")
public class Branches_Enquiry_layout4DetailFragment extends AppsNormalFragment
		implements ViewPager.OnPageChangeListener,
		AppsLoadingDialog.AppsLoadingDialogListener, AppsPageShowAdapter.AppsImageViewListener {

	private AppsEmptyView mAppsEmptyView;
	private AppsViewPagerScrollView mScrollView;
	private FragmentActivity mContext;
	private RelativeLayout topGalleryLayout;
	private AppsPageControl appsPageControl;
	private ViewPager viewPager;
	private AppsPageShowAdapter mAppsPageShowAdapter;
	protected AppsLoadingDialog loadingDialog;
	/**
	 * Holds the non-empty picture URLs of the current branch, in pic1 to pic5 order; setNdtContent
	 * rebuilds it on each call.
	 */
	private ArrayList<String> dataSource = new ArrayList<String>();
	/**
	 * Holds one image view per entry in dataSource. The adapter and the handler both read this
	 * same list, so clearing or filling it changes what the pager shows and where the carousel
	 * wraps.
	 */
	private ArrayList<AppsImageView> AppsImageViewList;
	/**
	 * Message code for one carousel step; removeMessages on this code cancels whatever step is
	 * still pending.
	 */
	private final int PAGE_SHOW = 0x01;
	/**
	 * Passed to every startLoadImage call, so all carousel images share this one map.
	 */
	private HashMap<String, Object> imageMap = new HashMap<String, Object>();
	protected AppsImageLoader imageLoader;
	private TextView mBranchsePhone;
	private TextView mBranchseAddress;
	private ImageView mBranchseWifi;
	private ImageView mBranchseWc;
	private ImageView mBranchseAtm;
	private ImageView mBranchseP;
	private TextView mBranchseDescriptionTitle;
	private WebView mBranchseDescription;
	private BranchesInfors mShowBranchesInfors;
	private Resources mResources;
	private String title;
	private ImageView callimg;
	private ImageView mBranchseDescriptionImage;
	/**
	 * Drives the carousel. Each PAGE_SHOW message moves one page forward, wraps from the last page
	 * back to 0, and schedules the next step 2000 ms later. The chain stops once the image list is
	 * empty or the view is destroyed.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == PAGE_SHOW) {
				if (AppsImageViewList != null && AppsImageViewList.size() > 0) {
					int myposition = viewPager.getCurrentItem();
					if (myposition == AppsImageViewList.size() - 1) {
						viewPager.setCurrentItem(0);
					} else {
						int position = viewPager.getCurrentItem() + 1;
						viewPager.setCurrentItem(position);
					}
					mHandler.sendEmptyMessageDelayed(PAGE_SHOW, 2000);
				}
			}

		}

	};

	@SuppressLint("ValidFragment")
	public Branches_Enquiry_layout4DetailFragment(AppsRootFragment root, int containerId) {
		super(root, containerId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		mContext.findViewById(R.id.sharedButton);

		View rootView = inflater.inflate(R.layout.fragment_tabs_branches_enquiry_layout4_detail_view, container,
				false);
		AppsImageViewList = new ArrayList<AppsImageView>();
		mAppsPageShowAdapter = new AppsPageShowAdapter(mContext, AppsImageViewList);
		mAppsPageShowAdapter.setAppsImageViewListener(this);
		// getArguments() must be non-null here, and the branch is read under the key
		// "mShowBranchesInfors"; a missing key leaves the branch null, which turns on the empty
		// view below.
		mShowBranchesInfors = (BranchesInfors) getArguments().get("mShowBranchesInfors");

		title = (String) getArguments().get("title");
		mResources = mContext.getResources();
		// The adapter is built before init because init hands it to the pager. setNdtContent runs
		// after init because it writes into the views that init looks up.
		imageLoader = new AppsImageLoader();
		init(rootView);

		if (mShowBranchesInfors != null) {

			setNdtContent(mShowBranchesInfors);
		}
		return rootView;
	}

	@SuppressWarnings("deprecation")
    private void init(View view) {

		mBranchseDescriptionTitle = (TextView) view.findViewById(R.id.branchse_layout1_description_title);
		mAppsEmptyView = (AppsEmptyView) view.findViewById(R.id.company_empty);
		mScrollView = (AppsViewPagerScrollView) view.findViewById(R.id.company_scrollview);
		viewPager = (ViewPager) view.findViewById(R.id.homepage4_viewpage);
		viewPager.setAdapter(mAppsPageShowAdapter);
		viewPager.setOnPageChangeListener(this);
		appsPageControl = (AppsPageControl) view.findViewById(R.id.homepage4_pagecontrol);
		loadingDialog = new AppsLoadingDialog(mContext, R.style.LoadingDialog, this);
		topGalleryLayout = (RelativeLayout) view.findViewById(R.id.topGalleryLayout);
		// The height from fitScreenWidth is written into the gallery's own layout params object,
		// so it applies when the layout next runs without a setLayoutParams call.
		int height = AppsCommonUtil.fitScreenWidth(mContext, 2.1333334f);
		ViewGroup.LayoutParams layoutParamAd = topGalleryLayout.getLayoutParams();
		layoutParamAd.height = height;

		mBranchsePhone = (TextView) view.findViewById(R.id.branchse_layout1_phone);
		mBranchseAddress = (TextView) view.findViewById(R.id.branchse_layout1_address);
		mBranchseWifi = (ImageView) view.findViewById(R.id.branchse_layout1_wifi);
		// Each facility icon is looked up under the skin path first, and the bundled asset copy is
		// loaded only when that returns null.
		String skinpatwifi = AppsDataInfo.getInstance(mContext).getSkinPath() + "/images/icon-wifi.png";
		Bitmap bitmapwifi = AppsImageFactory.getInstance().getBitmap(mContext, skinpatwifi);
		if (bitmapwifi == null) {
			String skinwifi1 = "assets/projectinfo/www/css/icon-wifi.png";
			bitmapwifi = AppsImageFactory.getInstance().getBitmap(mContext, skinwifi1);
		}

		mBranchseWifi.setBackgroundDrawable(new BitmapDrawable(bitmapwifi));

		mBranchseWc = (ImageView) view.findViewById(R.id.branchse_layout1_wc);
		String skinpatwc = AppsDataInfo.getInstance(mContext).getSkinPath() + "/images/icon-wc.png";
		Bitmap bitmapwc = AppsImageFactory.getInstance().getBitmap(mContext, skinpatwc);
		if (bitmapwc == null) {
			String skinpatwc1 = "assets/projectinfo/www/css/icon-wc.png";
			bitmapwc = AppsImageFactory.getInstance().getBitmap(mContext, skinpatwc1);
		}

		mBranchseWc.setBackgroundDrawable(new BitmapDrawable(bitmapwc));

		mBranchseAtm = (ImageView) view.findViewById(R.id.branchse_layout1_atm);
		String skinpathatm = AppsDataInfo.getInstance(mContext).getSkinPath() + "/images/icon-atm.png";
		Bitmap bitmapatm = AppsImageFactory.getInstance().getBitmap(mContext, skinpathatm);
		if (bitmapatm == null) {
			String skinpathatm1 = "assets/projectinfo/www/css/icon-atm.png";
			bitmapatm = AppsImageFactory.getInstance().getBitmap(mContext, skinpathatm1);
		}

		mBranchseAtm.setBackgroundDrawable(new BitmapDrawable(bitmapatm));

		mBranchseP = (ImageView) view.findViewById(R.id.branchse_layout1_p);
		String skinpath = AppsDataInfo.getInstance(mContext).getSkinPath() + "/images/icon-p.png";
		Bitmap bitmap = AppsImageFactory.getInstance().getBitmap(mContext, skinpath);
		if (bitmap == null) {
			String skinpath1 = "assets/projectinfo/www/css/icon-p.png";
			bitmap = AppsImageFactory.getInstance().getBitmap(mContext, skinpath1);
		}
		mBranchseP.setBackgroundDrawable(new BitmapDrawable(bitmap));

		mBranchseDescription = (WebView) view.findViewById(R.id.branchse_layout1_description);
		// 分店介绍背景
		String icon_bg = "assets/picture/branches_icon_bg.png";
		Bitmap bitmap_bg = AppsImageFactory.getInstance().getBitmap(mContext, icon_bg);
		view.findViewById(R.id.branches_layout4).setBackgroundDrawable(new BitmapDrawable(bitmap_bg));

		callimg = (ImageView) view.findViewById(R.id.branches_enquiry_call);

		// Unlike the four facility icons, the call button is loaded only from the skin path, with
		// no asset fallback.
		String skintelephone = AppsDataInfo.getInstance(mContext).getSkinPath() + "/images/about-btn-tel-01.png";
		Bitmap bitmapphone = AppsImageFactory.getInstance().getBitmap(mContext, skintelephone);
		callimg.setBackgroundDrawable(new BitmapDrawable(bitmapphone));

		callimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// ACTION_CALL places the call straight away rather than opening the dialer.
				// Nothing happens when there is no branch or its phone is empty.
				if (mShowBranchesInfors != null && !TextUtils.isEmpty(mShowBranchesInfors.getPhone())) {
					Intent intent = new Intent(Intent.ACTION_CALL,
							Uri.parse("tel:" + mShowBranchesInfors.getPhone()));

					mContext.startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set on each resume rather than once, so the title comes back when this screen returns to
		// the front.
		setTitle(title);
	}

	@Override
	public void onDestroyView() {
		// The carousel stops with the screen; a new view starts it again from setNdtContent.
		mHandler.removeMessages(PAGE_SHOW);
		super.onDestroyView();
	}

	/**
	 * Fills the views from the given branch and rebuilds the carousel; it needs init to have run
	 * first. The phone and address lines join a string resource label with the raw value.
	 */
	public void setNdtContent(BranchesInfors mBranchesInfors) {
		if (mBranchesInfors != null) {
			mBranchseDescriptionTitle.setText(mBranchesInfors.getBranchName());
			mBranchsePhone.setText(mResources.getString(R.string.phone_title) + mBranchesInfors.getPhone());
			mBranchseAddress.setText(mResources.getString(R.string.adress_title) + mBranchesInfors.getAddress());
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
			// A null base URL loads the description HTML with no page origin.
			mBranchseDescription.loadDataWithBaseURL(null, mBranchesInfors.getShortDescription(), "text/html", "utf-8", null);
		}

		// Only non-empty picture fields become pages. For example, if only pic1 and pic3 are set,
		// dataSource gets two entries and the pager shows two pages.
		if (mBranchesInfors != null) {
			dataSource.clear();
			if (!TextUtils.isEmpty(mBranchesInfors.getPic1())) {
				dataSource.add(mBranchesInfors.getPic1());
			}
			if (!TextUtils.isEmpty(mBranchesInfors.getPic2())) {
				dataSource.add(mBranchesInfors.getPic2());
			}
			if (!TextUtils.isEmpty(mBranchesInfors.getPic3())) {
				dataSource.add(mBranchesInfors.getPic3());
			}
			if (!TextUtils.isEmpty(mBranchesInfors.getPic4())) {
				dataSource.add(mBranchesInfors.getPic4());
			}
			if (!TextUtils.isEmpty(mBranchesInfors.getPic5())) {
				dataSource.add(mBranchesInfors.getPic5());
			}
			// The old pages are cleared and the adapter notified before new views are built, so
			// the pager never points at the previous branch's images.
			AppsImageViewList.clear();
			mAppsPageShowAdapter.notifyDataSetChanged();
			if (dataSource != null && dataSource.size() > 0) {
				for (int i = 0; i < dataSource.size(); i++) {
					AppsImageView mAppsImageView = new AppsImageView(mContext);
					mAppsImageView.startLoadImage(dataSource.get(i), 0, true, imageMap);
					AppsImageViewList.add(mAppsImageView);
				}
				mAppsPageShowAdapter.setCount(AppsImageViewList);
				if (AppsImageViewList != null && AppsImageViewList.size() > 0) {
					appsPageControl.setPageSize(AppsImageViewList.size());
					appsPageControl.setCurrentPage(0);
					// The first step fires 2000 ms later. With three pages it moves 0 to 1, then 1
					// to 2, then wraps from 2 back to 0. With no pictures, no step is scheduled.
					mHandler.sendEmptyMessageDelayed(PAGE_SHOW, 2000);
				}
			}

		} else {
			// With no branch the scroll view is hidden and the empty view is shown instead.
			mScrollView.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mAppsEmptyView.setEmptyShow();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

		// A drag cancels the pending step so the carousel doesn't move under the finger. When the
		// pager settles, the pending step is removed first and one new step is scheduled, so the
		// next move waits a full 2000 ms after the user's swipe.
		if (state == ViewPager.SCROLL_STATE_SETTLING) {
			mHandler.removeMessages(PAGE_SHOW);
			mHandler.sendEmptyMessageDelayed(PAGE_SHOW, 2000);
		} else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			mHandler.removeMessages(PAGE_SHOW);
		}

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the dot indicator in step with both swipes and the handler's setCurrentItem calls,
		// since both end in a page selection.
		appsPageControl.setCurrentPage(position);

	}

	@Override
	public void onCancelLoadingDialog() {
		// loadingDialog is created in init, so the check only matters if this runs before the view
		// exists.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void didClick(View view, int position) {

	}
}
