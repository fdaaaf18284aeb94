/*
 * Lists the people a task can be assigned to: one checkbox row each, with avatar, name, job and
 * department. Selection is kept in each person's isChecked flag and in mCheckedMap (row position
 * to node_job_customer_link_id), and the checkbox and row click handlers change both together.
 * Callers read the map through getCheckedMap. setData swaps in a new list and rebuilds the map
 * from the incoming flags, so people who arrive already checked stay selected. No callback reports
 * selection changes.
 */
package com.talmevex.android.trophy.adapter.task.assign;

import android.content.Context;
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
import com.talmevex.android.trophy.model.task.assign.AssignPersonResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssignPersonAdapter extends BaseAdapter {

    private List<AssignPersonResult.AssignPerson> finisherList;
    private Context context;
    private DisplayImageOptions options;

    /**
     * Holds only checked rows, keyed by position. An unchecked row has no key.
     */
    private Map<Integer,Integer> mCheckedMap;

    private List<String> mSelected;

    /**
     * Returns the live map, so callers see each later click.
     */
    public Map<Integer, Integer> getCheckedMap() {
        return mCheckedMap;
    }

    /**
     * Stores the list reference as given. The avatar options use one placeholder for loading, an
     * empty URI and failure, cache in memory and on disk, and round corners with a 100 px radius.
     */
    public AssignPersonAdapter(Context context, List<AssignPersonResult.AssignPerson> finisherList) {
        mCheckedMap = new HashMap<>();
        this.context = context;
        this.finisherList = finisherList;


        // 使用DisplayImageOption.Builder()创建DisplayImageOptions
        this.options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.touxiang) // resource or drawable
                .showImageForEmptyUri(R.mipmap.touxiang) // resource or drawable
                .showImageOnFail(R.mipmap.touxiang) // resource or drawable
                .cacheInMemory(true) //内存缓存启用
                .cacheOnDisk(true) //启用硬盘缓存
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(100))  //图片圆角
                .build(); // 创建配置过得DisplayImageOption对象

    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return finisherList == null ? 0 : finisherList.size();
    }

    @Override
    public Object getItem(int position) {
        return finisherList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Replaces the list reference and rebuilds mCheckedMap from the new list's isChecked flags.
     */
    public void setData(List<AssignPersonResult.AssignPerson> finisherList) {
         this.finisherList= finisherList;
        mCheckedMap.clear();
        if (finisherList != null) {
            // For example, flags [true, false, true] with ids 11, 12 and 13 give {0: 11, 2: 13}.
            for (int i = 0; i < finisherList.size(); i++) {
                AssignPersonResult.AssignPerson person = finisherList.get(i);
                if (person.isChecked) {
                    mCheckedMap.put(i, person.node_job_customer_link_id);
                }
            }
        }


        notifyDataSetChanged();
    }
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        final ViewHolder holder;

        // Inflates only when nothing is recycled; otherwise it takes the holder back from the
        // view's tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_target_set_finisher, viewGroup,false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else {
            holder= (ViewHolder) view.getTag();
        }
       final AssignPersonResult.AssignPerson account = finisherList.get(position);

        // After the texts and avatar are filled, the checkbox is forced from account.isChecked,
        // because a recycled row still shows its last person's state.
        holder.render(account);
        //设置复选框状态
        if (account.isChecked==false){
            holder.cbTargetSet.setChecked(false);
        }else {
            holder.cbTargetSet.setChecked(true);
        }
        // The CheckBox has already toggled by the time this runs, so isChecked() is the new state
        // to record. Replacing the listener each call ties it to this position and person.
        holder.cbTargetSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!holder.cbTargetSet.isChecked()) {
                    holder.cbTargetSet.setChecked(false);
                    account.isChecked=false;
                    mCheckedMap.remove(position);
                }else{
                    holder.cbTargetSet.setChecked(true);
                    account.isChecked=true;
                    mCheckedMap.put(position,account.node_job_customer_link_id);
                }
            }
        });
        // A row tap does not toggle the checkbox itself, so this handler reads the old state and
        // flips it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!holder.cbTargetSet.isChecked()) {
                    holder.cbTargetSet.setChecked(true);
                    account.isChecked=true;
                    mCheckedMap.put(position,account.node_job_customer_link_id);
                }else{
                    holder.cbTargetSet.setChecked(false);
                    account.isChecked=false;
                    mCheckedMap.remove(position);
                }

            }
        });
        return view;
    }

    class ViewHolder {
        @Bind(R.id.cb_target_set)
        CheckBox cbTargetSet;
        @Bind(R.id.iv_target_set_finisher_icon)
        ImageView ivTargetSetFinisherIcon;
        @Bind(R.id.tv_target_set_finisher_name)
        TextView ivTargetSetFinisherName;
        @Bind(R.id.tv_target_set_finisher_job)
        TextView tvTargetSetFinisherJob;
        @Bind(R.id.tv_target_set_finisher_department)
        TextView tvTargetSetFinisherDepartment;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        private void render(AssignPersonResult.AssignPerson account) {
            // A non-empty avatar URL loads through the shared image loader.
            if (!TextUtils.isEmpty(account.avatar)) {

                TrophyApplication.getInstance().getImageLoader().displayImage(account.avatar, ivTargetSetFinisherIcon, options);
            } else {
                // Cancels any pending load for this ImageView before setting the default picture.
                // Without this, a download started for the row's previous person could replace the
                // default later.
                TrophyApplication.getInstance().getImageLoader().cancelDisplayTask(ivTargetSetFinisherIcon);
                ivTargetSetFinisherIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.userpic));
            }

            // An empty or null name shows a fixed placeholder text, while an empty department or
            // job shows blank.
            ivTargetSetFinisherName.setText(TextUtils.isEmpty(account.customer_name) ? "暂未设置" : account.customer_name);
            tvTargetSetFinisherDepartment.setText(TextUtils.isEmpty(account.node_name) ? "" : account.node_name);
            tvTargetSetFinisherJob.setText(TextUtils.isEmpty(account.job_name) ? "" : account.job_name);
        }
    }
}
