/*
 * Launches the app and opens the article pager from list cards, checking each page's title, date,
 * text and gallery, the gallery arrows, the share intent, full-screen media in
 * RelatedArticleImages and video playback in DetailVideoActivity. Started activities are taken
 * from the shadow's next started intent and run with AppRun.start. Unit checks of HtmlParsor and
 * Constants.getFormatedDate close the file. NewsSite.reset after each test removes the posts added
 * here.
 */
package com.bridavio.evteren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import newssite.NewsSite;

/** The article pager, full-screen media and video, reached from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ArticlePagerTest {
	/**
	 * The site's upload folder; gallery image names are full URLs under it.
	 */
	static final String UP = "http://news-portal.example/wp-content/uploads/";
	/**
	 * Set by each test from AppRun.launch; tapCard and open read through it.
	 */
	NavigationDrawerActivity3 main;

	@After
	public void resetSite() {
		NewsSite.reset();
	}

	/** Taps the card in a row of the shown list; returns the pager it opens. */
	ViewPager tapCard(int row) throws Exception {
		// The pager opens inside the same screen, so it is found on main after the tap.
		RecyclerView list = (RecyclerView) main.findViewById(R.id.lstArticles);
		list.getChildAt(row).findViewById(R.id.article_card).performClick();
		AppRun.settle();
		return (ViewPager) main.findViewById(R.id.pager);
	}

	ViewPager open(int index) throws Exception {
		// The pager covers the whole list, so index counts cards from the top: open(6) shows the
		// seventh.
		ViewPager pager = tapCard(0);
		pager.setCurrentItem(index);
		AppRun.settle();
		return pager;
	}

	/** The page a pager shows now: pages sit side by side, one pager width apart. */
	static View shown(ViewPager pager) {
		// A page is shown when its left edge equals currentItem times the pager width; with item 2
		// and width 480, that is 960.
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth())
				return pager.getChildAt(i);
		throw new AssertionError("no page at " + pager.getCurrentItem());
	}

	static String text(View page, int id) {
		// Trimmed, as the text views can carry surrounding whitespace.
		return ((TextView) page.findViewById(id)).getText().toString().trim();
	}

	static void click(View page, int id) throws Exception {
		page.findViewById(id).performClick();
		AppRun.settle();
	}

	/** The gallery's items as "TYPE name". */
	static List<String> gallery(View page) {
		List<String> l = new ArrayList<String>();
		// Reads the adapter's mediaData directly, so off-screen gallery items count too.
		for (mediaDOA m : ((GalleryAdapter) ((ViewPager) page.findViewById(R.id.imageViewPager)).getAdapter()).mediaData)
			l.add(m.getType() + " " + m.getName());
		return l;
	}

	/** Adds a post with a banner, a content image and a YouTube embed. */
	static void addPost(int id, int category, String title) {
		// The date's day is id - 100: post 125 is dated 2015-03-25 and shows as "25-3-2015". The
		// gallery then lists banner a<id>.png, content image b<id>.png and video V<id>, in that
		// order.
		NewsSite.addPost("{'id':" + id + ",'date':'2015-03-" + (id - 100) + " 09:00:00','categories':[" + category
				+ "],'attachments':['a" + id + ".png'],'title':'" + title + "','content':'<p>Text " + id + ".</p><img src=\"" + UP
				+ "b" + id + ".png\" /><iframe src=\"https://www.youtube.com/embed/V" + id + "\"></iframe>'}");
	}

	@Test
	public void storedPostPagesShareAndTwoItemArrows() throws Exception {
		main = AppRun.launch();
		ViewPager pager = tapCard(1);
		// The pager opens at the tapped card's index.
		assertEquals(1, pager.getCurrentItem());
		View page = shown(pager);
		assertEquals("Phone maker opens a new factory", text(page, R.id.txtArticleTitle));
		assertEquals("23-3-2015", text(page, R.id.txttime));
		assertEquals("The factory will make two million phones a year.", text(page, R.id.txtArticleContents));
		assertEquals(Arrays.asList("IMG " + UP + "phone-lab.png", "IMG " + UP + "phone-line.png"), gallery(page));
		ViewPager g = (ViewPager) page.findViewById(R.id.imageViewPager);
		// With two images both arrows show, and they wrap: right from item 1 goes back to 0, left
		// from 0 goes to 1.
		assertEquals(View.VISIBLE, page.findViewById(R.id.imageSlideLeft).getVisibility());
		click(page, R.id.imageSlideRight);
		assertEquals(1, g.getCurrentItem());
		click(page, R.id.imageSlideRight);
		assertEquals(0, g.getCurrentItem());
		click(page, R.id.imageSlideLeft);
		assertEquals(1, g.getCurrentItem());

		pager.setCurrentItem(2);
		AppRun.settle();
		page = shown(pager);
		assertEquals("Overseas investors look at local start-ups", text(page, R.id.txtArticleTitle));
		// An article with no media hides the whole image frame.
		assertEquals(View.GONE, page.findViewById(R.id.imageFrame).getVisibility());

		pager.setCurrentItem(0);
		AppRun.settle();
		page = shown(pager);
		assertEquals("Football league signs a new sponsor", text(page, R.id.txtArticleTitle));
		assertEquals("A bank will sponsor the city football league for three seasons.", text(page, R.id.txtArticleContents));
		assertEquals(View.VISIBLE, page.findViewById(R.id.imageFrame).getVisibility());
		// With its media shown but no arrows.
		assertEquals(View.GONE, page.findViewById(R.id.imageSlideRight).getVisibility());
		click(page, R.id.imageShare);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The shared text is the title, a newline, then the post's URL.
		assertEquals("Football league signs a new sponsor\nhttp://news-portal.example/?p=124", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void postMergedFromFeedAndFromCategoryPage() throws Exception {
		main = AppRun.launch();
		addPost(125, 10, "Tech fair opens");
		long t = SystemClock.uptimeMillis();
		// One fast drag, all at the same time stamp, from y = 10 to 300 starts the refresh.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 300 }, { MotionEvent.ACTION_UP, 300 } })
			main.findViewById(R.id.swipeRefreshLayout).dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
		AppRun.settle();
		View page = shown(tapCard(0));
		assertEquals("Tech fair opens", text(page, R.id.txtArticleTitle));
		assertEquals("25-3-2015", text(page, R.id.txttime));
		assertEquals("Text 125.", text(page, R.id.txtArticleContents));
		// The gallery keeps banner, content image, video order.
		assertEquals(Arrays.asList("IMG " + UP + "a125.png", "IMG " + UP + "b125.png", "VID V125"), gallery(page));

		main.onBackPressed();
		AppRun.settle();
		addPost(126, 9, "Temple choir sings");
		// Clicks every toolbar image button, the drawer toggle among them.
		for (int i = 0; i < main.toolbar.getChildCount(); i++)
			if (main.toolbar.getChildAt(i) instanceof ImageButton)
				main.toolbar.getChildAt(i).performClick();
		AppRun.settle();
		ExpandableListView drawer = (ExpandableListView) main.findViewById(R.id.exLstDemo);
		for (int i = 0; i < drawer.getChildCount(); i++)
			if ("Faith".equals(text(drawer.getChildAt(i), R.id.lblListHeader)))
				click(drawer.getChildAt(i), R.id.lblListHeader);
		ViewPager pager = tapCard(0);
		page = shown(pager);
		// The post added in category 9 heads the Faith list, taken from the category page.
		assertEquals("Temple choir sings", text(page, R.id.txtArticleTitle));
		assertEquals("Text 126.", text(page, R.id.txtArticleContents));
		assertEquals(Arrays.asList("IMG " + UP + "a126.png", "IMG " + UP + "b126.png", "VID V126"), gallery(page));
		pager.setCurrentItem(1);
		AppRun.settle();
		// The next page is a post of that category stored before the test.
		assertEquals("Temple fair opens with music and lamps", text(shown(pager), R.id.txtArticleTitle));
	}

	@Test
	public void galleryTapOpensFullScreenMedia() throws Exception {
		main = AppRun.launch();
		View page = shown(open(6));
		assertEquals("Five quiet hill towns for a summer break", text(page, R.id.txtArticleTitle));
		assertEquals(Arrays.asList("IMG " + UP + "hill-road.png", "IMG " + UP + "hill-lake.png", "VID Hills2015qR"), gallery(page));
		ViewPager g = (ViewPager) page.findViewById(R.id.imageViewPager);
		// Left from item 0 wraps to the last item, the video, which shows a play button.
		click(page, R.id.imageSlideLeft);
		assertEquals(2, g.getCurrentItem());
		assertEquals(View.VISIBLE, shown(g).findViewById(R.id.imgplay).getVisibility());
		click(page, R.id.imageSlideRight);
		assertEquals(0, g.getCurrentItem());
		click(page, R.id.imageSlideRight);
		assertEquals(1, g.getCurrentItem());
		// Image items hide the play button.
		assertEquals(View.GONE, shown(g).findViewById(R.id.imgplay).getVisibility());

		click(shown(g), R.id.image);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(RelatedArticleImages.class.getName(), next.getComponent().getClassName());
		// Robolectric only records the intent, so the test starts the activity itself.
		RelatedArticleImages media = AppRun.start(RelatedArticleImages.class, next);
		assertEquals("Five quiet hill towns for a summer break", text(media.getWindow().getDecorView(), R.id.newsTitle));
		ViewPager related = (ViewPager) media.findViewById(R.id.pagerRelated);
		assertEquals(3, related.getAdapter().getCount());
		// The full-screen pager opens at the tapped item, and its video item shows the play
		// button.
		assertEquals(1, related.getCurrentItem());
		assertEquals(View.GONE, shown(related).findViewById(R.id.imgVideoPreviewPlayButton).getVisibility());
		related.setCurrentItem(2);
		AppRun.settle();
		assertEquals(View.VISIBLE, shown(related).findViewById(R.id.imgVideoPreviewPlayButton).getVisibility());
	}

	@Test
	public void videoTapPlaysThatVideo() throws Exception {
		main = AppRun.launch();
		View page = shown(open(4));
		assertEquals("Film about a village school wins top award", text(page, R.id.txtArticleTitle));
		assertEquals(Arrays.asList("VID Film2015tRl"), gallery(page));
		// A single-item gallery hides the arrows.
		assertEquals(View.GONE, page.findViewById(R.id.imageSlideLeft).getVisibility());
		View item = shown((ViewPager) page.findViewById(R.id.imageViewPager));
		click(item, R.id.imgplay);
		RelatedArticleImages media = AppRun.start(RelatedArticleImages.class, shadowOf(main).getNextStartedActivity());
		ViewPager related = (ViewPager) media.findViewById(R.id.pagerRelated);
		click(shown(related), R.id.imgRelatedArticle);
		Intent next = shadowOf(media).getNextStartedActivity();
		assertEquals("Film2015tRl", next.getStringExtra("videoid"));
		DetailVideoActivity video = AppRun.start(DetailVideoActivity.class, next);
		// DetailVideoActivity's content view is the WebView itself.
		WebView web = (WebView) ((android.view.ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("https://www.youtube.com/embed/Film2015tRl", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void htmlParsorStripsTagsAndCollectsMedia() {
		HtmlParsor h = new HtmlParsor();
		String s = "<p>A</p><iframe width=\"5\" src=\"https://www.youtube.com/embed/abc\"></iframe><script>go();</script>"
				+ "<a href=\"x\">link</a><iframe src=\"https://maps.example/embed/m\"></iframe><!-- c --><img src=\"http://i/1.png\" alt=\"\" /><p>B</p>";
		// The innermost call runs first: iframes, then images, scripts, anchors and comments are
		// removed.
		s = h.removeAllCommentCodes(h.removeAllAnchors(h.removeAllScripts(h.removeImageSrc(h.removeIframeSrc(s)))));
		assertEquals("<p>A</p><p>B</p>", s);
		// Only the YouTube embed's id is collected; the other iframe is dropped with no entry.
		assertEquals(Arrays.asList("abc"), h.srcVideoUrls);
		assertEquals(Arrays.asList("http://i/1.png"), h.srcImageUrls);
	}

	@Test
	public void formattedDate() {
		// Day and month lose their leading zeros and come out day-month-year.
		assertEquals("7-3-2015", Constants.getFormatedDate("2015-03-07 10:20:30"));
		// Any other format gives an empty string.
		assertEquals("", Constants.getFormatedDate("07/03/2015"));
	}

	/**
	 * The test fails after 90 s instead of running on.
	 */
	@Test(timeout = 90000)
	public void unclosedTagsAndQuoteEntitiesInAPost() throws Exception {
		NewsSite.addPost("{'id':127,'date':'2015-03-27 09:00:00','categories':[5],'title':'Rain','content':'<p>&#8220;Rain&#8221; &#8211; a "
				+ "<abbr>&#34;wet&#34;</abbr> week --> <img src=\\\"" + UP + "c127.png\\\"> ahead.</p><!-- box <a href=\\\"http://x\\\">more "
				+ "<script>go() <iframe src=\\\"https://www.youtube.com/embed/R127\\\">'}");
		main = AppRun.launch();
		View page = shown(tapCard(0));
		// Numeric entities decode, abbr tags vanish but their text stays, a stray --> stays as
		// text, and the unclosed comment removes the rest of the content.
		assertEquals("\u201cRain\u201d \u2013 a \"wet\" week --> ahead.", text(page, R.id.txtArticleContents));
		// The image and the video are still collected, the video though it sits inside that
		// unclosed comment.
		assertEquals(Arrays.asList("IMG " + UP + "c127.png", "VID R127"), gallery(page));
	}
}
