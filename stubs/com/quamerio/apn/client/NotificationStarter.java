// Stand-in for the push client's service starter (outside code): starts and stops the app's
// notification service; the push server itself is not rebuilt.
package com.quamerio.apn.client;

import android.content.Context;
import android.content.Intent;

/**
 * Starts and stops the notification service named by its intent action, within this app.
 */
public class NotificationStarter {

	private String notificationIntent;
	private String myAppID;
	private String kickAction;

	/**
	 * The intent action of the notification service.
	 */
	public void setNotificationIntent(String action) {
		notificationIntent = action;
	}

	public void setMyAppID(String appID) {
		myAppID = appID;
	}

	public void setKickAction(String action) {
		kickAction = action;
	}

	public void startService(Context ctx) {
		ctx.startService(serviceIntent(ctx));
	}

	public void stopService(Context ctx) {
		ctx.stopService(serviceIntent(ctx));
	}

	/**
	 * The service intent: the action, this app's package, and the app id and kick action as
	 * extras.
	 */
	private Intent serviceIntent(Context ctx) {
		Intent intent = new Intent(notificationIntent);
		intent.setPackage(ctx.getPackageName());
		intent.putExtra("appID", myAppID);
		intent.putExtra("kickAction", kickAction);
		return intent;
	}
}
