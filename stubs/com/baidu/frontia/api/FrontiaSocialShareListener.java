// Stand-in for the Frontia SDK's share result listener (outside code).
package com.baidu.frontia.api;

/**
 * Told how a share ended.
 */
public interface FrontiaSocialShareListener {

	void onSuccess();

	void onFailure(int errCode, String errMsg);

	void onCancel();
}
