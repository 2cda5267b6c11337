/*
 * Tests of the More tab. They open its list through the tab bar, or build each More layout
 * directly with an optional server tab list, then read rows through the list's adapter and click
 * them open. The tests check that the server's list replaces data.info's when it is not empty, and
 * that sendDirect opens only a listed tab id.
 */
package com.quamerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.AppsMoreFragment;
import com.quamerio.base.utilities.AppsCommonUtil;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.shell.home_page.layout17.Home_PageLayout17FragmentActivity;
import com.quamerio.shell.more.layout1.MoreLayout1Fragment;
import com.quamerio.shell.tabs.branches_enquiry.layout2.Branches_EnquiryLayout2Fragment;
import com.quamerio.shell.tabs.branches_enquiry.layout4.Branches_EnquiryLayout4Fragment;
import com.quamerio.yangshengshipinlian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MoreTest extends AppTest {

	/** The More tab's container, as the tab bar makes it for a moreLayout. */
	private static AppsFragmentContainerActivity moreTab(String moreLayout, ArrayList<AppsFragmentInfo> netList) {
		// The class name joins the package prefix, the layout name as given and as passed through
		// upperFirstLetterHomePageLayout, and the Fragment suffix. netList is handed on to
		// openTab; null and empty lists fall back to data.info's More tabs, as
		// theServersMoreListWinsOverDataInfos checks.
		return openTab("com.quamerio.shell.more." + moreLayout + ".More"
				+ AppsCommonUtil.upperFirstLetterHomePageLayout(moreLayout) + "Fragment", "", "更多", netList);
	}

	private static ListView list(AppsFragmentContainerActivity container) {
		return (ListView) container.rootFragment.getView().findViewById(R.id.more_listView);
	}

	private static String row(ListView list, int position, int textId) {
		// Passing a null convertView builds a fresh row for each read, so no text is taken from a
		// recycled view.
		return text(list.getAdapter().getView(position, null, list), textId);
	}

	/** The colour of a layout3 row's background image. */
	private static int rowBackground(ListView list, int position) {
		// The tests compare this value with asset(...) of the expected image, both through the
		// inherited helpers.
		return color(list.getAdapter().getView(position, null, list).findViewById(R.id.lin_more_img_layout3)
				.getBackground());
	}

	@Test
	public void moreTabListsTheOverflowTabsAndOpensOne() throws Exception {
		Home_PageLayout17FragmentActivity home = startApp(false);
		home.findViewById(R.id.layout14_more_information_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AppsFragmentContainerActivity more = currentContainer(home);
		assertTrue(more.rootFragment instanceof MoreLayout1Fragment);
		ListView list = list(more);
		// data.info puts two tabs behind More, ids 104 and 105, in this order.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("旗舰门店", row(list, 0, R.id.textView));
		assertEquals("社区门店", row(list, 1, R.id.textView));
		// Clicking row 0 pushes that tab's layout4 page, and the title bar switches to the row's
		// title.
		list.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(more.currentFragment instanceof Branches_EnquiryLayout4Fragment);
		assertEquals("旗舰门店", text(more.getWindow().getDecorView(), R.id.titleTextView));
	}

	@Test
	public void eachMoreLayoutListsAndOpensTheTabs() throws Exception {
		AppsFragmentContainerActivity layout2 = moreTab("layout2", null);
		ListView list = list(layout2);
		assertEquals("社区门店", row(list, 1, R.id.tv_layout2));
		// Layout2 rows handle their own clicks, so the row view itself is clicked rather than
		// calling performItemClick on the list.
		list.getAdapter().getView(1, null, list).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(layout2.currentFragment instanceof Branches_EnquiryLayout2Fragment);

		AppsFragmentContainerActivity layout3 = moreTab("layout3", null);
		list = list(layout3);
		assertEquals("旗舰门店", row(list, 0, R.id.tv_more_layout3));
		// Row backgrounds follow position: row 1 here uses bg2, and row 0 of the served list uses
		// bg1.
		assertEquals(asset("projectinfo/www/css/more_layout3_icon_bg2.png"), rowBackground(list, 1));
		list.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(layout3.currentFragment instanceof Branches_EnquiryLayout4Fragment);
	}

	@Test
	public void theServersMoreListWinsOverDataInfos() throws Exception {
		AppsFragmentInfo served = new AppsFragmentInfo();
		served.setTitle("服务器门店");
		served.setCustomizeTabId("105");
		served.setClassName(Branches_EnquiryLayout2Fragment.class.getName());
		served.setIconURL("http://127.0.0.1:18080/images/icon-0006.png");
		ArrayList<AppsFragmentInfo> netList = new ArrayList<AppsFragmentInfo>();
		netList.add(served);
		for (String layout : new String[] { "layout1", "layout2", "layout3" }) {
			assertEquals(2, list(moreTab(layout, null)).getAdapter().getCount());
			assertEquals(2, list(moreTab(layout, new ArrayList<AppsFragmentInfo>())).getAdapter().getCount());
			// Null and empty server lists both leave data.info's two tabs; a non-empty list
			// replaces them, one row for one served tab.
			assertEquals(1, list(moreTab(layout, netList)).getAdapter().getCount());
		}
		assertEquals("服务器门店", row(list(moreTab("layout2", netList)), 0, R.id.tv_layout2));
		assertEquals(asset("projectinfo/www/css/more_layout3_icon_bg1.png"),
				rowBackground(list(moreTab("layout3", netList)), 0));
	}

	@Test
	public void sendDirectOpensTheListedTabWithThatId() throws Exception {
		AppsFragmentContainerActivity more = moreTab("layout1", null);
		AppsMoreFragment page = (AppsMoreFragment) more.rootFragment;
		// An unknown id and a false flag both push nothing, which the stack size of 1 confirms;
		// only 105 with true opens its layout2 page.
		page.sendDirect("999", true);
		page.sendDirect("105", false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, page.getStackSize());
		page.sendDirect("105", true);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(more.currentFragment instanceof Branches_EnquiryLayout2Fragment);
	}
}
