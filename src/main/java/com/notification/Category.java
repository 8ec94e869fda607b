package com.notification;

/**
 * A category of a post in the WordPress JSON API; only its id is read.
 */
public class Category {

	/**
	 * Integer, not int, so an id absent from the JSON stays null.
	 */
	private Integer id;

	public Integer getId() {
		return id;
	}
}
