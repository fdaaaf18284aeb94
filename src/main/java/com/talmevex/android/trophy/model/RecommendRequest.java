package com.talmevex.android.trophy.model;

import java.util.List;

/**
 * 推荐课程给同事的请求体
 */
public class RecommendRequest {

	private int buyer_id;
	private List<Integer> customer_ids;
	private int data_id;
	private int data_type;
	private String subject;

	public int getBuyer_id() {
		return buyer_id;
	}

	public void setBuyer_id(int buyer_id) {
		this.buyer_id = buyer_id;
	}

	public List<Integer> getCustomer_ids() {
		return customer_ids;
	}

	public void setCustomer_ids(List<Integer> customer_ids) {
		this.customer_ids = customer_ids;
	}

	public int getData_id() {
		return data_id;
	}

	public void setData_id(int data_id) {
		this.data_id = data_id;
	}

	public int getData_type() {
		return data_type;
	}

	public void setData_type(int data_type) {
		this.data_type = data_type;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}
}
