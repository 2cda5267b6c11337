package com.quamerio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.database.AppsCacheManager;
import com.quamerio.base.utilities.MainTools;
import com.quamerio.base.utilities.SharedPreferencesUtils;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.shell.home_page.layout17.Home_PageLayout17FragmentActivity;
import com.quamerio.shell.tabs.branches_enquiry.layout3.DisFragment;
import com.quamerio.shell.xvzmappx.AppsSplashActivity;
import com.quamerio.yangshengshipinlian.R;
import com.quamerio.yangshengshipinlian.util.VolleyUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import server.AppServer;

/**
 * Runs the app as Android runs it, against the server stand-in on 127.0.0.1:18080.
 */
public abstract class AppTest {

	protected static AppServer server;
	/** How many images the last splash showed. */
	protected static int splashShown;

	@Before
	public void startServer() throws Exception {
		if (server == null) {
			server = AppServer.start(18080);
		}
		// Each test is a new process for the app: its process-wide state starts again.
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
		MainTools.tabID = null;
		DisFragment.AreanID = null;
		resetStatic(AppsCacheManager.class, "manager");
		resetStatic(AppsDataInfo.class, "instance");
		// A request whose reply the last test's looper dropped would hold back its URL for good.
		Field queue = VolleyUtil.class.getDeclaredField("queue");
		queue.setAccessible(true);
		if (queue.get(null) != null) {
			((RequestQueue) queue.get(null)).stop();
			queue.set(null, null);
		}
	}

	/** Clears a process-wide field of the app, as a new process has it. */
	protected static void resetStatic(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	protected static void stopServer() {
		server.stop();
		server = null;
	}

	/**
	 * A server on the stand-in's port that answers every request with reply.
	 */
	protected static HttpServer answerEverythingWith(String reply) throws IOException {
		return answerWith(reply, "/", null);
	}

	/**
	 * A server on the stand-in's port that answers requests under path with reply, and hands the
	 * others to rest.
	 */
	protected static HttpServer answerWith(final String reply, String path, HttpHandler rest) throws IOException {
		HttpServer fake = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 18080), 0);
		if (rest != null) {
			fake.createContext("/", rest);
		}
		fake.createContext(path, new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body = reply.getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		fake.start();
		return fake;
	}

	/**
	 * Puts, in the stand-in's place, a server that answers app info with More hidden and hands the
	 * rest to data, then runs the app once so that the flag is stored.
	 */
	protected static HttpServer hideMore(AppServer data) throws Exception {
		stopServer();
		HttpServer hiding = answerWith("vzmappcallback({\"moreButtonHidden\": true})", "/wc_mg/tabs_getAppInfo.action", data);
		final Home_PageLayout17FragmentActivity first = startApp(true);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Boolean.TRUE.equals(SharedPreferencesUtils.getDataToSp(first, "moreButtonHidden", false));
			}
		});
		return hiding;
	}

	/** The colour in the middle of a bitmap background. */
	protected static int color(Drawable background) {
		Bitmap bitmap = ((BitmapDrawable) background).getBitmap();
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	/** The colour in the middle of an asset image. */
	protected static int asset(String path) throws Exception {
		Bitmap bitmap = BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open(path));
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	/**
	 * Runs the main looper, waiting in real time for the app's worker threads, until done. The
	 * clock moves 1 ms a round, so that pending frames (which hold back posted work) are drawn.
	 */
	protected static void waitFor(Callable<Boolean> done) throws Exception {
		long deadline = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < deadline) {
			idleFor(1);
			if (done.call()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	/** Lets the app's worker threads run for a while in real time, without moving the clock. */
	protected static void waitReal(int ms) throws Exception {
		for (int i = 0; i < ms / 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/**
	 * Moves the main looper's clock on by ms, running what comes due.
	 */
	protected static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	protected static ActivityController<AppsSplashActivity> launchSplash(Intent intent) {
		intent.setClass(RuntimeEnvironment.getApplication(), AppsSplashActivity.class);
		return Robolectric.buildActivity(AppsSplashActivity.class, intent).setup();
	}

	protected static int splashPages(Activity splash) {
		return ((ViewPager) splash.findViewById(R.id.vp_splash)).getAdapter().getCount();
	}

	/**
	 * The activity the given one started last, started as Android would.
	 */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T startNext(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertTrue("nothing started", next != null);
		try {
			Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
			return Robolectric.buildActivity(type, next).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * The splash, started as Android starts it, run until it has cached the tab list and opened the
	 * home page.
	 */
	protected static AppsSplashActivity runSplash() throws Exception {
		final AppsSplashActivity splash = launchSplash(new Intent(Intent.ACTION_MAIN)).get();
		final File tabCache = new File(splash.getCacheDir(), "tabCache.info");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return splashPages(splash) > 0 && tabCache.length() > 0;
			}
		});
		splashShown = splashPages(splash);
		for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
			idleFor(100);
		}
		return splash;
	}

	/**
	 * The splash, started as Android starts it, run until it opens the home page, which is then
	 * started. A tab list the splash cached is dropped first when withCachedTabs is false.
	 */
	protected static Home_PageLayout17FragmentActivity startApp(boolean withCachedTabs) throws Exception {
		AppsSplashActivity splash = runSplash();
		if (!withCachedTabs) {
			new File(splash.getCacheDir(), "tabCache.info").delete();
		}
		Home_PageLayout17FragmentActivity home = startNext(splash);
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	/**
	 * The splash run to its end, then the home page it opens, started with the server's tab list
	 * in the splash's tabCache.info replaced by tabs.
	 */
	protected static Home_PageLayout17FragmentActivity startAppWithTabs(String tabs) throws Exception {
		AppsSplashActivity splash = runSplash();
		FileOutputStream out = new FileOutputStream(new File(splash.getCacheDir(), "tabCache.info"));
		out.write(tabs.getBytes(StandardCharsets.UTF_8));
		out.close();
		Home_PageLayout17FragmentActivity home = startNext(splash);
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	/**
	 * A tab's container, made as the tab bar makes it for a tab of that page class.
	 */
	protected static AppsFragmentContainerActivity openTab(String fragment, String tabId, String title,
			ArrayList<AppsFragmentInfo> fragmentList) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppsFragmentContainerActivity.class)
				.putExtra("fragment", fragment).putExtra("customizedTabId", tabId)
				.putExtra("sysTabName", "").putExtra("homePage", "layout17").putExtra("title", title)
				.putExtra("index", 0);
		if (fragmentList != null) {
			intent.putParcelableArrayListExtra("fragmentList", fragmentList);
		}
		AppsFragmentContainerActivity container = Robolectric.buildActivity(AppsFragmentContainerActivity.class,
				intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return container;
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static TabHost tabHost(Activity home) {
		return (TabHost) home.findViewById(android.R.id.tabhost);
	}

	protected static AppsFragmentContainerActivity currentContainer(Home_PageLayout17FragmentActivity home)
			throws Exception {
		Field lam = home.getClass().getSuperclass().getDeclaredField("lam");
		lam.setAccessible(true);
		return (AppsFragmentContainerActivity) ((android.app.LocalActivityManager) lam.get(home))
				.getActivity(tabHost(home).getCurrentTabTag());
	}
}
