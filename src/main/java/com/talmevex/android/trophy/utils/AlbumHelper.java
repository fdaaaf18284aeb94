package com.talmevex.android.trophy.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.talmevex.android.trophy.model.task.media.MediaBucket;
import com.talmevex.android.trophy.model.task.media.MediaItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 描述: 抓取图片和视频的数据帮助类,从数据库里抓取图片信息和视频信息,然后形成数据结构类
 */

public class AlbumHelper {

    Context mContext;
    //从中查询的实体，根据ContentProvider提供的接口，可以对手机中的图片、联系人等信息进行增删改查的工作
    ContentResolver mContentResolver;

    // 是否已经构建过图片/视频的分组列表
    private boolean hasBuildImages = false;
    private boolean hasBuildVideos = false;

    // 缩略图列表，用作渲染图片的缩略图，在列表里看到的小图片
    HashMap<String, String> mImagesThumbnailList = new HashMap<>();
    HashMap<String, String> mVideosThumbnailList = new HashMap<>();

    Map<String, MediaBucket> mImagesMap  = new HashMap<String, MediaBucket>();

    Map<String, MediaBucket> mVideosMap  = new HashMap<String, MediaBucket>();

    private static AlbumHelper instance;

    private AlbumHelper() {
    }

    /**
     * 获取实例，单利模式
     * @return
     */
    public static AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    /**
     * 初始化
     * @param context（上下文对象）
     */
    public void init(Context context) {
        if (mContext == null) {
            mContext = context;
            mContentResolver = context.getContentResolver();

        }
    }

    /**
     * 得到缩略图
     *            // 传进来类型是图片或者视频的时候得判断,
     *            // 这里只有图片的情况
     *            // 根据图片的ID将内部中的缩略图路径和图片路径相对应存入Hash表中
     */
    void buildThumbnailList(int type) {
        if (type == 0) {
            mImagesThumbnailList.clear();
            String[] projection = new String[] {
                    MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA
            };
            Cursor cursor = mContentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                                                   projection, null, null, null);
            if (cursor.moveToFirst()) {
                int image_id;
                String image_path;
                int image_idColumn = cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
                int dataColumn = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
                do {
                    image_id = cursor.getInt(image_idColumn);
                    image_path = cursor.getString(dataColumn);
                    // The key is the image id turned into a string, so it matches the string _id
                    // that buildImagesBucketList looks up.
                    mImagesThumbnailList.put("" + image_id, image_path);
                } while (cursor.moveToNext());
            }
            cursor.close();

        }
    }

    /**
     * 构建视频的分组列表
     */
    void buildVideosBucketList() {

        mVideosMap.clear();
        buildThumbnailList( 1);
        String[] projection = new String[] {
                MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE, MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME
        };
        // 手机中存在的所有视频（按拍摄时间排列）
        Cursor cur = mContentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                                            MediaStore.Video.Media.DATE_TAKEN);
        String _id;
        String image_path;
        String image_name;
        String bucket_id;
        String bucket_name;
        String image_size;
        MediaBucket item;
        // 没有视频时直接结束
        if (!cur.moveToLast()) {
            cur.close();
            // The flag is set even when there are no videos, so an empty library is not queried
            // again unless refresh is true.
            hasBuildVideos = true;
            return;
        }
        // 获取视频的ID
        int photoIDIndex = cur.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
        // 获取视频的路径
        int photoPathIndex = cur.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        int photoNameIndex = cur.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
        int photoSizeIndex = cur.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
        int photoBucketId = cur.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID);
        int photoBucketDisplayName = cur.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
        do {
            _id = cur.getString(photoIDIndex);
            image_name = cur.getString(photoNameIndex);
            image_path = cur.getString(photoPathIndex);
            image_size = cur.getString(photoSizeIndex);
            bucket_id = cur.getString(photoBucketId);
            bucket_name = cur.getString(photoBucketDisplayName);
            // Rows are grouped by BUCKET_ID. The bucket name is taken from the first row seen for
            // that id.
            item = mVideosMap.get(bucket_id);
            if (item == null) {
                item = new MediaBucket();
                mVideosMap.put(bucket_id, item);
                item.name = bucket_name;
                item.type = 1;
                item.items = new ArrayList<MediaItem>();
            }
            MediaItem myMediaItem = new MediaItem();
            myMediaItem.id = _id;
            myMediaItem.name = image_name;
            myMediaItem.path = image_path;
            myMediaItem.size = image_size;
            myMediaItem.type = 1;
            myMediaItem.thumbnailPath = null;
            item.items.add(myMediaItem);
        } while (cur.moveToPrevious());
        cur.close();
        hasBuildVideos = true;
    }


    /**
     * 构建图片的分组列表
     */
    void buildImagesBucketList() {

        mImagesMap.clear();
        buildThumbnailList( 0);
        String[] projection = new String[] {
                MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        };
        // 手机中存在的所有图片（按拍摄时间排列）
        Cursor cur = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                                            MediaStore.Images.Media.DATE_TAKEN);
        String _id;
        String image_path;
        String image_name;
        String bucket_id;
        String bucket_name;
        String image_size;
        MediaBucket item;
        // 没有图片时直接结束
        if (!cur.moveToLast()) {
            cur.close();
            hasBuildImages = true;
            return;
        }
        // 获取图片的ID
        int photoIDIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
        // 获取图片的路径
        int photoPathIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        int photoNameIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
        int photoSizeIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
        int photoBucketId = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
        int photoBucketDisplayName = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        do {
            _id = cur.getString(photoIDIndex);
            image_name = cur.getString(photoNameIndex);
            image_path = cur.getString(photoPathIndex);
            image_size = cur.getString(photoSizeIndex);
            bucket_id = cur.getString(photoBucketId);
            bucket_name = cur.getString(photoBucketDisplayName);
            item = mImagesMap.get(bucket_id);
            if (item == null) {
                item = new MediaBucket();
                mImagesMap.put(bucket_id, item);
                item.name = bucket_name;
                item.type = 0;
                item.items = new ArrayList<MediaItem>();
            }
            MediaItem myMediaItem = new MediaItem();
            myMediaItem.id = _id;
            myMediaItem.path = image_path;
            myMediaItem.name = image_name;
            myMediaItem.size = image_size;
            myMediaItem.type = 0;
            // This is null when the media store has no thumbnail for this image, and the loader
            // then decodes the full file instead.
            myMediaItem.thumbnailPath = mImagesThumbnailList.get(_id);
            item.items.add(myMediaItem);
        } while (cur.moveToPrevious());
        cur.close();
        hasBuildImages = true;
    }

    /**
     * @param type  0 = 获取所有的图片  1 = 获取所有的视频
     *              true 的话直接读取数据库,不用走if的判断
     * @return
     */
    public List<MediaBucket> getBucketListByType(int type, boolean refresh) {

        List<MediaBucket> tmpList = new ArrayList<MediaBucket>();
        if (type == 0) {
            // This is equivalent to refresh || !hasBuildImages, so data is built once and reused
            // until a refresh is requested.
            if (refresh || (!refresh && !hasBuildImages)) {
                buildImagesBucketList();
            }
            Iterator<Map.Entry<String, MediaBucket>> itr = mImagesMap.entrySet().iterator();
            while (itr.hasNext()){
                Map.Entry<String, MediaBucket> entry = itr.next();
                MediaBucket item = entry.getValue();
                tmpList.add(item);
            }
        } else if (type == 1) {
            if (refresh || (!refresh && !hasBuildVideos)) {
                buildVideosBucketList();
            }
            Iterator<Map.Entry<String, MediaBucket>> itr = mVideosMap.entrySet().iterator();
            while (itr.hasNext()) {
                Map.Entry<String, MediaBucket> entry = itr.next();
                MediaBucket item = entry.getValue();
                tmpList.add(item);
            }
        }
        return tmpList;
    }
}
