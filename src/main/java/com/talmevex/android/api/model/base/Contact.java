/*
 * Public-field contact entry; the boxed customer_id and trophy_number stay null when unset, unlike
 * Customer's primitive fields.
 */
package com.talmevex.android.api.model.base;

public class Contact {

	public Integer customer_id;

	public String nickname;

	public String name;
	
	public String person_imageUrl;

	// 称号id
	public Integer trophy_number;

	public String location;

	public String mobile;

}
