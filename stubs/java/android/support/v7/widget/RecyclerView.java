/*
 * Stand-in for the v7 RecyclerView: a framework ListView whose rows are made by the adapter's
 * onCreateViewHolder and bound by its onBindViewHolder, so the visible rows are this view's
 * children. Scrolling the list (by touch, setSelection, scrollListBy, ...) calls
 * OnScrollListener.onScrolled.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.HashMap;

public class RecyclerView extends ListView {

	private OnScrollListener scrollListener;
	private int lastFirst, lastTop;

	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDivider(null);
		super.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
				// dy in pixels, from how far the first row moved (rows taken as equally tall)
				View row = getChildAt(0);
				int top = row == null ? 0 : row.getTop();
				// The v7 RecyclerView reports exact pixels; here rows of unequal height make dy
				// approximate.
				int dy = (first - lastFirst) * (row == null ? 0 : row.getHeight()) + lastTop - top;
				lastFirst = first;
				lastTop = top;
				if (scrollListener != null)
					scrollListener.onScrolled(RecyclerView.this, 0, dy);
			}
		});
	}

	public void setLayoutManager(LayoutManager layoutManager) {
		layoutManager.recyclerView = this;
	}

	/** Rows change without animation here. */
	public void setItemAnimator(ItemAnimator animator) {
	}

	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	public abstract static class Adapter<VH extends ViewHolder> extends BaseAdapter {
		private final HashMap<View, VH> holders = new HashMap<View, VH>();

		public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(VH holder, int position);

		public abstract int getItemCount();

		@Override
		public int getCount() {
			return getItemCount();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		/** No stable ids (RecyclerView's NO_ID). */
		@Override
		public long getItemId(int position) {
			return -1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			VH holder = convertView == null ? null : holders.get(convertView);
			if (holder == null) {
				// viewType is always 0 here; v7 passes the adapter's view type for the row.
				holder = onCreateViewHolder(parent, 0);
				holders.put(holder.itemView, holder);
			}
			holder.position = position;
			onBindViewHolder(holder, position);
			return holder.itemView;
		}
	}

	public abstract static class ViewHolder {
		public final View itemView;
		int position = -1;

		public ViewHolder(View itemView) {
			this.itemView = itemView;
		}

		/** The row this holder was last bound to. */
		public final int getPosition() {
			return position;
		}
	}

	public abstract static class OnScrollListener {
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		}
	}

	public abstract static class LayoutManager {
		RecyclerView recyclerView;

		/** Rows currently laid out. */
		public int getChildCount() {
			return recyclerView.getChildCount();
		}

		public int getItemCount() {
			return recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getCount();
		}
	}

	public abstract static class ItemAnimator {
	}
}
