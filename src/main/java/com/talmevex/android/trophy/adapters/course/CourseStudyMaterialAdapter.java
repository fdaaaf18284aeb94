/*
 * Feeds a BaseAdapter-backed list with course materials and draws each one as an image tile;
 * tapping a tile opens the screen for that material. setData copies the given materials into the
 * adapter's own list and refreshes the view. getView inflates item_material once for each row
 * view, stores a ViewHolder as the view's tag and reuses that holder when the view is recycled.
 * ViewHolder.renderViews then picks the tile image and click target from material_type, and passes
 * the row position and the shared CourseInfo to the launched activity. When the CourseInfo given
 * to the constructor is null, rows are only reset and get no image and no click target.
 */
package com.talmevex.android.trophy.adapters.course;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenletor.android.utils.imageloader.TrophyImageLoader;
import com.talmevex.android.api.model.CourseInfo;
import com.talmevex.android.api.model.base.Material;
import com.talmevex.android.api.model.base.QuestionDetail;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.ContentQuestionActivity;
import com.talmevex.android.trophy.activities.CourseResultActivity;
import com.talmevex.android.trophy.activities.JudgeCourseActivity;
import com.talmevex.android.trophy.activities.MultipleQuestionActivity;
import com.talmevex.android.trophy.activities.PDFActivity;
import com.talmevex.android.trophy.activities.SingleQuestionActivity;
import com.talmevex.android.trophy.activities.VideoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程资料适配器
 */
public class CourseStudyMaterialAdapter extends BaseAdapter {
    /**
     * Owned by the adapter and never reassigned, so setData fills it in place and the adapter
     * never keeps a caller's list.
     */
    private List<Material> mList = new ArrayList<Material>();
    /**
     * Prefix for the keys of mVideoHolders; position 3 gives the key "HOLDER_3".
     */
    private static final String KEY_PREFIX = "HOLDER_";
    private LayoutInflater inflater;
    /**
     * Holders of video rows (material_type 1), keyed by KEY_PREFIX plus position; only getView
     * adds to it and setData empties it.
     */
    private Map<String, ViewHolder> mVideoHolders = new HashMap<String, ViewHolder>();
    /**
     * Shared by every row: its studyClass decides the video overlay and the judge screen's class
     * id, and it is handed to each launched activity.
     */
    private CourseInfo mCourseInfo;
    /**
     * Used for inflating and as the starting context for every launched activity and toast.
     */
    private Activity mContext;

    public CourseStudyMaterialAdapter(Activity context, CourseInfo courseInfo) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        mCourseInfo = courseInfo;
    }

    @Override
    public int getCount() {
        // mList is created at its declaration, so an adapter with no data reports 0 here.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Material getItem(int position) {
        // A position outside 0..getCount()-1 throws IndexOutOfBoundsException from the list.
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable across setData calls.
        return position;
    }

    /**
     * Replaces the contents rather than the list object; a null or empty argument leaves the
     * adapter empty.
     */
    public void setData(List<Material> list) {
        mList.clear();
        // The stored keys are positions in the old data, so they are dropped along with it.
        mVideoHolders.clear();
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }

        // Without this call the attached view keeps showing the old rows.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Null only if setData was given a list containing a null element.
        Material entity = getItem(position);
        ViewHolder holder;
        // A new row view gets its holder and, when its first item is a video, is recorded in
        // mVideoHolders under that position; a recycled view only fetches its holder, so the
        // positions it shows later are not recorded.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_material, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            if (entity != null) {
                if (entity.material_type == 1) {
                    // The first holder seen for a position is kept; later inflations at the same
                    // position do not overwrite it.
                    if (!mVideoHolders.containsKey(KEY_PREFIX + position)) {
                        mVideoHolders.put(KEY_PREFIX + position, holder);
                    }
                }
            }
        } else {
            // This cast holds because every view this adapter inflates gets its holder as its tag
            // in the branch above.
            holder = (ViewHolder) convertView.getTag();


        }

        // Runs for new and recycled views alike, so each bind rewrites the row for the current
        // item.
        holder.renderViews(entity, position);
        return convertView;
    }

    /**
     * A non-static inner class, so renderViews can read the adapter's mCourseInfo and mContext.
     */
    public class ViewHolder {
        @InjectView(R.id.material_image)
        ImageView mImageView;

        @InjectView(R.id.video_image)
        ImageView videoImage;

        ViewHolder(View view) {
            // Fills mImageView and videoImage through the generated injector, which throws if
            // item_material lacks either id.
            ButterKnife.inject(this, view);
        }

        /**
         * Requires a non-null material when mCourseInfo is set, because material_type is read
         * without a check. Only the play overlay and alpha are reset first, so scale type, image
         * and click listener can carry over from the row's previous item.
         */
        void renderViews(final Material material, final int position) {
            // These two resets undo what the video case may have set for an earlier item shown in
            // this row view.
            videoImage.setVisibility(View.GONE);
            mImageView.setAlpha(255);


            if (mCourseInfo != null) {
                // Type codes: 0 opens PDFActivity, 1 VideoActivity, 2 a question activity, 3
                // CourseResultActivity and 4 JudgeCourseActivity; any other code shows an error
                // toast and leaves the previous listener in place.
                switch (material.material_type) {
                    case 0:
                        // Image order: imageUrl2 if non-empty, else imageUrl, else the doc_class
                        // placeholder; FIT_XY is set only when a URL is loaded.
                        if (!TextUtils.isEmpty(material.imageUrl2)) {
                            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            TrophyImageLoader.displayImage(material.imageUrl2, mImageView);
                        } else if (!TextUtils.isEmpty(material.imageUrl)) {
                            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            TrophyImageLoader.displayImage(material.imageUrl, mImageView);
                        }else{
                            mImageView.setImageResource(R.mipmap.doc_class);
                        }
                        // position is captured as final, so a tap opens the item this row showed
                        // when it was bound, until the next bind replaces the listener.
                        mImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PDFActivity.startActivityWithParams(mContext, position, mCourseInfo, 1);
                            }
                        });
                        break;
                    case 1:
                        if (!TextUtils.isEmpty(material.imageUrl2)) {
                            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            TrophyImageLoader.displayImage(material.imageUrl2, mImageView);
                        } else if (!TextUtils.isEmpty(material.imageUrl)) {
                            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            TrophyImageLoader.displayImage(material.imageUrl, mImageView);
                        }else{
                            // The video case has no placeholder: with no image URL the view is
                            // made fully transparent. Alpha is restored at the start of each bind.
                            mImageView.setAlpha(0);
                        }
                        // A positive buyer_id hides the play overlay; zero or a negative value
                        // shows video_play_new over the tile.
                        if (mCourseInfo.studyClass.buyer_id > 0) {
                            videoImage.setVisibility(View.GONE);
                        } else {
                            videoImage.setVisibility(View.VISIBLE);
                            videoImage.setImageResource(R.mipmap.video_play_new);
                        }
                        mImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                VideoActivity.startActivityWithParams(mContext, position, mCourseInfo, 1);
                            }
                        });
                        break;
                    case 2:
                        // With no questions the tile keeps whatever image it had before, and its
                        // click listener is cleared.
                        if (material.questions != null && material.questions.size() > 0) {
                            if (!TextUtils.isEmpty(material.imageUrl2)) {
                                mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                TrophyImageLoader.displayImage(material.imageUrl2, mImageView);
                            } else if (!TextUtils.isEmpty(material.imageUrl)) {
                                mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                TrophyImageLoader.displayImage(material.imageUrl, mImageView);
                            } else {
                                // Question tiles fall back to the qa_class placeholder instead of
                                // doc_class.
                                mImageView.setImageResource(R.mipmap.qa_class);
                            }

                            // Only the first question's qa_type picks the screen: 0 single, 1
                            // multiple, 2 content; for example, a first question with qa_type 1
                            // opens MultipleQuestionActivity.
                            QuestionDetail questionDetail = material.questions.get(0);
                            switch (questionDetail.qa_type) {
                                case 0:
                                    mImageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            SingleQuestionActivity.startActivityWithParams(mContext, position, mCourseInfo, 1, true);
                                        }
                                    });
                                    break;
                                case 1:
                                    mImageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            MultipleQuestionActivity.startActivityWithParams(mContext, position, mCourseInfo, 1, true);
                                        }
                                    });
                                    break;
                                case 2:
                                    mImageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ContentQuestionActivity.startActivityWithParams(mContext, position, mCourseInfo, 1, true);
                                        }
                                    });
                                    break;
                                default:
                                    // An unknown qa_type shows an error toast and sets no
                                    // listener, so any listener from this view's earlier item
                                    // stays.
                                    Toast.makeText(mContext, "课程数据出错", Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        } else {
                            mImageView.setOnClickListener(null);
                        }
                        break;
                    // Result tiles use the same image rule and the same doc_class fallback as case
                    // 0.
                    case 3:
                        if (!TextUtils.isEmpty(material.imageUrl2)) {
                            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            TrophyImageLoader.displayImage(material.imageUrl2, mImageView);
                        } else if (!TextUtils.isEmpty(material.imageUrl)) {
                            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            TrophyImageLoader.displayImage(material.imageUrl, mImageView);
                        }else{
                            mImageView.setImageResource(R.mipmap.doc_class);
                        }
                        mImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CourseResultActivity.startActivityWithParams(mContext, position, mCourseInfo, 1);
                            }
                        });
                        break;
                    case 4:
                        if (!TextUtils.isEmpty(material.imageUrl2)) {
                            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            TrophyImageLoader.displayImage(material.imageUrl2, mImageView);
                        } else if (!TextUtils.isEmpty(material.imageUrl)) {
                            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            TrophyImageLoader.displayImage(material.imageUrl, mImageView);
                        }else{
                            mImageView.setImageResource(R.mipmap.doc_class);
                        }
                        mImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Unlike the other cases, this passes only the class id from
                                // studyClass, not the position or the CourseInfo.
                                JudgeCourseActivity.startActivityWithParams(mContext, mCourseInfo.studyClass.class_id);
                            }
                        });
                        break;
                    default:
                        // Runs on every bind of such an item, so scrolling past it again repeats
                        // the toast.
                        Toast.makeText(mContext, "物料类型无法识别", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
    }
}
