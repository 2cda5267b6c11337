/*
 * Drives the branch-enquiry tabs of layouts 1 to 4 the way the tab bar opens them. Each test opens
 * a tab container through openTab with a tab id, waits in real time for the list request to fill
 * the list, then taps rows and checks the pushed fragment's class and text. Other tests cover
 * layout3's province, city and district picker, and the list's empty, no-network, cached and
 * pull-to-refresh states. Waits go through waitFor because replies arrive on worker threads and
 * are only delivered when the main looper runs.
 */
package com.quamerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.utilities.AppsLocalConfig;
import com.quamerio.shell.home_page.layout17.Home_PageLayout17FragmentActivity;
import com.quamerio.shell.tabs.branches_enquiry.layout1.BranchesDetailFragment;
import com.quamerio.shell.tabs.branches_enquiry.layout2.Branches_EnquiryLayout2_Detail_Fragment;
import com.quamerio.shell.tabs.branches_enquiry.layout2.Branches_EnquiryLayout2_LocationMapFragment;
import com.quamerio.shell.tabs.branches_enquiry.layout3.Branches_EnquiryLayout3Fragment;
import com.quamerio.shell.tabs.branches_enquiry.layout3.Branches_layout3_DetailFragment;
import com.quamerio.shell.tabs.branches_enquiry.layout3.CityFragment;
import com.quamerio.shell.tabs.branches_enquiry.layout3.DisFragment;
import com.quamerio.shell.tabs.branches_enquiry.layout3.ProFragment;
import com.quamerio.shell.tabs.branches_enquiry.layout4.Branches_Enquiry_layout4DetailFragment;
import com.quamerio.yangshengshipinlian.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class BranchesTest extends AppTest {

	private static final String PACKAGE = "com.quamerio.shell.tabs.branches_enquiry.";

	/**
	 * For example, layout 3 builds
	 * "com.quamerio.shell.tabs.branches_enquiry.layout3.Branches_EnquiryLayout3Fragment". The
	 * title "门店" is what the later asserts expect in the title bar and on the map page.
	 */
	private static AppsFragmentContainerActivity branchTab(int layout, String tabId) {
		return openTab(PACKAGE + "layout" + layout + ".Branches_EnquiryLayout" + layout + "Fragment", tabId, "门店",
				null);
	}

	/** The list on top of the container once its request has answered with count rows. */
	private static ListView list(final AppsFragmentContainerActivity container, final int count) throws Exception {
		// The ListView is found once and then polled. The wait needs the exact row count, so one
		// row too many or too few ends in a timeout after 20 s.
		final ListView list = (ListView) container.currentFragment.getView().findViewById(R.id.listView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == count;
			}
		});
		return list;
	}

	private static View page(AppsFragmentContainerActivity container) {
		// currentFragment is the top of the container's stack, so after a push this returns the
		// detail page rather than the list.
		return container.currentFragment.getView();
	}

	private static void tapRow(AppsFragmentContainerActivity container, ListView list, int position) {
		// The tap reaches the list's item-click listener with a null view and id 0. Idling the
		// main looper then runs the work that listener posted.
		list.performItemClick(null, position, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void pullDown(View list) {
		long t = SystemClock.uptimeMillis();
		// Four events, 50 ms apart at x=50: a touch down at y=10, moves to 150 and then 400, and a
		// lift at 400. That is a 390-pixel drag down from near the top of the list.
		float[] ys = { 10, 150, 400, 400 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 50, ys[i], 0));
		}
	}

	private static String dialed(AppsFragmentContainerActivity container, int button) {
		page(container).findViewById(button).performClick();
		// Reads the intent the click started, for example one whose data begins with "tel:".
		// Reading it also removes it from the recorded queue, and a click that started nothing
		// makes this line throw.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
	}

	@Test
	public void branchTabListsItsBranches() throws Exception {
		// The home page starts without the tab list the splash cached.
		Home_PageLayout17FragmentActivity home = startApp(false);
		home.findViewById(R.id.layout14_two_information_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After the tab switch, currentContainer returns the container of the now-selected tab.
		ListView list = list(currentContainer(home), 3);
		// Passing null as the old view makes the adapter inflate a fresh row.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("西湖店", text(row, R.id.branches_enquiry_layout2_title));
		assertTrue(text(row, R.id.branches_enquiry_address).startsWith("地址："));
		assertTrue(text(row, R.id.branches_enquiry_phone).startsWith("电话："));
	}

	@Test
	public void aTappedBranchOpensTheDetailOfItsLayout() throws Exception {
		AppsFragmentContainerActivity tab = branchTab(1, "101");
		tapRow(tab, list(tab, 3), 0);
		assertTrue(tab.currentFragment instanceof BranchesDetailFragment);
		assertEquals("西湖店", text(page(tab), R.id.branchse_layout1_description_title));
		assertEquals(View.VISIBLE, page(tab).findViewById(R.id.branchse_layout1_wc).getVisibility());
		assertEquals("门店", text(tab.getWindow().getDecorView(), R.id.titleTextView));
		// Going back pops the detail page, so list(tab, 3) finds the list view again before the
		// third row is tapped.
		tab.onBackPressed();
		tapRow(tab, list(tab, 3), 2);
		assertEquals("滨江店", text(page(tab), R.id.branchse_layout1_description_title));
		assertEquals(View.GONE, page(tab).findViewById(R.id.branchse_layout1_wifi).getVisibility());
		assertEquals(View.GONE, page(tab).findViewById(R.id.branchse_layout1_p).getVisibility());

		tab = branchTab(2, "102");
		tapRow(tab, list(tab, 2), 1);
		assertTrue(tab.currentFragment instanceof Branches_EnquiryLayout2_Detail_Fragment);
		assertTrue(text(page(tab), R.id.branchse_layout2_phone).startsWith("电话："));
		assertEquals(View.VISIBLE, page(tab).findViewById(R.id.branchse_layout2_p).getVisibility());
		assertEquals(View.GONE, page(tab).findViewById(R.id.branchse_layout2_wifi).getVisibility());
		assertTrue(dialed(tab, R.id.branchse_layout2_tel).startsWith("tel:"));

		tab = branchTab(3, "103");
		tapRow(tab, list(tab, 4), 0);
		assertTrue(tab.currentFragment instanceof Branches_layout3_DetailFragment);
		assertTrue(text(page(tab), R.id.branchse_layout3_address).startsWith("地址："));

		tab = branchTab(4, "104");
		tapRow(tab, list(tab, 2), 0);
		assertTrue(tab.currentFragment instanceof Branches_Enquiry_layout4DetailFragment);
		assertEquals("滨江旗舰店", text(page(tab), R.id.branchse_layout1_description_title));
		ViewPager pictures = (ViewPager) page(tab).findViewById(R.id.homepage4_viewpage);
		assertEquals(3, pictures.getAdapter().getCount());
		assertEquals(3, ((ViewGroup) page(tab).findViewById(R.id.homepage4_pagecontrol)).getChildCount());
		// Moving the clock 2 s shows the pictures turning on their own from page 0 to page 1.
		idleFor(2000);
		assertEquals(1, pictures.getCurrentItem());
		assertTrue(dialed(tab, R.id.branches_enquiry_call).startsWith("tel:"));
		// A one-element array lets the anonymous listener count page turns.
		final int[] turns = new int[1];
		pictures.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			public void onPageSelected(int position) {
				turns[0]++;
			}
		});
		tab.onBackPressed();
		// With the detail page popped, 5 s of clock time must pass without a single page turn.
		idleFor(5000);
		assertEquals("a left screen's pictures stand still", 0, turns[0]);
	}

	@Test
	public void layout2MapButtonShowsWhereTheBranchIs() throws Exception {
		AppsFragmentContainerActivity tab = branchTab(2, "102");
		tapRow(tab, list(tab, 2), 0);
		// The map button pushes the location map page, which is checked for the tapped branch's
		// name and address and for the tab's title.
		page(tab).findViewById(R.id.branchse_layout2_map).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(tab.currentFragment instanceof Branches_EnquiryLayout2_LocationMapFragment);
		assertEquals("黄浦店", text(page(tab), R.id.location_map_name));
		assertTrue(text(page(tab), R.id.location_map_address).startsWith("地址："));
		assertEquals("门店", text(page(tab), R.id.location_map_title));
	}

	@Test
	public void layout3AreaPickerNarrowsTheListToADistrict() throws Exception {
		AppsFragmentContainerActivity tab = branchTab(3, "103");
		// Waits for the four rows first, so the area button is pressed on a loaded list.
		list(tab, 4);
		page(tab).findViewById(R.id.branches_layout3_area_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(tab.currentFragment instanceof ProFragment);
		ListView provinces = (ListView) page(tab).findViewById(R.id.branches_layout3_city_listView);
		// The province list fills later than the push, so the wait looks the view up again on each
		// round.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((ListView) page(tab).findViewById(R.id.branches_layout3_city_listView)).getAdapter().getCount() > 0;
			}
		});
		assertEquals("浙江省", text(provinces.getAdapter().getView(0, null, provinces), R.id.pro_textview_title));
		tapRow(tab, provinces, 0);
		assertTrue(tab.currentFragment instanceof CityFragment);
		ListView cities = (ListView) page(tab).findViewById(R.id.branches_layout3_city_listView);
		assertEquals("杭州市", text(cities.getAdapter().getView(0, null, cities), R.id.city_textview_title));
		tapRow(tab, cities, 0);
		assertTrue(tab.currentFragment instanceof DisFragment);
		ListView districts = (ListView) page(tab).findViewById(R.id.branches_layout3_city_listView);
		assertEquals("西湖区", text(districts.getAdapter().getView(0, null, districts), R.id.dis_textview_title));
		tapRow(tab, districts, 0);
		// The chosen district is kept in a static field. AppTest clears it before each test so
		// that one test's pick does not narrow the next test's list.
		assertEquals("330106", DisFragment.AreanID);
		assertTrue(tab.currentFragment instanceof Branches_EnquiryLayout3Fragment);
		// Back on the layout3 list, the narrowed request returns two rows instead of four.
		ListView list = list(tab, 2);
		assertEquals("西溪店", text(list.getAdapter().getView(0, null, list), R.id.branches_enquiry_layout2_title));
	}

	@Test
	public void listShowsEmptyNoNetworkAndCachedRepliesAndRefreshesOnPull() throws Exception {
		// A tab id with no branches shows the empty view in place of the list, with the
		// empty_content text.
		AppsFragmentContainerActivity unknown = branchTab(1, "999");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return page(unknown).findViewById(R.id.emptyview_base).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(View.GONE, page(unknown).findViewById(R.id.listView).getVisibility());
		String empty = RuntimeEnvironment.getApplication().getString(R.string.empty_content);
		String noNetwork = RuntimeEnvironment.getApplication().getString(R.string.no_network);
		assertTrue(((ViewGroup) page(unknown).findViewById(R.id.emptyview_base)).getChildCount() > 0);
		assertEquals(empty, emptyText(unknown));

		// Storing OpenCache as true in cache.data lets the later failed request fall back to a
		// stored reply.
		AppsLocalConfig.saveConfig(RuntimeEnvironment.getApplication(), "cache.data", "OpenCache", true, 2, true);
		AppsFragmentContainerActivity cached = branchTab(1, "101");
		ListView list = list(cached, 3);
		// Each refresh installs a new adapter even when the row count stays at 3. Waiting for a
		// different adapter object therefore shows that the reply arrived.
		Object shown = list.getAdapter();
		pullDown(list);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != shown;
			}
		});
		// stopServer leaves the port free and the server field null. The @Before method starts a
		// new server for the next test.
		stopServer();
		pullDown(list);
		Object beforeFailure = list.getAdapter();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != beforeFailure;
			}
		});
		assertEquals("a failure shows the cached reply", 3, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, list.getVisibility());
		// The port freed above is taken by a server that wraps text that is not JSON in the
		// callback.
		HttpServer fake = answerEverythingWith("vzmappcallback(not json)");
		pullDown(list);
		Object beforeUnreadable = list.getAdapter();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != beforeUnreadable;
			}
		});
		// Each fake server is stopped right after use, so the next one can bind to the same port.
		fake.stop(0);
		assertEquals("a reply that is not an array keeps the rows", 3, list.getAdapter().getCount());
		fake = answerEverythingWith("vzmappcallback([])");
		pullDown(list);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return page(cached).findViewById(R.id.emptyview_base).getVisibility() == View.VISIBLE;
			}
		});
		fake.stop(0);
		assertEquals("an empty array replaces the rows", View.GONE, list.getVisibility());

		// With caching off and no server listening, the layout2 tab can only show the no_network
		// text.
		AppsLocalConfig.saveConfig(RuntimeEnvironment.getApplication(), "cache.data", "OpenCache", false, 2, true);
		final AppsFragmentContainerActivity offline = branchTab(2, "102");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return page(offline).findViewById(R.id.emptyview_base).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(noNetwork, emptyText(offline));
	}

	private static String emptyText(AppsFragmentContainerActivity container) {
		// Assumes the empty view's first child is a TextView; any other child type makes the cast
		// throw.
		return ((android.widget.TextView) ((ViewGroup) page(container).findViewById(R.id.emptyview_base))
				.getChildAt(0)).getText().toString();
	}
}
