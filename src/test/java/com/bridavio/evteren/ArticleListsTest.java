/*
 * Drives the launched app under Robolectric against the local NewsSite to check the latest-news
 * list, pull-to-refresh merging, the category drawer and the databasehelper store behind them.
 * Each test starts from a reset site and a fresh Glide, gets the main screen through
 * AppRun.launch, and calls AppRun.settle after every action so background tasks and main-thread
 * messages finish before anything is asserted. The helpers read state back the way a user would
 * see it: cards renders every row through the adapter, pull fakes a drag and assertPicture
 * compares one pixel with a colour derived from the upload path.
 */
package com.bridavio.evteren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.calteLin.databasehelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import newssite.NewsSite;

/** The latest news list, pull to refresh, the category drawer. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ArticleListsTest {

	/**
	 * The feed path NewsSite.answer overrides to make the latest-news download fail or come back
	 * empty; NewsSite.reset removes such overrides again.
	 */
	static final String FEED = "/wp-content/cache/json-api/json-api_8e296a067a37563370ded05f5a3bf3ec-cache.json";

	@Before
	public void site() throws Exception {
		// Done before every test, so a post or answer left by an earlier test does not change the
		// counts asserted here.
		NewsSite.start();
		NewsSite.reset();
		// Glide and its disk cache are singletons that outlive a test, holding the last app's
		// (deleted) cache folder: each test starts them afresh, as a fresh app would
		Method tearDown = Glide.class.getDeclaredMethod("tearDown");
		// tearDown is not public, so reflection opens it; the null receiver works because it is a
		// static method.
		tearDown.setAccessible(true);
		tearDown.invoke(null);
		// Nulling the static wrapper field drops the disk cache kept from the last test, so the
		// next Glide build makes a new one.
		Field cache = DiskLruCacheWrapper.class.getDeclaredField("wrapper");
		cache.setAccessible(true);
		cache.set(null, null);
	}

	@Test
	public void latestNewsShowsStoredPostsAndPullMergesNewOnesNewestFirst() throws Exception {
		// Launch shows the 15 stored posts, newest first by date: 24-3-2015 at the top, 10-3-2015
		// at the bottom.
		NavigationDrawerActivity3 main = AppRun.launch();
		List<String> cards = cards(main);
		assertEquals(15, cards.size());
		assertEquals("Football league signs a new sponsor | Date: 24-3-2015", cards.get(0));
		assertEquals("Budget day: what changes for families | Date: 10-3-2015", cards.get(14));
		// Row 0 here is the first visible child of the list, and the colour checked is the one the
		// site gives stadium-lights.png.
		assertPicture(main, 0, "stadium-lights.png");
		assertPicture(main, 1, "phone-lab.png");

		// 127 is the newest by date, 130 by id: the list merges them by id, skipping listed posts
		post(127, "2015-03-26 09:00:00", 5, "a127.png");
		// No attachment, so this card has no banner and its image view must be GONE.
		post(130, "2015-03-25 09:00:00", 5, null);
		// True means the refresh indicator stopped after the work settled.
		assertTrue(pull(main));
		cards = cards(main);
		// 15 stored plus the 2 new posts; 130 leads and 127 follows, both ahead of the posts
		// already listed.
		assertEquals(17, cards.size());
		assertEquals("Post 130 | Date: 25-3-2015", cards.get(0));
		assertEquals("Post 127 | Date: 26-3-2015", cards.get(1));
		assertEquals("Football league signs a new sponsor | Date: 24-3-2015", cards.get(2));
		assertPicture(main, 0, null);
		assertPicture(main, 1, "a127.png");
		assertPicture(main, 2, "stadium-lights.png");
		// Category "0" lists every stored post, so 127 is found whatever its category; the images
		// column ends with the banner path and then the content image URL, and the video column
		// holds the iframe's id.
		assertStored("0", "127", "uploads/a127.png,http://news-portal.example/wp-content/uploads/in127.png", "V127");
		assertTrue(pull(main)); // nothing new: the same list
		assertEquals(cards, cards(main));
	}

	@Test
	public void drawerOpensCategoriesAndChildrenAndPullReloadsTheCategory() throws Exception {
		NavigationDrawerActivity3 main = AppRun.launch();
		// The Latest News row shows its icon and Sports keeps the space of one with INVISIBLE;
		// India has no expand button.
		ExpandableListView drawer = openDrawer(main);
		assertEquals(View.VISIBLE, group(drawer, "Latest News").findViewById(R.id.imgCategoryIcons).getVisibility());
		assertEquals(View.INVISIBLE, group(drawer, "Sports").findViewById(R.id.imgCategoryIcons).getVisibility());
		assertEquals(View.GONE, group(drawer, "India").findViewById(R.id.imgPlus).getVisibility());

		// Tapping a group's label, not its plus button, opens the category and closes the drawer.
		group(drawer, "Business").findViewById(R.id.lblListHeader).performClick();
		AppRun.settle();
		assertFalse(main.drawerLayout.isDrawerOpen(drawer));
		assertEquals("Business", main.toolbar.getTitle().toString());
		List<String> cards = cards(main); // stored posts of 5, 31 and 32, then pages 1 and 2
		assertEquals(19, cards.size());
		assertEquals("Football league signs a new sponsor | Date: 24-3-2015", cards.get(0));
		assertEquals("Small traders welcome lower card fees | Date: 2-3-2015", cards.get(18));

		// Post 126 is in category 31, the Markets child of Business, yet it heads the Business
		// list after a pull.
		post(126, "2015-03-26 09:00:00", 31, "a126.png");
		assertTrue(pull(main));
		assertEquals("Post 126 | Date: 26-3-2015", cards(main).get(0));
		assertPicture(main, 0, "a126.png");
		assertPicture(main, 1, "stadium-lights.png");
		// Stored under "5" though its own category is 31: a query for a parent category also
		// returns its children's posts.
		assertStored("5", "126", "uploads/a126.png,http://news-portal.example/wp-content/uploads/in126.png", "V126");

		drawer = openDrawer(main);
		// The plus button only toggles the group's expansion; Business is group 3 in the drawer's
		// order.
		group(drawer, "Business").findViewById(R.id.imgPlus).performClick();
		AppRun.settle();
		assertTrue(drawer.isGroupExpanded(3));
		// The child's flat position is turned into a child index of the list by subtracting the
		// first visible position, since only visible rows are views.
		int flat = drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(3, 0));
		View child = drawer.getChildAt(flat - drawer.getFirstVisiblePosition());
		assertEquals("Markets", ((TextView) child.findViewById(R.id.lblListItem)).getText().toString());
		// performItemClick goes through the list's child click handling, as a real tap on the
		// Markets row would.
		drawer.performItemClick(child, flat, drawer.getItemIdAtPosition(flat));
		AppRun.settle();
		assertEquals("Markets", main.toolbar.getTitle().toString());
		cards = cards(main); // 126, 119, 113, 108, 104, 103
		// Markets holds only its own six posts, the pulled 126 among them.
		assertEquals(6, cards.size());
		assertEquals("Share index closes at a new high | Date: 3-3-2015", cards.get(5));

		drawer = openDrawer(main);
		// A second tap on the plus button collapses the group again.
		group(drawer, "Business").findViewById(R.id.imgPlus).performClick();
		AppRun.settle();
		assertFalse(drawer.isGroupExpanded(3));
		// Back on Latest News, 126 now leads: the pull in Business stored it, and this list shows
		// all stored posts.
		group(drawer, "Latest News").findViewById(R.id.lblListHeader).performClick();
		AppRun.settle();
		assertEquals("Latest News", main.toolbar.getTitle().toString());
		assertEquals("Post 126 | Date: 26-3-2015", cards(main).get(0));
		assertEquals("Football league signs a new sponsor | Date: 24-3-2015", cards(main).get(1));
	}

	@Test
	public void aFeedWithAnErrorStatusOrNoBodyListsNothingAndEndsTheRefresh() throws Exception {
		// The feed reports an error, so launch ends with an empty list.
		NewsSite.answer(FEED, "{\"status\":\"error\"}");
		NavigationDrawerActivity3 main = AppRun.launch();
		assertEquals(0, cards(main).size());
		// An error feed still ends the refresh.
		assertTrue(pull(main));
		// An empty body ends the refresh too and adds nothing.
		NewsSite.answer(FEED, "");
		assertTrue(pull(main));
		assertEquals(0, cards(main).size());

		NewsSite.reset(); // the site answers again: the empty list takes the feed whole
		assertTrue(pull(main));
		assertEquals(15, cards(main).size());
		// The refilled list also loads its banners.
		assertPicture(main, 1, "phone-lab.png");
	}

	@Test
	public void aCategoryWithNothingStoredTakesItsPagesAndOutlastsAnErrorStatus() throws Exception {
		NewsSite.answer(FEED, "{\"status\":\"error\"}");
		// Even with the latest feed failing, Business gets 19 cards: with nothing stored for it,
		// the category pages fill the list.
		NavigationDrawerActivity3 main = AppRun.launch();
		group(openDrawer(main), "Business").findViewById(R.id.lblListHeader).performClick();
		AppRun.settle();
		List<String> cards = cards(main);
		assertEquals(19, cards.size());
		assertEquals("Football league signs a new sponsor | Date: 24-3-2015", cards.get(0));
		assertPicture(main, 1, "phone-lab.png");

		// With the category endpoint failing too, the pull ends and the shown list stays as it
		// was.
		NewsSite.answer("/apies/get_category_posts/", "{\"status\":\"error\"}");
		assertTrue(pull(main));
		assertEquals(cards, cards(main));
	}

	@Test
	public void newsStoreSkipsStoredPostsAndCategoryQueryTakesChildren() {
		databasehelper db = new databasehelper(RuntimeEnvironment.getApplication());
		// Business (5) and Sports (6) are groups; Markets (31) is the one child, under 5.
		db.addCategories(list("5", "6"), list("Business", "Sports"), list("31"), list("Markets"), list("5"));
		// Post 1 goes into 5, post 2 into the child 31, post 3 into Sports.
		store(db, list("1", "2", "3"), 5, 31, 6);
		store(db, list("1", "4"), 31, 5); // 1 (the first row) is stored already: 4 is stored all the same
		ArrayList<String> ids = list(), images = list(), videos = list();
		// The query for 5 takes 4 and 1 from 5 itself and 2 from its child 31, newest id first; 3
		// is left out as a Sports post.
		db.getAllNewsList(ids, list(), list(), list(), images, videos, list(), list(), "5", list());
		assertEquals(list("4", "2", "1"), ids);
		// Images and videos come back in the same order as the ids, so index i of each list
		// describes one post.
		assertEquals(list("img4", "img2", "img1"), images);
		assertEquals(list("vid4", "vid2", "vid1"), videos);
		ids.clear();
		// "0" lists every stored post: 4, 3, 2, 1.
		db.getAllNewsList(ids, list(), list(), list(), list(), list(), list(), list(), "0", list());
		assertEquals(list("4", "3", "2", "1"), ids);
	}

	@Test
	public void leavingDuringTheStoredLoadDropsTheDialogAndAPullFillsTheList() throws Exception {
		AppRun.launch();
		List<Runnable> waiting = new ArrayList<>();
		// From here AsyncTasks are collected in waiting instead of running, so the stored-posts
		// load of the next screen stays pending behind its dialog.
		ShadowPausedAsyncTask.overrideExecutor(waiting::add);
		ActivityController<NavigationDrawerActivity3> screen = Robolectric.buildActivity(NavigationDrawerActivity3.class).setup();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		screen.pause(); // cancels the stored-posts load
		// Restores normal execution; the tasks in waiting never run.
		ShadowPausedAsyncTask.reset();
		AppRun.settle();
		// The cancelled load must still close its dialog.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		screen.resume();
		assertTrue(pull(screen.get())); // the feed fills the list that has no adapter yet
		// The feed's 15 posts.
		assertEquals(15, cards(screen.get()).size());
	}

	@Test
	public void leavingDuringACategoryLoadDropsTheDialogAndAPullFillsTheList() throws Exception {
		NewsSite.answer(FEED, "{\"status\":\"error\"}");
		// Both feeds fail, so Business ends up empty and a pull must fetch page 1.
		NewsSite.answer("/apies/get_category_posts/", "{\"status\":\"error\"}");
		AppRun.launch();
		ActivityController<NavigationDrawerActivity3> screen = Robolectric.buildActivity(NavigationDrawerActivity3.class).setup();
		AppRun.settle();
		group(openDrawer(screen.get()), "Business").findViewById(R.id.lblListHeader).performClick();
		AppRun.settle();
		List<Runnable> waiting = new ArrayList<>();
		// Tasks started after this point wait in the list instead of running.
		ShadowPausedAsyncTask.overrideExecutor(waiting::add);
		pull(screen.get()); // an empty list: page 1 waits behind the dialog
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		screen.pause(); // cancels page 1
		AppRun.settle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		screen.resume();

		// Sports is chosen while tasks still wait, so its stored-posts load is queued and then
		// cancelled by the pause.
		group(openDrawer(screen.get()), "Sports").findViewById(R.id.lblListHeader).performClick();
		AppRun.settle();
		screen.pause(); // cancels the stored load
		ShadowPausedAsyncTask.reset();
		AppRun.settle();
		screen.resume();
		// The site answers again before the pull.
		NewsSite.reset();
		assertTrue(pull(screen.get())); // page 1 fills the list that has no adapter yet
		// Sports holds three posts.
		assertEquals(3, cards(screen.get()).size());
	}

	@Test
	public void aCategoryChosenWhileAnArticleIsOpenIsShown() throws Exception {
		NavigationDrawerActivity3 main = AppRun.launch();
		((RecyclerView) main.findViewById(R.id.lstArticles)).getChildAt(0).findViewById(R.id.article_card).performClick();
		AppRun.settle();
		group(openDrawer(main), "Business").findViewById(R.id.lblListHeader).performClick();
		AppRun.settle();
		// The Business list replaces the pager, and the drawer closes.
		assertEquals(19, cards(main).size());
		assertFalse(main.drawerLayout.isDrawerOpen(main.lstSlider));
		// The title part of the card text, before " | ".
		String second = cards(main).get(1).split(" \\| ")[0];
		((RecyclerView) main.findViewById(R.id.lstArticles)).getChildAt(1).findViewById(R.id.article_card).performClick();
		AppRun.settle(); // the Business article opens, not the one still on the back stack
		assertEquals(second, ArticlePagerTest.text(ArticlePagerTest.shown((ViewPager) main.findViewById(R.id.pager)), R.id.txtArticleTitle));
	}

	@Test
	public void postsStoredWithoutMediaColumnsListInStep() {
		databasehelper db = new databasehelper(RuntimeEnvironment.getApplication());
		store(db, list("1"), 5);
		db.addNews(list("2"), null, list("t2"), list("t2"), list("t2"), list("t2"), list("t2"), list("u2")); // leaves images and videos NULL
		ArrayList<String> ids = list(), images = list(), videos = list();
		db.getAllNewsList(ids, list(), list(), list(), images, videos, list(), list(), "0", list());
		assertEquals(list("2", "1"), ids);
		assertEquals(list("", "img1"), images);
		assertEquals(list("", "vid1"), videos);
	}

	/**
	 * Adds a post to the site titled "Post <id>" in one category, with a banner only when
	 * attachment is given; its content has a paragraph, an image in<id>.png and a YouTube embed
	 * V<id>. The \\\" in Java gives \" in the JSON, a quote inside the content string. Example:
	 * post(127, ...) stores banner a127.png, image .../uploads/in127.png and video V127, which
	 * assertStored then finds.
	 */
	static void post(int id, String date, int category, String attachment) {
		NewsSite.addPost("{\"id\":" + id + ",\"date\":\"" + date + "\",\"title\":\"Post " + id + "\",\"categories\":[" + category + "]"
				+ (attachment == null ? "" : ",\"attachments\":[\"" + attachment + "\"]")
				+ ",\"content\":\"<p>Text.</p><img src=\\\"http://news-portal.example/wp-content/uploads/in" + id
				+ ".png\\\" /><iframe src=\\\"https://www.youtube.com/embed/V" + id + "\\\"></iframe>\"}");
	}

	static ExpandableListView openDrawer(NavigationDrawerActivity3 main) throws Exception {
		// Clicks the toolbar's image buttons (the drawer toggle) only while the drawer is closed,
		// so a drawer already open is not toggled shut.
		for (int i = 0; i < main.toolbar.getChildCount(); i++)
			if (main.toolbar.getChildAt(i) instanceof ImageButton && !main.drawerLayout.isDrawerOpen(main.lstSlider))
				main.toolbar.getChildAt(i).performClick();
		AppRun.settle();
		return main.lstSlider;
	}

	static View group(ExpandableListView drawer, String name) {
		// Only visible rows are searched; child rows have no lblListHeader and are skipped by the
		// null check.
		for (int i = 0; i < drawer.getChildCount(); i++) {
			TextView label = (TextView) drawer.getChildAt(i).findViewById(R.id.lblListHeader);
			if (label != null && label.getText().toString().equals(name))
				return drawer.getChildAt(i);
		}
		// Fails the test when no visible group carries that label.
		throw new AssertionError("no drawer row " + name);
	}

	/** A downward drag on the list at its top; true when the refresh indicator has ended. */
	static boolean pull(NavigationDrawerActivity3 main) throws Exception {
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swipeRefreshLayout);
		long t = SystemClock.uptimeMillis();
		// Touch down near the top, then moves in 20 px steps to y = 300, far enough for the layout
		// to start refreshing on release.
		swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
		for (int y = 40; y <= 300; y += 20)
			swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, 300, 0));
		// A drag that did not start a refresh fails here rather than passing as finished.
		assertTrue(swipe.isRefreshing());
		AppRun.settle();
		return !swipe.isRefreshing();
	}

	/** Each card's title and date, as the list shows them. */
	static List<String> cards(NavigationDrawerActivity3 main) {
		RecyclerView list = (RecyclerView) main.findViewById(R.id.lstArticles);
		List<String> out = list();
		// Every row, off-screen ones too, is built fresh through the adapter's getView with no
		// view to reuse.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View card = list.getAdapter().getView(i, null, list);
			out.add(((TextView) card.findViewById(R.id.txtArticleTitle)).getText() + " | "
					+ ((TextView) card.findViewById(R.id.txtArticleDate)).getText());
		}
		return out;
	}

	/** The picture on the visible card: the site draws each upload in a colour of its own. */
	static void assertPicture(NavigationDrawerActivity3 main, int row, String upload) throws Exception {
		ViewGroup list = (ViewGroup) main.findViewById(R.id.lstArticles);
		ImageView image = (ImageView) list.getChildAt(row).findViewById(R.id.imgArticle);
		// null means the card must show no picture at all.
		if (upload == null) {
			assertEquals(View.GONE, image.getVisibility());
			return;
		}
		// Polls up to 200 times, 25 ms apart with a settle each time, until Glide has put its
		// bitmap in the view.
		for (int i = 0; i < 200 && !(image.getDrawable() instanceof GlideBitmapDrawable); i++) {
			Thread.sleep(25);
			AppRun.settle();
		}
		// The pixel at (2, 2) lies inside the drawn colour.
		int got = ((GlideBitmapDrawable) image.getDrawable()).getBitmap().getPixel(2, 2);
		int want = ("/wp-content/uploads/" + upload).hashCode();
		// Compares the blue, green and red bytes (shifts 0, 8, 16) of the pixel with the path's
		// hashCode, allowing a difference below 8 each; the alpha byte is not checked.
		for (int shift = 0; shift < 24; shift += 8)
			assertTrue(upload + " on card " + row, Math.abs((got >> shift & 255) - (want >> shift & 255)) < 8);
	}

	static void assertStored(String category, String id, String images, String video) {
		ArrayList<String> ids = list(), imageList = list(), videos = list();
		// Reads the category's stored posts in full, as the list does.
		new databasehelper(RuntimeEnvironment.getApplication()).getAllNewsList(ids, list(), list(), list(), imageList, videos,
				list(), list(), category, list());
		// A missing id gives -1, and get(-1) then throws, failing the test.
		int at = ids.indexOf(id);
		// The actual column value is the failure message.
		assertTrue(imageList.get(at), imageList.get(at).endsWith(images));
		assertTrue(videos.get(at), videos.get(at).contains(video));
	}

	/**
	 * categories is read by position, one per id, so it needs at least ids.size() entries.
	 */
	static void store(databasehelper db, ArrayList<String> ids, int... categories) {
		ArrayList<category_ids> cats = new ArrayList<category_ids>();
		ArrayList<String> text = list(), images = list(), videos = list();
		for (int i = 0; i < ids.size(); i++) {
			category_ids c = new category_ids();
			c.setId(Integer.parseInt(ids.get(i)));
			c.getCategory_ids().add((long) categories[i]);
			cats.add(c);
			// The same "t<id>" fills all six text columns; images and videos get "img<id>" and
			// "vid<id>".
			text.add("t" + ids.get(i));
			images.add("img" + ids.get(i));
			videos.add("vid" + ids.get(i));
		}
		// The ten-argument addNews, which writes the images and videos columns.
		db.addNews(ids, cats, text, text, text, text, text, text, images, videos);
	}

	/**
	 * A mutable list, since getAllNewsList fills the lists passed to it.
	 */
	static ArrayList<String> list(String... s) {
		return new ArrayList<String>(Arrays.asList(s));
	}
}
