package com.talmevex.android.trophy.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.talmevex.android.trophy.activities.task.feedback.ReportActivity;
import com.talmevex.android.trophy.model.task.media.MediaItem;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 描述: 加载图片和视频数据的类
 */

public class BitmapCache extends Activity {

    private static final Object LOCK = new Object();
    /**
     * This is created through getBitmapCache with double-checked locking. The field is not
     * volatile.
     */
    private static BitmapCache mImageCache;

    public static BitmapCache getBitmapCache() {
        if (mImageCache == null) {
            synchronized(LOCK) {
                if (mImageCache == null) {
                    mImageCache = new BitmapCache();
                }
            }
        }
        return mImageCache;
    }

    /**
     * Created on the thread that first builds the cache. Callbacks are posted to that thread's
     * looper.
     */
    public Handler h = new Handler();

    // 回调接口
    public interface ImageCallback {
        public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
    }

    /**
     * Soft references let the VM reclaim bitmaps under memory pressure. A cleared entry stays in
     * the map and is simply reloaded.
     */
    private HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<>();

    //固定10个线程来执行任务，如果任务的数量多于10个，
    //那么会把任务放入队列里面依次执行
    private ExecutorService mThreadPool = Executors.newFixedThreadPool(10);


    public BitmapCache() {

    }

    public void put(String path, Bitmap bmp) {
        if (!TextUtils.isEmpty(path) && bmp != null) {
            synchronized (imageCache) {
                imageCache.put(path, new SoftReference<Bitmap>(bmp));
            }
        }
    }


    /**
     * The cache key is the thumbnail path when one exists, otherwise the file path. The same file
     * can therefore be cached under two keys.
     */
    public void displayBmp(final ImageView iv, final MediaItem item , final ImageCallback callback) {
        // 此处iv为图片View,item为图像的数据结构,callback为回调函数
        //  若没有图像的缩略图路径和存储路径,那么相当于啥也不管了...
        if (TextUtils.isEmpty(item.thumbnailPath) && TextUtils.isEmpty(item.path)) return;

        // 定义需要判断的图片路径,判断是为图片还是为视频,
        // 为了得到存储在Bitmap里的数据信息,缓存在hashmap中
        final String     path;
        // 判断图像是否是通过缩略图路径加载的
        final  boolean   flag;

        if (!TextUtils.isEmpty(item.thumbnailPath)) {
            path = item.thumbnailPath;
            flag = true;
        } else if (!TextUtils.isEmpty(item.path)) {
            path = item.path;
            flag = false;
        } else {
            return;
        }
        // 如果该路径下的图片已经缓存，则直接返回缓存中的对象
        SoftReference<Bitmap> reference;
        synchronized (imageCache) {
            reference = imageCache.get(path);
        }
        if (reference != null) {
            Bitmap bmp = reference.get();
            // On a cache hit the callback runs before the view is set, synchronously on the
            // caller's thread.
            if (bmp != null) {
                if (callback != null)
                    callback.imageLoad(iv, bmp, item.path);
                iv.setImageBitmap(bmp);
                return;
            }
        }
        if (item.type == 1) {
            Thread thread = new Thread(){
                Bitmap thumb ;
                @Override
                public void run() {
                    try {
                        thumb = getVideoThumbnail(path);
                    } catch (Exception e) {

                    }
                    // On any failure ReportActivity.bimap is used instead and cached under this
                    // path, so a failed file is not retried while the entry lives.
                    if (thumb == null) thumb = ReportActivity.bimap;
                    item.setBitmap(thumb);
                    put(path, thumb);
                    if(callback != null){
                        h.post(new Runnable() {
                            public void run() {
                                    callback.imageLoad(iv, thumb, item.path);
                            }
                        });
                    }
                }
            };
            // The Thread object is only used as a Runnable here. The pool's 10 threads run it, and
            // start() is never called.
            mThreadPool.execute(thread);
        } else {
            // Clears the view first so a recycled ImageView does not show an older image while
            // decoding.
            iv.setImageBitmap(null);
            Thread thread = new Thread() {
                Bitmap thumb;
                @Override
                public void run() {
                    try {
                        if (flag) {
                            // 因为之前已经得到了缩略图的路径了,所以这里得到缩略图
                            thumb = BitmapFactory.decodeFile(item.thumbnailPath);
                            // If the thumbnail file cannot be decoded, the full image is
                            // downsampled instead.
                            if (thumb == null) {
                                thumb = revitionImageSize(item.path);
                            }
                        } else {
                             thumb = revitionImageSize(item.path);
                        }
                    } catch (Exception e) {
                        // 如果哪一步操作出了问题给解码失败默认为null
                    }
                    if (thumb == null) thumb = ReportActivity.bimap;
                    item.setBitmap(thumb);
                    put(path, thumb);
                    if(callback != null){
                        h.post(new Runnable() {
                            public void run() {
                                callback.imageLoad(iv, thumb, item.path);
                            }
                        });
                    }
                }
            };
            mThreadPool.execute(thread);
        }
    }

    //解决OOM  将图片缩放到宽高都不超过256
    public Bitmap revitionImageSize(String path) throws IOException {
        // 输入输出流,将路劲放入BufferedInputStream
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(path)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 设置为true只解析图片的边沿和宽度的信息,这样才不会为生产Bitmap对象
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in , null, options);
        in.close();
        int i = 0;
        // 根据bitmap的宽和高计算采样率,使宽高都不超过256
        while (true) {
            // This finds the smallest power of two that brings both sides to 256 or less. For
            // example, 1000x600 gives i=2 (250x150), so inSampleSize is 4.
            if ((options.outWidth >> i <= 256) && (options.outHeight >> i <= 256)) {
                break;
            }
            i += 1;
        }
        in = new BufferedInputStream(new FileInputStream(new File(path)));
        options.inSampleSize = (int) Math.pow(2.0, i);
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    public Bitmap getVideoThumbnail(String filePath) {

        Bitmap bitmap = null;
        // 调用Android中的方法MediaMetadataRetriever
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Any failure leaves the result null. release() is always attempted, and its own
            // RuntimeException is ignored.
            retriever.setDataSource(filePath);
            // MediaMetadataRetriever 是android中定义好的一个类，提供了统一
            // 的接口，用于从输入的媒体文件中取得帧和元数据；
            // 适用于 在一个时间源(time  source) 中取得的帧和元数据
            bitmap = retriever.getFrameAtTime();
        } catch (Exception e) {
        } finally {
            try {
                // 释放方法的资源
                retriever.release();
            } catch (IOException | RuntimeException e) {
            }
        }
        return bitmap;
    }
}
