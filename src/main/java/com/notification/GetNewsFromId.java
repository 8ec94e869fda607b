package com.notification;

/**
 * One post from the WordPress JSON API (get_post): {"status":"ok","post":{...}}, or
 * {"status":"error","error":"Not found"} with no post.
 */
public class GetNewsFromId {

	private String status;
	/**
	 * Null on an error answer, so check status before reading this.
	 */
	private Post post;

	public String getStatus() {
		return status;
	}

	public Post getPost() {
		return post;
	}
}
