/*
 * Stand-in for the v7 LinearLayoutManager: the vertical list layout, answering from the
 * RecyclerView's list which rows are shown.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

	public LinearLayoutManager(Context context) {
	}

	/** Position of the first row shown, -1 when none is. */
	public int findFirstVisibleItemPosition() {
		return getChildCount() == 0 ? -1 : recyclerView.getFirstVisiblePosition();
	}
}
