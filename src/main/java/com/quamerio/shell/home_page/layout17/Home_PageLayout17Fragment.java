/*
 * A home screen with six navigation cells, a share button and a phone button. onCreateView reads
 * the cache switch, the tab ID and the server address, and initViews paints the logo, backgrounds,
 * skin buttons, label colours, tab titles and icons from AppsDataInfo. onResume calls initData
 * while mHomePageinfor is null. The HTTP callbacks then fill it from the reply, or from the cached
 * copy when caching is on and the reply is empty or the request fails. The share and phone buttons
 * read that data. Navigation clicks go through select, and sendDirect routes indices 4 and up
 * through the More screen when there are more than five tabs.
 */
package com.quamerio.shell.home_page.layout17;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamerio.base.AppsFragment;
import com.quamerio.base.AppsFragmentActivity;
import com.quamerio.base.AppsMoreFragment;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.database.AppsCacheManager;
import com.quamerio.base.utilities.AppsCommonUtil;
import com.quamerio.base.utilities.AppsHttpRequest;
import com.quamerio.base.utilities.AppsImageFactory;
import com.quamerio.base.utilities.AppsLocalConfig;
import com.quamerio.base.utilities.MainTools;
import com.quamerio.base.views.AppsLoadingDialog;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.base.vo.HomePageinfor;
import com.quamerio.yangshengshipinlian.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Home_PageLayout17Fragment extends AppsRootFragment implements
		View.OnClickListener, AppsLoadingDialog.AppsLoadingDialogListener , AppsHttpRequest.AppsHttpRequestListener{

	private Context mContext;
	/**
	 * This is set only the first time a tab whose sysTabName is "More" is pushed, and it is kept
	 * after that. sendDirect forwards to it.
	 */
	private AppsRootFragment moreFragment;
	protected AppsLoadingDialog loadingDialog;
	/**
	 * This stays null until a reply parses or a cache read succeeds. While it is null, each
	 * onResume sends the request again.
	 */
	private HomePageinfor mHomePageinfor;
	private String customizedTabId;
	AppsHttpRequest request;
	private String ServerUrL;
	/**
	 * initData builds this URL. ReadCacheData and saveAndClear also use it as the cache key.
	 */
	private String url;
	private ArrayList<String> dataSource = new ArrayList<String>();
	/**
	 * This flag is read from the "cache.data"/"OpenCache" config entry and defaults to false. It
	 * decides whether replies are cached and whether the cache is read back.
	 */
	protected Boolean mOpenCache = false;
	
	
	public Home_PageLayout17Fragment(AppsFragmentActivity paraBaseActivity,
			int paraId) {
		super(paraBaseActivity, paraId);
	}

	public Home_PageLayout17Fragment() {
		super();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		View view = inflater.inflate(R.layout.fragment_home_page_layout17,
				container, false);

		// The cache flag, tab ID and server address are read here, before onResume. initData and
		// the callbacks can therefore rely on them.
		mOpenCache=(Boolean) AppsLocalConfig.readConfig(mContext, "cache.data", "OpenCache", false,
				Context.MODE_WORLD_WRITEABLE);
		customizedTabId = AppsDataInfo.getInstance(getActivity())
				.getHomePage().getCustomizeTabId();
		ServerUrL = AppsDataInfo.getInstance(getActivity()).getServer();
		
		initViews(view);
		return view;
	}





	@Override
	public void onResume() {
		// A failed request with caching off leaves mHomePageinfor null, so the next resume
		// retries.
		if (mHomePageinfor==null) {
			initData();
		}
		super.onResume();
	}

	
	public void initViews(View view) {		
		loadingDialog = new AppsLoadingDialog(mContext, R.style.LoadingDialog,
				Home_PageLayout17Fragment.this);
		
		
		
		ImageView imagelogo = (ImageView)view.findViewById(R.id.lin_homepage17_logo);

		// The logo and menu background are replaced only when a bitmap exists; otherwise the
		// layout's own background stays. The page background below is set without a check.
		Bitmap bitmap_logo = AppsDataInfo.getInstance(mContext).getHomepageLayoutLogo();
		if (bitmap_logo!=null) {			
			imagelogo.setBackgroundDrawable(new BitmapDrawable(bitmap_logo));
		}
		LinearLayout lin_menu = (LinearLayout)view.findViewById(R.id.lin_homepage17_menubg);
		Bitmap bitmap_homepage17menu = AppsDataInfo.getInstance(mContext).getHomepageMenuBackground();
		if (bitmap_homepage17menu!=null) {		
			lin_menu.setBackgroundDrawable(new BitmapDrawable(bitmap_homepage17menu));
		}
		
		RelativeLayout linear_bg = (RelativeLayout)view.findViewById(R.id.lin_homepage17);
		linear_bg.setBackgroundDrawable(new BitmapDrawable(AppsDataInfo.getInstance(getActivity()).getHomepageBackground()));

		//分享按钮背景图片
		ImageView imgShared = (ImageView) view.findViewById(R.id.homepage17_img_Share);
		// The share and phone button images are loaded from files under the current skin path.
		String skinpatShared = AppsDataInfo.getInstance(getActivity())
				.getSkinPath()
				+ "/images/btn-index-share.png";
		Bitmap bitmapwc = AppsImageFactory.getInstance().getBitmap(getActivity(), skinpatShared);
		imgShared.setBackgroundDrawable(new BitmapDrawable(bitmapwc));
		imgShared.setOnClickListener(this);		
		
		
		ImageView imgPhone = (ImageView) view.findViewById(R.id.homepage17_img_phone);
		imgPhone.setOnClickListener(this);	
		String skinpatPhone = AppsDataInfo.getInstance(getActivity())
				.getSkinPath()
				+ "/images/btn-index-tel.png";
		Bitmap bitmapPhone = AppsImageFactory.getInstance().getBitmap(getActivity(), skinpatPhone);
		imgPhone.setBackgroundDrawable(new BitmapDrawable(bitmapPhone));

		
		view.findViewById(R.id.nav_bar_1).setOnClickListener(this);
		view.findViewById(R.id.nav_bar_2).setOnClickListener(this);
		view.findViewById(R.id.nav_bar_3).setOnClickListener(this);
		view.findViewById(R.id.nav_bar_4).setOnClickListener(this);
		view.findViewById(R.id.nav_bar_5).setOnClickListener(this);
		view.findViewById(R.id.nav_bar_6).setOnClickListener(this);
		//底部导航栏文字图标设置
		

		
		String textColor =AppsCommonUtil.getTextColor(AppsDataInfo.getInstance(getActivity())
					.getHomePageTextColor());//文字图标颜色
		TextView textView1 = (TextView)view.findViewById(R.id.homepage17_textView_aboutour1);
		try {
			textView1.setTextColor(Color.parseColor(textColor));
		} catch (Exception e) {
		}
		
		TextView textView2 = (TextView)view.findViewById(R.id.homepage17_textView_aboutour2);
		try {
			textView2.setTextColor(Color.parseColor(textColor));
		} catch (Exception e) {
		}
		TextView textView3 = (TextView)view.findViewById(R.id.homepage17_textView_aboutour4);
		try {
			textView3.setTextColor(Color.parseColor(textColor));
		} catch (Exception e) {
		}
		TextView textView4 = (TextView)view.findViewById(R.id.homepage17_textView_aboutour5);
		try {
			textView4.setTextColor(Color.parseColor(textColor));
		} catch (Exception e) {
		}
		TextView textView5 = (TextView)view.findViewById(R.id.homepage17_textView_gallery);
		try {
			textView5.setTextColor(Color.parseColor(textColor));
		} catch (Exception e) {
		}
		TextView textView6 = (TextView)view.findViewById(R.id.homepage17_textView_more);
		try {
			textView6.setTextColor(Color.parseColor(textColor));
		} catch (Exception e) {
		}
		
		// Labels take the titles of the first six home-page tabs in order. With four tabs, for
		// example, labels 5 and 6 keep their layout text.
		if (AppsDataInfo.getInstance(getActivity()).isHomePageTextHidden()==false) {
			List<AppsFragmentInfo> list = AppsDataInfo.getInstance(getActivity()).getHomePageTabList();
			if (list.size()>0) {
				textView1.setText(list.get(0).getTitle());			
			}
			if (list.size()>1) {
				textView2.setText(list.get(1).getTitle());
			}
			if (list.size()>2) {
				textView3.setText(list.get(2).getTitle());
			}
			if (list.size()>3) {
				textView4.setText(list.get(3).getTitle());
			}
			if (list.size()>4) {
				textView5.setText(list.get(4).getTitle());
			}
			if (list.size()>5) {
				textView6.setText(list.get(5).getTitle());
			}
		}


		// Each icon cell uses the first name in the matching entry of the tab-icons list, loaded
		// from the project's icon folder. With four entries, for example, cells 5 and 6 get no
		// background.
		ImageView imageview1 = (ImageView)view.findViewById(R.id.homepage17_img_aboutour1);
		if(AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().size() >= 1){
			String iconName1 = AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().get(0).get(0);
			Bitmap bitmap1 = AppsImageFactory.getInstance().getBitmap(mContext, "assets/projectinfo/www/images/icon/"+iconName1);
			imageview1.setBackgroundDrawable(new BitmapDrawable(bitmap1));
		}else{
			imageview1.setBackgroundDrawable(null);
		}

		ImageView imageview2 = (ImageView)view.findViewById(R.id.homepage17_img_aboutour2);
		if(AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().size() >= 2){
			String iconName2 = AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().get(1).get(0);
			Bitmap bitmap2 = AppsImageFactory.getInstance().getBitmap(mContext, "assets/projectinfo/www/images/icon/"+iconName2);
			imageview2.setBackgroundDrawable(new BitmapDrawable(bitmap2));
		}else{
			imageview2.setBackgroundDrawable(null);
		}

		ImageView imageview3 = (ImageView)view.findViewById(R.id.homepage17_img_aboutour4);
		if(AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().size() >= 3){
			String iconName3 = AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().get(2).get(0);
			Bitmap bitmap3 = AppsImageFactory.getInstance().getBitmap(mContext, "assets/projectinfo/www/images/icon/"+iconName3);
			imageview3.setBackgroundDrawable(new BitmapDrawable(bitmap3));
		}else{
			imageview3.setBackgroundDrawable(null);
		}

		ImageView imageview4 = (ImageView)view.findViewById(R.id.homepage17_img_aboutour5);
		if(AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().size() >= 4){
			String iconName4 = AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().get(3).get(0);
			Bitmap bitmap4 = AppsImageFactory.getInstance().getBitmap(mContext, "assets/projectinfo/www/images/icon/"+iconName4);
			imageview4.setBackgroundDrawable(new BitmapDrawable(bitmap4));
		}else{
			imageview4.setBackgroundDrawable(null);
		}

		ImageView imageview5 = (ImageView)view.findViewById(R.id.homepage17_img_gallery);
		if(AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().size() >= 5){
			String iconName5 = AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().get(4).get(0);
			Bitmap bitmap5 = AppsImageFactory.getInstance().getBitmap(mContext, "assets/projectinfo/www/images/icon/"+iconName5);
			imageview5.setBackgroundDrawable(new BitmapDrawable(bitmap5));
		}else{
			imageview5.setBackgroundDrawable(null);
		}

		ImageView imageview6 = (ImageView)view.findViewById(R.id.homepage17_img_more);
		if(AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().size() >= 6){
			String iconName6 = AppsDataInfo.getInstance(mContext).getHomePageTabIconsList().get(5).get(0);
			Bitmap bitmap6 = AppsImageFactory.getInstance().getBitmap(mContext, "assets/projectinfo/www/images/icon/"+iconName6);
			imageview6.setBackgroundDrawable(new BitmapDrawable(bitmap6));
		}else{
			imageview6.setBackgroundDrawable(null);
		}
	}

	/**
	 * This dismisses the dialog when one exists. Both HTTP callbacks and initData call it.
	 */
	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
	
	/**
	 * Any open dialog is dismissed first. The request object is created once and reused for later
	 * calls. The reply arrives in httpRequestDidFinish or httpRequestDidFail.
	 */
	public void initData() {
		onCancelLoadingDialog();
		if (request == null){
			request = new AppsHttpRequest(getActivity());
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizetabId",
				customizedTabId);
		params.put("jsoncallback", "vzmappcallback");
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(ServerUrL);
		stringBuffer.append("/");
		stringBuffer.append("wc_mg");
		stringBuffer.append("/");
		stringBuffer.append("tabs_getHomePage.action");
		// The URL is "<server>/wc_mg/tabs_getHomePage.action". It is also the cache key, so it
		// must be built before ReadCacheData or saveAndClear run.
		url = stringBuffer.toString();

		// The loading dialog stays up until one of the HTTP callbacks dismisses it.
		if (loadingDialog != null) {
			loadingDialog.show(AppsCommonUtil.getString(mContext,
					R.string.str_loading));
		}
		request.post(this, url, params);
	}

	@Override
	public void onClick(View v) {
		// The six navigation cells map to tab indices 0 to 5.
		int id = v.getId();
		switch (id) {
		case R.id.homepage17_img_Share:
			ShareContent();
			break;

		case R.id.nav_bar_1:
			select(0);
			break;
			
		case R.id.nav_bar_2:
			select(1);
			break;
			
		case R.id.nav_bar_3:
			select(2);
			break;
			
		case R.id.nav_bar_4:
			select(3);
			break;
			
		case R.id.nav_bar_5:
			select(4);
			break;
			
		case R.id.nav_bar_6:
			select(5);
			break;
		case R.id.homepage17_img_phone:
			try {
				// A call is placed only once home-page data holds a non-empty phone number.
				// ACTION_CALL throws SecurityException without call permission, and the catch
				// drops that and any other exception.
				if (mHomePageinfor!=null&&!TextUtils.isEmpty(mHomePageinfor.getPhone())) {
					Intent intent01 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mHomePageinfor.getPhone()));
					mContext.startActivity(intent01);
				}
			} catch (Exception e) {				
			}							
			break;


		default:
			break;
		}
	}

	/**
	 * An index past the list end is ignored; with four tabs, select(5) returns because 5 > 3. A
	 * true result from LogOutJumpToMember also stops here. Otherwise a Bundle carrying the tab's
	 * class, IDs, title and index is handed to pushNext.
	 */
	@Override
	public void select(int index) {
		if (index > fragmentList.size() - 1) {
			return;

		}
		
		AppsFragmentInfo info = fragmentList.get(index);
		if (info != null
				&& MainTools.LogOutJumpToMember(getActivity(), info)) {
			return;
		}
		Bundle b = new Bundle();
		b.putString("fragment", info.getClassName());
		b.putString("customizedTabId", info.getCustomizeTabId());
		b.putString("sysTabName", info.getSysTabName());
		b.putString("homePage", info.getHomePage());
		b.putString("title", info.getTitle());
		b.putInt("index", info.getIndex());
		// pushNext is called the same way in every branch. The only difference is that the first
		// push of the More tab keeps the returned fragment in moreFragment.
		if (info.getSysTabName().equals("More")) {
			if (moreFragment == null) {
				AppsFragment fragment = super.pushNext(info.getClassName(), true, b);
				moreFragment = (AppsRootFragment) fragment;
			} else {
				super.pushNext(info.getClassName(), true, b);
			}

		} else {
			super.pushNext(info.getClassName(), true, b);
		}
	}

	/**
	 * When shouldDirect is true and the index is in range, indices 0 to 3, or any index with at
	 * most five tabs, are selected directly. For example, with seven tabs, index 6 pushes More
	 * through select(4) and then forwards tabID to it.
	 */
	@Override
	public void sendDirect(final String tabID,int index,final boolean shouldDirect) { 
		if (!shouldDirect) {
			// With more than five tabs, indices 4 and up live inside the More screen, once it was
			// opened.
			if (index >= 4 && fragmentList.size() > 5 && moreFragment != null) {
			
				AppsMoreFragment mf = (AppsMoreFragment) moreFragment;

				mf.sendDirect(tabID,shouldDirect);
			}
			return;
		}
		if (fragmentList.size() > index) {
			if (index >= 4 && fragmentList.size() > 5) {
				select(4);
				
				// The forward runs 50 ms later on this thread's looper, not in the same call as
				// the push, and only when a More screen was pushed.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						AppsMoreFragment mf = (AppsMoreFragment) moreFragment;

						if (mf != null) {
							mf.sendDirect(tabID,shouldDirect);
						}
					}
				}, 50);

			} else {
				select(index);

			}
		}
	}

	
	
	@Override
	public void onDestroyView() {
		// The share button is hidden before the view is torn down.
		appsFragmentsetShareBtINVISIBLE();
		super.onDestroyView();
	}

	public void ShareAppLink() {
		// When home-page data is set, its platform list must have at least one entry for get(0).
		if (mHomePageinfor!=null&&!TextUtils.isEmpty(mHomePageinfor.getmPlatformList().get(0).getQRCodeURL())) {
			String QRCodeURL = mHomePageinfor.getmPlatformList().get(0).getQRCodeURL();
		}

	}
	
	public void ShareContent() {

		// A missing or empty share text becomes "". The same text also serves as the subject and
		// the chooser title.
		String share = "";
		if (mHomePageinfor!=null) {
			share = mHomePageinfor.getShare();
		}
		if (AppsCommonUtil.stringIsEmpty(share)) {
			share = "";
		}

		// The share text fills both the subject and the body of a plain-text send, offered through
		// a system chooser.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT,share);
		intent.putExtra(Intent.EXTRA_TEXT, share);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(Intent.createChooser(intent, share));

	}
	/**
	 * This returns null when caching is off or nothing is stored for this url and tab ID. url must
	 * already have been set by initData.
	 */
	public HomePageinfor ReadCacheData(){
		HomePageinfor myHomePageinfor = null;
		if (mOpenCache) {
			myHomePageinfor= AppsCacheManager.defaultManager().ReadHomePageinforCache(mContext, url, customizedTabId);
		}	
		return myHomePageinfor;
		
	}



	@Override
	public void httpRequestDidFinish(AppsHttpRequest request,
			String action, final String responseData) {
		onCancelLoadingDialog();
		// An empty reply with caching on falls back to the cached copy, keeps the current data if
		// there is none, and skips parsing.
		if (TextUtils.isEmpty(responseData) && mOpenCache) {
			HomePageinfor myHomePageinfor = ReadCacheData();
			if (myHomePageinfor!=null) {					
				mHomePageinfor = myHomePageinfor;
			}			
			return;
		}
		// If the reply doesn't yield a JSON object, nothing is cached and mHomePageinfor keeps its
		// value.
		JSONObject jsonObject = MainTools.subStringToJSONObject(responseData);
		if (jsonObject != null) {
			if (mOpenCache) {
				// The raw reply is stored under the same url and tab ID that ReadCacheData reads.
				AppsCacheManager.defaultManager()
				.saveAndClear(mContext, url, customizedTabId,
						responseData, 1);
			}			
			// The parsed result replaces any earlier data, including data that came from the
			// cache.
			mHomePageinfor = MainTools.jsonParseHomePage(jsonObject);
		}
	}




	@Override
	public void httpRequestDidFail(AppsHttpRequest request, String action) {
		onCancelLoadingDialog();	
		// On failure, only a cached copy can fill mHomePageinfor. Without one it keeps its value,
		// and a null value leads to a retry on the next resume.
		if (mOpenCache) {
			HomePageinfor myHomePageinfor = ReadCacheData();
			if (myHomePageinfor!=null) {
				mHomePageinfor = myHomePageinfor;
			}
		}	
		
	}



	
}
