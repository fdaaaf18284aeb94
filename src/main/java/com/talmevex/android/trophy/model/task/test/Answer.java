/*
 * Serializable answer option with Integer fields, so its id and correctness may be null.
 */
package com.talmevex.android.trophy.model.task.test;

import java.io.Serializable;

public class Answer implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public Integer answer_id;
	public Integer is_correct;
	public String answer;

}
