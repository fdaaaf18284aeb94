package com.talmevex.android.trophy.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talmevex.android.trophy.model.task.media.MediaItem;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 反馈时已选中的图片和视频, 以及缩小图片的方法
 */
public class Bimp {

	/** 缩小后图片的最大边长 */
	private static final int MAX_SIDE = 1000;

	public static ArrayList<MediaItem> mSelectedImages = new ArrayList<MediaItem>();
	public static ArrayList<MediaItem> mSelectedVideos = new ArrayList<MediaItem>();

	/**
	 * 按 2 的倍数缩小读取图片, 使其边长不超过 MAX_SIDE
	 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IOException("not an image: " + path);
		}
		int sample = 1;
		while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
