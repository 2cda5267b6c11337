/*
 * Configures the inherited NotificationStarter from Config values: the notification service
 * intent, the app ID, and a kick action formed as kickAction + "_" + appID. Each value defaults to
 * empty, so with both missing the kick action is "_".
 */
package com.quamerio.shell.xvzmappx;

import android.content.Context;

import com.ml.utils.Config;
import com.quamerio.apn.client.NotificationStarter;

public class ChatNotificationStarter extends NotificationStarter  {
	public ChatNotificationStarter(){
		super.setNotificationIntent(Config.getInstance().getValue("notification_service", ""));
		super.setMyAppID(Config.getInstance().getValue("appID", ""));
		super.setKickAction(Config.getInstance().getValue("kickAction", "")+"_"+Config.getInstance().getValue("appID", ""));
	}
	
	public void stopService(Context ctx) {
		super.stopService(ctx);
	}
}
