package com.quamerio.shell.home_page.base.lynx4;

import android.os.Bundle;

import com.quamerio.base.vo.AppsFragmentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout17 home page once the tab list came from the server: its tabs are the tab bar's,
 * followed by the server's More list. An empty server list leaves the home page its own.
 */
public class Home_PageLayoutBaseLynxkFragment4New extends Home_PageLayoutBaseLynxkFragment4 {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<AppsFragmentInfo> netInfoList = getActivity().getIntent().getParcelableArrayListExtra(
				"fragmentNetInfoList");
		if (netInfoList != null && netInfoList.size() > 0) {
			fragmentList = new ArrayList<AppsFragmentInfo>(netInfoList);
			fragmentList.addAll(getActivity().getIntent().<AppsFragmentInfo>getParcelableArrayListExtra(
					"fragmentNetMoreList"));
		}
	}
}
