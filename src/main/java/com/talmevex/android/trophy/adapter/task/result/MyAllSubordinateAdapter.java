/*
 * Feeds a list view with one row per ClassesList entry, each showing the class name and an image
 * loaded from class_imageUrl. getView inflates a row only when the list view hands over no
 * recycled one, and keeps the row's view holder in its tag so a reused row skips the view lookups.
 * On every call the holder is rendered again from the entry at that position, so nothing shown
 * comes from the recycled row's earlier content.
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

public class MyAllSubordinateAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<ClassesList> data;
    private boolean isDone;

    public MyAllSubordinateAdapter(Context context, List<ClassesList> data, boolean isDone) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        // The list is kept by reference, not copied, and must be non-null, because getCount and
        // getView call it without a check; there is no setter, so a new list needs a new adapter.
        this.data = data;
        this.isDone = isDone;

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
        AllSubordinateViewHolder allSubordinateViewHolder;
        if (view == null) {
            // Inflating with the parent but attachToRoot false gives the row the parent's layout
            // params while leaving attachment to the list view.
            view = inflater.inflate(R.layout.item_class_result, viewGroup, false);
            allSubordinateViewHolder = new AllSubordinateViewHolder(view);
            view.setTag(allSubordinateViewHolder);
        } else {
            allSubordinateViewHolder = (AllSubordinateViewHolder) view.getTag();
        }
        ClassesList datas = data.get(i);
        allSubordinateViewHolder.render(mContext, datas, isDone);
        return view;
    }

    static class AllSubordinateViewHolder {
        @Bind(R.id.check_title)
        TextView mTextTitle;

        @Bind(R.id.check_icon)
        ImageView check_icon;

        AllSubordinateViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void render(Context mContext, ClassesList data, boolean isDone) {
            // The image loader held by the application object fills the icon, and the title is set
            // on the same pass, so a recycled row never keeps the previous entry's picture or
            // name.
            TrophyApplication.getInstance().getImageLoader().displayImage(data.class_imageUrl,check_icon);


            mTextTitle.setText(data.class_name);

        }
    }
}
