/*
 * Checks that this package's launcher entry resolves to SplashScreenActivity, and that the
 * activity, started with that same MAIN/LAUNCHER intent, sets up with a layout that holds the
 * pathView view.
 */
package com.bridavio.evteren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherActivityStartsAndShowsItsLayout() throws Exception {
		// setPackage limits the lookup to this app, so a launcher activity of another installed
		// package cannot be the one resolved.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		assertEquals(SplashScreenActivity.class.getName(), info.activityInfo.name);

		// setup() runs create, start and resume, so the layout is already inflated when
		// findViewById is called.
		Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, main).setup().get();
		assertNotNull(splash.findViewById(R.id.pathView));
	}
}
