/*
 * Id and label pair whose text form is the label alone.
 */
package com.talmevex.android.api.model.base;

public class SpinnerItem {

	public int id;

	public String value;
	
	@Override
	public String toString() {
		return value;
	}

}
