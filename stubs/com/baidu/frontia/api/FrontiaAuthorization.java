// Stand-in for the Frontia SDK's authorization class (outside code): only its media types.
package com.baidu.frontia.api;

/**
 * Sign-in of the share SDK; the callers use only the media types.
 */
public class FrontiaAuthorization {

	/**
	 * The platforms a share or sign-in can go to.
	 */
	public enum MediaType {
		SINAWEIBO, QZONE, QQFRIEND, WEIXIN
	}
}
