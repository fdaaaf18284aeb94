/*
 * Lists contacts that can be inserted. Each row shows an avatar, name, nickname and mobile, plus
 * an insert button. setData replaces the rows, and getView binds a new or recycled row through
 * ListItemHolder, storing the row position in the button's tag. A click passes that position to
 * InsertableContactActivity.insertContact, so the adapter must be created with that activity as
 * its context.
 */
package com.talmevex.android.trophy.adapters.task;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.talmevex.android.api.model.base.Contact;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.InsertableContactActivity;

import java.util.ArrayList;
import java.util.List;

public class InsertableContactAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;

    private List<Contact> mList = new ArrayList<>();

    public InsertableContactAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Contact getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * mList is refilled in place, so a list returned by getData follows the change.
     * notifyDataSetChanged runs for empty input too, which clears the view.
     */
    public void setData(List<Contact> list) {
        mList.clear();
        if (list == null || list.size() <= 0) {
            // 空数据，只刷新
        } else {
            // 填充数据
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<Contact> getData() {
        return mList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder holder;

        // The holder lives in the view tag, so a recycled row reuses its bound views and its click
        // listener.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_contact_insert, parent, false);
            holder = new ListItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ListItemHolder)convertView.getTag();
        }

        Contact contact = getItem(position);

        // This is set on every bind, because a recycled button still carries the previous row's
        // position, which the click handler would otherwise pass on.
        holder.mInsertButton.setTag(position);

        holder.render(contact);

        return convertView;
    }

    public class ListItemHolder {
        @InjectView(R.id.contact_image)
        ImageView mContactImageView;

        @InjectView(R.id.contact_name)
        TextView mContactNameText;

        @InjectView(R.id.contact_nick_name)
        TextView mNickNameText;

        @InjectView(R.id.contact_mobile)
        TextView mMobileText;

        @InjectView(R.id.insert_contact)
        Button mInsertButton;

        ListItemHolder(View view) {
            ButterKnife.inject(this, view);
        }

        /**
         * A null contact is skipped. A null or empty nickname or mobile is shown as "". An empty
         * person_imageUrl shows the touxiang drawable.
         */
        public void render(Contact contact) {
            if (contact != null) {
                if (TextUtils.isEmpty(contact.person_imageUrl)) {
                    Drawable touxiangDrawable =  mContext.getResources().getDrawable(R.mipmap.touxiang);
                    mContactImageView.setImageDrawable(touxiangDrawable);
                } else {
                    TrophyImageLoader.displayImage(contact.person_imageUrl, mContactImageView);
                }
                mContactNameText.setText(contact.name);
                mNickNameText.setText(TextUtils.isEmpty(contact.nickname) ? "" : contact.nickname);
                mMobileText.setText(TextUtils.isEmpty(contact.mobile) ? "" : contact.mobile);

            }
        }

        @OnClick(R.id.insert_contact)
        void onInsertContactClick(View view) {
            // The tag is the Integer position set in getView.
            int position = Integer.parseInt(view.getTag().toString());
            // This cast fails with ClassCastException if the adapter was built with a context
            // other than an InsertableContactActivity.
            InsertableContactActivity activity = (InsertableContactActivity) mContext;
            activity.insertContact(position);

        }
    }

}
