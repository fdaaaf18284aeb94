/*
 * Serializable course package entry with its id and name plus favorite and friend flags;
 * favorite_id defaults to 0.
 */
package com.talmevex.android.api.model.base;

import java.io.Serializable;

public class Package implements Serializable {

	private static final long serialVersionUID = 1L;

	public boolean hasFriend;

	// 收藏id
	public int favorite_id;

	// 套餐id
	public int comb_id;

	// 是否收藏
	public boolean hasFavorite;

	// 套餐名称
	public String combo_name;

}
