package com.quamerio.shell.xvzmappx.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.frontia.api.FrontiaSocialShareListener;

/**
 * Receives the result of a share and reports it to the listener set here, then finishes. The
 * intent's "result" extra is "success", "cancel", or anything else for a failure with the
 * "errCode" and "errMsg" extras.
 */
public class FrontiaQQFriendShareReceiverActivity extends Activity {

	private static FrontiaSocialShareListener listener;

	public static void setOnFrontiaSocialShareListener(FrontiaSocialShareListener shareListener) {
		listener = shareListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String result = intent.getStringExtra("result");
		if (listener != null) {
			if ("success".equals(result)) {
				listener.onSuccess();
			} else if ("cancel".equals(result)) {
				listener.onCancel();
			} else {
				listener.onFailure(intent.getIntExtra("errCode", -1), intent.getStringExtra("errMsg"));
			}
		}
		finish();
	}
}
