package com.talmevex.android.trophy.model.base;

import java.io.Serializable;

/**
 * 部门基础模型
 */
public class Node implements Serializable {

	/**
	 * 部门Id
	 */
	public int node_id;

	/**
	 * 部门名称
	 */
	public String node_name;

}
