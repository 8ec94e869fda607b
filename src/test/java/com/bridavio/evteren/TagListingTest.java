package com.bridavio.evteren;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import newssite.NewsSite;

/** A tag's listing (RelatedArticleListing), its paging on scroll, and the related-mode pager. */
@RunWith(RobolectricTestRunner.class)
public class TagListingTest {

	/**
	 * Posts added by a test stay on the site, so it is reset after each one.
	 */
	@After
	public void resetSite() {
		NewsSite.reset();
	}

	@Test
	public void tagListPagesOnScrollAndOpensTappedPostThenListingCardsOpenTheirOwn() throws Exception {
		addOldPosts();
		NavigationDrawerActivity3 main = AppRun.launch();
		RecyclerView list = showTag(main, "201");
		// seven posts: five, a blank row, two
		assertEquals("Overseas investors look at local start-ups|Shoppers’ spending rises in March|"
				+ "Rupee steady against the dollar|Parties differ over the farm loan plan|Shared office spaces fill up fast||"
				+ "Port handles more cargo than ever|Rain lifts farm company shares", String.join("|", titles(list)));

		// scrolled to its end, the list loads the next seven (skip 7), again with a blank after five
		list.setSelection(7);
		// Gives the load started by the scroll time to finish.
		AppRun.advance(100);
		List<String> rows = titles(list);
		// 16 = two pages of eight rows: five posts, a blank, two posts.
		assertEquals(16, rows.size());
		assertEquals("Students build a farm sensor company", rows.get(8));
		// List dates carry a "Date: " prefix; the article page shows the bare date.
		assertEquals("Date: 11-3-2015", text(list.getAdapter().getView(8, null, list), R.id.txtArticleDate));
		assertEquals("", rows.get(13));
		assertEquals("Small traders welcome lower card fees", rows.get(15));

		// a failed third page adds nothing; scrolled again, it loads from the 15th post (skip 14)
		String domain = Constants.domain;
		Constants.domain = "http://offline.example/apies/";
		try {
			list.setSelection(15);
			AppRun.advance(100);
		} finally {
			// Restored in finally so a failing assertion leaves the domain right for the tests
			// after it.
			Constants.domain = domain;
		}
		assertEquals(16, titles(list).size());
		// Scrolling off the end and back starts the retry; the new page starts at skip 14.
		list.setSelection(14);
		list.setSelection(15);
		AppRun.advance(100);
		// Three old posts and a blank row after them: a short page also ends with a blank.
		assertEquals("Old economy note 1|Old economy note 2|Old economy note 3|",
				String.join("|", titles(list).subList(16, titles(list).size())));

		tap(list, 3);
		View page = shownPage(main, 3);
		assertEquals("Parties differ over the farm loan plan", text(page, R.id.txtArticleTitle));
		assertEquals("17-3-2015", text(page, R.id.txttime));
		assertEquals(View.VISIBLE, page.findViewById(R.id.imageFrame).getVisibility());

		// back to the latest news: a card opens its own post, not the tag's (relatedArticle is static)
		main.onBackPressed();
		AppRun.advance(100);
		main.onBackPressed();
		AppRun.advance(100);
		list = (RecyclerView) main.findViewById(R.id.lstArticles);
		String card = titles(list).get(1);
		tap(list, 1);
		assertEquals(card, text(shownPage(main, 1), R.id.txtArticleTitle));
	}

	@Test
	public void shortPageEndsWithBlankRowAndRowAfterBlankOpensPageOfSkipAtSecondPost() throws Exception {
		addOldPosts();
		NavigationDrawerActivity3 main = AppRun.launch();
		assertEquals("Parties differ over the farm loan plan|New tax rules reach the assembly|"
				+ "Leaders meet for a regional water summit|", String.join("|", titles(showTag(main, "203"))));
		main.onBackPressed();
		AppRun.advance(100);

		// row 6 (after the blank) passes skip 4 and position 1: page 4 of five, its second post, the
		// tag's 17th
		tap(showTag(main, "201"), 6);
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		// Two pages, as the comment above describes.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals("Old economy note 3", text(shownPage(main, 1), R.id.txtArticleTitle));
	}

	/** Three posts of tag 201, older than all others. */
	static void addOldPosts() {
		for (int i = 1; i <= 3; i++)
			NewsSite.addPost("{\"id\":13" + i + ",\"date\":\"2015-02-0" + (4 - i) + " 08:00:00\",\"title\":\"Old economy note "
					+ i + "\",\"content\":\"<p>Note.</p>\",\"categories\":[3],\"tags\":[201]}");
	}

	static RecyclerView showTag(NavigationDrawerActivity3 main, String tagId) throws InterruptedException {
		RelatedArticleListing listing = new RelatedArticleListing();
		Bundle b = new Bundle();
		b.putString("tagid", tagId);
		listing.setArguments(b);
		main.replaceFragment(listing);
		AppRun.advance(100);
		return (RecyclerView) listing.getView().findViewById(R.id.lstArticles);
	}

	static List<String> titles(RecyclerView list) {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			l.add(text(list.getAdapter().getView(i, null, list), R.id.txtArticleTitle));
		return l;
	}

	static void tap(RecyclerView list, int row) throws InterruptedException {
		list.setSelection(row);
		AppRun.advance(100);
		// getChildAt counts from the first visible row, so the row is scrolled to first.
		list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(R.id.article_card).performClick();
		AppRun.advance(100);
	}

	/** The pager's page for its current item, which must be the given one. */
	static View shownPage(NavigationDrawerActivity3 main, int item) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		assertEquals(item, pager.getCurrentItem());
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).getLeft() == item * pager.getWidth())
				return pager.getChildAt(i);
		throw new AssertionError("page " + item + " not laid out");
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
