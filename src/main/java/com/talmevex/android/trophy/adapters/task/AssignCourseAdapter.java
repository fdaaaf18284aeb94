/*
 * Shows the courses that can be assigned, each with an icon, a name, an optional dispatch date and
 * two buttons. The adapter works on the caller's list directly, and setData clears and refills
 * that same list in place. getView tags both buttons with the row position so the click handlers
 * can look up the course. They hand it to an assign-to-accounts screen or a study screen, each
 * started for a result with request code 101 from the hosting AssignCourseActivity.
 */
package com.talmevex.android.trophy.adapters.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenletor.android.utils.imageloader.TrophyImageLoader;
import com.talmevex.android.api.model.AssignInfo;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.AssignCourseAccountActivity;
import com.talmevex.android.trophy.activities.AssignCourseActivity;
import com.talmevex.android.trophy.activities.AssignStudyCourseActivity;
import com.talmevex.android.trophy.widget.RoundImageDrawable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AssignCourseAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    private List<AssignInfo.AssignCourse> mList;

    /**
     * The list is kept by reference, not copied. setData clears and refills it, so it must be
     * mutable, and the caller's list changes along with it.
     */
    public AssignCourseAdapter(Context context, List<AssignInfo.AssignCourse> list) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public AssignInfo.AssignCourse getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setData(List<AssignInfo.AssignCourse> list) {
        this.mList.clear();
        if (list != null && list.size() > 0) {
            this.mList.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_assign_course, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        AssignInfo.AssignCourse info = mList.get(position);
        // The tags are set on every bind, recycled rows included, so a click always maps to the
        // row shown at that moment.
        holder.mBtnAssign.setTag(position);
        holder.mBtnStudy.setTag(position);
        holder.render(info);
        return view;
    }

    public class ViewHolder {

        @InjectView(R.id.course_icon)
        ImageView mImageView;

        @InjectView(R.id.course_name)
        TextView mTextName;

        @InjectView(R.id.course_assign)
        Button mBtnAssign;

        @InjectView(R.id.course_study)
        Button mBtnStudy;

        @InjectView(R.id.assign_time)
        TextView mTextTime;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        public void render(AssignInfo.AssignCourse info) {
            if (!TextUtils.isEmpty(info.class_imageUrl)) {
                TrophyImageLoader.displayImage(info.class_imageUrl, mImageView);
            } else {
                // When there is no image URL, a bundled default picture is drawn as a round
                // drawable instead.
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.userpic);
                mImageView.setImageDrawable(new RoundImageDrawable(bitmap));
            }
            mTextName.setText(TextUtils.isEmpty(info.class_name) ? "" : info.class_name);
            // dispatch_time is in seconds and is multiplied by 1000 to get milliseconds for Date,
            // so 86400 becomes 86,400,000. A value of zero or less hides the date line.
            if (info.dispatch_time > 0) {
                mTextTime.setVisibility(View.VISIBLE);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                mTextTime.setText("分派日期：" + sdf.format(new Date(info.dispatch_time * 1000L)));
            } else {
                mTextTime.setVisibility(View.GONE);
            }
        }

        @OnClick(R.id.course_assign)
        void assignCourse(View view) {
            // The cast unboxes the Integer that getView stored. mContext must be an
            // AssignCourseActivity, as the cast requires, for the result to come back to it.
            int position = (int) view.getTag();
            AssignCourseAccountActivity.startActivityForResult((AssignCourseActivity) mContext, getItem(position), 101);
        }

        @OnClick(R.id.course_study)
        void studyCourse(View view) {
            int position = (int) view.getTag();
            // Uses the same lookup as assignCourse but opens the study screen; both launches share
            // request code 101.
            AssignStudyCourseActivity.startActivityForResult((AssignCourseActivity) mContext, getItem(position), 101);
        }

    }
}
