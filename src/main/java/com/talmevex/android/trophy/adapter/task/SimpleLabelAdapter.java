package com.talmevex.android.trophy.adapters.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.ContactInfoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for a list of labels shown as buttons; a label found in the owners list renders
 * unselected, any other label renders selected.
 */
public class SimpleIconLabelAdapter extends BaseAdapter {

    private List<String> mList = new ArrayList<>();
    private List<String> mOwners = new ArrayList<>();
    private Context mContext;

    public SimpleIconLabelAdapter(Context context) {
        mContext = context;
    }

    public SimpleIconLabelAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    /**
     * The lists are kept by reference, so later changes by the caller show up on the next getView.
     */
    public SimpleIconLabelAdapter(Context context, List<String> list, List<String> owners) {
        mContext = context;
        mList = list;
        mOwners = owners;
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
        holder.render(label, mOwners);
        // The click handler reads this tag back, so it must be reset on every bind because
        // recycled views carry the previous position.
        holder.mBtnLabel.setTag(Integer.valueOf(position));
        return convertView;
    }

    public class ViewHolder {
        @InjectView(R.id.contact_label_with_icon) Button mBtnLabel;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }


        /**
         * Owners must be non-null and hold no null entries, or the loop throws; an empty owners
         * list marks every label selected.
         */
        public void render(String label, List<String> owners) {
            mBtnLabel.setText(label);
            boolean isSelected = false;
            for (String owner : owners) {
                if (owner.equals(label)) {
                    isSelected = true;
                }
            }
            if (!isSelected) {
                mBtnLabel.setSelected(true);
            } else {
                mBtnLabel.setSelected(false);
            }
        }

        /**
         * The context must be a ContactInfoActivity, or the cast throws.
         */
        @OnClick(R.id.contact_label_with_icon) void onCntactLabelClick(View view) {
            int position = Integer.parseInt(view.getTag().toString());

            ContactInfoActivity activity = (ContactInfoActivity) mContext;
            activity.onLabelClick(mBtnLabel);
        }
    }
}
