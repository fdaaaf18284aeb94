package com.talmevex.android.trophy.adapter.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for a list of labels shown as buttons, e.g. a contact's labels in the grid of its row.
 */
public class SimpleLabelAdapter extends BaseAdapter {

    private List<String> mList = new ArrayList<>();
    private Context mContext;

    /**
     * The list is kept by reference, so later changes by the caller show up on the next getView.
     */
    public SimpleLabelAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so layout params from the item root are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_contact_icon_label, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String label = getItem(position);
        holder.render(label);
        return convertView;
    }

    public class ViewHolder {
        @Bind(R.id.contact_label_with_icon) Button mBtnLabel;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void render(String label) {
            mBtnLabel.setText(label);
        }
    }
}
