// Stand-in for the Frontia SDK's share content (outside code).
package com.baidu.frontia.api;

/**
 * What a share sends; the callers set only the title.
 */
public class FrontiaSocialShareContent {

	private String title;

	public void setTitle(String title) {
		this.title = title;
	}
}
