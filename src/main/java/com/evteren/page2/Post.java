package com.evteren.page2;

import java.util.List;

/**
 * One post of the WordPress JSON API; the field names are the JSON keys. Only the keys the app
 * reads are kept.
 */
public class Post {

	/**
	 * Integer, so a post without an id leaves this null rather than 0.
	 */
	private Integer id;
	private String url;
	private String title;
	private String content;
	private String date;
	private List<Category> categories;
	/**
	 * Null when the JSON has no "attachments" key, as for a post with no upload.
	 */
	private List<Attachment> attachments;

	public Integer getId() {
		return id;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	/** "yyyy-MM-dd HH:mm:ss", as the site sends it. */
	public String getDate() {
		return date;
	}

	public List<Category> getCategories() {
		return categories;
	}

	public List<Attachment> getAttachments() {
		return attachments;
	}
}
