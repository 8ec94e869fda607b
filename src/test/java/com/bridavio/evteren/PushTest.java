/*
 * Drives push handling end to end. Each test builds intents shaped as the push service sends them,
 * and deliver hands them to the manifest receiver and then runs GCMIntentService to its end.
 * Assertions then read NewsSite's registrations, GCMRegistrar's stored id and flag, the
 * notifications posted, the news table and what NotificationAction shows. The application object
 * is shared by every helper. Several tests start NewsSite before delivering, because the handling
 * fetches articles from it. The helpers push, notifications and opens turn a message into an
 * intent and a posted notification into the intent a tap would fire.
 */
package com.bridavio.evteren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calteLin.databasehelper;
import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import newssite.NewsSite;

/** Push: registration, messages, the notification's article. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	/**
	 * RECEIVE carries messages and REGISTRATION carries registration results. The receiver is
	 * matched on these actions alone.
	 */
	static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	final Application app = RuntimeEnvironment.getApplication();

	/**
	 * What the push service does: a broadcast to the manifest's receiver, for receivers holding the
	 * app's C2D_MESSAGE permission; then the service that the receiver starts, run as Android runs an
	 * IntentService (its worker thread, then stopSelf). The intent names the package rather than a
	 * category: Robolectric registers manifest receivers with their actions only.
	 */
	void deliver(Intent fromPushService) throws Exception {
		// setPackage changes and returns the caller's own intent, so the intent passed in also
		// carries the package afterwards.
		app.sendBroadcast(fromPushService.setPackage(app.getPackageName()), app.getPackageName() + ".permission.C2D_MESSAGE");
		// Running the main looper delivers the queued broadcast, so the receiver has started its
		// service before the next line reads it. Without this step, started would be null.
		shadowOf(Looper.getMainLooper()).idle();
		// Taking the service removes it from the shadow's queue, so a later getNextStartedService,
		// as in the second test, only sees services started after this point.
		Intent started = shadowOf(app).getNextStartedService();
		ServiceController<GCMIntentService> service = Robolectric.buildService(GCMIntentService.class, started).create();
		// create() only runs onCreate; the work starts only when onStartCommand is called, with
		// flags 0 and start id 1.
		service.get().onStartCommand(started, 0, 1);
		// Polls at most 1000 times at 10 ms, about ten seconds, for the worker to call stopSelf.
		// If it never does, the loop just ends and the caller's assertions see whatever state the
		// worker had reached.
		for (int i = 0; i < 1000 && !shadowOf(service.get()).isStoppedBySelf(); i++)
			Thread.sleep(10);
		service.destroy();
		AppRun.settle();
	}

	/**
	 * A null articleId leaves the article_id extra out entirely, which is how the tests build a
	 * plain push.
	 */
	static Intent push(String message, String articleId) {
		Intent push = new Intent(RECEIVE).putExtra("message", message);
		return articleId == null ? push : push.putExtra("article_id", articleId);
	}

	List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/**
	 * Reads back the intent saved inside the notification's PendingIntent, so a test can check
	 * what a tap would open without firing it.
	 */
	static Intent opens(Notification n) {
		return shadowOf(n.contentIntent).getSavedIntent();
	}

	String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * A full round trip. Launching asks for a REGISTER service. The returned id reaches the site
	 * and sets the server flag. An unregistered result then removes the id from the site, clears
	 * the stored id to "" and clears the flag.
	 */
	@Test
	public void startRegistersAndTheIdReachesTheSite() throws Exception {
		AppRun.launch();
		assertEquals("com.google.android.c2dm.intent.REGISTER", shadowOf(app).getNextStartedService().getAction());

		deliver(new Intent(REGISTRATION).putExtra("registration_id", "reg-first"));
		assertTrue(NewsSite.registrations().contains("reg-first"));
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));

		deliver(new Intent(REGISTRATION).putExtra("unregistered", app.getPackageName()));
		assertFalse(NewsSite.registrations().contains("reg-first"));
		assertEquals("", GCMRegistrar.getRegistrationId(app));
		assertFalse(GCMRegistrar.isRegisteredOnServer(app));
	}

	@Test
	public void aFailedSendLeavesTheFlagUnsetAndALaterStartSendsAnIdNotOnTheServer() throws Exception {
		NewsSite.start();
		deliver(new Intent(REGISTRATION).putExtra("registration_id", "")); // the site refuses it: 400
		assertFalse(GCMRegistrar.isRegisteredOnServer(app));
		assertFalse(NewsSite.registrations().contains(""));

		deliver(new Intent(REGISTRATION).putExtra("registration_id", "reg-later"));
		// Together with the next line, this leaves an id stored locally but marked as not on the
		// server. The launch that follows must send that id instead of registering again.
		NewsSite.reset(); // the state a failed send of an id leaves: stored, not on the server
		GCMRegistrar.setRegisteredOnServer(app, false);
		AppRun.launch();
		assertTrue(NewsSite.registrations().contains("reg-later"));
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));
		// null shows the launch started no REGISTER service, because an id was already stored from
		// the delivery of reg-later.
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void aPushWithAnArticleStoresItAndItsNotificationOpensIt() throws Exception {
		NewsSite.start();
		deliver(push("Budget news", "110"));
		Notification n = notifications().get(0);
		assertEquals("Budget news", n.tickerText.toString());
		Intent opens = opens(n);
		assertEquals(NotificationAction.class.getName(), opens.getComponent().getClassName());
		assertEquals("110", opens.getStringExtra("article_id"));
		// The notification's intent carries its own notify id as a string. Looking that id up
		// returns the same notification, which is what a cancel by Notificationid depends on.
		int id = Integer.parseInt(opens.getStringExtra("Notificationid"));
		assertEquals(n, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id));
		// The title and url checked here come from the site's article 110, not from the push text
		// "Budget news".
		Cursor row = new databasehelper(app).getReadableDatabase()
				.rawQuery("SELECT title, url FROM news WHERE article_id = 110", null);
		assertTrue(row.moveToFirst());
		assertEquals("Budget day: what changes for families", row.getString(0));
		assertEquals("http://news-portal.example/?p=110", row.getString(1));
	}

	/**
	 * Trace: "Plain news" with no article posts a notification that opens the splash screen. The
	 * same text again, now with article 110, posts nothing. Article 999, which the site does not
	 * know, posts one that also opens the splash screen with no article_id. That makes two
	 * notifications.
	 */
	@Test
	public void plainRepeatedAndUnknownArticlePushes() throws Exception {
		NewsSite.start();
		deliver(push("Plain news", null));
		deliver(push("Plain news", "110"));
		deliver(push("Unknown article", "999"));
		List<Notification> all = notifications();
		assertEquals(2, all.size());
		for (Notification n : all) {
			assertEquals(SplashScreenActivity.class.getName(), opens(n).getComponent().getClassName());
			assertNull(opens(n).getStringExtra("article_id"));
		}
	}

	@Test
	public void errorsAreShownAndDeletedMessagesFreeTheirText() throws Exception {
		deliver(new Intent(REGISTRATION).putExtra("error", "ACCOUNT_MISSING"));
		deliver(new Intent(REGISTRATION).putExtra("error", "SERVICE_NOT_AVAILABLE"));
		List<String> shown = new ArrayList<>();
		// Broadcasts are scanned in the order they were sent, so the expected list also checks
		// that the two errors are shown in delivery order.
		for (Intent i : shadowOf(app).getBroadcastIntents())
			if (i.getAction().equals(CommonUtilities.DISPLAY_MESSAGE_ACTION))
				shown.add(i.getStringExtra(CommonUtilities.EXTRA_MESSAGE));
		assertEquals(Arrays.asList("Push error: ACCOUNT_MISSING", "Push recoverable error: SERVICE_NOT_AVAILABLE"), shown);

		// The text is formatted with 3 to match total_deleted "3" below. The first push of it
		// posts one notification and the deleted_messages event adds none. The same text pushed
		// afterwards is notified again, bringing the count to two.
		String deleted = app.getString(R.string.gcm_deleted, 3);
		deliver(push(deleted, null));
		deliver(new Intent(RECEIVE).putExtra("message_type", "deleted_messages").putExtra("total_deleted", "3"));
		assertEquals(1, notifications().size());
		deliver(push(deleted, null));
		assertEquals(2, notifications().size());
	}

	/**
	 * Opens NotificationAction with the intent of the first posted notification, as a tap on it
	 * would.
	 */
	NotificationAction openFromNotification(String message, String articleId) throws Exception {
		NewsSite.start();
		deliver(push(message, articleId));
		return AppRun.start(NotificationAction.class, opens(notifications().get(0)));
	}

	@Test
	public void theNotificationsArticleShowsSharesAndGoesBackToTheMainScreen() throws Exception {
		NotificationAction screen = openFromNotification("Budget day", "110");
		// Opening the article screen has already removed every posted notification.
		assertTrue(notifications().isEmpty());
		assertEquals("Budget day: what changes for families", text(screen, R.id.txtArticleTitleWithoutImage));
		// The date is shown as day-month-year, with no leading zeros.
		assertEquals("10-3-2015", text(screen, R.id.txttime));
		assertTrue(text(screen, R.id.txtArticleDescriptionWithoutImage).startsWith("The budget lowers tax"));
		assertEquals(3, screen.imageViewPager.getAdapter().getCount());
		assertEquals(View.VISIBLE, screen.imageSlideRight.getVisibility());

		screen.imageShare.performClick();
		// The activity started by the share click carries the SEND intent in EXTRA_INTENT, the way
		// Intent.createChooser wraps it.
		Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Budget day: what changes for families\nhttp://news-portal.example/?p=110",
				send.getStringExtra(Intent.EXTRA_TEXT));

		// Back does not simply close the screen: it starts the main drawer activity and finishes
		// this one.
		screen.onBackPressed();
		assertEquals(NavigationDrawerActivity3.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void oneGalleryItemHasNoArrows() throws Exception {
		// Article 105 has a single gallery image, so both slide arrows are gone rather than just
		// hidden.
		NotificationAction screen = openFromNotification("Delivery app", "105");
		assertEquals(1, screen.imageViewPager.getAdapter().getCount());
		assertEquals(View.GONE, screen.imageSlideRight.getVisibility());
		assertEquals(View.GONE, screen.imageSlideLeft.getVisibility());
	}

	@Test
	public void leavingBeforeTheArticleLoadsCancelsTheLoad() throws Exception {
		NewsSite.start();
		deliver(push("Gold prices", "108"));
		List<Runnable> waiting = new ArrayList<>();
		// Every AsyncTask submitted while the screen sets up is held in waiting instead of
		// running, so the load cannot finish before pause().
		ShadowPausedAsyncTask.overrideExecutor(waiting::add);
		NotificationAction screen = Robolectric.buildActivity(NotificationAction.class, opens(notifications().get(0)))
				.setup().pause().get();
		// The default executor is restored before the held tasks run. After that, running them
		// once the screen has paused must leave the title empty.
		ShadowPausedAsyncTask.reset();
		waiting.forEach(Runnable::run);
		AppRun.settle();
		assertEquals("", text(screen, R.id.txtArticleTitleWithoutImage));
	}

	@Test
	public void aStoredArticleStoredAgainIsSkipped() {
		databasehelper db = new databasehelper(app);
		for (int i = 0; i < 2; i++) // the second time the article is stored already: skipped, no throw
			db.addNews("110", null, "Budget day", "text", null, "b.png", "2015-03-10 09:00:00", "http://news-portal.example/?p=110", "", "");
		assertEquals(1, db.getNewsCount());
	}
}
