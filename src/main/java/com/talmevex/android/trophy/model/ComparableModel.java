package com.talmevex.android.trophy.model;

import java.io.Serializable;

/**
 * 根据名称字符排序的model
 */
public class ComparableModel implements Serializable {

	/**
	 * 显示为字母
	 */
	public String name_firstchar = "a";

}
