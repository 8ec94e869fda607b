package com.evteren.Retrofit;

import com.evteren.page2.Post;

import java.util.List;

/**
 * A category's posts, as RetrofitInterface.getCategory returns them: status and posts of the
 * WordPress JSON API. Nothing calls that method yet.
 */
public class GetAllCategoryNews {

	private String status;
	private List<Post> posts;

	public String getStatus() {
		return status;
	}

	public List<Post> getPosts() {
		return posts;
	}
}
