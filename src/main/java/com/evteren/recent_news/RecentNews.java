package com.evteren.recent_news;

import com.evteren.page2.Post;

import java.util.List;

/**
 * The newest posts, as RetrofitInterface.getNewNews returns them: status and posts of the
 * WordPress JSON API. Nothing calls that method yet.
 */
public class RecentNews {

	private String status;
	private List<Post> posts;

	public String getStatus() {
		return status;
	}

	public List<Post> getPosts() {
		return posts;
	}
}
