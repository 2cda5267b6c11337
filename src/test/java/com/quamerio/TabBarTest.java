/*
 * Robolectric tests of the layout17 tab bar and of AppsDataInfo, which supplies its tabs. They
 * check where the tabs come from (data.info, a cached server list, a short list, an empty list)
 * and the icons, highlights and root pages shown for each. They also cover status-bar tinting,
 * showing and hiding the bar, server icons replacing local ones, and the data.info rules,
 * including reading a large file that has multi-byte text across the 50 KB mark.
 */
package com.quamerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.utilities.AppsLocalConfig;
import com.quamerio.base.utilities.MainTools;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.shell.home_page.base.lynx4.Home_PageLayoutBaseLynxkFragment4;
import com.quamerio.shell.home_page.base.lynx4.Home_PageLayoutBaseLynxkFragment4New;
import com.quamerio.shell.home_page.layout17.Home_PageLayout17FragmentActivity;
import com.quamerio.shell.more.layout1.MoreLayout1Fragment;
import com.quamerio.shell.tabs.branches_enquiry.layout1.Branches_EnquiryLayout1Fragment;
import com.quamerio.shell.tabs.branches_enquiry.layout2.Branches_EnquiryLayout2Fragment;
import com.quamerio.shell.tabs.branches_enquiry.layout3.Branches_EnquiryLayout3Fragment;
import com.quamerio.shell.xvzmappx.AppsSplashActivity;
import com.quamerio.yangshengshipinlian.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)

public class TabBarTest extends AppTest {

	/**
	 * The five tab-bar slots in display order; index 4 is the More slot.
	 */
	private static final int[] TABS = { R.id.layout14_home_page_layout, R.id.layout14_two_information_layout,
			R.id.layout14_three_information_layout, R.id.layout14_four_information_layout,
			R.id.layout14_more_information_layout };

	private static String rootClass(Home_PageLayout17FragmentActivity home, int tab) throws Exception {
		// Idling after switching tabs lets the tab's container activity be created before its root
		// page is read.
		tabHost(home).setCurrentTab(tab);
		shadowOf(Looper.getMainLooper()).idle();
		return currentContainer(home).rootFragment.getClass().getSimpleName();
	}

	@Test
	public void tabsComeFromDataInfoWhenNoTabListIsCached() throws Exception {
		Home_PageLayout17FragmentActivity home = startApp(false);
		int normal = asset("projectinfo/www/images/icon/icon-0061.png");
		int pressed = asset("projectinfo/www/images/icon/icon-0001c.png");
		// The selected first tab shows its pressed icon, and the fifth keeps its normal one.
		assertEquals(pressed, color(home.mTabNameImageList.get(0).getBackground()));
		assertEquals(normal, color(home.mTabNameImageList.get(4).getBackground()));
		assertEquals("the skin's own current-tab background", asset("projectinfo/www/css/skin-017/images/tab-bar-over.png"),
				color(home.findViewById(TABS[0]).getBackground()));
		assertNull(home.findViewById(TABS[1]).getBackground());
		assertEquals(Color.parseColor("#333333"),
				((TextView) home.findViewById(R.id.layout14_home_page_text)).getCurrentTextColor());
		// Each of the five tabs is checked in order against the page class data.info names for its
		// root.
		assertEquals(Arrays.asList(Home_PageLayoutBaseLynxkFragment4.class.getSimpleName(),
				Branches_EnquiryLayout1Fragment.class.getSimpleName(),
				Branches_EnquiryLayout2Fragment.class.getSimpleName(),
				Branches_EnquiryLayout3Fragment.class.getSimpleName(), MoreLayout1Fragment.class.getSimpleName()),
				Arrays.asList(rootClass(home, 0), rootClass(home, 1), rootClass(home, 2), rootClass(home, 3),
						rootClass(home, 4)));
	}

	@Test
	public void tabsComeFromTheServersTabListWhenCached() throws Exception {
		Home_PageLayout17FragmentActivity home = startApp(true);
		assertEquals(5, tabHost(home).getTabWidget().getTabCount());
		assertEquals(Home_PageLayoutBaseLynxkFragment4New.class.getSimpleName(), rootClass(home, 0));
		AppsFragmentContainerActivity homeTab = currentContainer(home);
		homeTab.rootFragment.getView().findViewById(R.id.nav_bar_2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A nav tap on the home page pushes a second page onto the home tab's own stack.
		assertEquals(2, homeTab.rootFragment.getStackSize());
		home.findViewById(TABS[1]).performClick();
		home.findViewById(TABS[0]).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Leaving Home and tapping it again pops the home stack back to its first page.
		assertEquals("Home shows the home page's first screen again", 1, homeTab.rootFragment.getStackSize());
		assertEquals(MoreLayout1Fragment.class.getSimpleName(), rootClass(home, 4));
		List<AppsFragmentInfo> more = currentContainer(home).getIntent().getParcelableArrayListExtra("fragmentList");
		// The More container receives the overflow tabs 104 and 105 through the fragmentList
		// intent extra.
		assertEquals("104,105", more.get(0).getCustomizeTabId() + "," + more.get(1).getCustomizeTabId());
		assertEquals("更多", ((TextView) home.findViewById(R.id.layout14_more_information_textview)).getText());
	}

	@Test
	public void aShortServerTabListLeavesTheOtherTabViewsOut() throws Exception {
		Home_PageLayout17FragmentActivity home = startAppWithTabs(
				"vzmappcallback([{\"id\":\"100\",\"sysTabName\":\"Home-Page\",\"layout\":\"layout17\",\"tabTitle\":\"首页\"},"
				+ "{\"id\":\"7\",\"sysTabName\":\"Member\",\"layout\":\"layout1\",\"tabTitle\":\"会员\"},"
				+ "{\"id\":\"101\",\"sysTabName\":\"Branches-Enquiry\",\"layout\":\"layout1\",\"tabTitle\":\"Find by area\"}])");
		// Three entries yield only two tab views: the home tab, and More in the second slot; the
		// list's Branches entry is moved to fragmentNetMoreList.
		assertEquals(2, tabHost(home).getTabWidget().getTabCount());
		assertEquals("Find by area", home.fragmentNetMoreList.get(0).getTitle());
		assertEquals("首页", ((TextView) home.findViewById(R.id.layout14_home_page_text)).getText());
		assertEquals("更多", ((TextView) home.findViewById(R.id.layout14_two_information_textview)).getText());
		assertEquals(View.VISIBLE, home.findViewById(TABS[1]).getVisibility());
		// The slots the short list does not fill are GONE rather than left empty.
		assertEquals(View.GONE, home.findViewById(TABS[2]).getVisibility());
		assertEquals(View.GONE, home.findViewById(TABS[4]).getVisibility());
	}

	@Test
	public void anEmptyCachedTabListIsAskedForAgainAPauseAfterEachFailure() throws Exception {
		AppsSplashActivity splash = runSplash();
		new FileOutputStream(new File(splash.getCacheDir(), "tabCache.info")).close();
		stopServer();
		final AtomicInteger asked = new AtomicInteger();
		// A stub on the real server's port answers the tab-list request with 503 and counts how
		// often it is asked.
		HttpServer down = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 18080), 0);
		down.createContext("/wc_mg/tabs_getCustomizeTabList.action", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				asked.incrementAndGet();
				exchange.sendResponseHeaders(503, -1);
				exchange.close();
			}
		});
		down.start();
		try {
			startNext(splash);
			waitReal(1000);
			// One request goes out within the first real second; the second comes only after 3000
			// ms of clock, so retries wait on the clock, not on real time.
			assertEquals(1, asked.get());
			idleFor(3000);
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return asked.get() == 2;
				}
			});
		} finally {
			down.stop(0);
		}
	}

	@Test
	public void tappingATabHighlightsItAndShowsItsPage() throws Exception {
		Home_PageLayout17FragmentActivity home = startApp(false);
		home.findViewById(TABS[1]).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1", tabHost(home).getCurrentTabTag());
		assertEquals(asset("projectinfo/www/images/icon/icon-0001.png"),
				color(home.mTabNameImageList.get(0).getBackground()));
		assertEquals(home.mPressList.get(1), ((BitmapDrawable) home.mTabNameImageList.get(1).getBackground()).getBitmap());
		assertNotNull(home.findViewById(TABS[1]).getBackground());
		assertNull(home.findViewById(TABS[0]).getBackground());
		assertTrue(currentContainer(home).rootFragment instanceof Branches_EnquiryLayout1Fragment);
	}

	@Test
	public void tabsLeftAndComeBackArePausedAndResumed() throws Exception {
		Home_PageLayout17FragmentActivity home = startApp(false);
		home.select(1);
		final AppsFragmentContainerActivity branches = currentContainer(home);
		final ListView list = (ListView) branches.findViewById(R.id.listView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		Object shown = list.getAdapter();
		home.select(0);
		home.select(1);
		// Coming back to a tab resumes its page, which sets a new adapter on the list; an
		// unchanged adapter would mean the page was not resumed.
		assertTrue("resumed pages draw their list again", list.getAdapter() != shown);
	}

	@Test
	public void statusColorBroadcastTintsTheStatusBar() throws Exception {
		Home_PageLayout17FragmentActivity home = startApp(false);
		ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
		// The test takes the decor's last child to be the tint view.
		View tint = decor.getChildAt(decor.getChildCount() - 1);
		home.sendBroadcast(new Intent("STATUCOLOR_ACTION").putExtra("COLOR_VALUE", 0xFF00AA00));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0xFF00AA00, ((ColorDrawable) tint.getBackground()).getColor());
		home.sendBroadcast(new Intent("STATUCOLOR_ACTION"));
		shadowOf(Looper.getMainLooper()).idle();
		// A broadcast without COLOR_VALUE sets the tint to 0, that is, transparent.
		assertEquals(0, ((ColorDrawable) tint.getBackground()).getColor());
	}

	@Test
	public void tabBarMovesAsShownAndHidden() throws Exception {
		Home_PageLayout17FragmentActivity home = startApp(false);
		View bar = home.findViewById(R.id.layout14_tabLayout);
		View content = home.findViewById(android.R.id.tabcontent);
		// At density 1.0, for example, dp49 is 49: a hidden bar sits at bottom margin -49 with the
		// content at 0, and a shown bar at 0 with the content at 49.
		int dp49 = Math.round(49 * home.getResources().getDisplayMetrics().density);
		int up49 = -dp49;
		home.showOrHideTabBar(false);
		assertEquals(up49, ((LinearLayout.LayoutParams) bar.getLayoutParams()).bottomMargin);
		assertEquals(0, ((RelativeLayout.LayoutParams) content.getLayoutParams()).bottomMargin);
		// While the bar is hidden its tab buttons are disabled.
		assertFalse(home.findViewById(TABS[0]).isEnabled());
		home.showTabBar_TM();
		assertEquals(0, ((LinearLayout.LayoutParams) bar.getLayoutParams()).bottomMargin);
		assertEquals(dp49, ((RelativeLayout.LayoutParams) content.getLayoutParams()).bottomMargin);
		assertTrue(home.findViewById(TABS[0]).isEnabled());
		home.showOrHideTabBar(true);
		home.showOrHideTabBar(true);
		// onAnimationEnd is called directly to finish each show or hide step the test checks.
		home.onAnimationEnd(null);
		assertEquals("a second call during the animation is dropped", 0,
				((LinearLayout.LayoutParams) bar.getLayoutParams()).bottomMargin);
		home.showOrHideTabBar(true);
		home.onAnimationEnd(null);
		assertEquals(up49, ((LinearLayout.LayoutParams) bar.getLayoutParams()).bottomMargin);
		home.showTabBar();
		assertEquals(0, ((LinearLayout.LayoutParams) bar.getLayoutParams()).bottomMargin);
		// showTab on an already shown bar keeps it shown and keeps the content margin.
		home.showTab("0");
		assertEquals(0, ((LinearLayout.LayoutParams) bar.getLayoutParams()).bottomMargin);
		assertEquals(dp49, ((RelativeLayout.LayoutParams) content.getLayoutParams()).bottomMargin);
		home.hideTabBar();
		home.onAnimationEnd(null);
		assertEquals("a shown bar is hidden", up49, ((LinearLayout.LayoutParams) bar.getLayoutParams()).bottomMargin);
	}

	@Test
	public void serverIconsReplaceTheIconsOfTabsTwoToFour() throws Exception {
		final Home_PageLayout17FragmentActivity home = startApp(false);
		final int[] served = new int[4];
		for (int i = 1; i <= 3; i++) {
			// Reads pixel (0,0) of the stub server's icons for tabs 1 to 3; slot 0 stays unused so
			// that indexes match tab positions.
			served[i] = BitmapFactory.decodeStream(new FileInputStream("stubs/server/images/tab" + i + ".png"))
					.getPixel(0, 0);
		}
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (int i = 1; i <= 3; i++) {
					if (home.mNormalList.get(i).getPixel(0, 0) != served[i]) {
						return false;
					}
				}
				return true;
			}
		});
		assertEquals(served[2], color(home.mTabNameImageList.get(2).getBackground()));
		// The More slot keeps data.info's own icon; only tabs two to four take server icons.
		assertEquals(asset("projectinfo/www/images/icon/icon-0061.png"), home.mNormalList.get(4).getPixel(0, 0));
	}

	@Test
	public void dataInfoRulesDecideWhatTheBarShows() throws Exception {
		AppsDataInfo info = AppsDataInfo.getInstance(RuntimeEnvironment.getApplication());
		assertTrue(info.hasMore());
		// The fifth entry of the home list is More and has an empty id, which shows as the
		// trailing empty field.
		assertEquals("100,101,102,103,", ids(info.getHomePageTabList()));
		assertEquals("More", info.getHomePageTabList().get(4).getSysTabName());
		assertEquals("com.quamerio.shell.more.layout1.MoreLayout1Fragment",
				info.getHomePageTabList().get(4).getClassName());
		assertEquals("104,105", ids(info.getMoreTabList()));
		// All-with-more joins the home list, including More's empty id, with the overflow tabs 104
		// and 105.
		assertEquals("100,101,102,103,,104,105", ids(info.getAllTabWithMoreList()));
		assertEquals("[[icon-0001.png, icon-0001c.png], [icon-0002.png, icon-0002c.png], "
				+ "[icon-0003.png, icon-0003c.png], [icon-0004.png, icon-0004c.png], "
				+ "[icon-0061.png, icon-0061c.png]]", info.getHomePageTabIconsList().toString());
		assertEquals("[[icon-0005.png, icon-0005c.png], [icon-0006.png, icon-0006c.png], "
				+ "[icon-0061.png, icon-0061c.png]]", info.getAllMoreIconsList().toString());
		// A tab behind More maps to the More slot index 4; an unknown id gives -1, and an unknown
		// sysTabName lookup gives "".
		assertEquals(4, info.getTabIndexByTabID("104"));
		assertEquals(-1, info.getTabIndexByTabID("999"));
		assertEquals("Branches-Enquiry", info.getSysTabNameByTabID("101"));
		assertEquals("", info.getSysTabNameByTabID("999"));
		assertEquals("assets/projectinfo/www/css/skin-017", info.getSkinPath());
		assertEquals("#333333", info.getTabBarFont());
		assertEquals("#333333", info.getHomePageTextColor());
		assertEquals("http://127.0.0.1:18080", info.getServer());
		assertEquals("com.quamerio.shell.home_page.base.lynx4.Home_PageLayoutBaseLynxkFragment4",
				info.getAllTabList().get(0).getClassName());
		assertEquals("com.quamerio.shell.tabs.branches_enquiry.layout4.Branches_EnquiryLayout4Fragment",
				info.getAllTabList().get(4).getClassName());
		AppsFragmentInfo member = new AppsFragmentInfo();
		member.setSysTabName("Member");
		// A Member tab asks for login until loginFile holds a userId; other tabs never do.
		assertTrue("a member tab needs a login", MainTools.LogOutJumpToMember(RuntimeEnvironment.getApplication(), member));
		assertFalse(MainTools.LogOutJumpToMember(RuntimeEnvironment.getApplication(), info.getAllTabList().get(1)));
		AppsLocalConfig.saveConfig(RuntimeEnvironment.getApplication(), "loginFile", "userId", "u1", 0, true);
		assertFalse(MainTools.LogOutJumpToMember(RuntimeEnvironment.getApplication(), member));

		// A data.info over 50 KB whose More title straddles the first 50 KB is read as UTF-8; its
		// secure server address is kept as it is.
		InputStream in = RuntimeEnvironment.getApplication().getAssets().open("projectinfo/doc/data.info");
		String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("http://127.0.0.1", "https://127.0.0.1");
		// at is the UTF-8 byte offset of the More title. Padding with 51199 - at spaces puts its
		// first byte at 51199, so its first three-byte character fills bytes 51199 to 51201 and
		// crosses the 51200-byte mark.
		int at = text.substring(0, text.indexOf("更多")).getBytes(StandardCharsets.UTF_8).length;
		File apk = File.createTempFile("datainfo", ".apk");
		apk.deleteOnExit();
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
		zip.putNextEntry(new ZipEntry("assets/projectinfo/doc/data.info"));
		zip.write((" ".repeat(50 * 1024 - 1 - at) + text).getBytes(StandardCharsets.UTF_8));
		zip.close();
		final AssetManager assets = new AssetManager();
		assets.addAssetPath(apk.getPath());
		// Clearing the singleton makes getInstance read data.info again from the temporary
		// package.
		resetStatic(AppsDataInfo.class, "instance");
		// The wrapper returns itself as the application context, so code that calls
		// getApplicationContext still reaches the substituted AssetManager.
		AppsDataInfo large = AppsDataInfo.getInstance(new ContextWrapper(RuntimeEnvironment.getApplication()) {
			public Context getApplicationContext() {
				return this;
			}

			public AssetManager getAssets() {
				return assets;
			}
		});
		assertEquals("更多", large.getMoreTitle());
		assertEquals("https://127.0.0.1:18080", large.getServer());
	}

	/**
	 * Joins the tab ids with commas; an empty id leaves an empty field, as the More entry does.
	 */
	private static String ids(List<AppsFragmentInfo> tabs) {
		List<String> ids = new ArrayList<String>();
		for (AppsFragmentInfo tab : tabs) {
			ids.add(tab.getCustomizeTabId());
		}
		return android.text.TextUtils.join(",", ids);
	}
}
