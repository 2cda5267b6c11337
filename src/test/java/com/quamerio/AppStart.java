/*
 * Launches the app through startApp(true), so the tab list the splash cached is kept. It then
 * prints the splash image count, the five tab bar labels, and the home page title with six of its
 * labels. It asserts nothing itself: it fails only when a step throws, such as a timed-out wait or
 * a label view that is not there.
 */
package com.quamerio;

import android.view.View;

import com.quamerio.shell.home_page.layout17.Home_PageLayout17FragmentActivity;
import com.quamerio.yangshengshipinlian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: the splash as Android launches it, run to the home page, printing
 * what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends AppTest {

	@Test
	public void start() throws Exception {
		Home_PageLayout17FragmentActivity home = startApp(true);
		System.out.println("Splash: " + splashShown + " images, then " + home.getClass().getSimpleName());
		// The tab bar labels live in the home activity's own window.
		View bar = home.getWindow().getDecorView();
		System.out.println("Tab bar: " + text(bar, R.id.layout14_home_page_text) + " | "
				+ text(bar, R.id.layout14_two_information_textview) + " | "
				+ text(bar, R.id.layout14_three_information_textview) + " | "
				+ text(bar, R.id.layout14_four_information_textview) + " | "
				+ text(bar, R.id.layout14_more_information_textview));
		// The home page's content is in the current tab's container activity, not in the home
		// window, so its labels are read from that container's decor view.
		View page = currentContainer(home).getWindow().getDecorView();
		System.out.println("Home page (" + text(page, R.id.titleTextView) + "): "
				+ text(page, R.id.homepage17_textView_aboutour1) + " | "
				+ text(page, R.id.homepage17_textView_aboutour2) + " | "
				+ text(page, R.id.homepage17_textView_aboutour4) + " | "
				+ text(page, R.id.homepage17_textView_aboutour5) + " | "
				+ text(page, R.id.homepage17_textView_gallery) + " | "
				+ text(page, R.id.homepage17_textView_more));
	}
}
