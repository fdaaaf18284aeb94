package com.talmevex.android.api.model.base;

import java.io.Serializable;

//　ノード
public class Node implements Serializable{
	//ノードＩＤ
	public int node_id;
	//ノード名称
	public String node_name;
}
