package com.talmevex.android.api.model;

import java.io.Serializable;

/**
 * 卡片详细信息
 */
public class CheckIn  implements Serializable {

	public int checkin_node_id; // 打卡id
	public String name; // 打卡名称
	public String updated_by; // 名称
	public long update_time; // 打卡开始时间
	public double lat; // 打卡地点纬度坐标
	public double lng; // 打开地点经度坐标
	public int radius; // 打卡范围
}
