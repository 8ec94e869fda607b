/*
 * Retrofit endpoints for fetching news JSON, each synchronous call returning the parsed model:
 * category pages, recent news, or one post for a notification.
 */
package com.evteren.Retrofit;

import com.evteren.page2.GetAllpage2news;
import com.evteren.recent_news.RecentNews;
import com.notification.GetNewsFromId;

import retrofit.http.GET;
import retrofit.http.Query;

public interface RetrofitInterface 
{
	/**
	 * Example: getPage2(5, 10, 2) requests category_id=5&count=10&page=2.
	 */
	@GET("/apies/get_category_posts/")
	GetAllpage2news getPage2(@Query("category_id") int page_id,@Query("count") int count,@Query("page") int page);
	
	@GET("/apies/get_category_posts/?category_id={id}&count=13&page=1")
	GetAllCategoryNews getCategory();
	
	@GET("/wp-content/cache/json-api/json-api_9bf31c7ff062936a96d3c8bd1f8f2ff3-cache.json")
	RecentNews getNewNews();
	
	/**
	 * post_id joins the fixed json=get_post query.
	 */
	@GET("/apies/?json=get_post")
	GetNewsFromId getNotificationNews(@Query("post_id") String post_id);

}
