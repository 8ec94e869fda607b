package com.evteren.recent_news;

import com.evteren.page2.GetAllpage2news;

/**
 * The newest posts, as RetrofitInterface.getNewNews returns them:
 * a page of posts like GetAllpage2news. Nothing calls that method yet.
 */
public class RecentNews extends GetAllpage2news {
}
