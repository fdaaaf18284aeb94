/*
 * Holds one member row for reporting. It carries ids linking member, course, task stage and
 * reported stage object, plus display data, a checked flag and the stage objects in prods.
 */
package com.talmevex.android.trophy.model;

import com.talmevex.android.trophy.model.task.target.TargetSub;

import java.util.List;

/**
 * 上报对象模型
 */
public class ReportObject {
	/**
	 * 绑定id
	 */
	public int id;
	/**
	 * 是否已选择
	 */
	public boolean isChecked;
	/**
	 * 成员头像
	 */
	public String avatar;
	
	/**
	 * 成员id
	 */
	public int customer_id;
	
	/**
	 * 绑定成员课程id
	 */
	public int node_job_customer_link_id;
	
	/**
	 * 成员绑定任务阶段id
	 */
	public int node_recv_target_id;
	
	
	/**
	 * 成员名称
	 */
	public String customer_name;
	
	/**
	 * 上报任务阶段对象id
	 */
	public int node_recv_target_prod_id;
	
	/**
	 * 上报任务阶段对象关联id
	 */
	public int recv_node_job_customer_link_id;
	
	/**
	 * 阶段对象列表
	 */
	public List<TargetSub> prods;
	
	/**
	 * 是否本部负责人
	 */
	public boolean is_leader;
	
	/**
	 * 部门名称
	 */
	public String node_name;
	
	/**
	 * Member's job name, paired with the department name in node_name.
	 */
	public String job_name;
}
