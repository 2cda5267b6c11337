/*
 * Checks that a plain start lands on the layout17 home activity with exactly five tabs, whose
 * labels match data.info's tab list. The labels are joined with commas so that a single assertion
 * shows the whole bar in order.
 */
package com.quamerio;

import static org.junit.Assert.assertEquals;

import com.quamerio.shell.home_page.layout17.Home_PageLayout17FragmentActivity;
import com.quamerio.yangshengshipinlian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTest {

	@Test
	public void splashEndsOnTheHomePageWithTheTabsOfDataInfo() throws Exception {
		Home_PageLayout17FragmentActivity home = startApp(false);
		String bar = text(home.getWindow().getDecorView(), R.id.layout14_home_page_text) + ","
				+ text(home.getWindow().getDecorView(), R.id.layout14_two_information_textview) + ","
				+ text(home.getWindow().getDecorView(), R.id.layout14_three_information_textview) + ","
				+ text(home.getWindow().getDecorView(), R.id.layout14_four_information_textview) + ","
				+ text(home.getWindow().getDecorView(), R.id.layout14_more_information_textview);
		assertEquals("首页,杭州门店,上海门店,按地区找店,更多", bar);
		assertEquals(5, tabHost(home).getTabWidget().getTabCount());
	}
}
