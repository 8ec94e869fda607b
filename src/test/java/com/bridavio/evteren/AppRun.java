package com.bridavio.evteren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import newssite.NewsSite;

/**
 * Runs the app the way Android does under Robolectric's paused looper: AsyncTask work runs on its
 * real background threads, and the main looper is idled until both are quiet.
 */
public final class AppRun {

	private AppRun() {
	}

	/** Lets every pending AsyncTask and main-thread message finish. */
	public static void settle() throws InterruptedException {
		// AsyncTask's shared pool is a ThreadPoolExecutor. Its active count and queue show running
		// and waiting work.
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long end = System.currentTimeMillis() + 60000;
		// Quiet must hold for three passes in a row, 20 ms apart, since a finishing task can post
		// new work. The loop gives up after 60 s.
		for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end;) {
			// Runs the main-looper messages that finished tasks posted; these may start further
			// tasks.
			shadowOf(Looper.getMainLooper()).idle();
			if (pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && serialIdle()
					&& shadowOf(Looper.getMainLooper()).isIdle()) {
				quiet++;
			} else {
				quiet = 0;
			}
			Thread.sleep(20);
		}
	}

	/**
	 * Whether AsyncTask's serial executor (behind execute()) has no task queued or running. The pool
	 * alone cannot tell: a task handed to a worker thread that has not yet started it counts nowhere.
	 */
	static boolean serialIdle() {
		try {
			Field active = AsyncTask.SERIAL_EXECUTOR.getClass().getDeclaredField("mActive");
			active.setAccessible(true);
			// Takes the lock the serial executor holds while it swaps mActive, so the read sees
			// its current value.
			synchronized (AsyncTask.SERIAL_EXECUTOR) {
				return active.get(AsyncTask.SERIAL_EXECUTOR) == null;
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Moves the clock on (for postDelayed work) and settles again. */
	public static void advance(long millis) throws InterruptedException {
		// Runs the messages due within that span first, then waits for the work they start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		settle();
	}

	/** Starts the activity that the given intent names, visible, and settles. */
	public static <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	/** The launcher's start: SplashScreenActivity, its tasks and delay, then the screen it opens. */
	public static NavigationDrawerActivity3 launch() throws Exception {
		NewsSite.start();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		String launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(main, 0).activityInfo.name;
		main.setClassName(RuntimeEnvironment.getApplication(), launcher);
		Activity splash = start(Class.forName(launcher).asSubclass(Activity.class), main);
		// Moves past the splash screen's delay so it has started its next screen.
		advance(6000);
		Intent next = shadowOf(splash).getNextStartedActivity();
		// The screen the splash opens must be NavigationDrawerActivity3 or a subclass, or
		// asSubclass throws.
		return start(Class.forName(next.getComponent().getClassName()).asSubclass(NavigationDrawerActivity3.class), next);
	}
}
