// Stand-in for the Frontia SDK's social share object (outside code); no network.
package com.baidu.frontia.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Share settings: the context and, per media type, the client id and the client name.
 */
public class FrontiaSocialShare {

	private Context context;
	private final Map<String, String> clientIds = new HashMap<String, String>();
	private final Map<String, String> clientNames = new HashMap<String, String>();

	public void setContext(Context context) {
		this.context = context;
	}

	public void setClientId(String mediaType, String clientId) {
		clientIds.put(mediaType, clientId);
	}

	public void setClientName(String mediaType, String clientName) {
		clientNames.put(mediaType, clientName);
	}
}
