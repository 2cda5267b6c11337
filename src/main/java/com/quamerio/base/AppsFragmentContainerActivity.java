/*
 * Hosts one root fragment whose class name and settings arrive as intent extras, and sets up
 * social sharing. onCreate passes the container layout to the base class, stores the screen size
 * in static fields, configures the Frontia share object with client ids and names, and registers a
 * listener that shows toasts. Only then does it call init. init creates the fragment by
 * reflection, hands it this activity and a Bundle of the same extras, and pushes it into
 * R.id.fragment_content. Back presses go to the inherited back().
 */
package com.quamerio.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.api.FrontiaAuthorization;
import com.baidu.frontia.api.FrontiaSocialShare;
import com.baidu.frontia.api.FrontiaSocialShareContent;
import com.baidu.frontia.api.FrontiaSocialShareListener;
import com.quamerio.base.utilities.AppsReflectionUtil;
import com.quamerio.base.utilities.MainTools;
import com.quamerio.shell.xvzmappx.wxapi.FrontiaQQFriendShareReceiverActivity;
import com.quamerio.yangshengshipinlian.R;

import java.lang.reflect.Method;

public class AppsFragmentContainerActivity extends AppsFragmentActivity{
    private FrontiaSocialShareContent mImageContent;
    /**
     * These are static, so every instance writes the same pair. They hold the default display's
     * pixel size as measured in onCreate, and nothing in this class refreshes them later.
     */
    public static int screenWidth;
    public static int screenHeight;
    private Bitmap bitmap;
    private FrontiaSocialShare  mSocialShare;
    private Dialog share_dialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_base_container);
		Log.i("TAG","AppsFragmentContainerActivity : onCreate: ");
		screenWidth=this.getWindow().getWindowManager().getDefaultDisplay().getWidth();
		screenHeight=this.getWindow().getWindowManager().getDefaultDisplay().getHeight();
		
		// Frontia is initialised with the application context before the share object is fetched,
		// and that object is then bound to this activity as its context.
		Frontia.init(this.getApplicationContext(), "YOUR_FRONTIA_API_KEY");
		 mSocialShare = Frontia.getSocialShare();
		 mSocialShare.setContext(this);
		 mSocialShare.setClientId(FrontiaAuthorization.MediaType.SINAWEIBO.toString(),
	                "YOUR_SINAWEIBO_APP_ID");
		 mSocialShare.setClientId(FrontiaAuthorization.MediaType.QZONE.toString(),
	                "YOUR_QQ_APP_ID");
		 mSocialShare.setClientId(FrontiaAuthorization.MediaType.QQFRIEND.toString(),
	                "YOUR_QQ_APP_ID");
		 mSocialShare.setClientId(FrontiaAuthorization.MediaType.WEIXIN.toString(),
	                "YOUR_WEIXIN_APP_ID");
		 
		 // Only the two QQ media types get a client name, and it comes from the app_name string of
		 // another package's R class.
		 mSocialShare.setClientName(FrontiaAuthorization.MediaType.QQFRIEND.toString(), 
	        		getResources().getString(com.apps.qr_codescan.R.string.app_name));
		 mSocialShare.setClientName(FrontiaAuthorization.MediaType.QZONE.toString(), 
	        		getResources().getString(com.apps.qr_codescan.R.string.app_name));
		 
		 mImageContent=new FrontiaSocialShareContent();
		 mImageContent.setTitle(getResources().getString(com.apps.qr_codescan.R.string.app_name));
		// The listener is set through a static method of the receiver activity, so share results
		// routed there show this activity's toasts.
		FrontiaQQFriendShareReceiverActivity.setOnFrontiaSocialShareListener(new ShareListener());
				
		init();
	}
	@Override
	public void onResume() {
		super.onResume();
		super.initTitle();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	/**
	 * container页面容器onResume
	 */
	public void onContainerResume(){
		if (currentFragment != null) {
			currentFragment.onResume();
		}
	}
	
	/**
	 * container页面容器onPause
	 */
	public void onContainerPause(){
		if (currentFragment != null) {
			currentFragment.onPause();
		}
	}
	
	/**
	 * 初始页面
	 */
	public void init(){
		Log.v("44444444444444444","111111111111111");
		// A missing string key comes back as null and a missing index as 0, following Bundle's
		// defaults.
		String fragmentClassString = this.getIntent().getExtras().getString("fragment");
		String customizedTabId = this.getIntent().getExtras().getString("customizedTabId");
		String sysTabName = this.getIntent().getExtras().getString("sysTabName");
		String homePage = this.getIntent().getExtras().getString("homePage");
		String title = this.getIntent().getExtras().getString("title");
		index = this.getIntent().getExtras().getInt("index");
		Log.v("fragmentClassString", fragmentClassString);
		// This call sits before the try, so the fragment info is recorded even when the fragment
		// class cannot be created.
		this.initFragmentInfo(customizedTabId, fragmentClassString, title, sysTabName, homePage);
		try {
			// The class must have a public no-argument constructor and be an AppsRootFragment. Any
			// failure from here on is only printed, and the steps after it are skipped.
			Class<?> rootFragmentClass = Class.forName(fragmentClassString);
			Object rootObject = rootFragmentClass.newInstance();
			rootFragment = (AppsRootFragment)rootObject;
			// The method is looked up by name with an AppsFragmentActivity parameter and called
			// with this activity, which gives the fragment its host before it is pushed.
			Method setCurrentFragmentActivityMethod = AppsReflectionUtil.getDeclaredMethod(rootObject,
					"setCurrentFragmentActivity", AppsFragmentActivity.class);
			setCurrentFragmentActivityMethod.invoke(rootObject, this);
			Bundle bundle = new Bundle();
			bundle.putString("fragment", fragmentClassString);
			bundle.putString("customizedTabId", customizedTabId);
			bundle.putString("sysTabName", sysTabName);
			bundle.putString("homePage", homePage);
			bundle.putString("title", title);
			bundle.putInt("index", index);
			rootFragment.setBundle(bundle);
			rootFragment.pushRoot(R.id.fragment_content, true, bundle);
			// getParent is non-null only when this activity is embedded in another. That parent is
			// cast and registered as this container's listener, and a failed cast lands in the
			// generic catch after the fragment was already pushed.
			Activity activity = this.getParent();
			if (activity != null) {
				AppsFragmentActivity parentActivity = (AppsFragmentActivity)this.getParent();
				this.setFragmentContainerActivityListener(parentActivity);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
	}
	
	/**
	 * Title back按钮实现
	 */
	@Override
	public void onBackPressed(){
		// Sends the back key to the inherited back() instead of the default Activity behaviour.
		super.back();
	}
	
	/**
	 * 跳转一级tab
	 */
	public void sendDirect(String id){
		// homePage is inherited, and when it is null the redirect is dropped;
		// sendDirectFromNormalTab is empty in this class.
		if (homePage != null) {
			this.sendDirectFromNormalTab(id);
		}
	}
	
	public void sendDirectFromNormalTab(String id){}
	
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    }
	
    /**
     * Shares content through MainTools.share; the other arguments are not used.
     */
    public void showShareDialog(String title, String content, String url, String imgUrl) {
        MainTools
        .share(this,content);
    }
    /**
     * Shows a short toast for success, failure or cancel; the error code and message are not
     * displayed.
     */
    private class ShareListener implements FrontiaSocialShareListener {

        @Override
        public void onSuccess() {
            Toast.makeText(AppsFragmentContainerActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            Toast.makeText(AppsFragmentContainerActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(AppsFragmentContainerActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
        }

    }


}
