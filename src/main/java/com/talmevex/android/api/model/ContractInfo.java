/*
 * Four int fields: an order id, an order item id, and begin and end times.
 */
package com.talmevex.android.api.model;

import java.io.Serializable;

/**
 * 发送消息给卖家的请求
 *
 */
public class ContractInfo implements Serializable {
	public int orders_id; 
	public int order_item_id; 
	public int begin_time; 
	public int end_time; 
}
