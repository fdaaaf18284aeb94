/*
 * Minimal bookmark record carrying only its id, which stays 0 until assigned.
 */
package com.talmevex.android.api.model.base;

public class BookMark {

    public int bookmark_id;

}
