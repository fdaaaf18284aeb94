/*
 * Lists third-party login bindings and lets each row either bind or unbind. setData replaces the
 * contents of the internal list and refreshes; getView tags each row's button with its entity and
 * sets the row background by whether the entity's id is positive. A button click unbinds through
 * the API when the id is positive, or otherwise asks the hosting activity to start authorization
 * for the matching platform. After a successful unbind the activity reloads its data. Both paths
 * cast the context to Unbind3LoginActivity, so the adapter must be created with that activity.
 */
package com.talmevex.android.trophy.adapters;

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

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.Bind3Login;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.Unbind3LoginActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class Bind3LoginAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * The adapter owns this list and never replaces it, so getData returns the live list; a caller
     * that edits it must call notifyDataSetChanged.
     */
    private List<Bind3Login> mList = new ArrayList<Bind3Login>();

    public Bind3LoginAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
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
     * 设置数据
     */
    public void setData(List<Bind3Login> list) {
        // Copies the entries into the owned list, so later changes to the caller's list do not
        // show; a null or empty argument leaves the list empty.
        mList.clear();
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<Bind3Login> getData() {
        return this.mList;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ListItemHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_bind_3login, parent, false);
            holder = new ListItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ListItemHolder) convertView.getTag();
        }

        Bind3Login entity = getItem(position);
        // The entity rides on the button so the click handler knows which row was tapped; a
        // recycled row gets the new entity on every bind.
        holder.mButtonUnbind.setTag(entity);
        // A non-positive id marks an entry with no stored binding: it gets the highlighted style,
        // while bound rows get a white background.
        if (entity.id <= 0) {
            convertView.setBackgroundResource(R.drawable.item_is_read_style);
        } else {
            convertView.setBackgroundResource(R.color.white);
        }
        holder.render(entity);

        return convertView;
    }

    /**
     * 解绑三方登录
     *
     * @param id
     */
    private void deleteCacheRecord(int id) {
        // Sends the "delete" action with the binding id. On success it shows a toast and has the
        // activity reload the list; an error reply and a network failure both show the failure
        // toast.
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

    class ListItemHolder {

        //绑定图标
        @InjectView(R.id.bind_image)
        ImageView mImageView;
        //绑定标题
        @InjectView(R.id.bind_name)
        TextView mTextName;
        //绑定点击事件
        @InjectView(R.id.unbind)
        Button mButtonUnbind;

        //初始化数据
        public ListItemHolder(View convertView) {
            ButterKnife.inject(this, convertView);
        }

        public void render(Bind3Login bind3Login) {
            if (bind3Login != null) {
                // Type 1 maps to Sina Weibo, 2 to WeChat and 3 to QQ, each with its own icon.
                switch (bind3Login.type) {
                    case 1:
                        mTextName.setText("新浪微博");
                        mImageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.weibo));
                        break;
                    case 2:
                        mTextName.setText("微信");
                        mImageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.wechat));
                        break;
                    case 3:
                        mTextName.setText("QQ");
                        mImageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.qq));
                        break;
                }

                // The label depends on whether uid is empty: 取消绑定 (cancel binding) when a uid is
                // set, 添加绑定 (add binding) otherwise.
                if (!TextUtils.isEmpty(bind3Login.uid)) {
                    mButtonUnbind.setText("取消绑定");
                } else {
                    mButtonUnbind.setText("添加绑定");
                }
            }

        }

        @OnClick(R.id.unbind)
        void unbind(View view) {
            // A positive id means a stored binding, which is deleted through the API; any other id
            // starts authorization for the platform of the entity's type.
            Bind3Login entity = (Bind3Login) view.getTag();
            if (entity != null) {
                if (entity.id > 0) {
                    deleteCacheRecord(entity.id);
                } else {
                    // Uses the same type numbers as render to pick the platform for the activity's
                    // doAuth; other types do nothing.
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
}
