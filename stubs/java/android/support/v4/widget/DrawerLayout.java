/*
 * Stand-in for the v4 DrawerLayout: a FrameLayout holding the content and a drawer, the child whose
 * layout_gravity is start (or end). The drawer shows, on top of the content, only while open;
 * it opens and closes at once, and the DrawerListener hears of it.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

	public static final int STATE_IDLE = 0;
	public static final int STATE_SETTLING = 2;

	public interface DrawerListener {
		void onDrawerSlide(View drawerView, float slideOffset);

		void onDrawerOpened(View drawerView);

		void onDrawerClosed(View drawerView);

		void onDrawerStateChanged(int newState);
	}

	private DrawerListener listener;

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDrawerListener(DrawerListener listener) {
		this.listener = listener;
	}

	public void openDrawer(int gravity) {
		setOpen(findDrawer(gravity), true);
	}

	public void closeDrawer(int gravity) {
		setOpen(findDrawer(gravity), false);
	}

	public void closeDrawers() {
		for (int i = 0; i < getChildCount(); i++)
			if (side(getChildAt(i)) != 0)
				setOpen(getChildAt(i), false);
	}

	public boolean isDrawerOpen(int gravity) {
		View drawer = findDrawer(gravity);
		return drawer != null && drawer.getVisibility() == VISIBLE;
	}

	/** Whether the drawer that is, or holds, the given view is open. */
	public boolean isDrawerOpen(View drawer) {
		while (drawer.getParent() != this)
			drawer = (View) drawer.getParent();
		return drawer.getVisibility() == VISIBLE;
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		if (side(child) != 0)
			child.setVisibility(GONE);
	}

	private View findDrawer(int gravity) {
		int wanted = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
		for (int i = 0; i < getChildCount(); i++)
			if (side(getChildAt(i)) == wanted)
				return getChildAt(i);
		return null;
	}

	/** Gravity.LEFT or RIGHT for a drawer child, 0 for content. */
	private int side(View child) {
		int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
		if (gravity == LayoutParams.UNSPECIFIED_GRAVITY)
			return 0;
		gravity = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
		return gravity == Gravity.LEFT || gravity == Gravity.RIGHT ? gravity : 0;
	}

	private void setOpen(View drawer, boolean open) {
		if ((drawer.getVisibility() == VISIBLE) == open)
			return;
		drawer.setVisibility(open ? VISIBLE : GONE);
		if (open)
			bringChildToFront(drawer);
		if (listener == null)
			return;
		// Unlike the v4 DrawerLayout, which animates and reports many slide offsets, this reports
		// a single jump to 1 or 0 between SETTLING and IDLE.
		listener.onDrawerStateChanged(STATE_SETTLING);
		listener.onDrawerSlide(drawer, open ? 1f : 0f);
		if (open)
			listener.onDrawerOpened(drawer);
		else
			listener.onDrawerClosed(drawer);
		listener.onDrawerStateChanged(STATE_IDLE);
	}
}
