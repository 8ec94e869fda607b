/*
 * Stand-in for the v4 SwipeRefreshLayout: a FrameLayout around one scrolling child. A downward drag
 * of at least 64dp that starts while the child is at its top sets refreshing and calls
 * OnRefreshListener.onRefresh; while refreshing, a spinner in the scheme's first colour shows at
 * the top, until setRefreshing(false).
 */
package android.support.v4.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends FrameLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private final ProgressBar spinner;
	private final int touchSlop;
	private final float pullDistance;
	private OnRefreshListener listener;
	private boolean refreshing, armed, dragging;
	private float startY;

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		pullDistance = 64 * getResources().getDisplayMetrics().density;
		spinner = new ProgressBar(context);
		spinner.setVisibility(GONE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// added after the inflated child, so it is drawn over it
		addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.CENTER_HORIZONTAL));
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void setColorSchemeColors(int... colors) {
		// Only the first colour is used, unlike the v4 class, which cycles the spinner through all
		// of them.
		spinner.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
		spinner.setVisibility(refreshing ? VISIBLE : GONE);
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			startY = ev.getY();
			armed = !refreshing && !getChildAt(0).canScrollVertically(-1);
			dragging = false;
		}
		track(ev);
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		track(ev);
		if (ev.getActionMasked() == MotionEvent.ACTION_UP && dragging && ev.getY() - startY >= pullDistance) {
			setRefreshing(true);
			if (listener != null)
				listener.onRefresh();
		}
		return armed;
	}

	private void track(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && armed && ev.getY() - startY > touchSlop)
			dragging = true;
	}
}
