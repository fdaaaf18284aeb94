/*
 * Describes one image or video by its path and lazily loads a Bitmap for it, caching the result in
 * a private field.
 */
package com.talmevex.android.trophy.model.task.media;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.talmevex.android.trophy.utils.Bimp;

import java.io.IOException;

public class MediaItem{

	/**
	 * The type field starts at 0, so an item whose type is never set counts as an image; any value
	 * but 0 takes the video branch in getBitmap.
	 */
	public static final int MEDIA_TYPE_IMAGE = 0;
	public static final int MEDIA_TYPE_VIDEO = 1;

	public String id;
	public String name;
	public String path;
	public String thumbnailPath;
	public String size;
	public int type;
	private Bitmap bitmap;

	public Bitmap getBitmap() {
		if (type == MEDIA_TYPE_IMAGE) {
			if (bitmap == null) {
				try {
					bitmap = Bimp.revitionImageSize(path);
				} catch (IOException e) {
					// The failure is not cached: bitmap stays null, so the next call tries again.
					return null;
				}
			}
			return bitmap;
		} else {
			if (bitmap == null) {
				MediaMetadataRetriever media = new MediaMetadataRetriever();
				try {  
					media.setDataSource(path);
					bitmap = media.getFrameAtTime();
				} catch(Exception e) {  
					return null;
				} finally {
					try {
						// Release runs on every exit path, including after a successful frame
						// grab.
						media.release();
					} catch(IOException | RuntimeException e) {}
				}
			}
			return bitmap;
		}
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

}
