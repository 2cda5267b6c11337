/*
 * Shows a splash screen that pages through images from the server and then opens a home page
 * activity whose class name is built from the configured home page layout. onCreate sets up the
 * pager and starts several requests. The splash image list comes through OkHttp3Util; it is cached
 * in preferences on success and replayed from that cache on failure. App info and the tab list are
 * fetched with Apache HttpClient, and the device token is submitted, each on its own background
 * thread. A 2 s fallback timer opens the home page unless playSplashImage replaces it with its own
 * page-advancing timer. Timers, a tap on the last page, and empty or unparseable responses all end
 * in jumpToActivity, which starts the home page and finishes.
 */
package com.quamerio.shell.xvzmappx;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.ml.utils.NetworkUtil;
import com.quamerio.apn.client.Tools;
import com.quamerio.base.SplashPageAdapter;
import com.quamerio.base.bean.SplashEntity;
import com.quamerio.base.database.AppsCacheManager;
import com.quamerio.base.utilities.AppsCommonUtil;
import com.quamerio.base.utilities.AppsLocalConfig;
import com.quamerio.base.utilities.AppsLog;
import com.quamerio.base.utilities.MainTools;
import com.quamerio.base.utilities.SharePreUtil;
import com.quamerio.base.utilities.SharedPreferencesUtils;
import com.quamerio.base.views.AppsImageView;
import com.quamerio.base.views.AppsPageControl;
import com.quamerio.base.vo.AppInfo;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.base.vo.nh.AnimationInfo;
import com.quamerio.yangshengshipinlian.R;
import com.quamerio.yangshengshipinlian.util.OkHttp3Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class AppsSplashActivity extends AppsPredoActivity {
    private static final int WHAT_LOAD_IMAGE = 12;
    /**
     * Preference key holding the last splash response that parsed, already passed through
     * MainTools.subString; it is read back only when the request fails.
     */
    private static final String SPLASH_JSON = "splash_json";
    /**
     * Set by submitToken on its background thread, and only when the token is non-empty.
     */
    public String mToken;
    /**
     * Message code for auto-advance; it must differ from WHAT_LOAD_IMAGE because both share one
     * switch in mHandler.
     */
    private final int PAGE_SHOW = 2;
    private AppsPageControl mPageControl;
    /**
     * Filled only by readSplashDataFromCache, and read by loadImage.
     */
    private AnimationInfo splashAnimationInfo;
    /**
     * Set in initSplashData, so readCacheData passes null as the cache key if it runs first.
     */
    private String url;
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static float screenScale = 0.0F;
    /**
     * PAGE_SHOW compares the next pager position against this list's size to decide between
     * advancing and leaving.
     */
    private ArrayList<ImageView> imageViews = new ArrayList<>();
    /**
     * Shared map handed to every AppsImageView that loadImage starts.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private SplashPageAdapter mAdapter;
    private ViewPager mViewPager;
    /**
     * Seconds between PAGE_SHOW advances, defaulting to 2; for example, an interval of 3 gives a
     * 3000 ms delay.
     */
    private int interval = 2;
    private boolean isRun = false;
    /**
     * PAGE_SHOW moves the pager forward one page every interval seconds and opens the home page
     * after the last page. WHAT_LOAD_IMAGE loads images. The handler belongs to the thread that
     * builds the activity, so it runs on the UI thread.
     */
    @SuppressLint({"HandlerLeak"})
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case PAGE_SHOW:
                    // With three views, position 1 gives which = 2 < 3, so the pager advances;
                    // position 2 gives which = 3, so the home page opens.
                    int which = AppsSplashActivity.this.mViewPager.getCurrentItem() + 1;
                    if (which < AppsSplashActivity.this.imageViews.size()) {
                        AppsSplashActivity.this.mViewPager.setCurrentItem(which);
                        // Each PAGE_SHOW schedules the next one, so the chain runs until the last
                        // page or until removeMessages clears it.
                        AppsSplashActivity.this.mHandler.sendEmptyMessageDelayed(PAGE_SHOW, AppsSplashActivity.this.interval * 1000);
                    } else {
                        AppsSplashActivity.this.jumpToActivity();
                    }
                    break;
                case WHAT_LOAD_IMAGE:
                    AppsSplashActivity.this.loadImage();
            }

        }
    };
    private static final String TAG = AppsSplashActivity.class.getSimpleName();
    
    /**
     * Kept in a field so playSplashImage can remove this exact instance with removeCallbacks and
     * later reuse it for the final delay.
     */
    private Runnable openHomePage = new Runnable() {
		
		@Override
		public void run() {
			jumpToActivity();
		}
	};
	 
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView installs content, or the
        // platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_base_splash);
        // Must run before initSplashData, because its callbacks use mAdapter, mPageControl and
        // mViewPager.
        this.initView();
        this.initSplashData();
        this.initAppInfo();
        this.initTabBar();
        // Token submission and the notification service start run off the UI thread.
        new Thread (new Runnable() {
			
			@Override
			public void run() {
				submitToken();
				NetworkUtil.kickStartNotificationService(AppsSplashActivity.this);
			}
		}).start();
        // Fallback that opens the home page after 2 s if no splash images arrive. If the response
        // comes later, the activity is already finishing and jumpToActivity returns at once.
        this.mHandler.postDelayed(openHomePage, 2000);
    }

    private void submitToken() {
		String token = Tools.getInstance(AppsSplashActivity.this)
				.getToken();
		// An empty or null token skips both saving and the device-info submission.
		if (!TextUtils.isEmpty(token)) {
			mToken = token;
			AppsLocalConfig.saveConfig(AppsSplashActivity.this, "tokenFile", "token", mToken,
					Context.MODE_WORLD_READABLE | Context.MODE_MULTI_PROCESS, true);
			
			// submit device info
			Tools.getInstance().submitDeviceInfo();
		}
		
	}

	private void initView() {
        this.mViewPager = (ViewPager)this.findViewById(R.id.vp_splash);
        this.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Keeps the indicator in step with the pager, whether the page changed by a swipe or
            // by a timer.
            public void onPageSelected(int index) {
                AppsSplashActivity.this.mPageControl.setCurrentPage(index);
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
        this.mAdapter = new SplashPageAdapter(this);
        this.mViewPager.setAdapter(this.mAdapter);
        this.mAdapter.setOnItemClickListener(new SplashPageAdapter.OnItemClickListener() {
            public void onItemClick(View item, int pos) {
                // Only a tap on the last page leaves early; taps on the other pages do nothing.
                if(pos == AppsSplashActivity.this.mAdapter.getCount() - 1) {
                    AppsSplashActivity.this.jumpToActivity();
                }

            }
        });
        this.mPageControl = (AppsPageControl)this.findViewById(R.id.indicator_splash);
    }

    /**
     * Only when the launching intent carries a non-empty tabID does this record it in
     * MainTools.tabID, open the home page with that tabID as an extra, and finish; otherwise it
     * does nothing.
     */
    public void initActivityData() {
        String tabID = this.getIntent().getStringExtra("tabID");
        if(!TextUtils.isEmpty(tabID)) {
            MainTools.tabID = tabID;
            String className = AppsDataInfo.getInstance(this).getHomePageLayout();
            // Names are built as com.quamerio.shell.home_page.<layout>.Home_Page<converted
            // layout>Fragment. The activity name adds "Activity" to the same string.
            String fragmentName = "com.quamerio.shell.home_page." + className + ".Home_Page" + AppsCommonUtil.upperFirstLetterHomePageLayout(className) + "Fragment";
            String activityName = "com.quamerio.shell.home_page." + className + ".Home_Page" + AppsCommonUtil.upperFirstLetterHomePageLayout(className) + "FragmentActivity";
            String customizedTabId = AppsDataInfo.getInstance(this).getHomePageCustomizeTabId();
            Intent intent = new Intent();
            intent.putExtra("tabID", tabID);
            intent.putExtra("customizedTabId", customizedTabId);
            intent.putExtra("homePage", className);
            intent.putExtra("fragment", fragmentName);
            // The class is resolved by name at start time, so a layout with no matching activity
            // makes startActivity throw ActivityNotFoundException.
            intent.setClassName(this, activityName);
            this.startActivity(intent);
            this.finish();
        }
    }

    public void initSplashData() {
        // The same appID is sent as both projectId and appId.
        String appID = AppsProjectInfo.getInstance(this).appID;
        Map<String, String> params = new HashMap<>();
        params.put("projectId", appID);
        params.put("jsoncallback", "vzmappcallback");
        params.put("appId", appID);
        String server = AppsDataInfo.getInstance(this).getServer();
        this.url = server + "/wc_mg/tabs_getAnimation.action";
        OkHttp3Util.post(this.url, params, new Callback() {
            // On failure the last cached response is replayed. With no cache nothing happens here,
            // and the 2 s openHomePage timer still opens the home page.
            public void onFailure(Call call, IOException e) {
            	Log.e(TAG, Log.getStackTraceString(e));
            	
                String cacheJson = SharePreUtil.getString(SPLASH_JSON, null);
				if (!TextUtils.isEmpty(cacheJson)) {
					SplashEntity entity = new Gson().fromJson(cacheJson, SplashEntity.class);
					List<String> urlList = entity.getImageURL();
					playSplashImage(urlList);
				}
            }

            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp reaches onResponse for any HTTP status, so an error page body is also
                // read and parsed here.
                String entityJson = response.body().string();
                Log.d(TAG, "initSplashData onResponse: " + entityJson);
                if(!TextUtils.isEmpty(entityJson)) {
                    try {
                    	// The cache is written only after parsing and playSplashImage succeed, so
                    	// a response that fails to parse never replaces the stored copy.
                    	entityJson = MainTools.subString(entityJson);
                    	SplashEntity entity = new Gson().fromJson(entityJson, SplashEntity.class);
                    	List<String> urlList = entity.getImageURL();
                    	playSplashImage(urlList);
                    	SharePreUtil.putString(SPLASH_JSON, entityJson);
                    } catch (Exception ex) {
                    	// Any parse failure, including a null entity, opens the home page at once
                    	// instead of waiting for the fallback timer.
                    	jumpToActivity();
                        ex.printStackTrace();
                    }
                } else {
                	// An empty body also opens the home page at once.
                	jumpToActivity();
                }

            }
        });
    }

    /**
     * Runs on the UI thread. A null or empty list opens the home page at once. Otherwise each page
     * shows for 1.5 s and the last for 3 s (1.5 s, then 1.5 s more before the home page). With 3
     * pages the home page opens after 1.5 + 1.5 + 3 = 6 s.
     */
    private void playSplashImage(final List<String> urlList) {
        // The network callback may arrive on another thread, and the adapter and pager views must
        // be changed on the UI thread.
        this.runOnUiThread(new Runnable() {
            public void run() {
                if(urlList != null && urlList.size() != 0) {
                    AppsSplashActivity.this.mAdapter.setData(urlList);
                    AppsSplashActivity.this.mPageControl.setPageSize(urlList.size());
                    AppsSplashActivity.this.mPageControl.setCurrentPage(AppsSplashActivity.this.mViewPager.getCurrentItem());
                    // Removes the 2 s fallback so that it does not cut the slideshow short.
                    AppsSplashActivity.this.mHandler.removeCallbacks(openHomePage);
                    AppsSplashActivity.this.mHandler.postDelayed(new Runnable() {
                        public void run() {
                            // The position is read on every tick, so manual swipes count: after
                            // swiping to the last page, the next tick schedules the home page.
                            final int index = AppsSplashActivity.this.mViewPager.getCurrentItem();
                            if(index == AppsSplashActivity.this.mAdapter.getCount() - 1) {
                            	// This branch does not re-post the runnable, so the slideshow
                            	// chain ends and only the final openHomePage remains.
                            	AppsSplashActivity.this.mHandler.postDelayed(openHomePage, 1500);
                            } else {
                                AppsSplashActivity.this.mViewPager.setCurrentItem(index + 1);
                                // Re-posts this same runnable for the next page.
                                AppsSplashActivity.this.mHandler.postDelayed(this, 1500);
                            }

                        }
                    }, 1500);
                } else {
                    AppsSplashActivity.this.jumpToActivity();
                }
            }
        });
    }

    /**
     * Clears pending page-advance and load messages before starting the home page activity and
     * finishing. Once the splash is finishing, a late timer or tap opens nothing more.
     */
    public void jumpToActivity() {
        if (this.isFinishing()) {
            return;
        }
        // These calls clear only PAGE_SHOW and WHAT_LOAD_IMAGE messages. Runnables posted with
        // postDelayed, such as openHomePage and the slideshow timer, can still run later and are
        // stopped by the isFinishing check.
        this.mHandler.removeMessages(PAGE_SHOW);
        this.mHandler.removeMessages(WHAT_LOAD_IMAGE);
        // Builds the same class names as initActivityData but adds no tabID extra.
        String className = AppsDataInfo.getInstance(this).getHomePageLayout();
        String fragmentName = "com.quamerio.shell.home_page." + className + ".Home_Page" + AppsCommonUtil.upperFirstLetterHomePageLayout(className) + "Fragment";
        String activityName = "com.quamerio.shell.home_page." + className + ".Home_Page" + AppsCommonUtil.upperFirstLetterHomePageLayout(className) + "FragmentActivity";
        AppsLog.i(TAG, "jumpToActivity: className=" + activityName);
        String customizedTabId = AppsDataInfo.getInstance(this).getHomePageCustomizeTabId();
        Intent intent = new Intent();
        intent.putExtra("customizedTabId", customizedTabId);
        intent.putExtra("homePage", className);
        intent.putExtra("fragment", fragmentName);
        intent.setClassName(this, activityName);
        this.startActivity(intent);
        this.finish();
    }

    public AnimationInfo readCacheData() {
        // The cache is keyed by the splash request url and the app ID.
        return AppsCacheManager.defaultManager().ReadAnimationInfoCache(this, this.url, AppsProjectInfo.getInstance(this).appID);
    }

    public void readSplashDataFromCache() {
        AnimationInfo myAnimationInfo = this.readCacheData();
        // An empty cache keeps any earlier splashAnimationInfo; the home page opens only when none
        // exists at all.
        if(myAnimationInfo != null) {
            this.splashAnimationInfo = myAnimationInfo;
        }

        if(this.splashAnimationInfo == null) {
            this.jumpToActivity();
        }

    }

    /**
     * interval comes from the server as a string of seconds. Integer.valueOf throws on non-numeric
     * text. Auto-advance through PAGE_SHOW is scheduled only when imageViews already holds views.
     */
    private void loadImage() {
        if(this.splashAnimationInfo != null && this.splashAnimationInfo.getImageURLList() != null && this.splashAnimationInfo.getImageURLList().size() > 0) {
            // For example, "3" gives 3, so each page shows for 3000 ms.
            this.interval = Integer.valueOf(this.splashAnimationInfo.getInterval());

            for(int i = 0; i < this.splashAnimationInfo.getImageURLList().size(); ++i) {
                AppsImageView pageViewShow = new AppsImageView(this);
                String imgURl = this.splashAnimationInfo.getImageURLList().get(i);
                pageViewShow.startLoadImage(imgURl, 0, true, this.map);
            }

            // The indicator is sized from the URL list and reset to the first page.
            this.mPageControl.setPageSize(this.splashAnimationInfo.getImageURLList().size());
            this.mPageControl.setCurrentPage(0);
            if(this.imageViews != null && this.imageViews.size() > 0) {
                this.mViewPager.setCurrentItem(0);
                this.mHandler.sendEmptyMessageDelayed(PAGE_SHOW, this.interval * 1000);
            }
        } else {
            this.jumpToActivity();
        }

    }

    /**
     * Drops pending PAGE_SHOW and WHAT_LOAD_IMAGE messages so the handler does not advance the
     * pager or load images for a destroyed activity.
     */
    protected void onDestroy() {
        super.onDestroy();
        this.mHandler.removeMessages(PAGE_SHOW);
        this.mHandler.removeMessages(WHAT_LOAD_IMAGE);
    }

    /**
     * Empty on purpose, so the back key is ignored and the splash ends only through
     * jumpToActivity.
     */
    public void onBackPressed() {
    }

    /**
     * Posts appId on a background thread and stores the server's moreButtonHidden flag in
     * SharedPreferences under "moreButtonHidden".
     */
    private void initAppInfo() {
        (new Thread() {
            public void run() {
                Map<String , String> map = new HashMap<>();
                map.put("jsoncallback", "vzmappcallback");
                String url = AppsDataInfo.getInstance(AppsSplashActivity.this).getServer() + "/wc_mg/tabs_getAppInfo.action";
                map.put("appId", AppsProjectInfo.getInstance(AppsSplashActivity.this).appID);
                String params = "";
                String responseData = null;

                try {
                    HttpPost post = new HttpPost(url);
                    List<BasicNameValuePair> postData = new ArrayList<>();
                    Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();

                    while(iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        postData.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
                        // Each entry is prepended, and the string serves only the log line. For
                        // entries a=1 then b=2 it reads "b=2&a=1&", and HashMap sets the order.
                        params = entry.getKey() + "=" + entry.getValue() + "&" + params;
                    }

                    AppsLog.i("params", url + "?" + params);
                    // The request body is form-encoded as UTF-8.
                    UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(postData, "UTF-8");
                    post.setEntity(formEntity);
                    HttpClient httpClient = AppsSplashActivity.createClient();
                    HttpResponse response = httpClient.execute(post);
                    StringBuffer sb = new StringBuffer();
                    HttpEntity resEntity = response.getEntity();
                    InputStream is = resEntity.getContent();
                    // The reader uses the platform default charset, and line breaks are dropped as
                    // lines are appended.
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));

                    String line;
                    while((line = br.readLine()) != null) {
                        sb.append(line);
                    }

                    responseData = sb.toString();
                    Log.v("AppsSplashActivity", "initAppInfo responseData: " + responseData);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if (!TextUtils.isEmpty(responseData)) {
                    JSONObject json = MainTools.subStringToJSONObject(responseData);
                    // A null or empty JSON object leaves the stored flag unchanged.
                    if (json != null && json.length() > 0) {
                        AppInfo appInfo = JSON.parseObject(json.toString(), AppInfo.class);
                        SharedPreferencesUtils.putDataToSp(AppsSplashActivity.this, "moreButtonHidden", appInfo.isMoreButtonHidden());
                    }
                }
            }
        }).start();
    }

    /**
     * Posts appId on a background thread and writes the raw tab list response to the cache file
     * through cacheTabData.
     */
    public void initTabBar() {
        (new Thread() {
            public void run() {
                String url = AppsDataInfo.getInstance(AppsSplashActivity.this).getServer() + "/wc_mg/tabs_getCustomizeTabList.action";
                Map<String, String> map = new HashMap<>();
                map.put("jsoncallback", "vzmappcallback");
                map.put("appId", AppsProjectInfo.getInstance(AppsSplashActivity.this).appID);
                StringBuilder params = new StringBuilder();

                try {
                    HttpPost post = new HttpPost(url);
                    List<BasicNameValuePair> postData = new ArrayList<>();
                    Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();

                    while(iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        postData.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
                        // Prepends each entry, giving the same reversed order as in initAppInfo;
                        // used only for logging.
                        params.insert(0, entry.getKey() + "=" + entry.getValue() + "&");
                    }

                    Log.v(AppsSplashActivity.TAG, " url=" + url + "?" + params);
                    UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(postData, "UTF-8");
                    post.setEntity(formEntity);
                    HttpClient httpClient = AppsSplashActivity.createClient();
                    HttpResponse response = httpClient.execute(post);
                    StringBuilder sb = new StringBuilder();
                    HttpEntity httpEntity = response.getEntity();
                    InputStream is = httpEntity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));

                    String line;
                    while((line = reader.readLine()) != null) {
                        sb.append(line);
                    }

                    String responseData = sb.toString();
                    Log.v("AppsSplashActivity", "initTabBar responseData: " + responseData);
                    if (!TextUtils.isEmpty(responseData)) {
						// Only a non-empty response overwrites the cache, so a failed request
						// leaves the previous file in place.
						cacheTabData(responseData);
					}
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Replaces cacheDir/tabCache.info with the response bytes in the platform default charset.
     * Errors are only logged and may leave a partial file, and the stream is closed in finally.
     */
    private void cacheTabData(String dataJson) {
		File file = new File(getCacheDir(), "tabCache.info");
		FileOutputStream fos = null;
		try {
			// Passing false truncates the file instead of appending.
			fos = new FileOutputStream(file, false);
			fos.write(dataJson.getBytes());
			fos.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
    
    /**
     * Builds a new client on each call, with connect and read timeouts of 10 000 ms each.
     */
    public static DefaultHttpClient createClient() {
        int timeOutConnection = 10000;
        int timeOutSocket = 10000;
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeOutConnection);
        HttpConnectionParams.setSoTimeout(httpParameters, timeOutSocket);
        DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
        return httpclient;
    }

}
