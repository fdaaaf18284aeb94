/*
 * Holds just the id of one bookmark.
 */
package com.talmevex.android.trophy.model.base;

public class BookMark {
	public int bookmark_id;
}
