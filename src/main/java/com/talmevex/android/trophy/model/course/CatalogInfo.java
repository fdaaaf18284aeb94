package com.talmevex.android.trophy.model.course;

/**
 * 课程目录
 */
public class CatalogInfo {

	public int catalog_id;
	public String catalog_name;
}
