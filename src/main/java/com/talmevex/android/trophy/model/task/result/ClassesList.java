/*
 * Serializable record of one class entry: link id, name, id, image URL and dispatch time.
 */
package com.talmevex.android.trophy.model.task.result;

import java.io.Serializable;

public class ClassesList implements Serializable{

	public int node_recv_class_link;
	public String class_name;
	public int class_id;
	public String class_imageUrl;
	public long dispatch_time;

}
