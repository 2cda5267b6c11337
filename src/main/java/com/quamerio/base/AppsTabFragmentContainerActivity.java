/*
 * Builds a tab bar from a JSON list of tabs and keeps a LocalActivityManager's child activities in
 * step with this activity's lifecycle. onCreate may read the moreButtonHidden flag, then
 * initTabBar takes the tab JSON from a cache file or, when that text is empty, from the server,
 * retrying after a failure. initData parses it, initFragmentNet sorts the entries into visible
 * tabs and an overflow list, initTab binds titles and icons to the tab views, and initLayout runs
 * last. The tab view lists, mNormalList, mPressList and lam are never created here, so they must
 * exist before data arrives.
 */
package com.quamerio.base;

import android.app.LocalActivityManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quamerio.base.utilities.AppsCommonUtil;
import com.quamerio.base.utilities.AppsHttpRequest;
import com.quamerio.base.utilities.MainTools;
import com.quamerio.base.utilities.SharedPreferencesUtils;
import com.quamerio.base.views.AppsLoadingDialog;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.yangshengshipinlian.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppsTabFragmentContainerActivity extends AppsFragmentActivity {
	private static final String TAG = AppsTabFragmentContainerActivity.class.getSimpleName();
	// 一级tab数据
	public ArrayList<AppsFragmentInfo> fragmentNetInfoList = new ArrayList<AppsFragmentInfo>();
	/**
	 * Holds entries read after the visible tabs that pass the second filter in initFragmentNet, in
	 * JSON order.
	 */
	public ArrayList<AppsFragmentInfo> fragmentNetMoreList = new ArrayList<AppsFragmentInfo>();
	protected TabHost mHost;
	/** Tab图片正常 */
	public ArrayList<Bitmap> mNormalList;
	/** Tab图片按下 **/
	public ArrayList<Bitmap> mPressList;
	/** tab背景 **/
	public ArrayList<LinearLayout> mTabBgList;
	/** tab图标 **/
	public ArrayList<ImageView> mTabNameImageList;
	/** tab标题 **/
	public ArrayList<TextView> mTabNameTextList;
	protected TabWidget widget;
	protected FrameLayout tabContentLayout;
	protected LinearLayout tabLayout;
	protected LocalActivityManager lam;
	public static final String ASSET_ICON_PATH="assets://projectinfo/www/images/icon";
	public AppsLoadingDialog loadingDialog;
	/**
	 * The flag is read from shared preferences only when the home page layout contains "layout17";
	 * otherwise it stays false.
	 */
	boolean moreButtonHidden;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(AppsDataInfo.getInstance(this).getHomePageLayout().contains("layout17"))
			moreButtonHidden=(Boolean) SharedPreferencesUtils.getDataToSp(this, "moreButtonHidden", false);
		initTabBar();
	}
	@Override
	public void onPause() {
		try {
			// Child activities are paused before this activity and receive the same finishing
			// flag. Any exception is rethrown unchecked.
			lam.dispatchPause(isFinishing());
			super.onPause();
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}
	
	@Override
	public void onResume() {
		lam.dispatchResume();
		super.onResume();
	}
	
	@Override
	public void onStop() {
		lam.dispatchStop();
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		try {
			lam.dispatchDestroy(isFinishing());
			super.onDestroy();
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}
	
	/**
	 * Tab跳转
	 */
	public void sendDirect(String id){
		// homePage is inherited, and when it is null the redirect is dropped;
		// sendDirectFromTabHost is empty in this class.
		if (homePage != null) {
			this.sendDirectFromTabHost(id);
		}
	}
	
	/**
	 * 子类复写实现Tab跳转
	 */
	public void sendDirectFromTabHost(String id){}
	
	/**
	 * 初始化Tab
	 */
	public void initTabBar() {
		// The Scanner reads the cached text whole, as one token. A missing cache file only prints
		// a trace and makes no network request.
		StringBuffer sb = new StringBuffer();
		File tabCache = new File(getCacheDir(),"tabCache.info");
		try {
			Scanner sc = new Scanner(tabCache).useDelimiter("\\A");
			while(sc.hasNext()){
				sb.append(sc.next());
			}
			sc.close();
			// Empty cache text, including an empty file, leads to a network request. Any other
			// text is parsed without making a request.
			if(TextUtils.isEmpty(sb.toString())){
				initNetWork();
			}else{
				initData(sb.toString());
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 初始化网络请求
	 */
	public void initNetWork(){
		// The inherited request object is created once and reused by later calls, retries
		// included.
		if (request == null) {
			request = new AppsHttpRequest(this);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "vzmappcallback");
		String url = AppsDataInfo.getInstance(this).getServer()+"/wc_mg/tabs_getCustomizeTabList.action";
		Log.e(TAG, "initNetWork: requestTabBar url="+url+"?jsoncallback=vzmappcallback");
		// The first call creates the dialog; every call shows it.
		if(null == loadingDialog){
			loadingDialog = new AppsLoadingDialog(AppsTabFragmentContainerActivity.this,R.style.LoadingDialog, null);
		}
		loadingDialog.show(AppsCommonUtil.getString(this, R.string.str_loading));
		request.post(new AppsHttpRequest.AppsHttpRequestListener() {
			@Override
			public void httpRequestDidFinish(AppsHttpRequest request,
					String action, String responseData) {
				// The dialog is dismissed before parsing, so it closes even when the response is
				// empty.
				loadingDialog.dismiss();
				initData(responseData);
				}

			@Override
			public void httpRequestDidFail(AppsHttpRequest request, String action) {
				    loadingDialog.dismiss();
			        // A failed request calls initNetWork again 3 s later, with the same URL and
			        // parameters, while this activity is still there.
			        new Handler().postDelayed(new Runnable() {
			        	@Override
			        	public void run() {
			        		if (!isDestroyed()) {
			        			initNetWork();
			        		}
			        	}
			        }, 3000);
			};
		}, url, params);
	}
	
	private void initData(String responseData){
		// An empty response builds no tabs and starts no retry; only a failed request schedules
		// one.
		if(TextUtils.isEmpty(responseData)){
			return;
		}
		
		Log.v(TAG, "initSplashData: "+responseData);
		JSONArray jArray = MainTools.subStringToJSONArray(responseData);
		
		// The order matters: initTab reads the list that initFragmentNet fills, and initLayout
		// runs after both.
		initFragmentNet(jArray);
		initTab();
		
		// 初始化其他内容
		this.initLayout();
	}
	
	protected void initLayout() {
		
	}
	
	/**
	 * This field is shared with getAssetsFileList. When listing fails, that method returns the
	 * previous value, which is null on the first call.
	 */
	String[] list = null;
	
	private void initFragmentNet(JSONArray jArray) {
		if (jArray == null) {
			return;
		}
		AppsDataInfo appsDataInfo = AppsDataInfo.getInstance(this);
		boolean hasMore = appsDataInfo.hasMore();
		// This builds the synthetic More tab. Its class is
		// com.quamerio.shell.more.<moreLayout>.More, then
		// upperFirstLetterHomePageLayout(moreLayout), then "Fragment".
		AppsFragmentInfo fInfo = new AppsFragmentInfo();
		if (hasMore) {
			fInfo.setSysTabName("More");
			fInfo.setHomePage(appsDataInfo.getHomePageLayout());
			fInfo.setTitle(appsDataInfo.getMoreTitle());
			fInfo.setCustomizeTabId("");
			fInfo.setLayout("");
			StringBuffer sb1=new StringBuffer();
			sb1.append("com.quamerio.shell.more.");
			sb1.append(appsDataInfo.getMoreLayout());
			sb1.append(".");
			sb1.append(fInfo.getSysTabName());
			sb1.append(AppsCommonUtil.upperFirstLetterHomePageLayout(appsDataInfo.getMoreLayout()));
			sb1.append("Fragment");
			fInfo.setClassName(sb1.toString());
			fInfo.setIconURL(ASSET_ICON_PATH+File.separator+appsDataInfo.getMoreIcon());
		}
		// With a More tab, at most as many entries are accepted as there are tab views; without
		// one, the cap is the array length. For example, with 5 tab views and 8 entries, none of
		// them filtered, the loop accepts entries 0 to 4 and leaves i at 5.
		int size = hasMore ? mTabBgList.size() : jArray.length();
		Log.v(TAG, "initFragmentNet: size="+size);
		int i = 0;
		// i counts entries read and j counts entries accepted. A null result from getFragmentInfo,
		// or one of the listed system names, advances only i.
		for (int j = 0;j<size && i<jArray.length();i++) {
			JSONObject jsonObj = jArray.optJSONObject(i);
			AppsFragmentInfo appFragmentInfo = getFragmentInfo(jsonObj);
			if(appFragmentInfo!=null && (!appFragmentInfo.getSysTabName().equals("Activity") 
					&& !appFragmentInfo.getSysTabName().equals("Activity-Group")
					&& !appFragmentInfo.getSysTabName().equals("Member")
					&& !appFragmentInfo.getSysTabNameTag().equals("SQ_CallMe")
			        && !appFragmentInfo.getSysTabNameTag().equals("About-APP")
			        && !appFragmentInfo.getSysTabName().equals("LongPush")
			        && !appFragmentInfo.getSysTabName().equals("Activity-Kill")
			        && !appFragmentInfo.getSysTabName().equals("CardNo")
			        && !appFragmentInfo.getSysTabName().equals("Activity-Distribution"))){
                    fragmentNetInfoList.add(appFragmentInfo);
				j++;
			}
		}
		if (hasMore ) {
			// When the button is shown, the last accepted tab gives way to the More tab, so in the
			// example the bar holds entries 0 to 3 plus More. If no tab was accepted, More is not
			// added.
			if(!moreButtonHidden&&fragmentNetInfoList.size()>0){
			 fragmentNetInfoList.remove(fragmentNetInfoList.size() - 1);
	          fragmentNetInfoList.add(fInfo);
			}
		}
		// Reading starts one entry back when the button is shown, so the displaced entry 4 is read
		// again and entries 4 to 7 are read for the overflow list. When the button is hidden,
		// reading starts at i.
		for (int j=moreButtonHidden?i:i-1 ; j < jArray.length(); j++) {
			JSONObject json = jArray.optJSONObject(j);
			AppsFragmentInfo appsFragmentInfo = getFragmentInfo(json);
			if(appsFragmentInfo!=null){
			// A "More" entry from the server only gives its icon URL to the last visible tab, and
			// only while the button is shown. When the button is hidden, it is treated like any
			// other entry.
			if ("More".equals(appsFragmentInfo.getSysTabName())&&!moreButtonHidden) {
				fragmentNetInfoList.get(fragmentNetInfoList.size()-1).setIconURL(
						appsFragmentInfo.getIconURL());
				Log.v(TAG, "initFragmentNet: fragmentNetInfoList.size()="+fragmentNetInfoList.size());
			} else {
				Log.v(TAG, "initFragmentNet: "+appsFragmentInfo.getTitle());
				// This filter differs from the one in the first loop: the Activity names pass
				// here, and Online-Chat is dropped.
				if(appsFragmentInfo.getSysTabName().equals("Member")
						|| appsFragmentInfo.getSysTabNameTag().equals("SQ_CallMe") 
						|| appsFragmentInfo.getSysTabNameTag().equals("About-APP") 
						|| appsFragmentInfo.getSysTabName().equals("LongPush")
						|| appsFragmentInfo.getSysTabName().equals("Online-Chat") 
						|| appsFragmentInfo.getSysTabName().equals("CardNo")) {
					
				} else {
					fragmentNetMoreList.add(appsFragmentInfo);
				}
			}
		}
		}
	}
	
	/**
	 * 初始化tab资源
	 */
	public void initTab() {
		if(fragmentNetInfoList == null){
			return;
		}
		// The bitmap lists are rebuilt for every filled tab, with null where no local image
		// exists, so index i still matches tab i.
		if(mNormalList.size()>0){
			mNormalList.clear();
		}
		if(mPressList.size()>0){
			mPressList.clear();
		}
		
		// Tab views past the end of a shorter, non-empty fragmentNetInfoList are left out.
		for (int i = 0; i < mTabBgList.size(); i++) { // 遍历所有Tab背景
			if(fragmentNetInfoList.size()>i){
				AppsFragmentInfo fragmentInfo = fragmentNetInfoList.get(i);
				String title = fragmentInfo.getTitle(); // 获取标题
				mTabNameTextList.get(i).setText(title); // 设置标题
				String iconUrl = fragmentInfo.getIconURL();
				List<String> localPicList = getLocalIcons(iconUrl);
				// The first matching asset becomes the normal image and the second, if present,
				// the pressed image. Which file is which follows the order returned by the asset
				// listing.
				if(localPicList.size()>0){
					mNormalList.add(initTabButton(localPicList.get(0)));
					if(localPicList.size()>1){
						mPressList.add(initTabButton(localPicList.get(1))); // 设置图片
					}else{
						mPressList.add(null);
					}
				}else{
					mNormalList.add(null);
					mPressList.add(null);
					// With no local match, a non-empty URL is loaded into the icon view after its
					// background is cleared.
					if (!TextUtils.isEmpty(iconUrl)) {
						mTabNameImageList.get(i).setBackgroundDrawable(null);
						ImageLoader.getInstance().displayImage(iconUrl, mTabNameImageList.get(i));
					}
				}
			}else if(fragmentNetInfoList.size()>0){
				mTabBgList.get(i).setVisibility(View.GONE);
			}
		}
	}
	
	public List<String> getLocalIcons(String strIcon){
		Log.v(TAG, "url="+strIcon);
		// The icon name is the last path segment up to its first dot. For example, "img/tab1.png"
		// gives "tab1", which matches both "tab1.png" and "tab1_on.png" in the icon folder. An
		// empty name matches every file.
		String[] iconNamePairs = strIcon.split("/");
		String iconName = iconNamePairs[iconNamePairs.length - 1].split("\\.")[0];
		List<String> iconNameList =new ArrayList<String>();
		String[] files = getAssetsFileList();
		for (int i = 0; i < files.length; i++) {
			if(files[i].contains(iconName)){
				iconNameList.add(files[i]);
			}
		}
		Log.v(TAG, "icons.size()="+iconNameList.size());
		return iconNameList;
	}
	
	/**
	 * Gets the assets file list.
	 * 
	 * @return the assets file list
	 */
	public String[] getAssetsFileList() {
		String fileParent = "projectinfo/www/images/icon";
		try {
			list = getAssets().list(fileParent);
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		return list;
	}
	
	
	/**
	 * 获取页面信息
	 */
	public AppsFragmentInfo getFragmentInfo(JSONObject jsonObject){
		AppsFragmentInfo fragmentInfo=new AppsFragmentInfo();
		String homePageLayoutString = AppsDataInfo.getInstance(this).getHomePageLayout();
		// Only keys present in the JSON are copied; absent ones keep AppsFragmentInfo's defaults.
		if (jsonObject != null) {
			if (jsonObject.has("sysTabName")) {
				String sysTabName=jsonObject.optString("sysTabName");
				fragmentInfo.setSysTabName(sysTabName);
			}
			if (jsonObject.has("sysTabNameTag")) {
				String sysTabNameTag=jsonObject.optString("sysTabNameTag");
				fragmentInfo.setSysTabNameTag(sysTabNameTag);
			}
			if (jsonObject.has("layout")) {
				String layout=jsonObject.optString("layout");
				// A hyphenated layout keeps only its last part; for example, "tab-layout3" becomes
				// "layout3".
				if(layout.contains("-")){
					String[] split = layout.split("-");
					layout = split[split.length - 1];
				}
				fragmentInfo.setLayout(layout);
			}
			if (jsonObject.has("id")) {
				String customizeId=jsonObject.optString("id");
				fragmentInfo.setCustomizeTabId(customizeId);
			}
			if (jsonObject.has("tabTitle")) {
				String tabTitle=jsonObject.optString("tabTitle");
				fragmentInfo.setTitle(tabTitle);
			}
			if (jsonObject.has("iconURL")) {
				String iconURL=jsonObject.optString("iconURL");
				Log.v(TAG, "getFragmentInfo iconURL="+iconURL);
				fragmentInfo.setIconURL(iconURL);
			}
			fragmentInfo.setHomePage(homePageLayoutString);
			// For layout16 and layout17 home pages, this one tag is forced onto layout8 before the
			// class name is built from the layout.
			if((homePageLayoutString.equals("layout16") || homePageLayoutString.equals("layout17")) 
					&& fragmentInfo.getSysTabNameTag().equals("LynxPhoto_H_Info_Tab_Level2")) {
				fragmentInfo.setLayout("layout8");
			}
			boolean flag=false;
			if("Home-Page".equals(fragmentInfo.getSysTabName())){
				// Home pages get a fixed class from getHomePageFragmentClass and never go through
				// tabOnlyForBackend.
				fragmentInfo.setClassName(getHomePageFragmentClass(fragmentInfo.getLayout()));
			}else{
				// The name is the tag for the three tags listed below and the sysTabName
				// otherwise. The class is com.quamerio.shell.tabs.<name via
				// filterHorizontalCharacterAndLowerCase>.<layout lowercased>.<name via
				// filterHorizontalCharacter><layout via upperFirstLetterHomePageLayout>Fragment.
				StringBuffer sb=new StringBuffer();
				if(!TextUtils.isEmpty(fragmentInfo.getSysTabNameTag())&&
					(fragmentInfo.getSysTabNameTag().equals("LynxAbout_Merchant") 
					||fragmentInfo.getSysTabNameTag().equals("LynxcLink_Web_Info_Tab")
					||fragmentInfo.getSysTabNameTag().equals("LynxPhoto_Info_Post_Tab"))
					){
					sb.append("com.quamerio.shell");
					sb.append(".tabs.");
					sb.append(AppsCommonUtil.filterHorizontalCharacterAndLowerCase(fragmentInfo.getSysTabNameTag()));
					sb.append(".");
					sb.append(fragmentInfo.getLayout().toLowerCase());
					sb.append(".");
					sb.append(AppsCommonUtil.filterHorizontalCharacter(fragmentInfo.getSysTabNameTag()));
					sb.append(AppsCommonUtil.upperFirstLetterHomePageLayout(fragmentInfo.getLayout()));
					sb.append("Fragment");
					fragmentInfo.setClassName(sb.toString());
				}else{
					sb.append("com.quamerio.shell");
					sb.append(".tabs.");
					sb.append(AppsCommonUtil.filterHorizontalCharacterAndLowerCase(fragmentInfo.getSysTabName()));
					sb.append(".");
					sb.append(fragmentInfo.getLayout().toLowerCase());
					sb.append(".");
					sb.append(AppsCommonUtil.filterHorizontalCharacter(fragmentInfo.getSysTabName()));
					sb.append(AppsCommonUtil.upperFirstLetterHomePageLayout(fragmentInfo.getLayout()));
					sb.append("Fragment");
					fragmentInfo.setClassName(sb.toString());
				}
				String sysTabName = null;
				try {
					sysTabName = jsonObject.getString("sysTabName");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// tabOnlyForBackend is consulted only when the JSON carries sysTabNameTag. A true
				// answer makes this method return null, and the callers then skip the entry.
				if (jsonObject.has("sysTabNameTag")) {
					String msysTabNameTag=jsonObject.optString("sysTabNameTag");
					flag = AppsDataInfo.getInstance(this).tabOnlyForBackend(msysTabNameTag, sysTabName,fragmentInfo);
				}
			}
			if(flag){
				return null;
			}else{
				return fragmentInfo;
			}
		}else{
			return null;
		}
			
	}
	
	/**
	 * 获取HomepageFragment
	 * @param layoutString
	 * @return
	 */
	private String getHomePageFragmentClass(String layoutString){
		// Only these four layouts map to a home page class; any other layout leaves the class name
		// null.
		if(layoutString.equals("layout14")){
			return "com.quamerio.shell.home_page.base.lynx.Home_PageLayoutBaseLynxkFragment";
		}else if(layoutString.equals("layout15")){
			return "com.quamerio.shell.home_page.base.lynx2.Home_PageLayoutBaseLynxkFragment2";
		}else if(layoutString.equals("layout16")){
			return "com.quamerio.shell.home_page.base.lynx3.Home_PageLayoutBaseLynxkFragment3";
		}else if(layoutString.equals("layout17")){
			return "com.quamerio.shell.home_page.base.lynx4.Home_PageLayoutBaseLynxkFragment4";
		}
		return null;
	}
	
}
