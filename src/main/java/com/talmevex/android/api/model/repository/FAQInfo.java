/*
 * Serializable FAQ group with a display name and an id.
 */
package com.talmevex.android.api.model.repository;

import java.io.Serializable;

public class FAQInfo implements Serializable{

	public String name;

	public int id;
}
