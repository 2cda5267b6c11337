/*
 * Inherits NotificationService unchanged, giving the app its own service class.
 */
package com.quamerio.shell.xvzmappx;

import com.quamerio.apn.client.NotificationService;

public class ChatNotificationService extends NotificationService{
}
