// Stand-in for the push client's background service (outside code); it connects to nothing here.
package com.quamerio.apn.client;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The notification service: kept running once started, not bound.
 */
public class NotificationService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
