package com.evteren.Retrofit;

import com.evteren.page2.GetAllpage2news;

/**
 * A category's posts, as RetrofitInterface.getCategory returns them:
 * a page of posts like GetAllpage2news. Nothing calls that method yet.
 */
public class GetAllCategoryNews extends GetAllpage2news {
}
