/*
 * One class received by a node, with its dispatch time, name and image URL.
 */
package com.talmevex.android.api.model;

import java.io.Serializable;

public class ClassesList  implements Serializable {

	public int node_recv_class_link;
	public int class_id;
	public long dispatch_time;
	public String class_name;
	public String class_imageUrl;
}
