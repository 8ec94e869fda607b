/*
 * Stand-in for the v7 ActionBarActivity: support-v4's FragmentActivity whose support action bar is
 * the framework one (a Toolbar given to setSupportActionBar becomes the framework action bar).
 */
package android.support.v7.app;

import android.app.ActionBar;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class ActionBarActivity extends FragmentActivity {

	public void setSupportActionBar(Toolbar toolbar) {
		setActionBar(toolbar);
	}

	/**
	 * Returns the framework ActionBar, unlike v7.
	 */
	public ActionBar getSupportActionBar() {
		return getActionBar();
	}
}
