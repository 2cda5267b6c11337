/*
 * Robolectric tests of the splash slideshow and the sync it runs at launch. They cover the page
 * timing and the dot indicator, the tap-to-skip on the last page, and replaying the last reply
 * when a request fails. They also check the immediate home page on an empty or unreadable reply,
 * storing the tab list and token, starting notifications, and opening a tab named by a tabID
 * extra. Pages appear only after the async reply, so most tests first poll through waitForPages.
 */
package com.quamerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.quamerio.apn.client.Tools;
import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.utilities.AppsLocalConfig;
import com.quamerio.base.utilities.MainTools;
import com.quamerio.base.utilities.SharedPreferencesUtils;
import com.quamerio.shell.home_page.layout17.Home_PageLayout17FragmentActivity;
import com.quamerio.shell.tabs.branches_enquiry.layout4.Branches_EnquiryLayout4Fragment;
import com.quamerio.shell.xvzmappx.AppsSplashActivity;
import com.quamerio.yangshengshipinlian.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends AppTest {

	private static AppsSplashActivity launch() throws Exception {
		return launchSplash(new Intent(Intent.ACTION_MAIN)).get();
	}

	private static void waitForPages(final AppsSplashActivity splash) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The pager gets pages only once the reply has been parsed, so polling for a count
				// above zero waits out the network request.
				return splashPages(splash) > 0;
			}
		});
	}

	private static int page(AppsSplashActivity splash) {
		return ((ViewPager) splash.findViewById(R.id.vp_splash)).getCurrentItem();
	}

	private static boolean dotSelected(AppsSplashActivity splash, int i) {
		return ((ViewGroup) splash.findViewById(R.id.indicator_splash)).getChildAt(i).isSelected();
	}

	@Test
	public void slideshowShowsEachImageThenOpensTheHomePage() throws Exception {
		AppsSplashActivity splash = launch();
		waitForPages(splash);
		assertEquals(3, splashPages(splash));
		assertTrue("the first page's dot is lit from the start", dotSelected(splash, 0));
		// Each image 1.5 s, the last 3 s (give or take a frame of the pager's scrolling).
		idleFor(1400);
		assertEquals(0, page(splash));
		idleFor(200);
		assertEquals(1, page(splash));
		assertTrue(dotSelected(splash, 1));
		idleFor(1500);
		assertEquals(2, page(splash));
		idleFor(2300);
		assertFalse(splash.isFinishing());
		idleFor(900);
		assertTrue(splash.isFinishing());
		assertTrue(startNext(splash) instanceof Home_PageLayout17FragmentActivity);
	}

	@Test
	public void tappingTheLastPageOpensTheHomePageAtOnce() throws Exception {
		AppsSplashActivity splash = launch();
		waitForPages(splash);
		ViewPager pager = (ViewPager) splash.findViewById(R.id.vp_splash);
		// A tap before the last page is showing does nothing; after 3000 ms the last page is up,
		// so clicking every child is sure to hit it.
		pager.getChildAt(0).performClick();
		assertFalse(splash.isFinishing());
		idleFor(3000);
		for (int i = 0; i < pager.getChildCount(); i++) {
			pager.getChildAt(i).performClick();
		}
		assertTrue(splash.isFinishing());
		assertTrue(startNext(splash) instanceof Home_PageLayout17FragmentActivity);
		// Five more seconds of clock prove that the slideshow's own timer does not open the home
		// page a second time.
		idleFor(5000);
		assertNull("the home page opens once", shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void failedRequestReplaysTheLastReplyThatParsed() throws Exception {
		// The first launch keeps its parsed reply; the second, with the server down, still builds
		// the same three pages from it.
		waitForPages(launch());
		stopServer();
		AppsSplashActivity again = launch();
		waitForPages(again);
		assertEquals(3, splashPages(again));
	}

	@Test
	public void failedRequestWithNothingKeptOpensTheHomePageAfterTwoSeconds() throws Exception {
		stopServer();
		AppsSplashActivity splash = launch();
		waitReal(1000);
		// With nothing kept and the request failed, no page is built; the home page then opens
		// after 2000 ms of clock, not before 1900.
		assertEquals(0, splashPages(splash));
		idleFor(1900);
		assertFalse(splash.isFinishing());
		idleFor(100);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void emptyOrUnreadableReplyOpensTheHomePageAtOnce() throws Exception {
		for (String reply : new String[] { "", "vzmappcallback(not json)" }) {
			// Each reply swaps the real server for a stub that answers every path with it, then
			// restores the real server for the next round or test.
			stopServer();
			HttpServer fake = answerEverythingWith(reply);
			try {
				final AppsSplashActivity splash = launch();
				waitFor(new Callable<Boolean>() {
					public Boolean call() {
						return splash.isFinishing();
					}
				});
				assertEquals(0, splashPages(splash));
			} finally {
				fake.stop(0);
			}
			startServer();
		}
	}

	@Test
	public void launchSyncStoresAppInfoTabListAndTokenAndStartsNotifications() throws Exception {
		final AppsSplashActivity splash = launch();
		final File tabCache = new File(splash.getCacheDir(), "tabCache.info");
		final String token = Tools.getInstance(splash).getToken();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// peekNextStartedService does not consume the record, so getNextStartedService
				// further down still returns the same service intent.
				return tabCache.length() > 0 && server.getDevices().containsKey(token)
						&& shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null
						&& !Boolean.TRUE.equals(SharedPreferencesUtils.getDataToSp(splash, "moreButtonHidden", true));
			}
		});
		assertTrue(new String(java.nio.file.Files.readAllBytes(tabCache.toPath()), StandardCharsets.UTF_8)
				.contains("Branches-Enquiry"));
		assertEquals(token, AppsLocalConfig.readConfig(splash, "tokenFile", "token", "", 5));
		assertEquals("10086", server.getDevices().get(token));
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals("com.quamerio.yangshengshipinlian.NOTIFICATION_SERVICE", service.getAction());
	}

	private static Home_PageLayout17FragmentActivity launchWithTab(String tabID) throws Exception {
		AppsSplashActivity splash = launchSplash(new Intent(Intent.ACTION_MAIN).putExtra("tabID", tabID)).get();
		// With a tabID extra the splash skips the slideshow and has finished by the time
		// launchSplash returns.
		assertTrue(splash.isFinishing());
		Home_PageLayout17FragmentActivity home = startNext(splash);
		idleFor(600);
		waitReal(200);
		// MainTools.tabID must be cleared once the home page has used it; otherwise a later start
		// would reopen the same tab.
		assertNull(MainTools.tabID);
		idleFor(8000);
		assertNull("the home page opens once", shadowOf(splash).getNextStartedActivity());
		return home;
	}

	@Test
	public void launchedWithATabIdOpensThatTab() throws Exception {
		// Id 102 selects tab "2"; an unknown id leaves tab "0".
		assertEquals("2", tabHost(launchWithTab("102")).getCurrentTabTag());
		assertEquals("0", tabHost(launchWithTab("999")).getCurrentTabTag());
	}

	@Test
	public void launchedWithATabBehindMoreOpensItOnTheMorePage() throws Exception {
		// 104 sits behind More, so the More tab is selected and its container pushes 104's layout4
		// page.
		Home_PageLayout17FragmentActivity home = launchWithTab("104");
		assertEquals("4", tabHost(home).getCurrentTabTag());
		AppsFragmentContainerActivity more = currentContainer(home);
		assertTrue(more.currentFragment instanceof Branches_EnquiryLayout4Fragment);

		// The server hides More, and its tab list is data.info's: tab 4 is 104's own page.
		AppServer data = AppServer.start(18081);
		HttpServer hiding = hideMore(data);
		try {
			home = launchWithTab("104");
			assertEquals("4", tabHost(home).getCurrentTabTag());
			assertTrue(currentContainer(home).rootFragment instanceof Branches_EnquiryLayout4Fragment);
		} finally {
			hiding.stop(0);
			data.stop();
		}
	}
}
