/*
 * Pairs a display text with an id for spinner entries.
 */
package com.talmevex.android.trophy.model.base;

/**
 * starSpinner中全局使用的数据结构
 */
public class SpinnerItem {
	/**
	 * 要显示在spinner上的文字内容
	 */
	public String value;
	/**
	 * 选择某spinnerItem的id
	 */
	public int id;

	/**
	 * ArrayAdapter labels items through toString, so entries show value.
	 */
	@Override
	public String toString() {
		return this.value;
	}
}
