/*
 * Feeds a list view with account rows and keeps at most one row's radio button selected across
 * view recycling. getView reuses or inflates a row and fills it from the account at that position
 * and the logged-in customer's name. It then works out the radio's checked state from the states
 * map, which is keyed by position as a string. The radio click handler and setCheckStatus both
 * clear every entry before marking one, then call notifyDataSetChanged so every visible row
 * re-reads the map. A row matching the application's current buyer, job and node ids is selected
 * by default only while no other entry is true; getSelectPosition reads the chosen position back.
 */
package com.talmevex.android.trophy.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenletor.android.utils.imageloader.TrophyImageLoader;
import com.talmevex.android.api.model.Account;
import com.talmevex.android.api.model.HeadImage;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.TrophyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：账户列表适配器类
 */
public class AccountAdapter extends BaseAdapter{

    private Context mContext;
    private LayoutInflater inflater;
    // 解决仔listview里面使用radiobutton，单选按钮出现乱序
    HashMap<String, Boolean> states = new HashMap<String, Boolean>();
    private List<Account> data;
    private Bitmap bitmap;
    HeadImage headImages;

    /**
     * The list is kept by reference rather than copied, so changes made to it show only after
     * notifyDataSetChanged.
     */
    public AccountAdapter(Context context, List<Account> data) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.data=data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Account getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's id is simply its position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // 点击监听中使用的ViewHolder
        final MyAccountViewHolder tmpViewHolder;
        MyAccountViewHolder courseViewHolder;

        // Inflating against the parent without attaching gives the row correct layout params and
        // leaves attachment to the list view; the holder stored as the tag lets a recycled row
        // skip the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_account, parent, false);

            courseViewHolder = new MyAccountViewHolder(convertView);

            convertView.setTag(courseViewHolder);
        } else {
            courseViewHolder = (MyAccountViewHolder) convertView.getTag();
        }
 //当前项数据
        final Account account = data.get(position);
        // A final copy of the holder, so the anonymous click listener below can reach this row's
        // radio.
        tmpViewHolder=courseViewHolder;

        // 调用RoundedBitmapDisplayer类实现图片圆角矩形显示
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.mipmap.touxiang)
                .displayer(new RoundedBitmapDisplayer(dip2px(mContext, 10.0f)))
                .build();
        // Corners are 10 dp converted to pixels, e.g. 20 px at density 2.0 through dip2px; a
        // failed load shows the default head image.
        TrophyImageLoader.displayImage(account.avatar,  courseViewHolder.accountIconView, options);

        // 用户姓名显示
        courseViewHolder.accountNameTextView.setText(TrophyApplication.getInstance().getLoginInfo().customer.name == null ? "未设置姓名"
                : TrophyApplication.getInstance().getLoginInfo().customer.name);

        //未设置姓名设置颜色
        if (TextUtils.isEmpty(TrophyApplication.getInstance().getLoginInfo().customer.name)) {
            // Grey when the login customer's name is null or empty, blue otherwise; a null name
            // shows the placeholder text, while an empty one shows as blank text in grey.
            courseViewHolder.accountNameTextView.setTextColor(mContext.getResources().getColor(R.color.gray));
        } else {
            courseViewHolder.accountNameTextView.setTextColor(mContext.getResources().getColor(R.color.blue_light));
        }

        // 单位名称显示
        courseViewHolder.accountCompanyTextView.setText(account.buyer_name == null ? "" : account.buyer_name);

        // 部门显示
        courseViewHolder.nodeTextView.setText(account.node_name == null ? "" : account.node_name);

        // 职位名称显示
        courseViewHolder.accountPositionTextView.setText(account.job_name == null ? "" : account.job_name);

        // 记录当前项数据
        courseViewHolder.account = account;


        //账户列表的选中状态
        courseViewHolder.accountSelectRadio.setOnClickListener(new View.OnClickListener() {
            // Clears every stored entry, then stores the radio's checked state after the click for
            // the position captured when this row was bound. The refresh redraws all rows, so
            // every other row reads false and shows unchecked.
            @Override
            public void onClick(View v) {
                //重置，确保最多只有一项被选中
                for (String key : states.keySet()) {
                    states.put(key, false);
                }
                states.put(String.valueOf(position), tmpViewHolder.accountSelectRadio.isChecked());
                AccountAdapter.this.notifyDataSetChanged();
            }
        });

        // Example: the map is empty and row 2 matches the current ids, so no value is true and row
        // 2 is recorded true and checked. If row 0 is then clicked, row 0 becomes true and row 2
        // false; on redraw row 2 still matches, but haveTrue finds row 0, so row 2 stays
        // unchecked.
        boolean res = false;
          if (states.get(String.valueOf(position)) == null || states.get(String.valueOf(position)) == false) {
            // The ids are turned into strings by concatenation before being compared with the
            // application's values; a null application value never matches.
            if (("" + account.buyer_id).equals(TrophyApplication.getInstance().getBuyerId())
                    && ("" + account.job_id).equals(TrophyApplication.getInstance().getJobId())
                    && ("" + account.node_id).equals(TrophyApplication.getInstance().getNodeId())) {

                boolean haveTrue = false;
                for (Boolean b : states.values()) {
                    if (b == true) {
                        haveTrue = true;
                        break;
                    }
                }
                if (haveTrue) {
                    res = false;
                    states.put(String.valueOf(position), false);
                } else {
                    res = true;
                    states.put(String.valueOf(position), true);
                }

            } else {
                res = false;
                states.put(String.valueOf(position), false);
            }
        } else if (states.get(String.valueOf(position)) == true) {
            res = true;
        }
         courseViewHolder.accountSelectRadio.setChecked(res);
        return convertView;
    }

      public class MyAccountViewHolder {
        Account account;
        //绑定选中的radio
        @InjectView(R.id.account_select_radio)
        RadioButton accountSelectRadio;
        //绑定头像
        @InjectView(R.id.account_icon)
        ImageView accountIconView;
        //绑定用户名
        @InjectView(R.id.account_name)
        TextView accountNameTextView;
        //绑定公司
        @InjectView(R.id.account_company)
        TextView accountCompanyTextView;
        //绑定岗位
        @InjectView(R.id.account_position)
        TextView accountPositionTextView;
        //绑定部门
        @InjectView(R.id.account_node)
        TextView nodeTextView;

        /**
         * Fills the annotated fields below from the row view through the matching injector.
         */
        MyAccountViewHolder(View view) {
            ButterKnife.inject(this, view);
        }


        //设置单选按钮的被选中
        public void setCheckStatus(AccountAdapter adapter, int position) {
            //重置，确保最多只有一项被选中
            for (String key : states.keySet()) {
                // states is the enclosing adapter's map, so this clears the selection of every
                // row, not just this one.
                states.put(key, false);
            }
            //单选框状态更新
            if (accountSelectRadio.isChecked()) {
                // Toggles: a checked radio becomes unchecked and its entry false; otherwise it
                // becomes checked and its entry true. The refresh below makes the other rows
                // redraw from the cleared map.
                accountSelectRadio.setChecked(false);
                states.put(String.valueOf(position), false);
            } else {
                accountSelectRadio.setChecked(true);
                states.put(String.valueOf(position), true);
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Divides by the screen density and adds 0.5 before truncating, so positive values round to
     * the nearest dp; e.g. 31 px at density 2.0 gives 15.5 + 0.5 = 16.
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Multiplies by the density and adds 0.5 before truncating; e.g. 10 dp at density 1.5 gives 15
     * + 0.5 = 15.5, which truncates to 15 px.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * Returns the position of the first true entry, or -1 when none is true. Every path that
     * stores true first clears the other entries or checks that none is true, so at most one entry
     * is true and HashMap's unspecified iteration order does not change the result.
     */
    public int getSelectPosition() {
        int position = -1;
        for (Map.Entry<String, Boolean> stateEntry : states.entrySet()) {
            if (stateEntry.getValue() != null && stateEntry.getValue() == (boolean)true) {
                position = Integer.parseInt(stateEntry.getKey());
                break;
            }
        }
        return position;
    }
}
