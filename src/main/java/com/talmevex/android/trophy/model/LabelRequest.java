/*
 * Request body for changing a member's friend labels: the member's customer_id, an operate string
 * naming the change, and the friend_flag label list.
 */
package com.talmevex.android.trophy.model;

import java.util.List;

/**
 * @ClassName: LabelRequest
 * @Description: 修改好友分组
 */
public class LabelRequest {

	private int customer_id;

	private String operate;

	private List<String> friend_flag;

	public int getCustomer_id() {
		return customer_id;
	}

	public void setCustomer_id(int customer_id) {
		this.customer_id = customer_id;
	}

	public String getOperate() {
		return operate;
	}

	public void setOperate(String operate) {
		this.operate = operate;
	}

	public List<String> getFriend_flag() {
		return friend_flag;
	}

	public void setFriend_flag(List<String> friend_flag) {
		this.friend_flag = friend_flag;
	}
}
