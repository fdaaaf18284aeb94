package com.talmevex.android.trophy.model.base;

import com.talmevex.android.trophy.model.task.test.Answer;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: QuestionDetail
 */
public class QuestionDetail implements Serializable {

	/**
	 * 类的序列化该字段确保类升级后序列化不冲突
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 答题任务标记
	 */
	public int qa_no;

	/**
	 * 问题Id
	 */
	public int question_id;

	/**
	 * 问题类型
	 */
	public int qa_type;

	/**
	 * 问题
	 */
	public String question;

	/**
	 * 答案
	 */
	public List<Answer> answers;

}
