/*
 * Feeds a RecyclerView with course materials shown as fixed-size image tiles, each about a third
 * of the screen width and sized once in the constructor. onCreateViewHolder forces that size on
 * each inflated item_material view. onBindViewHolder tags the image with the item's material_id,
 * records video holders by position and then calls renderViews. renderViews chooses the tile image
 * and, only when the class's seq_learn is 0, sets a click listener that clears cached finish
 * records through lazily created DAOs before launching the video or question screen. getItemHeight
 * exposes the computed tile height.
 */
package com.talmevex.android.trophy.adapters.course;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenletor.android.utils.imageloader.TrophyImageLoader;
import com.talmevex.android.api.model.CourseInfo;
import com.talmevex.android.api.model.base.Material;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.MultipleQuestionActivity;
import com.talmevex.android.trophy.activities.PDFActivity;
import com.talmevex.android.trophy.activities.SingleQuestionActivity;
import com.talmevex.android.trophy.activities.VideoActivity;
import com.talmevex.android.trophy.database.bean.MuLtipleQueFinishInfo;
import com.talmevex.android.trophy.database.bean.VideoFinishInfo;
import com.talmevex.android.trophy.database.dao.MuLtipleQueFinishInfoDao;
import com.talmevex.android.trophy.database.dao.VideoFinishInfoDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {


    private LayoutInflater mInflater;

    /**
     * The caller's list itself, not a copy, so the view only sees changes to it after the usual
     * notify calls.
     */
    private List<Material> materials;
    private static final String KEY_PREFIX = "HOLDER_";

    /**
     * Holders of video items keyed by KEY_PREFIX plus position; only onBindViewHolder adds to it.
     */
    private Map<String, ViewHolder> mVideoHolders = new HashMap<String, ViewHolder>();


    private CourseInfo mCourseInfo;
    private Context mContext;
    /**
     * Both DAOs start as null and are created on first use by queryVideoCacheRecord and
     * queryQuesitionCacheRecord.
     */
    private VideoFinishInfoDao videoFinishInfoDao;
    private MuLtipleQueFinishInfoDao muLtipleQueDao;

    private int width = 0;
    private int height = 0;
    private int itemWidth = 0;
    private int itemHeight = 0;


    public RecyclerViewAdapter(Context context, List<Material> materials, CourseInfo courseInfo){
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.materials = materials;
        mCourseInfo = courseInfo;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();

        // Example: a 1080 px wide screen at density 3 gives dip2px(30) = 90, so itemWidth = (1080
        // - 90) / 3 = 330 and itemHeight = (int)(330 × 0.5617977…) = 185.
        itemWidth = (width -dip2px(context,30))/3;
        itemHeight = (int) (itemWidth * 0.56179775280898876404494382022472);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_material,viewGroup,false);

        // Inflating with the parent and attachToRoot false gives the view layout params; they are
        // overwritten here with the precomputed tile size.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        view.setLayoutParams(layoutParams);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Material entity = materials.get(position);
        // Stores material_id as the tag, which renderViews reads back as an Integer.
        viewHolder.mImageView.setTag(entity.material_id);
        if (entity != null) {
            if (entity.material_type == 1) {
                // Only the first holder bound at a position is kept; a holder later rebound to
                // another position also stays under its old key.
                if (!mVideoHolders.containsKey(KEY_PREFIX + position)) {
                    mVideoHolders.put(KEY_PREFIX + position, viewHolder);
                }
            }
        }
        viewHolder.renderViews(entity, position);
    }

    @Override
    public int getItemCount() {
        // Requires the list passed to the constructor to be non-null.
        return materials.size();
    }

    /**
     * An inner class, so renderViews can read the adapter's mCourseInfo, mContext and DAOs.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageView;
        public ImageView videoImage;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.material_image);
            videoImage = (ImageView) itemView.findViewById(R.id.video_image);
        }

        public void renderViews(final Material material,final int position) {
            // Overlay and alpha are reset first because the same holder is rebound to other items;
            // scale type, background and listener are not reset.
            videoImage.setVisibility(View.GONE);
            mImageView.setAlpha(255);

            if (mCourseInfo != null) {
                // Both values are the material_id set in onBindViewHolder; the cast fails if that
                // tag is not an Integer.
                final int index = (Integer) mImageView.getTag();
                final int material_tag = (Integer) mImageView.getTag();
                // Type codes: 0 opens PDFActivity, 1 VideoActivity, 2 a question activity chosen
                // by qa_type; any other code shows an error toast.
                switch (material.material_type) {
                    case 0:
                        if (!TextUtils.isEmpty(material.imageUrl2)) {
                            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            TrophyImageLoader.displayImage(material.imageUrl2, mImageView);
                        } else if (!TextUtils.isEmpty(material.imageUrl)) {
                            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            TrophyImageLoader.displayImage(material.imageUrl, mImageView);
                        } else {
                            // With no image URL the image is fully transparent, so only the
                            // business_iv background set next shows.
                            mImageView.setAlpha(0);
                        }
                        mImageView.setBackgroundResource(R.drawable.business_iv);

                        // When seq_learn is not 0 no listener is set here, so the image keeps
                        // whatever listener it already had.
                        if(mCourseInfo.studyClass.seq_learn ==0){
                        mImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Checked again at tap time, so a later change to seq_learn on the
                                // shared CourseInfo stops the launch.
                                if(mCourseInfo.studyClass.seq_learn ==0){
                                PDFActivity.startActivityWithParams(mContext, position, mCourseInfo, 1);
                            }
                        }
                        });
                        }


                        break;
                    case 1:
                        if (!TextUtils.isEmpty(material.imageUrl2)) {
                            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            TrophyImageLoader.displayImage(material.imageUrl2, mImageView);
                        } else if (!TextUtils.isEmpty(material.imageUrl)) {
                            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            TrophyImageLoader.displayImage(material.imageUrl, mImageView);
                        } else {
                            mImageView.setAlpha(0);
                        }
                        // A positive buyer_id hides the overlay and sets the business_iv
                        // background; otherwise the play icon is set, and shown only when
                        // seq_learn is 0.
                        if (mCourseInfo.studyClass.buyer_id > 0) {
                            videoImage.setVisibility(View.GONE);
                            mImageView.setBackgroundResource(R.drawable.business_iv);
                        } else {
                            if(mCourseInfo.studyClass.seq_learn ==0){
                                videoImage.setVisibility(View.VISIBLE);
                            }
                            videoImage.setImageResource(R.mipmap.video_play_new);
                        }
                        if(mCourseInfo.studyClass.seq_learn ==0){
                        mImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The query runs first and creates videoFinishInfoDao, so the
                                // delete on the next line never meets a null DAO.
                                if(queryVideoCacheRecord().size() !=0){
                                    videoFinishInfoDao.deleteAllRecord();
                                }
                                // Passes index, which holds the material_id, rather than position.
                                VideoActivity.startActivityWithParams(mContext, index, mCourseInfo, 1);
                            }
                        });
                        }
                        break;
                    case 2:
                        if (!TextUtils.isEmpty(material.imageUrl2)) {
                            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            TrophyImageLoader.displayImage(material.imageUrl2, mImageView);
                        } else if (!TextUtils.isEmpty(material.imageUrl)) {
                            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            TrophyImageLoader.displayImage(material.imageUrl, mImageView);
                        } else {
                            mImageView.setImageResource(R.mipmap.qa_class);
                        }
                        mImageView.setBackgroundResource(R.drawable.business_iv);

                        // Reads qa_type from the material itself: 0 opens SingleQuestionActivity,
                        // 1 MultipleQuestionActivity, and any other value shows an error toast.
                        switch (material.qa_type) {
                            case 0:
                                if(mCourseInfo.studyClass.seq_learn ==0){
                                mImageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // Same order as the video case: the query creates
                                        // muLtipleQueDao before deleteAllRecord uses it, so cached
                                        // question records are cleared before the launch.
                                        if(queryQuesitionCacheRecord().size() !=0){
                                            muLtipleQueDao.deleteAllRecord();
                                        }
                                        SingleQuestionActivity.startActivityWithParams(mContext, index, mCourseInfo, material_tag, 1, true);
                                    }
                                });}
                                break;
                            case 1:
                                if(mCourseInfo.studyClass.seq_learn ==0){
                                mImageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(queryQuesitionCacheRecord().size() !=0){
                                            muLtipleQueDao.deleteAllRecord();
                                        }
                                        MultipleQuestionActivity.startActivityWithParams(mContext, index, mCourseInfo, material_tag, 1, true);
                                    }
                                });}
                                break;
                            default:
                                Toast.makeText(mContext, "课程数据出错", Toast.LENGTH_SHORT).show();
                                break;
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
     * Creates the DAO on the first call using the adapter's context, then returns every stored
     * video finish record.
     */
    private List<VideoFinishInfo> queryVideoCacheRecord() {
        if (videoFinishInfoDao == null) {
            videoFinishInfoDao = new VideoFinishInfoDao(mContext);
        }
        return videoFinishInfoDao.queryAllRecord();
    }

    /**
     * Same lazy creation, for the multiple-question finish records.
     */
    private List<MuLtipleQueFinishInfo> queryQuesitionCacheRecord() {
        if (muLtipleQueDao == null) {
            muLtipleQueDao = new MuLtipleQueFinishInfoDao(mContext);
        }
        return muLtipleQueDao.queryAllRecord();
    }


    /**
     * Converts dp to px, rounding to the nearest pixel: 30 dp at density 2.0 gives 60.5, which
     * truncates to 60.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取 子条目高度
     */
    public int getItemHeight() {
        // Fixed after construction, because only the constructor sets itemHeight.
        return itemHeight;
    }

}
