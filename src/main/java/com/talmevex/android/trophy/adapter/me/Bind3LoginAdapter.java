/*
 * Lists the user's Weibo, WeChat and QQ login bindings, each with a button that either removes an
 * existing binding or starts a new one. setData copies a new list into the adapter's own list.
 * getView tags each row's button with its entity, and the holder's click handler reads that tag to
 * act on the row. Removal goes to the server and, on success, asks the hosting
 * Unbind3LoginActivity to reload its data; new bindings are handed to the same activity's doAuth,
 * so the context must be that activity.
 */
package com.talmevex.android.trophy.adapter.me;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.me.Unbind3LoginActivity;
import com.talmevex.android.trophy.model.user.Bind3Login;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class Bind3LoginAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Created once and never replaced, so the null checks below never fire. getData returns this
     * same list, not a copy.
     */
    private List<Bind3Login> mList = new ArrayList<>();

    public Bind3LoginAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Bind3Login getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Copies the given items, so later changes to the caller's list do not reach the adapter; null
     * or empty input leaves the adapter empty.
     */
    public void setData(List<Bind3Login> list) {
        mList.clear();
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    public List<Bind3Login> getData() {
        return mList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_bind_3login, parent, false);
            holder = new ListItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ListItemHolder) convertView.getTag();
        }

        Bind3Login entity = getItem(position);
        // The button carries its row's entity because the click handler receives only the view and
        // needs to know which binding to act on.
        holder.mButtonUnbind.setTag(entity);
        // An id not above zero means there is no record to delete. Such rows get a different
        // background, and their button starts authorization instead.
        if (entity.id <= 0) {
            convertView.setBackgroundResource(R.drawable.item_is_read_style);
        } else {
            convertView.setBackgroundResource(R.color.white);
        }
        holder.render(entity);
        return convertView;
    }

    class ListItemHolder {
        @Bind(R.id.bind_image)
        ImageView mImageView;
        @Bind(R.id.bind_name)
        TextView mTextName;
        @Bind(R.id.unbind)
        Button mButtonUnbind;

        public ListItemHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void render(Bind3Login entity) {
            if (entity != null) {
                // Types 1, 2 and 3 select the label and icon for Weibo, WeChat and QQ.
                switch (entity.type) {
                    case 1:
                        mTextName.setText("新浪微博");
                        mImageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.weibo));
                        break;
                    case 2:
                        // WeChat shows only its nickname, so an empty nickname clears the row
                        // text.
                        if (!TextUtils.isEmpty(entity.nickname)) {
                            mTextName.setText("昵称：" + entity.nickname);
                        } else {
                            mTextName.setText("");
                        }
                        mImageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.wechat));
                        break;
                    case 3:
                        mTextName.setText("QQ");
                        mImageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.qq));
                        break;
                }
                // A non-empty uid marks the platform as bound, so the button offers removal;
                // otherwise it offers adding.
                if (!TextUtils.isEmpty(entity.uid)) {
                    mButtonUnbind.setText("取消绑定");
                } else {
                    mButtonUnbind.setText("添加绑定");
                }
            }
        }

        @OnClick(R.id.unbind)
        void unbind(View v) {
            Bind3Login entity = (Bind3Login) v.getTag();
            if (entity != null) {
                // Rows with a record id remove that record on the server. Others start
                // authorization with the matching platform, and unknown types do nothing.
                if (entity.id > 0) {
                    deleteCacheRecord(entity.id);
                } else {
                    // The cast requires the adapter to have been created with an
                    // Unbind3LoginActivity as its context.
                    Unbind3LoginActivity activity = (Unbind3LoginActivity) mContext;
                    switch (entity.type) {
                        case 1:
                            activity.doAuth(SHARE_MEDIA.SINA);
                            break;
                        case 2:
                            activity.doAuth(SHARE_MEDIA.WEIXIN);
                            break;
                        case 3:
                            activity.doAuth(SHARE_MEDIA.QQ);
                            break;
                    }
                }
            }
        }
    }

    private void deleteCacheRecord(int id) {
        // Success shows a toast and reloads the activity's data. A server error code and a network
        // failure both show the same failure toast and change nothing.
        ApiClient.loginService.deleteBind3Login("delete", id, new HttpRequestCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                Toast.makeText(mContext, "成功解除绑定", Toast.LENGTH_SHORT).show();
                Unbind3LoginActivity activity = (Unbind3LoginActivity) mContext;
                activity.loadData();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Toast.makeText(mContext, "解除绑定失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                Toast.makeText(mContext, "解除绑定失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
