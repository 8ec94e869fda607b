/*
 * Runs the app from its launcher activity and prints what the main screen shows: the toolbar
 * title, each drawer group with its children indented, and each article card's title and date. It
 * asserts nothing, so it only fails if something throws.
 */
package com.bridavio.evteren;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): runs the app from its launcher activity on the stand-in site and
 * prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		NavigationDrawerActivity3 main = AppRun.launch();
		StringBuilder out = new StringBuilder("\n=== " + main.getClass().getSimpleName() + " ===\n");
		out.append("Title: ").append(main.toolbar.getTitle()).append("\nDrawer:\n");
		ExpandableListAdapter drawer = ((ExpandableListView) main.findViewById(R.id.exLstDemo)).getExpandableListAdapter();
		// If the drawer has no adapter yet, the drawer part of the output stays empty.
		for (int g = 0; drawer != null && g < drawer.getGroupCount(); g++) {
			out.append("  ").append(drawer.getGroup(g)).append('\n');
			for (int c = 0; c < drawer.getChildrenCount(g); c++)
				out.append("    - ").append(drawer.getChild(g, c)).append('\n');
		}
		out.append("Cards:\n");
		RecyclerView list = (RecyclerView) main.findViewById(R.id.lstArticles);
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			// Each card is inflated fresh through getView with no view to reuse, so every row is
			// printed, not only those on screen.
			View card = list.getAdapter().getView(i, null, list);
			out.append("  ").append(((TextView) card.findViewById(R.id.txtArticleTitle)).getText()).append(" | ")
					.append(((TextView) card.findViewById(R.id.txtArticleDate)).getText()).append('\n');
		}
		System.out.println(out);
	}
}
