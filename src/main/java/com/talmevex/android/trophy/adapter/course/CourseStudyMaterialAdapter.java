/*
 * Shows a course's study materials as image tiles and turns each tile into a launcher for the
 * screen that matches the material's type. setData replaces the adapter's own list and empties the
 * holder map before refreshing. getView inflates or recycles a row whose ButterKnife-bound
 * ViewHolder picks an image source, toggles the video play overlay and installs a click listener.
 * Each listener passes the row position and the shared CourseInfo to its activity, except the
 * discussion tile, which passes the class id. Holders of newly inflated video rows are recorded by
 * position in mVideoHolders.
 */
package com.talmevex.android.trophy.adapter.course;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.course.ContentQuestionActivity;
import com.talmevex.android.trophy.activities.course.CourseResultActivity;
import com.talmevex.android.trophy.activities.course.JudgeCourseActivity;
import com.talmevex.android.trophy.activities.course.PDFActivity;
import com.talmevex.android.trophy.activities.course.SingleQuestionActivity;
import com.talmevex.android.trophy.activities.course.VideoActivity;
import com.talmevex.android.trophy.activities.task.test.MultipleQuestionActivity;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.model.base.Material;
import com.talmevex.android.trophy.model.base.QuestionDetail;
import com.talmevex.android.trophy.model.course.CourseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseStudyMaterialAdapter extends BaseAdapter {

    /**
     * Prefix for mVideoHolders keys; position 3 becomes the key HOLDER_3.
     */
    private static final String KEY_PREFIX = "HOLDER_";
    private Activity mContext;
    /**
     * Owned by the adapter and never reassigned; setData copies into it instead of keeping the
     * caller's list.
     */
    private List<Material> mList = new ArrayList<Material>();
    /**
     * Filled only when a new row view is inflated for a video material. An entry stays under the
     * position it was built for, even after its view is recycled for another row, until setData
     * clears the map.
     */
    private Map<String, ViewHolder> mVideoHolders = new HashMap<String, ViewHolder>();
    private LayoutInflater inflater;
    /**
     * May be null; renderViews then skips all type-specific work.
     */
    private CourseInfo mCourseInfo;

    public CourseStudyMaterialAdapter(Activity context, CourseInfo courseInfo) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        mCourseInfo = courseInfo;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Material getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null or empty list leaves the adapter empty; either way the list view is told to redraw.
     */
    public void setData(List<Material> list) {
        mList.clear();
        mVideoHolders.clear();
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // renderViews reads this item's material_type with no null check whenever course info is
        // present.
        Material material = getItem(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_material, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // containsKey keeps the first holder stored for a position; later inflations for the
            // same position are not recorded.
            if (material != null && material.material_type == 1 && !mVideoHolders.containsKey(KEY_PREFIX + position)) {
                mVideoHolders.put(KEY_PREFIX + position, holder);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so every view property a case changes must be
        // reset or set again during rendering.
        holder.renderViews(material, position);
        return convertView;
    }

    public class ViewHolder {
        @Bind(R.id.material_image)
        ImageView mImageView;
        @Bind(R.id.video_image)
        ImageView videoImage;

        ViewHolder(View view) {
            // Fills mImageView and videoImage from the row by id; a missing id fails here instead
            // of at render time.
            ButterKnife.bind(this, view);
        }

        void renderViews(final Material item, final int position) {
            // These two resets undo the play overlay and the transparency a video row may have
            // left on a recycled view.
            videoImage.setVisibility(View.GONE);
            mImageView.setAlpha(255);
            // With no course info only the resets apply; the image and the click listener stay
            // whatever the view last had.
            if (mCourseInfo != null) {
                switch (item.material_type) {
                    //文字
                    case 0:
                        // Image source order for each type: imageUrl2 first, then imageUrl, then a
                        // built-in icon. FIT_XY is set only for loaded URLs, so a fallback icon
                        // keeps the scale type the view already had.
                        if (!TextUtils.isEmpty(item.imageUrl2)) {
                            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            TrophyApplication.getInstance().getImageLoader().displayImage(item.imageUrl2, mImageView);
                        } else {
                            if (!TextUtils.isEmpty(item.imageUrl)) {
                                mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                TrophyApplication.getInstance().getImageLoader().displayImage(item.imageUrl, mImageView);
                            } else {
                                mImageView.setImageResource(R.mipmap.doc_class);
                            }
                        }
                        mImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // position is the row index captured when the row was rendered,
                                // not when it is tapped.
                                PDFActivity.startActivityWithParams(mContext, position, mCourseInfo,  1);
                            }
                        });
                        break;
                    //视频
                    case 1:
                        if (!TextUtils.isEmpty(item.imageUrl2)) {
                            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            TrophyApplication.getInstance().getImageLoader().displayImage(item.imageUrl2, mImageView);
                        } else {
                            if (!TextUtils.isEmpty(item.imageUrl)) {
                                mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                TrophyApplication.getInstance().getImageLoader().displayImage(item.imageUrl, mImageView);
                            } else {
                                // With no URL the video tile is made fully transparent instead of
                                // showing an icon; the reset at the top restores it for the next
                                // item.
                                mImageView.setAlpha(0);
                            }
                        }
                        // The play overlay is hidden when the class has a buyer id above zero and
                        // shown otherwise; buyer_id 0, for example, shows it.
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
                    //课前问答
                    case 2:
                        // A Q&A material with no questions gets no image and no click handler
                        // here. Whatever the view showed before is cleared.
                        if (item.questions != null && item.questions.size() > 0) {
                            if (!TextUtils.isEmpty(item.imageUrl2)) {
                                mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                TrophyApplication.getInstance().getImageLoader().displayImage(item.imageUrl2, mImageView);
                            } else {
                                if (!TextUtils.isEmpty(item.imageUrl)) {
                                    mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                    TrophyApplication.getInstance().getImageLoader().displayImage(item.imageUrl, mImageView);
                                } else {
                                    mImageView.setImageResource(R.mipmap.qa_class);
                                }
                            }
                            // Only the first question picks the screen: qa_type 0 opens the
                            // single-choice screen, 1 the multi-choice one and 2 the free-text
                            // one.
                            QuestionDetail qDetail = item.questions.get(0);
                            switch (qDetail.qa_type) {
                                //判断题和单选题
                                case 0:
                                    mImageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            SingleQuestionActivity.startActivityWithParams(mContext, position, mCourseInfo,1, true);
                                        }
                                    });
                                    break;
                                //多选择题
                                case 1:
                                    mImageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            MultipleQuestionActivity.startActivityWithParams(mContext, position, mCourseInfo,  1, true);
                                        }
                                    });
                                    break;
                                    //问答题
                                case 2:
                                    mImageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ContentQuestionActivity.startActivityWithParams(mContext, position, mCourseInfo,  1, true);
                                        }
                                    });
                                    break;
                                    //异常
                                default:
                                    // An unknown qa_type shows this toast on every render and sets
                                    // no listener, so one left from a recycled view stays.
                                    Toast.makeText(mContext,"课程数据出错",Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        } else {
                            mImageView.setImageDrawable(null);
                            mImageView.setOnClickListener(null);
                        }
                        break;
                    //课后考试
                    case 3:
                        if (!TextUtils.isEmpty(item.imageUrl2)) {
                            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            TrophyApplication.getInstance().getImageLoader().displayImage(item.imageUrl2, mImageView);
                        } else {
                            if (!TextUtils.isEmpty(item.imageUrl)) {
                                mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                TrophyApplication.getInstance().getImageLoader().displayImage(item.imageUrl, mImageView);
                            } else {
                                mImageView.setImageResource(R.mipmap.doc_class);
                            }
                        }
                        mImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The after-class test tile opens the result screen with the same
                                // position and flag as the PDF and video tiles.
                                CourseResultActivity.startActivityWithParams(mContext, position, mCourseInfo,  1);
                            }
                        });
                        break;
                    //课后讨论
                    case 4:

                        if (!TextUtils.isEmpty(item.imageUrl2)) {
                            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            TrophyApplication.getInstance().getImageLoader().displayImage(item.imageUrl2, mImageView);
                        } else {
                            if (!TextUtils.isEmpty(item.imageUrl)) {
                                mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                TrophyApplication.getInstance().getImageLoader().displayImage(item.imageUrl, mImageView);
                            } else {
                                mImageView.setImageResource(R.mipmap.doc_class);
                            }
                        }
                        mImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The discussion screen gets only the class id, not the position
                                // or the course info.
                                JudgeCourseActivity.startActivityWithParams(mContext, mCourseInfo.studyClass.class_id);
                            }
                        });
                        break;
                    //异常
                    default:
                        // Shown every time such a row is rendered; no image or listener is set, so
                        // the recycled values remain.
                        Toast.makeText(mContext,"物料类型无法识别",Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
    }
}
