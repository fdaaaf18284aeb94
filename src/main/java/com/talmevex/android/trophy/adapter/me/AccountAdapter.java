/*
 * Lists a user's accounts as rows with avatar, name, company, position and node, and lets one row
 * at a time be chosen with its radio button. The choice lives in the states map, keyed by row
 * position, rather than in the recycled views. Each getView reads and writes that map, and each
 * click clears it and calls notifyDataSetChanged so every visible row is redrawn from it. When no
 * row has been picked, a row whose buyer, job and node ids match a default account is checked.
 * getSelectPosition reads the chosen position back from the same map.
 */
package com.talmevex.android.trophy.adapter.me;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.model.user.Account;
import com.talmevex.android.trophy.model.user.HeadImage;
import com.talmevex.android.trophy.utils.TrophySharedDataUtil;
import com.talmevex.android.trophy.utils.YzLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountAdapter extends BaseAdapter {
    private Context mContext;
    private List<Account> data;
    private LayoutInflater inflater;
    private DisplayImageOptions options;
    private Bitmap bitmap;
    /**
     * Keys are String.valueOf(position), so the map follows list positions rather than accounts.
     */
    HashMap<String, Boolean> states = new HashMap<String, Boolean>();//用于记录每个RadioButton的状态，并保证只可选一个
    HeadImage headImages;
    /**
     * Compared with the customer id saved in shared data to decide which account is checked by
     * default.
     */
    private String customID;

    /**
     * 上下文对象
     *
     * @param context 上下文对象
     */
    public AccountAdapter(Context context, List<Account> list, String customID) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        data = list;
        this.customID = customID;
        // Avatars show the same placeholder while loading, for an empty address and on failure.
        // They are cached in memory and on disk and drawn with rounded corners of radius 100.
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
        return data.size();
    }

    @Override
    public Account getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyAccountViewHolder courseViewHolder = null;
        // A recycled row brings back its holder through the tag, so the listener and check state
        // below are set again on every call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_account, parent, false);
            courseViewHolder = new MyAccountViewHolder(convertView);
            convertView.setTag(courseViewHolder);
        } else {
            courseViewHolder = (MyAccountViewHolder) convertView.getTag();
        }
        Account account = data.get(position);
        final MyAccountViewHolder tmpViewHolder = courseViewHolder;
        TrophyApplication.getInstance().getImageLoader().displayImage(account.avatar, courseViewHolder.accountIconView,
                options);
        // The name comes from the logged-in customer, not from the row's account, so every row
        // shows the same name. A null name shows the not-set text, and both null and empty names
        // are drawn in gray.
        courseViewHolder.accountNameTextView.setText(TrophyApplication.getInstance().getLoginInfo().customer.name == null ?
                "未设置姓名" : TrophyApplication.getInstance().getLoginInfo().customer.name);
        if (TextUtils.isEmpty(TrophyApplication.getInstance().getLoginInfo().customer.name)) {
            courseViewHolder.accountNameTextView.setTextColor(mContext.getResources().getColor(R.color.gray));
        } else {
            courseViewHolder.accountNameTextView.setTextColor(mContext.getResources().getColor(R.color.target_search_text_black));
        }
        courseViewHolder.accountCompanyTextView.setText(account.buyer_name == null ? "" : account.buyer_name);
        courseViewHolder.nodeTextView.setText(account.node_name == null ? "" : account.node_name);
        courseViewHolder.accountPositionTextView.setText(account.job_name == null ? "" : account.job_name);
        courseViewHolder.account = account;

        // A new listener replaces the recycled one so the click refers to this call's position. By
        // the time onClick runs the click has already checked the radio, so the map ends with only
        // this position true; for example, clicking row 2 leaves "2" as the only true entry.
        courseViewHolder.accountSelectRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (String key : states.keySet()) {//遍历整个状态集合
                    states.put(key, false);//先让所有已经存在的RadioButton都设置成false
                }
                //再设置当前RadioButton的状态
                states.put(String.valueOf(position), tmpViewHolder.accountSelectRadio.isChecked());
                //刷新当前ListView所有的RadioButton的状态
                notifyDataSetChanged();
            }
        });
        boolean res;

        //Map采用取键名的方式取值，只能取出来一个值布尔值，有value没取出来就是null
        //当状态集合中有当前RadioButton的状态，用状态集合中的状态来设置RadioButton
        if (states.get(String.valueOf(position)) != null && states.get(String.valueOf(position))) {
            res = true;
        } else {
            /***
             * 如果刷新或是第一次进入，判断记录的customID的值和当前传递如进来的customID的值是否一样
             * 如果不同则应根据最后一次的值进行高亮显示，如果相同，则应根据当前buyerID的值进行高亮显示
             */
            String lastCustomeID = TrophySharedDataUtil.getLastCustomID(mContext, "last_customer_id");
            YzLog.e("aaaaaaatype1111 bbcc customID", customID + "  xin");
            YzLog.e("aaaaaaatype1111 bbcc", lastCustomeID + "  huncun");
            String buyerID = TrophyApplication.getInstance().getBuyerId();
            String jobID = TrophyApplication.getInstance().getJobId();
            String nodeID = TrophyApplication.getInstance().getNodeId();
            // When the saved customer id differs from the one passed in, the default becomes the
            // first account in the list. A null saved id keeps the application's current buyer,
            // job and node ids.
            if (lastCustomeID != null && !lastCustomeID.equals(customID)) {
                buyerID = data.get(0).buyer_id + "";
                jobID = data.get(0).job_id + "";
                nodeID = data.get(0).node_id + "";
            }
            // Ids are compared as text. A matching row is checked only when no entry is already
            // true, so after the user picks row 1 the default row 0 is redrawn unchecked. The
            // result is stored so getSelectPosition sees it.
            if (((account.buyer_id + "").equals(buyerID)) &&
                    ((account.job_id + "").equals(jobID)) &&
                    ((account.node_id + "").equals(nodeID))) {
                boolean haveTrue = false;
                for (Boolean b : states.values()) {
                    if (b) {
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
        }
        courseViewHolder.accountSelectRadio.setChecked(res);
        return convertView;
    }

    /**
     * Returns the first key whose value is true, parsed back to an int, or -1 when nothing is
     * selected.
     */
    public int getSelectPosition() {
        int position = -1;
        for (Map.Entry<String, Boolean> stateEntry : states.entrySet()) {
            if (stateEntry.getValue() != null && stateEntry.getValue()) {
                position = Integer.parseInt(stateEntry.getKey());
                break;
            }
        }
        return position;
    }

    /**
     * Non-static so it can read and write the adapter's states map directly.
     */
    public class MyAccountViewHolder {
        @Bind(R.id.account_select_radio)
        RadioButton accountSelectRadio;

        @Bind(R.id.account_icon)
        ImageView accountIconView;
        @Bind(R.id.account_name)
        TextView accountNameTextView;
        @Bind(R.id.account_company)
        TextView accountCompanyTextView;
        @Bind(R.id.account_position)
        TextView accountPositionTextView;
        @Bind(R.id.account_node)
        TextView nodeTextView;

        Account account;

        MyAccountViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Toggles rather than forcing the row on. A checked radio is cleared and stored as false,
         * leaving no selection; otherwise it is checked and stored as true. The refresh then
         * redraws all rows from the map.
         */
        public void setCheckStatus(AccountAdapter adapter, int position) {
            for (String key : states.keySet()) {//遍历整个状态集合
                states.put(key, false);//先让所有已经存在的RadioButton都设置成false
            }
            //再设置当前RadioButton的状态
            if (accountSelectRadio.isChecked()) {
                accountSelectRadio.setChecked(false);
                states.put(String.valueOf(position), false);
            } else {
                accountSelectRadio.setChecked(true);
                states.put(String.valueOf(position), true);
            }
            //刷新当前ListView所有的RadioButton的状态
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Adding 0.5 before the cast rounds to the nearest whole number, e.g. 25 px at density 2.0
     * gives 12.5 + 0.5, cast to 13 dp.
     */
    public static int px2dip(Context context, float pxValue){
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int)(pxValue / scale + 0.5f);
    }
    /**
     * Same rounding the other way, e.g. 10 dp at density 1.5 gives 15 + 0.5, cast to 15 px.
     */
    public static int dip2px(Context context, float dpValue){
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5f);
    }
}
