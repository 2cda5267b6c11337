/*
 * Runs a bottom bar of up to five tabs over a TabHost whose pages are
 * AppsFragmentContainerActivity instances kept alive by a LocalActivityManager. onCreate first
 * loads the tab list from AppsDataInfo. It then binds each slot's layout, icon and label into
 * parallel lists indexed 0 to 4, builds the tabs, and asks the server for custom icons for slots 1
 * to 3. Taps and pending deep links highlight a slot through reFreshView and initTabBarBg and then
 * switch tabs; select pauses the page being left and resumes a page that was shown before. The
 * hideTabBar and animationFinished flags carry the bar's shown or hidden state between the toggle
 * methods and onAnimationEnd, and a broadcast receiver recolours the status bar through the static
 * tintManager.
 */
package com.quamerio.shell.home_page.layout17;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ml.utils.NetworkUtil;
import com.quamerio.apn.client.Tools;
import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.AppsMoreFragment;
import com.quamerio.base.AppsTabFragmentContainerActivity;
import com.quamerio.base.lynx.product.LynxProductListLayoutConditionFragment;
import com.quamerio.base.utilities.AppsCommonUtil;
import com.quamerio.base.utilities.AppsLocalConfig;
import com.quamerio.base.utilities.AppsPxUtil;
import com.quamerio.base.utilities.MainTools;
import com.quamerio.base.utilities.SystemBarTintManager;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.shell.home_page.base.lynx4.Home_PageLayoutBaseLynxkFragment4;
import com.quamerio.yangshengshipinlian.R;
import com.quamerio.yangshengshipinlian.bean.TabBarDataBean;
import com.quamerio.yangshengshipinlian.util.VolleyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Home_PageLayout17FragmentActivity extends AppsTabFragmentContainerActivity
		implements View.OnClickListener, Animation.AnimationListener,
		android.widget.TabHost.OnTabChangeListener {
	private static final String TAG = "Activity 主页";
	
	/**
	 * Starts true, but showOrHideTabBar flips it before acting, so true here is a pre-toggle value
	 * and not a claim that the bar is hidden.
	 */
	public boolean hideTabBar = true;
	
	/**
	 * Filled with all five slot layouts by initListeners; the show and hide paths enable or
	 * disable them together.
	 */
	private ArrayList<LinearLayout> mTabLinearLayoutList;
	
	/** Tabbutton **/
	private LinearLayout mHomePage;
	private LinearLayout mTwoINfor;
	private LinearLayout mThreeNews;
	private LinearLayout mFourCenter;
	private LinearLayout mMoreInfors;

	/**
	 * Icon and label views are added to mTabNameImageList and mTabNameTextList in slot order, so
	 * list index i is slot i.
	 */
	private ImageView mHomePageImageView;
	private ImageView mTwoINforImageView;
	private ImageView mThreeImageView;
	private ImageView mFourImageView;
	private ImageView mMoreInforsImageView;

	private TextView mHomePageTextView;
	private TextView mTwoINforTextView;
	private TextView mThreeTextView;
	private TextView mFourTextView;
	private TextView mMoreInforsTextView;

	/**
	 * Static so the static nested receiver can reach it. Each onCreate replaces it, and it must be
	 * set before initReceiver runs the receiver.
	 */
	private static SystemBarTintManager tintManager;

	private StatusColorReceiver statusColorReceiver;
	/**
	 * Sets the status bar tint from the int extra "COLOR_VALUE". An intent with no extras gets a
	 * plain ColorDrawable.
	 */
	static class StatusColorReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (null == intent || null == intent.getExtras()) {// 无附加数据时 status恢复默认
				tintManager.setStatusBarTintDrawable(new ColorDrawable());
			}else {
				// The fallback 0xFFFFFF is an ARGB int with a zero alpha byte, so an extras bundle
				// lacking the key yields a fully transparent tint.
				tintManager.setStatusBarTintDrawable(new ColorDrawable(intent.getExtras().getInt("COLOR_VALUE", 0xFFFFFF)));
			}
		}
	}
	
	/**
	 * Calls onReceive directly with an extras-free intent, so the status bar starts on the default
	 * drawable before any broadcast arrives. The registration is undone in onDestroy.
	 */
	private void initReceiver() {
		statusColorReceiver = new StatusColorReceiver();
		IntentFilter filter = new IntentFilter("STATUCOLOR_ACTION");
		statusColorReceiver.onReceive(this,new Intent("STATUCOLOR_ACTION"));
		registerReceiver(statusColorReceiver, filter);
	}

	/**
	 * Highlight image drawn behind the selected slot by initTabBarBg.
	 */
	private Bitmap bgBitmap;

	/**
	 * Root fragment of the tab shown when onCreate finishes. It stays null if there was no current
	 * page, and onClick then skips the pop-to-root on the home slot.
	 */
	private Home_PageLayoutBaseLynxkFragment4 mHome_PageLayout17Fragment;

	/**
	 * Gate for showOrHideTabBar: false while a slide is running, so further toggles are ignored
	 * until onAnimationEnd, showTabBar or the instant path sets it back.
	 */
	protected boolean animationFinished = true;

	/**
	 * Tab definitions from getHomePageTabList. Entry i supplies label i, and also tab i when
	 * fragmentNetInfoList is empty.
	 */
	protected List<AppsFragmentInfo> fragmentList = new ArrayList<AppsFragmentInfo>();

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, or the call throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_home_page_layout17);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
	}

		// Created before initReceiver, because the receiver is invoked immediately and
		// dereferences tintManager.
		tintManager = new SystemBarTintManager(this);

		tintManager.setStatusBarTintEnabled(true);
		
		String token = Tools.getInstance(this).getToken();
		// 如果token不为空就存储起来，为空用sp里的
		if (TextUtils.isEmpty(token) == false) {
			AppsLocalConfig.saveConfig(this, "tokenFile", "token", token,
					Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS, true);
		}
		// 网络部分
		NetworkUtil.kickStartNotificationService(this);
		// loadFragmentList has to run before initViews, which reads titles from fragmentList by
		// slot index.
		initReceiver();
		// 获取fragmentList
		loadFragmentList();
		// 初始化
		initViews(savedInstanceState);
		initLayout();

		// Asynchronous: replacement icons arrive later and overwrite slots 1 to 3 after the
		// defaults set in initViews.
		getTabBarData();

		getVersion();
		// Set only after the first initLayout, so that build keeps the stored class names. Any
		// initLayout run after this point rewrites the base lynx4 fragment to its New variant in
		// delAppsInfo and passes it the extra lists.
		isNewModel = true;
		super.onCreate(savedInstanceState);
		// The tabs must already exist (initLayout, run again by super.onCreate from the cached tab
		// list) before the current tab's container can be looked up. Casting a null activity is
		// harmless, and the null check guards the field access.
		Activity currentActivity = lam.getActivity(mHost
				.getCurrentTabTag());
		AppsFragmentContainerActivity container = (AppsFragmentContainerActivity) currentActivity;
		if (currentActivity != null) {
			mHome_PageLayout17Fragment = (Home_PageLayoutBaseLynxkFragment4) container.rootFragment;
		}

	}

	/**
	 * Sets or clears the translucent-status bit in the window attributes. The change only takes
	 * effect once the attributes are written back with setAttributes.
	 */
	@TargetApi(19)   
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * When true, delAppsInfo swaps in the New fragment class and initLayout hands that fragment
	 * fragmentNetMoreList and fragmentNetInfoList.
	 */
	private boolean isNewModel;

	/**
	 * 初始化
	 */
	public void initViews(Bundle savedInstanceState) {
		mHost = (TabHost) findViewById(android.R.id.tabhost);
		widget = (TabWidget) findViewById(android.R.id.tabs);
		tabLayout = (LinearLayout) findViewById(R.id.layout14_tabLayout);
		tabContentLayout = (FrameLayout) findViewById(android.R.id.tabcontent);

		// With single set to false, several tab activities can stay alive at once. dispatchCreate
		// passes on saved state, and setup(lam) must come before any intent-backed tab is added.
		lam = new LocalActivityManager(this, false);
		lam.dispatchCreate(savedInstanceState);
		mHost.setup(lam);

		// These lists are parallel and indexed by slot: the order of the add calls below fixes
		// slot 0 as home and slots 1 to 4 after it.
		mNormalList = new ArrayList<Bitmap>();
		mPressList = new ArrayList<Bitmap>();
		mTabNameImageList = new ArrayList<ImageView>();
		mTabNameTextList = new ArrayList<TextView>();
		mTabLinearLayoutList = new ArrayList<LinearLayout>();
		mTabBgList = new ArrayList<LinearLayout>();

		/** 主页 判断 **/
		mHomePage = (LinearLayout) findViewById(R.id.layout14_home_page_layout);
		mTabBgList.add(mHomePage);
		/** New 判断 **/
		mTwoINfor = (LinearLayout) findViewById(R.id.layout14_two_information_layout);
		mTabBgList.add(mTwoINfor);
		/** HOt 判断 **/
		mThreeNews = (LinearLayout) findViewById(R.id.layout14_three_information_layout);
		mTabBgList.add(mThreeNews);
		/** 中心 判断 **/
		mFourCenter = (LinearLayout) findViewById(R.id.layout14_four_information_layout);
		mTabBgList.add(mFourCenter);
		/** 更多 判断 **/
		mMoreInfors = (LinearLayout) findViewById(R.id.layout14_more_information_layout);
		mTabBgList.add(mMoreInfors);

		/** 主页--ImageView **/
		mHomePageImageView = (ImageView) findViewById(R.id.layout14_home_page_image);
		mTabNameImageList.add(mHomePageImageView);
		/** New--ImageView **/
		mTwoINforImageView = (ImageView) findViewById(R.id.layout14_two_information_image);
		mTabNameImageList.add(mTwoINforImageView);
		/** Hot--ImageView **/
		mThreeImageView = (ImageView) findViewById(R.id.layout14_three_information_image);
		mTabNameImageList.add(mThreeImageView);
		/** ##--ImageView **/
		mFourImageView = (ImageView) findViewById(R.id.layout14_four_information_image);
		mTabNameImageList.add(mFourImageView);
		/** 我的空间--ImageView **/
		mMoreInforsImageView = (ImageView) findViewById(R.id.layout14_more_information_image);
		mTabNameImageList.add(mMoreInforsImageView);

		/** 主页--TextView **/
		mHomePageTextView = (TextView) findViewById(R.id.layout14_home_page_text);
		mTabNameTextList.add(mHomePageTextView);
		/** New--TextView **/
		mTwoINforTextView = (TextView) findViewById(R.id.layout14_two_information_textview);
		mTabNameTextList.add(mTwoINforTextView);
		/** Hot--TextView **/
		mThreeTextView = (TextView) findViewById(R.id.layout14_three_information_textview);
		mTabNameTextList.add(mThreeTextView);
		/** ##--TextView **/
		mFourTextView = (TextView) findViewById(R.id.layout14_four_information_textview);
		mTabNameTextList.add(mFourTextView);
		/** 我的空间--TextView **/
		mMoreInforsTextView = (TextView) findViewById(R.id.layout14_more_information_textview);
		mTabNameTextList.add(mMoreInforsTextView);

		/** 获取原始的图片普通背景 **/
		List<List<String>> mPhotoList = AppsDataInfo.getInstance(this)
				.getHomePageTabIconsList();
		// Each icon entry is a pair of image paths, index 0 normal and index 1 pressed.
		AppsDataInfo.getInstance(this).initTabBar(tabLayout, this);

		/** 设置tab背景 普通与触摸 **/
		for (int i = 0; i < mPhotoList.size(); i++) {
			/** 获取普通 **/
			mNormalList.add(initTabButton(mPhotoList.get(i).get(0)));
			/** 获取触摸 **/
			mPressList.add(initTabButton(mPhotoList.get(i).get(1)));
			// The loop count comes from the icon list, so that list may hold at most five entries,
			// the size of the view lists, or get(i) throws. Every icon starts in its normal state.
			setBackground(mTabNameImageList.get(i),
					initTabButton(mPhotoList.get(i).get(0)));
		}
		String textFont = AppsDataInfo.getInstance(this).getTabBarFont();
		String textColor = AppsCommonUtil.getTextColor(textFont);
		/** 设置Tab 名称 **/
		for (int i = 0; i < mPhotoList.size(); i++) {
			// fragmentList 是从class_data中获取，当tabindex不为0时, class_data中的title就不是tabname;
			mTabNameTextList.get(i).setText(fragmentList.get(i).getTitle());
			// fragmentList needs at least as many entries as the icon list, and the tab font must
			// give a colour string that Color.parseColor accepts, or it throws
			// IllegalArgumentException.
			mTabNameTextList.get(i).setTextColor(Color.parseColor(textColor));
		}
		bgBitmap = AppsDataInfo.getInstance(this)
				.getHomepageCurrentTabBarBitmap();
		// 刷新UI
		reFreshView(0);
		// 刷新最顶部tab
		initTabBarBg(0);
		// Slot 0 starts highlighted. Listeners are attached last, once every slot view has been
		// found.
		initListeners();
	}
	/**
	 * The installed version name, "" when it cannot be read.
	 */
	public String getVersion() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 获取自定义Tab图标并替换第2~4个Tab的图片
	 */
	private void getTabBarData() {
		try{
		// The endpoint is built from the configured server base, and the app ID is the only query
		// parameter.
		String path = AppsDataInfo.getInstance(this).getServer() + "/wc_mg/tabs_getHomeTabCustomizeTabsList.action";
		HashMap<String, String> params = new HashMap<String, String>();
		String appID = AppsProjectInfo.getInstance(this).getAppID();
		params.put("appId", appID);
		Log.e(TAG, "getTabBarData: appID=" + appID);
		VolleyUtil.requestGet(path,params,
			new VolleyUtil.OnResponseListener() {

				@Override
				public void onSuccess(final String response) {
					try{

						Log.e(TAG, "onSuccess: " +response);
						String responseNew = response;
						// Strips a wrapper such as null([...]) down to [...]: 5 characters are cut
						// from the front and one from the end before Gson parses it.
						if (!TextUtils.isEmpty(response) && response.startsWith("null(")) {
							responseNew = response.substring(5, response.length() - 1);
						}

						// A parse failure, or a null result from an empty body, throws into the
						// catch below and leaves the default icons in place.
						List<TabBarDataBean> content = new Gson().fromJson(responseNew, new TypeToken<List<TabBarDataBean>>() {
						}.getType());
						// Takes at most three entries and maps entry i to slot i + 1, so only
						// slots 1 to 3 can change; slots 0 and 4 keep their configured icons.
						for (int i = 0; i < 3 && i < content.size(); i++) {
							final TabBarDataBean b = content.get(i);
							Log.e("MainActivity", "onSuccess: url=" + b.getIconURL());
							final int finalI = i;
							VolleyUtil.requestImage(b.getIconURL(), new VolleyUtil.OnImageResponseListener() {
								@Override
								public void onSuccess(final Bitmap bitmap) {
									if (bitmap != null) {
										// Lists and views are changed on the UI thread, where
										// every other method here reads them.
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												try {
													// A remove followed by an add at the same index
													// keeps later slots in position. The same bitmap
													// becomes both normal and pressed, so that slot no
													// longer changes icon when selected. If the lists
													// are too short, the exception is logged and the
													// slot keeps its old icon.
													mNormalList.remove(finalI + 1);
													mPressList.remove(finalI + 1);
													mNormalList.add(finalI + 1, bitmap);
													mPressList.add(finalI + 1, bitmap);
													setBackground(mTabNameImageList.get(finalI + 1), bitmap);
												} catch (Exception e) {
													Log.e(TAG, Log.getStackTraceString(e));
												}
											}
										});
									}
								}

								@Override
								public void onFail(VolleyError e) {
									Log.e(TAG, Log.getStackTraceString(e));
								}
							});
						}
					}catch(Exception e){
						Log.e(TAG, Log.getStackTraceString(e));
					}
				}

				@Override
				public void onFail(VolleyError e) {

				}
			});
		}catch(Exception e){
			Log.e(TAG, Log.getStackTraceString(e));
		}
	}

	/**
	 * Paints bgBitmap behind slot id and clears every other slot. For example, id 2 with five
	 * icons highlights slot 2 and clears 0, 1, 3 and 4; an id outside the range clears all of
	 * them.
	 */
	private void initTabBarBg(int id) {

		for (int i = 0; i < mNormalList.size(); i++) {
			if (i == id) {
				setBackground(mTabBgList.get(i), bgBitmap);
				// 影藏另外像
			} else {
				if (i < mTabBgList.size()) {
					setBackground(mTabBgList.get(i), null);
				}
			}

		}
	}

	// 判断普通、触摸
	// 刷新
	public void reFreshView(int id) {

		// The selected slot shows its pressed bitmap and the rest show normal ones. If the pressed
		// bitmap is missing or null, the selected slot keeps whatever icon it had.
		for (int i = 0; i < mNormalList.size(); i++) {

			if (i == id) {
				// 影藏普通
				if (mPressList.size() > i
						&& mPressList.get(i) != null) {
					setBackground(mTabNameImageList.get(i),
							mPressList.get(i));
				}
			} else {

				if (i < mTabNameImageList.size()) {
					setBackground(mTabNameImageList.get(i), mNormalList.get(i));
				}
			}

		}

	}

	@Override
	public void onClick(View v) {

		// The base class sees the click first. clickTab stays 0 for any view that is not a slot,
		// so such clicks fall through to the home tab.
		super.onClick(v);

		int clickTab = 0;

		if (v == mHomePage) {
			clickTab = 0;
			mHost.setCurrentTab(0);
		} else if (v == mTwoINfor) {
			clickTab = 1;
			// Slots 1 to 4 reset the status bar to the default drawable; the home slot leaves the
			// current tint alone.
			tintManager.setStatusBarTintDrawable(new ColorDrawable());
		} else if (v == mThreeNews) {
			clickTab = 2;
			tintManager.setStatusBarTintDrawable(new ColorDrawable());
		} else if (v == mFourCenter) {
			tintManager.setStatusBarTintDrawable(new ColorDrawable());
			clickTab = 3;

		} else if (v == mMoreInfors) {
			tintManager.setStatusBarTintDrawable(new ColorDrawable());
			clickTab = 4;
		}

		// If LogOutJumpToMember returns true, the method returns before any highlight or tab
		// change, so the bar keeps its previous selection.
		if (clickTab < fragmentList.size()) {
			AppsFragmentInfo fragmentInfo = fragmentList.get(clickTab);
			// 退出跳转到登录判断
			if (MainTools.LogOutJumpToMember(this, fragmentInfo)) {
				return;
			}

		}
		reFreshView(clickTab);
		initTabBarBg(clickTab);
		mHost.setCurrentTab(clickTab);
		
		// Tapping home again flags the product list with isFromMore = 1 and returns the home stack
		// to its root fragment.
		if(v == mHomePage && mHome_PageLayout17Fragment!=null){
			LynxProductListLayoutConditionFragment.isFromMore=1;
			mHome_PageLayout17Fragment.popToRoot();
		}
		

	}

	public void initListeners() {
		// mTabLinearLayoutList must be filled here before any show or hide call, or those loops
		// enable or disable nothing.
		mHost.setOnTabChangedListener(this);
		mHomePage.setOnClickListener(this);
		mTwoINfor.setOnClickListener(this);
		mThreeNews.setOnClickListener(this);
		mFourCenter.setOnClickListener(this);

		// The fifth slot only responds to taps when at least five icons were loaded, though it is
		// still added to the list below.
		if (mNormalList.size() >= 5) {
			mMoreInfors.setOnClickListener(this);
		}

		mTabLinearLayoutList.add(mHomePage);
		mTabLinearLayoutList.add(mTwoINfor);
		mTabLinearLayoutList.add(mThreeNews);
		mTabLinearLayoutList.add(mFourCenter);
		mTabLinearLayoutList.add(mMoreInfors);
	}

	public void loadFragmentList() {
		// Clearing first keeps repeated loads from duplicating tabs.
		fragmentList.clear();
		List<AppsFragmentInfo> pageList = AppsDataInfo
				.getInstance(this).getHomePageTabList();
		fragmentList.addAll(pageList);

	}

	@Override
	public void initLayout() {
		try {
			// Clearing existing tabs and hosted activities lets initLayout run again without
			// duplicate tabs or stale pages.
			mHost.clearAllTabs();
			lam.removeAllActivities();
			// 无网络的时候
			if (fragmentNetInfoList.size() == 0) {
				for (int i = 0; i < fragmentList.size(); i++) {
					AppsFragmentInfo item = fragmentList.get(i);
					// 做兼容新模板还是老模板做一个变量切换
					item = delAppsInfo(item);
					// Class.forName can throw ClassNotFoundException, which the outer catch
					// handles by printing the stack trace, so a failure partway leaves only the
					// tabs added so far.
					Class<?> activity = Class.forName(AppsFragmentContainerActivity.class.getName());
					Intent intent = new Intent(this, activity);
					// These extras tell the container which fragment to create and how to label
					// and index it.
					intent.putExtra("fragment", item.getClassName());
					intent.putExtra("customizedTabId",
							item.getCustomizeTabId());
					intent.putExtra("sysTabName",
							item.getSysTabName());
					intent.putExtra("homePage",
							item.getHomePage());
					intent.putExtra("title",
							item.getTitle());
					intent.putExtra("index",
							item.getIndex());
					Log.i(TAG, "Main:TabPage:" + i + " activity=" + activity);
					Log.i(TAG, "Main:TabPage:" + i + " fragment="
							+ item.getClassName());
					Log.i(TAG, "Main:TabPage:" + i + " customizedTabId="
							+ item.getCustomizeTabId());
					Log.i(TAG, "Main:TabPage:" + i + " sysTabName="
							+ item.getSysTabName());
					Log.i(TAG, "Main:TabPage:" + i + " homePage="
							+ item.getHomePage());
					Log.i(TAG, "Main:TabPage:" + i + " title=" + item.getTitle());
					Log.i(TAG, "Main:TabPage:" + i + " index=" + item.getIndex());

					// 适配新模板的更多菜单
					if (isNewModel
							&& item.getClassName().equals(
									"com.quamerio.shell.home_page.base.lynx4.Home_PageLayoutBaseLynxkFragment4New")) {
						intent.putParcelableArrayListExtra("fragmentNetMoreList",
								fragmentNetMoreList);
						intent.putParcelableArrayListExtra("fragmentNetInfoList",
								fragmentNetInfoList);
					}

					// Tab tags and indicators are the index strings "0", "1" and so on; showTab
					// and lam.getActivity look tabs up by these tags.
					mHost.addTab(mHost.newTabSpec("" + i)
							.setIndicator("" + i).setContent(intent));
				}
			} else {

				// 有网络的时候(当然也适合无网络的缓存的时候)
				for (int i = 0; i < fragmentNetInfoList.size(); i++) {
					// The server-supplied list takes precedence whenever it is non-empty, and it
					// may hold more or fewer entries than fragmentList.
					AppsFragmentInfo item = fragmentNetInfoList.get(i);
					item = delAppsInfo(item);
					Class<?> activity = Class.forName(AppsFragmentContainerActivity.class.getName());
					Intent intent = new Intent(this, activity);
					intent.putExtra("fragment", item.getClassName());
					intent.putExtra("customizedTabId",
							item.getCustomizeTabId());
					intent.putExtra("sysTabName",
							item.getSysTabName());
					intent.putExtra("homePage",
							item.getHomePage());
					intent.putExtra("title",
							item.getTitle());
					intent.putExtra("index",
							item.getIndex());
					Log.i(TAG, "Main:TabPage:" + i + " activity=" + activity);
					Log.i(TAG, "Main:TabPage:" + i + " fragment="
							+ item.getClassName());
					Log.i(TAG, "Main:TabPage:" + i + " customizedTabId="
							+ item.getCustomizeTabId());
					Log.i(TAG, "Main:TabPage:" + i + " sysTabName="
							+ item.getSysTabName());
					Log.i(TAG, "Main:TabPage:" + i + " homePage="
							+ item.getHomePage());
					Log.i(TAG, "Main:TabPage:" + i + " title=" + item.getTitle());
					Log.i(TAG, "Main:TabPage:" + i + " index=" + item.getIndex());
					if (isNewModel
							&& item.getClassName().equals(
									"com.quamerio.shell.home_page.base.lynx4.Home_PageLayoutBaseLynxkFragment4New")) {
						intent.putParcelableArrayListExtra("fragmentNetMoreList",
								fragmentNetMoreList);
						intent.putParcelableArrayListExtra("fragmentNetInfoList",
								fragmentNetInfoList);
					}
					// The tab whose system name is exactly "More" receives the overflow pages
					// under the key "fragmentList".
					if("More".equals(item.getSysTabName())){
						intent.putParcelableArrayListExtra("fragmentList",
								fragmentNetMoreList);
						for(int num=0;num<fragmentNetMoreList.size();num++){
							Log.i("fragmentNetMoreList", fragmentNetMoreList.get(num).getTitle());
						}
					}
					mHost.addTab(mHost.newTabSpec("" + i)
							.setIndicator("" + i).setContent(intent));

				}
			}
			// After a rebuild the highlight goes back to slot 0.
			reFreshView(0);
			initTabBarBg(0);

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

	}

	private AppsFragmentInfo delAppsInfo(AppsFragmentInfo item) {
		// Changes the item in place, so the list entry itself now names the New class. Later calls
		// leave it alone because the New name no longer matches.
		if(item.getClassName().equals("com.quamerio.shell.home_page.base.lynx4.Home_PageLayoutBaseLynxkFragment4")&&isNewModel){
			item.setClassName("com.quamerio.shell.home_page.base.lynx4.Home_PageLayoutBaseLynxkFragment4New");
		}
		return item;
	}

	// 隐藏的tab
	public void showTab(String tag) {
		// Tags "0" to "4" set a 49 dp bottom margin on the content; any other tag sets 0.
		int bottomMarginDp = 0;
		if (tag.equals("0")) {
			bottomMarginDp = 49;
			// hideTabBar is set to true so that the toggle below flips it to false and lays out
			// the shown bar. If a slide is in progress, the toggle returns early and hideTabBar
			// stays true.
			hideTabBar = true;
			showOrHideTabBar(false);
		} else if (tag.equals("1")) {
			bottomMarginDp = 49;
		} else if (tag.equals("2")) {
			bottomMarginDp = 49;
		} else if (tag.equals("3")) {
			bottomMarginDp = 49;
		} else if (tag.equals("4")) {
			bottomMarginDp = 49;
		}

		RelativeLayout.LayoutParams t = (RelativeLayout.LayoutParams) tabContentLayout
				.getLayoutParams();
		t.bottomMargin = AppsPxUtil.dip2px(this, bottomMarginDp);
		tabContentLayout.setLayoutParams(t);

	}
	
	// 隐藏的tab
	public void showTabOnline(String tag) {
		// Makes the same forced reset as showTab for tag "0", but writes the content's layout
		// parameters back unchanged.
		if (tag.equals("0")) {
			hideTabBar = true;
			showOrHideTabBar(false);
		} else if (tag.equals("1")) {
		}

		RelativeLayout.LayoutParams t = (RelativeLayout.LayoutParams) tabContentLayout
				.getLayoutParams();
		tabContentLayout.setLayoutParams(t);
	}
	
	public void showOrHideTabBar(boolean ani) {
		Log.i("gg", "showOrHideTabBar---animated" + ani);
		// Ignored while a slide is running, so rapid calls cannot stack animations or flip the
		// flag twice.
		if (!animationFinished) {
			return;
		}
		animationFinished = false;
		hideTabBar = !hideTabBar;
		if (ani == true) {
			// Hiding slides the bar 49 dp down and showing slides it 49 dp up. The slide only
			// moves drawing, so onAnimationEnd commits the real margin.
			float y = hideTabBar ? 49 : -49;
			TranslateAnimation animation = new TranslateAnimation(0, 0, 0, AppsPxUtil.dip2px(this,
					y));
			animation.setAnimationListener(this);
			animation.setFillEnabled(true);
			animation.setDuration(200);
			tabLayout.startAnimation(animation);

			for (LinearLayout temp : mTabLinearLayoutList) {
				temp.setEnabled(hideTabBar ? false : true);
			}
		} else {
			// Instant path. Hidden gives a bar margin of -49 dp and a content margin of 0; shown
			// gives 0 and 49 dp, so the content never sits under a visible bar.
			float y = !hideTabBar ? 0 : -49;
			LinearLayout.LayoutParams t = (LinearLayout.LayoutParams) tabLayout
					.getLayoutParams();
			t.bottomMargin = AppsPxUtil.dip2px(this, y);

			float content = hideTabBar ? 0 : 49;
			RelativeLayout.LayoutParams t1 = (RelativeLayout.LayoutParams) tabContentLayout
					.getLayoutParams();
			t1.bottomMargin = AppsPxUtil.dip2px(this, content);
			tabContentLayout.setLayoutParams(t1);
			tabLayout.setLayoutParams(t);
			animationFinished = true;
			for (LinearLayout temp : mTabLinearLayoutList) {

				temp.setEnabled(hideTabBar ? false : true);

			}

		}
	}

	public void showTabBar() {
		// Forces the bar back into view and clears the animation gate, but changes neither
		// hideTabBar nor the content margin.
		for (LinearLayout temp : mTabLinearLayoutList) {
			temp.setEnabled(true);
		}
		LinearLayout.LayoutParams t = (LinearLayout.LayoutParams) tabLayout
				.getLayoutParams();
		t.bottomMargin = AppsPxUtil.dip2px(this, 0);
		tabLayout.setLayoutParams(t);
		animationFinished = true;
	}

	public void hideTabBar() {

		// Marks the bar hidden and moves it down. onAnimationEnd then commits the hidden margin
		// from that same flag.
		hideTabBar = true;
		// Assigned just above, so the value is always 49 dp downward. This path does not check or
		// clear animationFinished.
		float y = hideTabBar ? 49 : -49;
		TranslateAnimation animation = new TranslateAnimation(0, 0, 0, AppsPxUtil.dip2px(this,
				y));
		animation.setAnimationListener(this);
		animation.setFillEnabled(true);
		animation.setDuration(200);
		tabLayout.startAnimation(animation);
	}

	public void homePageLayout15DidTouch(Home_PageLayout17Fragment fragment) {
		// A touch on the page toggles the bar without animation.
		showOrHideTabBar(false);
	}

	/**
	 * previousIndex is -1 until the first select. The active flags record which of slots 0 to 4
	 * have been shown at least once.
	 */
	private int previousIndex = -1;
	private int currentIndex = 0;
	private boolean active1 = false;
	private boolean active2 = false;
	private boolean active3 = false;
	private boolean active4 = false;
	private boolean active5 = false;
	public void select(int index) {
		currentIndex = index;
		if (previousIndex != -1) {
			// The current tab tag is read before setCurrentTab, so the page being left is paused.
			// The cast assumes every tab is an AppsFragmentContainerActivity.
			AppsFragmentContainerActivity activity = (AppsFragmentContainerActivity) lam
					.getActivity(mHost.getCurrentTabTag());
			activity.onContainerPause();
		}
		mHost.setCurrentTab(currentIndex);
		previousIndex = currentIndex;
		
		boolean currentActive = false;
		// Indices above 4 leave currentActive false, so such a page is never resumed this way.
		if (currentIndex == 0) {
			currentActive = active1;
		}else if(currentIndex == 1){
			currentActive = active2;
		}else if(currentIndex == 2){
			currentActive = active3;
		}else if(currentIndex == 3){
			currentActive = active4;
		}else if(currentIndex == 4){
			currentActive = active5;
		}
		
		// onContainerResume is only sent to tabs that were shown before.
		if (currentActive) {
			AppsFragmentContainerActivity activity = (AppsFragmentContainerActivity) lam
					.getActivity(mHost.getCurrentTabTag());
			activity.onContainerResume();
		}
		// Marked after the check, so a slot's first visit gets no onContainerResume call and later
		// visits do.
		if (currentIndex == 0) {
			active1 = true;
		}else if(currentIndex == 1){
			active2 = true;
		}else if(currentIndex == 2){
			active3 = true;
		}else if(currentIndex == 3){
			active4 = true;
		}else if(currentIndex == 4){
			active5 = true;
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Every slot is re-enabled at the end of any slide, whichever direction it went.
		for (LinearLayout temp : mTabLinearLayoutList) {

			temp.setEnabled(true);
		}

		LinearLayout.LayoutParams t = (LinearLayout.LayoutParams) tabLayout
				.getLayoutParams();
		// Commits the slide's end position as a margin: -49 dp when hidden, 0 when shown.
		float y = hideTabBar ? -49 : 0;
		t.bottomMargin = AppsPxUtil.dip2px(this, y);

		tabLayout.setLayoutParams(t);
		animationFinished = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	protected Button button1, button2, button3, button4, button5;

	public void showTabBar_TM() {

		// Lays out the shown state directly, bar margin 0 and content margin 49 dp, without
		// touching hideTabBar or the animation gate.
		LinearLayout.LayoutParams t = (LinearLayout.LayoutParams) tabLayout
				.getLayoutParams();

		t.bottomMargin = AppsPxUtil.dip2px(this, 0);

		RelativeLayout.LayoutParams t1 = (RelativeLayout.LayoutParams) tabContentLayout
				.getLayoutParams();

		t1.bottomMargin = AppsPxUtil.dip2px(this, 49);
		tabContentLayout.setLayoutParams(t1);
		tabLayout.setLayoutParams(t);
		for (LinearLayout temp : mTabLinearLayoutList) {

			temp.setEnabled(true);
		}
	}
	
	@Override
	public void onTabChanged(String tabId) {


		// On the first tab change, select(0) runs once, so slot 0 is marked active and
		// previousIndex stops being -1.
		showTab(tabId);
		if (previousIndex == -1) {
			select(0);
		}

	}
	@Override
	public void onDestroy() {
		// Removes icon backgrounds and drops both view lists. The receiver registered in
		// initReceiver is unregistered before the base teardown.
		if (mTabNameImageList != null
				&& mTabNameImageList.size() > 0) {

			for (int i = 0; i < mTabNameImageList.size(); i++) {
				ImageView mImageView = mTabNameImageList.get(i);

				mImageView.setBackgroundDrawable(null);

			}

			mTabNameImageList.clear();

			mTabNameImageList = null;

		}
		if (mTabNameTextList != null && mTabNameTextList.size() > 0) {
			mTabNameTextList.clear();

			mTabNameTextList = null;

		}
		unregisterReceiver(statusColorReceiver);
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		
		
		// A non-empty MainTools.tabID is a pending jump; it is handled before super.onResume, and
		// sendDirectFromTabHost clears it.
		String tabID = MainTools.tabID;
		if(TextUtils.isEmpty(tabID)==false){
			MainTools.ToFlexiFormList = true;
			sendDirectFromTabHost(tabID);
		}
		super.onResume();
	}
	
	@Override
	public void sendDirectFromTabHost(String tabID) {
		
		// This local list covers the More pages as well, and it hides the field of the same name
		// inside this method.
		List<AppsFragmentInfo> fragmentList = AppsDataInfo.getInstance(Home_PageLayout17FragmentActivity.this).getAllTabWithMoreList();
		boolean ishasMore = AppsDataInfo.getInstance(Home_PageLayout17FragmentActivity.this).hasMore();
		
		for(int i=0;i<fragmentList.size();i++){
			
			AppsFragmentInfo item = fragmentList.get(i);
			// Only the first entry with a matching customize tab ID is used, because of the break
			// below.
			if(item.getCustomizeTabId().equals(tabID)){
				
				// Entries at index 5 or above sit behind More in data.info, so tab 4 is highlighted
				// for them. With More hidden, tab 4 holds another page.
				if(i>=5){
					reFreshView(4);
					initTabBarBg(4);
				}else{
					reFreshView(i);
					initTabBarBg(i);
				}
				// The original position is kept for the More check inside the delayed task,
				// because i may be replaced by 4 below.
				final int tabIndex = i;
				// For example, a match at 7 with More present selects slot 4, and the More
				// fragment then receives the ID. Without More, i stays 7 and showTab("7") sets a
				// zero margin.
				if(i>4 && ishasMore){
					i = 4;
				}
				showTab("" + i);
				showTabBar();
				select(i);
				// Read after select, so this is the page for the newly selected tab.
				final Activity currentActivity = lam.getActivity(mHost
						.getCurrentTabTag());
				
				if (AppsDataInfo.getInstance(Home_PageLayout17FragmentActivity.this).getHomePageLayout().equals("layout14")) {

					// The 500 ms delay gives the selected page time to come up before its stack is
					// popped to root and, for entries at 5 or above, the ID is forwarded to the
					// More fragment.
					new Handler().postDelayed(new Runnable() {
						public void run() {

							AppsFragmentContainerActivity container = (AppsFragmentContainerActivity) currentActivity;
							container.rootFragment.popToRoot();
							if (tabIndex >= 5 && container.rootFragment instanceof AppsMoreFragment) {
								
								AppsMoreFragment moreFragment = (AppsMoreFragment) container.rootFragment;
								moreFragment.sendDirect(tabID, true);
							}
						}
					}, 500);
				} else {
					new Handler().postDelayed(new Runnable() {
						public void run() {

							AppsFragmentContainerActivity container = (AppsFragmentContainerActivity) currentActivity;
							container.rootFragment.popToRoot();
							if (tabIndex >= 5 && container.rootFragment instanceof AppsMoreFragment) {// 更多菜单

								AppsMoreFragment moreFragment = (AppsMoreFragment) container.rootFragment;
								moreFragment.sendDirect(tabID, true);
							}
						}
					}, 500);
				}
				break;
			}
		}
		
		// Cleared even when no entry matched, so each pending jump is tried only once.
		MainTools.tabID = null;
		
	}
}
