/*
 * Robolectric tests that drive the home tab's fragment container against the local HTTP server on
 * port 18080. They cover the page stack and its title bar, the share chooser and the share-result
 * toasts, the skin and nav items of the home page, routing through sendDirect, and falling back to
 * the cached home info. Each test starts the app through the inherited startApp and works on the
 * container that currentContainer returns. The private helpers tap a view on the top page, pop the
 * next started activity, and poll until the phone button yields a dial intent. Tests that stop the
 * server need the home info to have loaded, or been cached, before it goes down.
 */
package com.quamerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.database.AppsCacheManager;
import com.quamerio.base.utilities.AppsLocalConfig;
import com.quamerio.shell.home_page.base.lynx4.Home_PageLayoutBaseLynxkFragment4;
import com.quamerio.shell.more.layout1.MoreLayout1Fragment;
import com.quamerio.shell.tabs.branches_enquiry.layout1.Branches_EnquiryLayout1Fragment;
import com.quamerio.shell.tabs.branches_enquiry.layout2.Branches_EnquiryLayout2Fragment;
import com.quamerio.shell.tabs.branches_enquiry.layout4.Branches_EnquiryLayout4Fragment;
import com.quamerio.shell.xvzmappx.wxapi.FrontiaQQFriendShareReceiverActivity;
import com.quamerio.yangshengshipinlian.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest extends AppTest {

	/**
	 * The cache tests pass this URL, with tab id "100", to the cache reader and to
	 * httpRequestDidFinish so both address the page's own home-info request.
	 */
	private static final String HOME_URL = "http://127.0.0.1:18080/wc_mg/tabs_getHomePage.action";

	/** Taps a view of the page on top of the container's stack. */
	private static void tap(AppsFragmentContainerActivity container, int id) {
		// currentFragment is the page on top of the stack; idling the main looper after the click
		// runs the posted fragment transactions and handlers before the caller asserts.
		container.currentFragment.getView().findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Robolectric pops the recorded start, so each start is returned once and null comes back when
	 * nothing new was started.
	 */
	private static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Taps the phone button once the home info has come; the call it starts. */
	private static Intent dialWhenLoaded(final AppsFragmentContainerActivity container) throws Exception {
		// A one-element array lets the anonymous Callable hand its intent out, because it can only
		// capture effectively final locals.
		final Intent[] call = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The tap is repeated on every poll because the button starts no call until the
				// home info carrying the phone number has loaded; the first non-null intent ends
				// the wait.
				tap(container, R.id.homepage17_img_phone);
				call[0] = nextStarted();
				return call[0] != null;
			}
		});
		return call[0];
	}

	@Test
	public void containerShowsTheTabsPageAndPagesPushedOnItWithTheirTitles() throws Exception {
		AppsFragmentContainerActivity container = currentContainer(startApp(false));
		assertTrue(container.rootFragment instanceof Home_PageLayoutBaseLynxkFragment4);
		// The root page's view is attached directly inside fragment_content, and the title bar
		// follows whichever page is on top.
		assertEquals(container.rootFragment.getView().getParent(), container.findViewById(R.id.fragment_content));
		assertEquals("首页", text(container.getWindow().getDecorView(), R.id.titleTextView));
		tap(container, R.id.nav_bar_2);
		assertTrue(container.currentFragment instanceof Branches_EnquiryLayout1Fragment);
		assertEquals("杭州门店", text(container.getWindow().getDecorView(), R.id.titleTextView));
		// Idling lets the pop transaction finish before the top page and title are checked.
		container.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(container.currentFragment instanceof Home_PageLayoutBaseLynxkFragment4);
		assertEquals("首页", text(container.getWindow().getDecorView(), R.id.titleTextView));
		// With only the root left, back is not consumed by the stack and the activity finishes.
		container.onBackPressed();
		assertTrue("with no page left, back is Android's", container.isFinishing());
	}

	@Test
	public void shareOpensTheChooserAndShareResultsShowToasts() throws Exception {
		AppsFragmentContainerActivity container = currentContainer(startApp(false));
		// Of the four arguments only the content "c" is checked; it must come out as EXTRA_TEXT of
		// the intent wrapped in the chooser.
		container.showShareDialog("t", "c", "u", "i");
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("the content it is given", "c", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT))
				.getStringExtra(Intent.EXTRA_TEXT));
		String[] results = { "success", "cancel", "error" };
		String[] toasts = { "分享成功", "分享取消", "分享失败" };
		// Each result value launches a fresh receiver activity, and the latest toast must match
		// the entry at the same index, so the two arrays stay in step.
		for (int i = 0; i < results.length; i++) {
			Robolectric.buildActivity(FrontiaQQFriendShareReceiverActivity.class,
					new Intent().putExtra("result", results[i])).setup();
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void homePageShowsItsSkinNavItemsAndHomeInfo() throws Exception {
		AppsFragmentContainerActivity container = currentContainer(startApp(false));
		View page = container.rootFragment.getView();
		assertNotNull(page.findViewById(R.id.lin_homepage17_logo).getBackground());
		assertNotNull(page.findViewById(R.id.lin_homepage17_menubg).getBackground());
		assertNotNull(page.findViewById(R.id.homepage17_img_Share).getBackground());
		int[] titles = { R.id.homepage17_textView_aboutour1, R.id.homepage17_textView_aboutour2,
				R.id.homepage17_textView_aboutour4, R.id.homepage17_textView_aboutour5,
				R.id.homepage17_textView_gallery };
		String[] expected = { "首页", "杭州门店", "上海门店", "按地区找店", "更多" };
		for (int i = 0; i < titles.length; i++) {
			assertEquals(expected[i], text(page, titles[i]));
			assertEquals(Color.parseColor("#333333"), ((TextView) page.findViewById(titles[i])).getCurrentTextColor());
		}
		assertNotNull(page.findViewById(R.id.homepage17_img_gallery).getBackground());
		// The nav has a sixth slot, but only five icons exist, so the More image keeps no
		// background.
		assertNull("five icons for six items", page.findViewById(R.id.homepage17_img_more).getBackground());
		Intent call = dialWhenLoaded(container);
		assertEquals("tel:0571-88880000", call.getDataString());
		tap(container, R.id.homepage17_img_Share);
		// The share button goes through the same chooser as showShareDialog; the wrapped intent
		// carries non-empty plain text.
		Intent share = (Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).length() > 0);
		assertEquals("text/plain", share.getType());
	}

	@Test
	public void navItemsAndSendDirectOpenTabsOnTheHomeStack() throws Exception {
		// data.info's tab list, the server's, and the server's empty one.
		for (int start = 0; start < 3; start++) {
			AppsFragmentContainerActivity container = currentContainer(
					start < 2 ? startApp(start == 1) : startAppWithTabs("vzmappcallback([])"));
			// With the false flag, id 104, a tab behind More, pushes nothing, so the stack stays
			// at its single root page.
			container.rootFragment.sendDirect("104", 5, false);
			assertEquals("no More page yet to hand it to", 1, container.rootFragment.getStackSize());
			tap(container, R.id.nav_bar_5);
			assertTrue(container.currentFragment instanceof MoreLayout1Fragment);
			// Returning to the root before each sendDirect makes the final count meaningful: three
			// pages means two were pushed above the root to reach 104.
			container.rootFragment.popToRoot();
			container.rootFragment.sendDirect("102", 2, true);
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(container.currentFragment instanceof Branches_EnquiryLayout2Fragment);
			container.rootFragment.popToRoot();
			container.rootFragment.sendDirect("104", 5, true);
			// Advancing the clock by 100 ms lets any delayed post of the push run before the top
			// page is checked.
			idleFor(100);
			assertTrue(container.currentFragment instanceof Branches_EnquiryLayout4Fragment);
			assertEquals(3, container.rootFragment.getStackSize());
		}

		// The server hides More: the page behind tab 4 is 104's own, and no More page takes 105.
		AppServer data = AppServer.start(18081);
		HttpServer hiding = hideMore(data);
		try {
			AppsFragmentContainerActivity container = currentContainer(startApp(true));
			container.rootFragment.sendDirect("105", 5, true);
			idleFor(100);
			assertTrue(container.currentFragment instanceof Branches_EnquiryLayout4Fragment);
		} finally {
			hiding.stop(0);
			data.stop();
		}
	}

	@Test
	public void homeInfoIsCachedAndReadBackWhenTheRequestFailsOrAnswersEmpty() throws Exception {
		// Turns the OpenCache setting on before the app starts, so the first home-info load can be
		// written to the cache.
		AppsLocalConfig.saveConfig(RuntimeEnvironment.getApplication(), "cache.data", "OpenCache", true, 2, true);
		AppsFragmentContainerActivity container = currentContainer(startApp(false));
		assertNotNull(dialWhenLoaded(container));
		assertEquals("0571-88880000", AppsCacheManager.defaultManager()
				.ReadHomePageinforCache(container, HOME_URL, "100").getPhone());
		stopServer();
		// Reopening the home tab with the server down makes the request fail, and the phone must
		// then come from the cached copy.
		tap(container, R.id.nav_bar_1);
		assertEquals("a failed request reads the cache", "tel:0571-88880000", dialWhenLoaded(container).getDataString());
		Home_PageLayoutBaseLynxkFragment4 page = (Home_PageLayoutBaseLynxkFragment4) container.currentFragment;
		// Feeding an empty reply straight to the request callback checks the empty-answer path
		// separately from the failed request.
		page.httpRequestDidFinish(null, HOME_URL, "");
		tap(container, R.id.homepage17_img_phone);
		assertEquals("an empty reply reads the cache", "tel:0571-88880000", nextStarted().getDataString());
	}

	@Test
	public void failedRequestWithoutCacheLeavesNothingToDial() throws Exception {
		AppsFragmentContainerActivity container = currentContainer(startApp(false));
		stopServer();
		tap(container, R.id.nav_bar_1);
		// Fifty rounds of 1 ms clock and 20 ms real sleep, about one second of wall time, give the
		// failing request time to finish; with no cache enabled the phone tap then starts nothing.
		for (int i = 0; i < 50; i++) {
			idleFor(1);
			Thread.sleep(20);
		}
		tap(container, R.id.homepage17_img_phone);
		assertNull(nextStarted());
	}
}
