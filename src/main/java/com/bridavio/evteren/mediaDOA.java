package com.bridavio.evteren;

import java.io.Serializable;

/**
 * One gallery item of an article: an image URL (type "IMG") or a YouTube video id (type "VID")
 * in name. Serializable, since lists of it travel as an Intent extra to RelatedArticleImages.
 */
public class mediaDOA implements Serializable {

	/**
	 * Keep it fixed. The id written into the Intent extra must match the one read back, or reading
	 * the list fails.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Only name and type have getters. The other fields are set and only carried along when the
	 * object is serialized.
	 */
	private String article_id_media;
	private String media_id;
	private String name;
	private String type;
	private String date_added;
	private String date_modified;

	public void setArticle_id_media(String article_id_media) {
		this.article_id_media = article_id_media;
	}

	public void setMedia_id(String media_id) {
		this.media_id = media_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setDate_added(String date_added) {
		this.date_added = date_added;
	}

	public void setDate_modified(String date_modified) {
		this.date_modified = date_modified;
	}
}
