/*
 * Lays out a course's materials as fixed-size image cells, three across the screen width, and
 * turns each cell into an entry point for the material's activity. Each bind resets the reused
 * cell and loads a cover image. Depending on the material type and the course's learning flags, it
 * then wires a click that opens a document, video or question screen. Before a video or question
 * screen opens, the matching stored finish records are deleted through DAOs that the query helpers
 * create on first use.
 */
package com.talmevex.android.trophy.adapter.course;

import android.content.Context;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.course.PDFActivity;
import com.talmevex.android.trophy.activities.course.SingleQuestionActivity;
import com.talmevex.android.trophy.activities.course.VideoActivity;
import com.talmevex.android.trophy.activities.task.test.MultipleQuestionActivity;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.database.bean.MuLtipleQueFinishInfo;
import com.talmevex.android.trophy.database.bean.VideoFinishInfo;
import com.talmevex.android.trophy.database.dao.MuLtipleQueFinishInfoDao;
import com.talmevex.android.trophy.database.dao.VideoFinishInfoDao;
import com.talmevex.android.trophy.model.base.Material;
import com.talmevex.android.trophy.model.course.CourseInfo;
import com.talmevex.android.trophy.utils.YzLog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;

    private List<Material> materials;
    private CourseInfo mCourseInfo;

    private static final String KEY_PREFIX = "HOLDER_";
    /**
     * Holders of video materials, keyed "HOLDER_" plus position; only the first holder bound at a
     * position is kept.
     */
    private Map<String, ViewHolder> mVideoHolders = new HashMap<String, ViewHolder>();

    private  int width = 0;
    private int height = 0;

    private int itemWidth = 0;
    private int itemHeight = 0;
    private MuLtipleQueFinishInfoDao muLtipleQueDao;
    private VideoFinishInfoDao videoFinishInfoDao;



    public RecyclerViewAdapter(Context context, List<Material> materials, CourseInfo courseInfo) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.materials = materials;
        mCourseInfo = courseInfo;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Display size in pixels, read once here, so cell sizes are fixed for the adapter's
        // lifetime.
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();

        // Cells are a third of the screen width after 30dp is taken off, and their height is a
        // fixed fraction of that width; for a 1080px screen at density 3, 30dp is 90px, itemWidth
        // is (1080 - 90) / 3 = 330 and itemHeight is 185.
        itemWidth = (width - dip2px(context, 30)) / 3;
        itemHeight = (int) (0.5617977528089888 * itemWidth);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every cell gets the computed size, overriding the dimensions from the layout file.
        View v = mInflater.inflate(R.layout.item_material, viewGroup, false);
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        v.setLayoutParams(layoutParams);
        ViewHolder holder = new ViewHolder(v);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        Material material = materials.get(i);
        // The material id is stored as the image tag before renderViews runs, because renderViews
        // reads it back as the index and question tag passed to the activities.
        viewHolder.mImageView.setTag(material.material_id);

        if (material != null) {
            if (material.material_type == 1) {
                // Only video materials are recorded.
                if (!mVideoHolders.containsKey(KEY_PREFIX + i)) {
                    mVideoHolders.put(KEY_PREFIX + i, viewHolder);
                }
            }
        }

        viewHolder.renderViews(material, i);
    }

    @Override
    public int getItemCount() {
        return materials.size();
    }

    /**
     * Builds a path under trophy/tmp on external storage, creating the directory when it is
     * missing; any exception is swallowed, returning null if it occurred before the directory path
     * was set, otherwise whatever path had been built so far.
     */
    private String getFilePath(String fileName) {
        String path = null;
        try {
            File sdCardDir = Environment.getExternalStorageDirectory(); // 获取SDCard目录
            path = sdCardDir.getPath() + "/trophy/tmp";
            File subFile = new File(path);
            if (!subFile.exists()) {
                subFile.mkdirs(); // 创建文件目录
            }
            path += "/" + fileName;
        } catch (Exception e) {
        }
        return path;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public  ImageView videoImage;
        public ImageView mImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView)itemView.findViewById(R.id.material_image);
            videoImage = (ImageView)itemView.findViewById(R.id.video_image);
        }

        public void renderViews(Material material, final int position) {
            // Holders are reused, so the play icon, opacity and click handling are reset before
            // each bind; without a course, every cell stays in this reset, unclickable state.
            videoImage.setVisibility(View.GONE);
            mImageView.setAlpha(255);
            mImageView.setOnClickListener(null);
            mImageView.setClickable(false);
            if (mCourseInfo != null) {

                // Both values come from the material id tag, not the adapter position, so the
                // video and question screens receive the id while the document screen receives the
                // position.
                final int index = (Integer) mImageView.getTag();

                final int material_tag = (Integer) mImageView.getTag();


                switch (material.material_type) {
                    // 0 : 物料 1：视频 2：问答
                    case 0: // 物料
                        // The second image URL wins over the first; with neither, the image is
                        // made fully transparent so that only the background shows.
                        if (!TextUtils.isEmpty(material.imageUrl2)) {
                            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            TrophyApplication.getInstance().getImageLoader().displayImage(material.imageUrl2, mImageView);
                        } else if (!TextUtils.isEmpty(material.imageUrl)) {
                            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            TrophyApplication.getInstance().getImageLoader().displayImage(material.imageUrl, mImageView);
                        } else {
                            mImageView.setAlpha(0);
                        }
                        mImageView.setBackgroundResource(R.drawable.business_iv);
                        // Clicks are wired only when seq_learn is 0; otherwise no listener is set
                        // here, and the cell has no click listener.
                        if (mCourseInfo.studyClass.seq_learn == 0) {
                            mImageView.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if (mCourseInfo.studyClass.seq_learn == 0) {
                                        PDFActivity.startActivityWithParams(mContext, position, mCourseInfo, 1);
                                    }
                                }
                            });
                        }

                        break;
                    case 1: // 视频

                        if (!TextUtils.isEmpty(material.imageUrl2)) {
                            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            TrophyApplication.getInstance().getImageLoader().displayImage(material.imageUrl2, mImageView);
                        } else if (!TextUtils.isEmpty(material.imageUrl)) {
                            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            TrophyApplication.getInstance().getImageLoader().displayImage(material.imageUrl, mImageView);
                        } else {
                            mImageView.setAlpha(0);
                        }

                        // For a course with a buyer the play icon stays hidden; otherwise it shows
                        // only when seq_learn is 0.
                        if (mCourseInfo.studyClass.buyer_id > 0) {
                            videoImage.setVisibility(View.GONE);
                            mImageView.setBackgroundResource(R.drawable.business_iv);


                        } else {
                            if (mCourseInfo.studyClass.seq_learn == 0) {

                                videoImage.setVisibility(View.VISIBLE);
                            }
                            videoImage.setImageResource(R.mipmap.video_play_new);

                        }
                        // Video clicks also require seq_learn to be 0, whatever the buyer_id is.
                        if (mCourseInfo.studyClass.seq_learn == 0) {

                            mImageView.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                   // Querying first also creates videoFinishInfoDao, which the
                                   // delete needs; any stored video finish records are cleared
                                   // before the video screen opens.
                                   if (queryVideoCacheRecord().size() != 0){
                                       videoFinishInfoDao.deleteAllRecord();
                                   }
                                    VideoActivity.startActivityWithParams(mContext, index, mCourseInfo, 1);
                                }
                            });
                        }


                        break;
                    case 2: // 问答
                        if (!TextUtils.isEmpty(material.imageUrl2)) {
                            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            TrophyApplication.getInstance().getImageLoader().displayImage(material.imageUrl2, mImageView);
                        } else if (!TextUtils.isEmpty(material.imageUrl)) {
                            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            TrophyApplication.getInstance().getImageLoader().displayImage(material.imageUrl, mImageView);
                        } else {
                            // Question cells without any cover URL fall back to a bundled
                            // placeholder image instead of going transparent.
                            mImageView.setImageResource(R.mipmap.qa_class);
                        }
                        mImageView.setBackgroundResource(R.drawable.business_iv);
                        YzLog.e("bbbbbb material.qa_type", material.qa_type + "   v");
                        // Without a question type, the cell stays clickable but only shows a short
                        // toast.
                        if (null == material.qa_type) {
                            mImageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Toast.makeText(mContext, "暂无问答数据", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        else {
                            // Type 0 opens the single-question screen and type 1 the
                            // multiple-question screen, each only when seq_learn is 0.
                            switch (material.qa_type) {
                                case 0://单选
                                    if (mCourseInfo.studyClass.seq_learn == 0) {
                                        mImageView.setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                // As with videos, the query creates muLtipleQueDao
                                                // before the delete uses it, and stored question
                                                // finish records are cleared first.
                                                if (queryQuesitionCacheRecord().size()!= 0){
                                                    muLtipleQueDao.deleteAllRecord();
                                                }
                                                SingleQuestionActivity.startActivityWithParams(mContext, index,
                                                    mCourseInfo, material_tag, 1,true);

                                            }
                                        });
                                    }
                                    break;
                                case 1://多选
                                    if (mCourseInfo.studyClass.seq_learn == 0) {
                                        mImageView.setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                if (queryQuesitionCacheRecord().size()!= 0){
                                                    muLtipleQueDao.deleteAllRecord();
                                                }
                                                MultipleQuestionActivity.startActivityWithParams(mContext, index,
                                                        mCourseInfo, material_tag, 1,true);

                                            }
                                        });
                                    }
                                    break;

                                // This toast, like the one for an unknown material type, appears
                                // during binding rather than on click, so it repeats whenever the
                                // cell is bound again.
                                default:
                                    Toast.makeText(mContext, "课程数据出错", Toast.LENGTH_SHORT).show();
                                    break;
                            }

                        }
                        break;
                    default:
                        Toast.makeText(mContext, "物料类型无法识别", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
    }

    /**
     * Creates the DAO on the first call and keeps it in the field for later calls and for the
     * click handlers.
     */
    private List<VideoFinishInfo> queryVideoCacheRecord(){
        if (videoFinishInfoDao == null){
            videoFinishInfoDao = new VideoFinishInfoDao(mContext);
        }
        return videoFinishInfoDao.queryAllRecord();
    }

    private List<MuLtipleQueFinishInfo> queryQuesitionCacheRecord() {
        if (muLtipleQueDao == null) {
            muLtipleQueDao = new MuLtipleQueFinishInfoDao(mContext);
        }
        return   muLtipleQueDao.queryAllRecord();
    }

    /**
     * Rounds to the nearest pixel: 30dp at density 2.75 is 82.5, plus 0.5 gives 83.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * Height every cell was given in onCreateViewHolder.
     */
    public int getItemHeight() {
        return itemHeight;
    }
}
