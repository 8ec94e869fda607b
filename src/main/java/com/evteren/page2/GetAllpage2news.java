package com.evteren.page2;

import java.util.List;

/**
 * A page of posts from the WordPress JSON API (get_category_posts): {"status":"ok", ...,
 * "posts":[...]}. Only status and posts are read.
 */
public class GetAllpage2news {

	private String status;
	/**
	 * Null when the answer has no "posts" key, as an error status can be.
	 */
	private List<Post> posts;

	public String getStatus() {
		return status;
	}

	public List<Post> getPosts() {
		return posts;
	}
}
