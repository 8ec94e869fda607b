/*
 * Stand-in for the v7 ActionBarDrawerToggle: ties a Toolbar's navigation button (or the home menu
 * item) to a DrawerLayout's start drawer, opening or closing it. syncState shows a three-bar icon
 * on the button, described by the open or close text; the drawer callbacks resync it.
 */
package android.support.v7.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

	private final DrawerLayout drawerLayout;
	private final Toolbar toolbar;
	private final int openRes, closeRes;
	private final Drawable icon;

	public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar,
			int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		this.drawerLayout = drawerLayout;
		this.toolbar = toolbar;
		this.openRes = openDrawerContentDescRes;
		this.closeRes = closeDrawerContentDescRes;
		icon = new MenuIcon(toolbar.getContext());
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
	}

	public void syncState() {
		toolbar.setNavigationIcon(icon);
		toolbar.setNavigationContentDescription(drawerLayout.isDrawerOpen(Gravity.START) ? closeRes : openRes);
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

	private void toggle() {
		if (drawerLayout.isDrawerOpen(Gravity.START))
			drawerLayout.closeDrawer(Gravity.START);
		else
			drawerLayout.openDrawer(Gravity.START);
	}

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

	/** Three bars in the toolbar theme's control colour, 24dp square. */
	private static class MenuIcon extends Drawable {
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final int size;

		MenuIcon(Context context) {
			TypedArray a = context.obtainStyledAttributes(new int[] { android.R.attr.colorControlNormal });
			paint.setColor(a.getColor(0, Color.BLACK));
			a.recycle();
			size = Math.round(24 * context.getResources().getDisplayMetrics().density);
		}

		@Override
		public void draw(Canvas canvas) {
			Rect b = getBounds();
			float unit = b.height() / 24f;
			for (int i = 0; i < 3; i++) {
				float top = b.top + (6 + 5 * i) * unit;
				canvas.drawRect(b.left + 3 * unit, top, b.right - 3 * unit, top + 2 * unit, paint);
			}
		}

		@Override
		public int getIntrinsicWidth() {
			return size;
		}

		@Override
		public int getIntrinsicHeight() {
			return size;
		}

		@Override
		public void setAlpha(int alpha) {
			paint.setAlpha(alpha);
		}

		@Override
		public void setColorFilter(ColorFilter colorFilter) {
			paint.setColorFilter(colorFilter);
		}

		@Override
		public int getOpacity() {
			return PixelFormat.TRANSLUCENT;
		}
	}
}
