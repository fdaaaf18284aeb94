/*
 * Named, typed group of MediaItem objects held in the items list.
 */
package com.talmevex.android.trophy.model.task.media;

import java.util.List;

public class MediaBucket {

	public int type;
	public String name;
	public List<MediaItem> items;

}
