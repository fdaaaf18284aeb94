package com.talmevex.android.trophy.model.base;

import com.talmevex.android.trophy.model.task.test.Answer;

import java.io.Serializable;
import java.util.List;

/**
 * 课程资料（ppt, pdf, video 等）
 */
public class Material implements Serializable {

	/**
	 * 类的序列化该字段确保类升级后序列化不冲突
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 材料Id
	 */
	public Integer material_id;

	/**
	 * 材料类型
	 */
	public Integer material_type;

	/**
	 * 问题答题类型 0单选1多选2填空
	 */
	public Integer qa_type;

	/**
	 * 文档的页面跳转属性，该属性与doc_page_jump为对应关系
	 */
	public Integer qa_jump;

	/**
	 * 视频是否已经被观看的标示
	 */
	public boolean hasBack;

	/**
	 * 答题任务标记
	 */
	public Integer qa_no;

	/**
	 * 答案对象问题Id
	 * 
	 */
	public Integer question_id;

	/**
	 * 答案对象
	 */
	public List<Answer> answers;

	/**
	 * 多问题对象
	 */
	public List<QuestionDetail> questions;

	/**
	 * 视频控制
	 */
	public Integer video_control;

	/**
	 * 问题内容
	 */
	public String question;

	/**
	 * 文件地址
	 */
	public String fileUrl;

	/**
	 * 小图地址
	 */
	public String imageUrl;

	/**
	 * 大图地址
	 */
	public String imageUrl2;

	/**
	 * 文档页码
	 */
	public Integer seq;

	/**
	 * 文档的页面跳转
	 */
	public Integer doc_page_jump;

	/**
	 * 赛课视频学习状态
	 */
	public Integer ongoing_seq;

	/**
	 * 班级Id
	 */
	public Integer class_id;

	/**
	 * 赛课任务clasId
	 */
	public Integer node_recv_class_link_id;

	/**
	 * 课程任务播放次数
	 */
	public Integer is_learn;

	/**
	 * 考试课程是试看类型还是未学习过 1:试看 0：未学习过
	 */
	public Integer is_trial;

	/**
	 * 是否ba组
	 */
	public Integer ba_group;

}
