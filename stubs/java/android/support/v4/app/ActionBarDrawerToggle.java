/*
 * Stand-in for the v4 ActionBarDrawerToggle: ties the framework action bar's home button to a
 * DrawerLayout's start drawer. The home item opens or closes it; syncState shows the given image as
 * the home indicator, described by the open or close text; the drawer callbacks resync it.
 */
package android.support.v4.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

	private final Activity activity;
	protected final DrawerLayout drawerLayout;
	protected final int drawerImageRes, openRes, closeRes;

	public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int drawerImageRes,
			int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		this.activity = activity;
		this.drawerLayout = drawerLayout;
		this.drawerImageRes = drawerImageRes;
		this.openRes = openDrawerContentDescRes;
		this.closeRes = closeDrawerContentDescRes;
	}

	public void syncState() {
		ActionBar actionBar = activity.getActionBar();
		if (actionBar == null)
			return;
		actionBar.setHomeAsUpIndicator(drawerImageRes);
		actionBar.setHomeActionContentDescription(drawerLayout.isDrawerOpen(Gravity.START) ? closeRes : openRes);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		syncState();
	}

	/** The home item opens or closes the drawer; other items are left to the caller. */
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item == null || item.getItemId() != android.R.id.home)
			return false;
		toggle();
		return true;
	}

	protected void toggle() {
		if (drawerLayout.isDrawerOpen(Gravity.START))
			drawerLayout.closeDrawer(Gravity.START);
		else
			drawerLayout.openDrawer(Gravity.START);
	}

	/**
	 * Empty here, unlike the v4 class, which moves its indicator with the slide offset.
	 */
	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		syncState();
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		syncState();
	}

	@Override
	public void onDrawerStateChanged(int newState) {
	}
}
