/*
 * Feeds a list of assignable courses to an AdapterView, one checkbox row per course, and tracks
 * which courses the user picks. Each click updates three records of a selection together: the
 * course's isChecked flag, mCheckedMap (row position to class_id, which callers read through
 * getCheckedMap), and map (position to checked state, used only for counting). After every click,
 * the number of true entries in map is pushed to the OnSelectedItemChanged listener. setData and
 * clearCheckedMap reset the maps and redraw the rows, and rows are recycled through ViewHolder
 * tags.
 */
package com.talmevex.android.trophy.adapter.task.assign;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.customview.RoundImageDrawable;
import com.talmevex.android.trophy.model.task.AssignInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssignCourseAdapter extends BaseAdapter{
    private Context mContext;
    private LayoutInflater mInflater;
    private List<AssignInfo.AssignCourse> mList; //课程列表
    /**
     * Keys are row positions, so an entry matches its course only while the list order stays the
     * same. For example, checking row 2 whose class_id is 57 stores {2: 57}.
     */
    private Map<Integer, Integer> mCheckedMap;//课程的id,同for循环里面的i的值为key值  1，2，3等等顺序
    /**
     * A position never clicked since the last reset has no entry, and getSelectedCount treats it
     * as unchecked.
     */
    private Map<Integer, Boolean> map;//选中的 同mCheckedMap
    /**
     * The click handlers call this without a null check, so the constructor must be given a
     * non-null listener.
     */
    private OnSelectedItemChanged selectedItemChanged;
    private DisplayImageOptions options;

    /**
     * Returns the live map, not a copy, so callers see later clicks, and clearing it also clears
     * the adapter's record.
     */
    public Map<Integer, Integer> getCheckedMap() {
        return mCheckedMap;
    }


    /**
     * Keeps the given list reference, which setData later empties and refills in place. Builds one
     * image option set shared by all rows: the same placeholder while loading, for an empty URI
     * and on failure, memory and disk caching, and a 0 px corner radius.
     */
    public AssignCourseAdapter(Context context, List<AssignInfo.AssignCourse> list, OnSelectedItemChanged selectedItemChanged) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = list;
        this.selectedItemChanged = selectedItemChanged;
        mCheckedMap = new HashMap<>();
        map = new HashMap<>();
        //  加载图片
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.doc_class) // resource or drawable
                .showImageForEmptyUri(R.mipmap.doc_class) // resource or drawable
                .showImageOnFail(R.mipmap.doc_class) // resource or drawable
                .cacheInMemory(true) //内存缓存启用
                .cacheOnDisk(true) //启用硬盘缓存
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(0))  //图片圆角
                .build();
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public AssignInfo.AssignCourse getItem(int position) {
        // Guards only against a null list; an out-of-range position still throws from List.get.
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setData(List<AssignInfo.AssignCourse> list) {
        // Empties the current list object and copies the new items into it, so the list first
        // passed to the constructor changes too. A null or empty argument leaves the adapter
        // showing nothing.
        mList.clear();
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
        // Resets every position to unchecked in map and clears mCheckedMap, but each course's
        // isChecked flag is left untouched.
        mCheckedMap.clear();
        map.clear();
        for (int i = 0; i < mList.size(); i++) {
            map.put(i, false);
        }

        notifyDataSetChanged();
    }

    /**
     * Clears the id map, the checked-state map and every course's isChecked flag.
     */
    public void clearCheckedMap() {
        mCheckedMap.clear();
        map.clear();
        if (mList != null) {
            for (AssignInfo.AssignCourse course : mList) {
                course.isChecked = false;
            }
        }
        // The redraw makes every row read its cleared isChecked flag. The listener is not called
        // here, so any count it displayed is not updated by this method.
        notifyDataSetChanged();
    }

    /**
     * Counts the entries whose value is true. For example, {0: true, 1: false, 3: true} gives 2.
     */
    private int getSelectedCount(Map<Integer, Boolean> map) {
        int counts = 0;

        for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
            if (entry.getValue()) {
                counts = counts + 1;
            }
        }

        return counts;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates only when no recycled row is offered. Otherwise it reuses the holder stored in
        // the tag, so the view lookups run once per row view.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_assign_course,
                    parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AssignInfo.AssignCourse course = mList.get(position);

        // The checkbox state is set from course.isChecked on every call, because a recycled row
        // still shows the previous course's state.
        holder.render(course);

        if (course.isChecked == false) {

            holder.mCheckbox.setChecked(false);
        } else {
            holder.mCheckbox.setChecked(true);
        }
        // Listeners are replaced on each getView so they capture this call's position, course and
        // holder. Otherwise a recycled row would act on the course it showed before.
        holder.mCheckbox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before its click listener runs, so isChecked() already
                // reports the new state. The branch records that state, and the setChecked calls
                // only reassert it.
                if (!holder.mCheckbox.isChecked()) {

                    holder.mCheckbox.setChecked(false);
                    course.isChecked = false;
                    mCheckedMap.remove(position);
                } else {
                    holder.mCheckbox.setChecked(true);
                    course.isChecked = true;
                    mCheckedMap.put(position, course.class_id);
                }
                // With row 0 already checked, checking row 1 leaves map as {0: true, 1: true}, so
                // the listener receives 2.
                map.put(position, holder.mCheckbox.isChecked());
                selectedItemChanged.selectedItemChanged(getSelectedCount(map));
            }
        });
        // Tapping the row outside the box does not toggle the checkbox, so this handler reads the
        // old state and flips it. The result matches a tap on the box.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!holder.mCheckbox.isChecked()) {
                    holder.mCheckbox.setChecked(true);
                    course.isChecked = true;
                    mCheckedMap.put(position, course.class_id);
                } else {
                    holder.mCheckbox.setChecked(false);
                    course.isChecked = false;
                    mCheckedMap.remove(position);
                }
                map.put(position, holder.mCheckbox.isChecked());
                selectedItemChanged.selectedItemChanged(getSelectedCount(map));
            }
        });
        return convertView;
    }

    public class ViewHolder {
        @Bind(R.id.cb_assign_course)
        CheckBox mCheckbox;
        @Bind(R.id.course_icon)
        ImageView mImageView;
        @Bind(R.id.course_name)
        TextView mTextName;
        @Bind(R.id.course_count)
        TextView mCourseCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void render(AssignInfo.AssignCourse info) {

            // A non-empty URL loads through the shared image loader with the adapter's options.
            // Otherwise the default picture is decoded from resources on each call and wrapped in
            // a RoundImageDrawable.
            if (!TextUtils.isEmpty(info.class_imageUrl)){
                TrophyApplication.getInstance().getImageLoader().displayImage(info.class_imageUrl, mImageView, options);
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.userpic);
                mImageView.setImageDrawable(new RoundImageDrawable(bitmap));
            }
            // A null or empty name shows as blank text.
            mTextName.setText(TextUtils.isEmpty(info.class_name) ? "" : info.class_name);

            //根据课程是否被购买展示不同的效果
            if (info.buyer_id > 0){
                // A buyer_id above 0 hides the remaining-count line. Otherwise the line shows its
                // label followed by surplus_number.
                mCourseCount.setVisibility(View.GONE);
            } else {
                mCourseCount.setVisibility(View.VISIBLE);
                mCourseCount.setText("剩余课程数量:" + info.surplus_number);
            }
        }
    }

    /**
     * Receives the new number of checked rows after each click; it is 0 once the last checked row
     * is unchecked.
     */
    public interface OnSelectedItemChanged {
        void selectedItemChanged(int count);
    }
}
