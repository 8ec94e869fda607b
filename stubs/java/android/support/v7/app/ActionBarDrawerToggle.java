/*
 * Stand-in for the v7 ActionBarDrawerToggle: the v4 one, tied to a Toolbar's navigation button
 * instead of the action bar's home button. The button (or the home menu item) opens or closes the
 * start drawer; syncState shows a menu icon on it, described by the open or close text.
 */
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

public class ActionBarDrawerToggle extends android.support.v4.app.ActionBarDrawerToggle {

	private final Toolbar toolbar;

	public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar,
			int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		super(activity, drawerLayout, android.R.drawable.ic_menu_sort_by_size, openDrawerContentDescRes,
				closeDrawerContentDescRes);
		this.toolbar = toolbar;
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
	}

	@Override
	public void syncState() {
		// A fixed icon; v7's own turns into an arrow as the drawer opens.
		toolbar.setNavigationIcon(drawerImageRes);
		toolbar.setNavigationContentDescription(drawerLayout.isDrawerOpen(Gravity.START) ? closeRes : openRes);
	}
}
