package com.notification;

/**
 * An attachment of a post in the WordPress JSON API; only its url is read (the first one is the
 * article's banner).
 */
public class Attachment {

	/**
	 * Filled from the JSON key of the same name, so keep it "url".
	 */
	private String url;

	public String getUrl() {
		return url;
	}
}
