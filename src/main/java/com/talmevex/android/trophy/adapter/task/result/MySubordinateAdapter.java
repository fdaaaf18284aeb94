/*
 * Adapts a list of ClassesList entries for a list view, one row per entry showing the class name
 * and the image at class_imageUrl. Rows are inflated only when no recycled view is offered; the
 * view holder rides in the row's tag and is looked up again on reuse. Each getView call renders
 * the holder from the entry at that position, so every row's content is rewritten rather than
 * inherited from an earlier binding of the same view.
 */
package com.talmevex.android.trophy.adapter.task.result;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.model.task.result.ClassesList;

import java.util.List;

public class MySubordinateAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<ClassesList> data;
    private boolean isDone;

    public MySubordinateAdapter(Context context, List<ClassesList> data, boolean isDone) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        // The list is held as given, not copied, and must not be null, since getCount calls size()
        // on it directly; the adapter offers no way to swap it later.
        this.data = data;
        this.isDone=isDone;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SubordinateListViewHolder subordinateListViewHolder;
        if (view == null) {
            // attachToRoot is false so the row gets layout params from the parent but is added to
            // it by the list view itself.
            view = inflater.inflate(R.layout.item_class_result, viewGroup, false);
            subordinateListViewHolder = new SubordinateListViewHolder(view);
            view.setTag(subordinateListViewHolder);
        } else {
            subordinateListViewHolder = (SubordinateListViewHolder) view.getTag();
        }
        ClassesList datas = data.get(i);
        subordinateListViewHolder.render(mContext, datas,isDone);
        return view;
    }

    static class SubordinateListViewHolder {
        @Bind(R.id.check_title)
        TextView mTextTitle;

        @Bind(R.id.check_icon)
        ImageView check_icon;

        SubordinateListViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void render(Context mContext, ClassesList datas, boolean isDone) {

            // Both the name and the image are set on every render, which overwrites whatever a
            // recycled row showed for its previous entry; the image comes from the
            // application-wide image loader.
            mTextTitle.setText(datas.class_name);
            TrophyApplication.getInstance().getImageLoader().displayImage(datas.class_imageUrl,check_icon);
        }
    }
}
