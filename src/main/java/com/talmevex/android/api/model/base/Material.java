/*
 * Serializable course content item as used by the study and review screens: which class and
 * material it is, its media paths, the question shown with it and that question's answers. Nearly
 * every flag is a boxed Integer, so an absent value arrives as null, and any comparison against a
 * constant must handle that before unboxing.
 */
package com.talmevex.android.api.model.base;

import java.io.Serializable;
import java.util.List;

// 常用数据结构，课程的内容
public class Material implements Serializable {

	private static final long serialVersionUID = 1L;

	// 答案
	public List<Answer> answers;

	// 课程的id
	public Integer class_id;

	// 拆分docx 后跳转的页数，
	public Integer doc_page_jump;

	// 所有资源的路径
	public String fileUrl;

	// 是否已经回顾过
	public boolean hasBack;

	// 第一张图片的路径
	public String imageUrl;

	// 第二张图片的路径
	public String imageUrl2;

	// ba_group 0：初始状态，没有答对或答错。 1：表示已经答对。 2：表示答错
	public Integer ba_group;

	// 课程是否回顾过， 0：未学习。1：已学习
	public Integer is_learn;

	// 是否是体验
	public Integer is_trial;

	// 学习资料的id
	public Integer material_id;

	// 资料类型
	public Integer material_type;

	// 学习时候用，学习此资料课程的ID
	public Integer node_recv_class_link_id;

	// 正在学流水号，视频课程用到
	public Integer ongoing_seq;

	// 视频资料用户操作流程
	public Integer qa_jump;

	// 表格的编号
	public Integer qa_no;

	// 配图类型 0：不显示图片。1：显示第一张图片。2：显示所有图片 3，右滑到第一张图片，左滑到第二张图片
	// 4，右滑到第二张图片，左滑到第一张图片
	public Integer qa_type;

	// 学习界面的问题
	public String question;

	// 回顾界面问题的 id/ 答案的编号
	public Integer question_id;

	// 问题列表
	public List<QuestionDetail> questions;

	// 第几次回顾
	public Integer seq;

	// 视频播放界面：クイズ是否可以操作
	public Integer video_control;

}
