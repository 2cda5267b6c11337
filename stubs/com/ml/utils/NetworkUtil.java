// Stand-in for the push client's network helper (outside code).
package com.ml.utils;

import android.content.Context;

import com.quamerio.shell.xvzmappx.ChatNotificationStarter;

/**
 * Network helpers of the push client.
 */
public class NetworkUtil {

	/**
	 * Starts the app's notification service.
	 */
	public static void kickStartNotificationService(Context ctx) {
		new ChatNotificationStarter().startService(ctx);
	}
}
