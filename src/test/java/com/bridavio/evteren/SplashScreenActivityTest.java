/*
 * Checks the start path through the splash screen. A first launch fetches the menu and the posts
 * from NewsSite, stores both through databasehelper and builds the drawer. A later launch reuses
 * the stored categories and fetches only posts. Other tests check that Notificationid cancels one
 * notification, the rules databasehelper keeps when storing categories, and a drawer built from a
 * three-category menu.
 */
package com.bridavio.evteren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ExpandableListView;

import com.calteLin.databasehelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import newssite.NewsSite;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Reads the drawer's group headers in order from the ExpandableListView's adapter. Each group
	 * is cast to String.
	 */
	private static List<String> groups(NavigationDrawerActivity3 main) {
		android.widget.ExpandableListAdapter drawer = ((ExpandableListView) main.findViewById(R.id.exLstDemo)).getExpandableListAdapter();
		List<String> names = new ArrayList<>();
		for (int g = 0; g < drawer.getGroupCount(); g++)
			names.add((String) drawer.getGroup(g));
		return names;
	}

	@Test
	public void firstRunStoresMenuAndPostsThenLaterRunFetchesOnlyPosts() throws Exception {
		NewsSite.reset();
		NavigationDrawerActivity3 main = AppRun.launch();

		// the drawer: Latest News first, the pinned order, India/World renamed, the rest after
		assertEquals(Arrays.asList("Latest News", "India", "Gujarat", "Business", "Politics", "Faith", "Travel",
				"Sports", "Technology", "Entertainment"), groups(main));
		// each header still opens its own category after the swaps
		List<String> ids = main.listAdapter.groupCategoryId;
		// There are nine ids for ten groups because "Latest News" has no category. Id i belongs to
		// group i+1: "India" is "3", "Travel" is "11", "Technology" is "10". That is why deleting
		// category 10 below removes "Technology".
		assertEquals(Arrays.asList("3", "4", "5", "7", "9", "11", "6", "10", "8"), ids);
		assertEquals(Arrays.asList("Markets", "Startups"), main.listDataChild.get("Business"));

		databasehelper db = new databasehelper(app);
		assertEquals(15, db.getNewsCount());
		ArrayList<String> titles = new ArrayList<>(), top = new ArrayList<>(), children = new ArrayList<>();
		db.getAllCategoryLastId(titles, top, new ArrayList<String>(), new ArrayList<String>(), children,
				new ArrayList<String>(), new ArrayList<String>());
		// Nine category rows are stored, one for each drawer group after "Latest News". The
		// children come back in the order they were stored.
		assertEquals(9, titles.size());
		assertEquals(Arrays.asList("Markets", "Startups", "Cricket", "Football"), children);

		// a later run: the stored categories are used as they are (a dropped one stays dropped),
		// while posts are fetched again and a new one is stored
		SQLiteDatabase w = db.getWritableDatabase();
		w.delete("category", "id = ?", new String[] { "10" });
		w.close();
		// Post 125 is the only new one. The count going from 15 to 16 shows posts are fetched
		// again on each launch, while posts already stored are not added a second time.
		NewsSite.addPost(125, "Bridge opens to traffic", "2015-03-25 09:00:00", 3);
		main = AppRun.launch();
		assertFalse(groups(main).contains("Technology"));
		assertEquals(16, new databasehelper(app).getNewsCount());
		// Clears the post and category changes made on the site, so they do not carry into other
		// tests.
		NewsSite.reset();
	}

	@Test
	public void notificationIdExtraCancelsThatNotification() throws Exception {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(7, new Notification.Builder(app).setSmallIcon(R.drawable.pushnotification).build());
		nm.notify(8, new Notification.Builder(app).setSmallIcon(R.drawable.pushnotification).build());
		// The id is passed as the string "7", the form in which notification intents carry it.
		// Only notification 7 is cancelled, and 8 stays.
		Intent intent = new Intent(app, SplashScreenActivity.class).putExtra("Notificationid", "7");
		AppRun.start(SplashScreenActivity.class, intent);
		assertEquals(1, shadowOf(nm).size());
		assertTrue(shadowOf(nm).getNotification(8) != null);
	}

	@Test
	public void categoryStoreKeepsParentsAndChildrenApartAndRejectsRepeats() {
		databasehelper db = new databasehelper(app);
		ArrayList<String> ids = new ArrayList<>(Arrays.asList("3", "5")), names = new ArrayList<>(Arrays.asList("India", "Business"));
		ArrayList<String> childIds = new ArrayList<>(Arrays.asList("31", "50")), childNames = new ArrayList<>(Arrays.asList("Markets", "recipe")),
				childParents = new ArrayList<>(Arrays.asList("5", "5"));
		assertTrue(db.addCategories(ids, names, childIds, childNames, childParents));
		// Storing the same ids a second time returns false.
		assertFalse(db.addCategories(ids, names, childIds, childNames, childParents));

		ArrayList<String> titles = new ArrayList<>(), top = new ArrayList<>(), cIds = new ArrayList<>(), cParents = new ArrayList<>(),
				children = new ArrayList<>(), mainIds = new ArrayList<>(), isVideo = new ArrayList<>();
		// Four rows are stored. "recipe" is left out of the children and their parents, so
		// cParents has one entry while isVideo still has all four. The result, 50, is both the
		// last id stored and the largest, so this case does not tell those two apart.
		int last = db.getAllCategoryLastId(titles, top, cIds, cParents, children, mainIds, isVideo);
		assertEquals(Arrays.asList("India", "Business"), titles);
		assertEquals(Arrays.asList("3", "5"), top);
		// a child named "recipe" is left out of the drawer's children
		assertEquals(Arrays.asList("Markets"), children);
		assertEquals(Arrays.asList("5"), cParents);
		assertEquals(4, isVideo.size());
		assertEquals(50, last);
	}

	@Test
	public void aMenuOfFewerThanSixCategoriesWithTravelBuildsTheDrawer() throws Exception {
		NewsSite.reset();
		// This answer replaces the menu the site would normally return. "India/World" is still
		// renamed "India", and "Latest News" still comes first.
		NewsSite.answer("/wp-content/cache/json-api/json-api_c4ca4238a0b923820dcc509a6f75849b-cache.json",
				"{\"status\":\"ok\",\"data\":{\"category\":[{\"category\":{\"term_id\":\"3\",\"name\":\"India/World\"}},"
						+ "{\"category\":{\"term_id\":\"6\",\"name\":\"Sports\"}},{\"category\":{\"term_id\":\"11\",\"name\":\"Travel\"}}]}}");
		NavigationDrawerActivity3 main = AppRun.launch();
		assertEquals(Arrays.asList("Latest News", "India", "Sports", "Travel"), groups(main));
		assertEquals(Arrays.asList("3", "6", "11"), main.listAdapter.groupCategoryId);
		NewsSite.reset();
	}
}
