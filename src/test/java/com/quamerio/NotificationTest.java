/*
 * Unit-level tests of the notification pieces and one image adapter. They cover the message
 * provider and its per-message progress bars, the id rules of ProgressBarList, the service intents
 * that ChatNotificationStarter sends, and the layout16 gallery adapter swapping its placeholder
 * for downloaded images. All of them run on the Robolectric application, and only the last needs
 * the local server.
 */
package com.quamerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.quamerio.shell.home_page.layout16.Home_PageLayout16FragmentViewAdapter;
import com.quamerio.shell.xvzmappx.ChatNotificationStarter;
import com.quamerio.shell.xvzmappx.CustomNotificationMessageProvider;
import com.quamerio.shell.xvzmappx.ProgressBarList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest extends AppTest {

	@Test
	public void statusAndDeleteDropTheMessagesProgressBarAndChangeTheStore() {
		Application app = RuntimeEnvironment.getApplication();
		CustomNotificationMessageProvider provider = new CustomNotificationMessageProvider(app, "100", true);
		// addMessage returns the id that every later lookup, status change and delete uses.
		long first = provider.addMessage("first", 0);
		long second = provider.addMessage("second", 0);
		ProgressBar bar = new ProgressBar(app);
		provider.addProgressBar(first, bar);
		provider.addProgressBar(second, new ProgressBar(app));
		assertSame(bar, provider.findProgressBarById(first));
		// Status 2 drops the message's progress bar but keeps the message, so its status still
		// reads back as 2.
		provider.setMessageStatus(first, 2);
		assertNull(provider.findProgressBarById(first));
		assertEquals(2, provider.getMessageStatus(first));
		provider.deleteMessageById(second);
		assertNull(provider.findProgressBarById(second));
		// Deleting removes both the bar and the message, and a missing message reports status -1.
		assertEquals(-1, provider.getMessageStatus(second));
	}

	@Test
	public void progressBarListIdRules() {
		Application app = RuntimeEnvironment.getApplication();
		ProgressBarList list = new ProgressBarList();
		assertNull(list.findProgressBarById(1));
		// A negative id and a null bar are both ignored, leaving the list empty.
		list.putProgressBar(-1, new ProgressBar(app));
		list.putProgressBar(1, null);
		assertEquals(0, list.getSize());
		ProgressBar bar = new ProgressBar(app);
		list.putProgressBar(1, new ProgressBar(app));
		// A second put under the same id replaces the first bar instead of adding one, so the size
		// stays 1.
		list.putProgressBar(1, bar);
		assertEquals(1, list.getSize());
		assertSame(bar, list.findProgressBarById(1));
		assertNull(list.findProgressBarById((Long) null));
		assertNull(list.findProgressBarById(2));
		// Deleting a negative id or one that was never stored changes nothing.
		list.deleteProgressBar(-1);
		list.deleteProgressBar(2);
		assertEquals(1, list.getSize());
		list.deleteProgressBar(1);
		assertNull(list.findProgressBarById(1));
	}

	@Test
	public void chatStarterStartsAndStopsTheServiceOfTheSettingsFile() {
		Application app = RuntimeEnvironment.getApplication();
		ChatNotificationStarter starter = new ChatNotificationStarter();
		starter.startService(app);
		Intent started = shadowOf(app).getNextStartedService();
		// The action, appID and kickAction all come from the settings the starter reads; stopping
		// must target the same action.
		assertEquals("com.quamerio.yangshengshipinlian.NOTIFICATION_SERVICE", started.getAction());
		assertEquals("10086", started.getStringExtra("appID"));
		assertEquals("com.quamerio.yangshengshipinlian.KICK_10086", started.getStringExtra("kickAction"));
		starter.stopService(app);
		assertEquals(started.getAction(), shadowOf(app).getNextStoppedService().getAction());
	}

	@Test
	public void galleryAdapterShowsItsImagesThroughGlide() throws Exception {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		Home_PageLayout16FragmentViewAdapter adapter = new Home_PageLayout16FragmentViewAdapter(activity, 0,
				new ArrayList<String>());
		final ListView list = new ListView(activity);
		list.setAdapter(adapter);
		activity.setContentView(list);
		adapter.SetFmItemList(new ArrayList<String>(Arrays.asList("http://127.0.0.1:18080/images/branch1.png",
				"http://127.0.0.1:18080/images/branch2.png")));
		// Idling lays the list out so both rows exist before they are inspected.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, list.getChildCount());
		final ImageView row = (ImageView) list.getChildAt(0);
		final Drawable placeholder = activity.getResources().getDrawable(
				com.quamerio.yangshengshipinlian.R.drawable.defuilt_img);
		// The placeholder is shown at once, before any download finishes.
		assertNotNull(row.getDrawable());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Intrinsic widths are compared instead of identity because Resources.getDrawable
				// returns a new Drawable object on each call.
				return row.getDrawable() != null && row.getDrawable().getIntrinsicWidth() != placeholder.getIntrinsicWidth();
			}
		});
		assertNotSame(placeholder, row.getDrawable());
	}
}
