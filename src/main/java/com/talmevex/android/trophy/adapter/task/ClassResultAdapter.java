/*
 * Adapter that turns a list of class members into rows showing avatar, name, department, post,
 * dispatch date and completion state. getView inflates item_class_member only when no recycled row
 * is given, keeps a ClassResultHolder in the row's tag, and rebinds every field on each call.
 * Avatars load through the application's shared image loader with the options built in the
 * constructor. The list passed in is kept by reference, not copied.
 */
package com.talmevex.android.trophy.adapter.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.model.course.ClassDetailList;
import com.talmevex.android.trophy.model.user.HeadImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ClassResultAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<ClassDetailList> mList;
    /**
     * Shared by all rows: the touxiang image stands in while loading, for an empty URI and on
     * failure. Images are cached in memory and on disk and drawn with rounded corners of radius
     * 100.
     */
    private DisplayImageOptions options;
    private Bitmap bitmap;
    HeadImage headImages;

    public ClassResultAdapter(Context context, List<ClassDetailList> list) {
        this.mList = list;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        //显示图片的配置
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.touxiang)
                .showImageForEmptyUri(R.mipmap.touxiang)
                .showImageOnFail(R.mipmap.touxiang)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(100))
                .build();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }


    @Override
    public Object getItem(int position) {
        // A position outside the list makes List.get throw.
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassResultHolder mHolder;
        // A null convertView means a new row; otherwise the holder saved in the tag is reused, so
        // each branch below must set every view's state again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_class_member, parent, false);
            mHolder = new ClassResultHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ClassResultHolder) convertView.getTag();
        }
        ClassDetailList list = mList.get(position);
        if (list != null) {
            mHolder.memberName.setText(list.customer_name == null ? "暂未设置" : list.customer_name);
            mHolder.memberNode.setText("部门：" + list.node_name);
            mHolder.memberJob.setText("岗位：" + list.job_name);
            //网络加载图片
            TrophyApplication.getInstance().getImageLoader().displayImage(list.avatar, mHolder.memberImage, options);
            // dispatch_time holds seconds since the epoch. Times 1000L it becomes milliseconds in
            // long arithmetic, e.g. 86400 gives 86400000 ms, formatted as yyyy-MM-dd in the
            // default time zone. Zero or less clears the text.
            if (list.dispatch_time > 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                mHolder.diapatchTime.setText("分派时间：" + sdf.format(new Date(list.dispatch_time * 1000L)));
            } else {
                mHolder.diapatchTime.setText("");
            }
            // A positive finish_time marks the member done: the radio button is checked and the
            // completion date shown. Otherwise the button is unchecked and the time view is
            // removed from layout with GONE.
            if (list.finish_time > 0) {
                mHolder.memberSelect.setChecked(true);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                mHolder.memberTime.setVisibility(View.VISIBLE);
                mHolder.memberTime.setText("完成时间：" + sdf.format(new Date(list.finish_time * 1000L)));
            } else {
                mHolder.memberSelect.setChecked(false);
                mHolder.memberTime.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    class ClassResultHolder {
        @Bind(R.id.member_select)
        RadioButton memberSelect;
        @Bind(R.id.member_logo)
        ImageView memberImage;
        @Bind(R.id.member_name)
        TextView memberName;

        @Bind(R.id.member_node)
        TextView memberNode;
        @Bind(R.id.member_job)
        TextView memberJob;
        @Bind(R.id.member_time)
        TextView memberTime;
        @Bind(R.id.tv_dispatch_time)
        TextView diapatchTime;

        ClassResultHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
