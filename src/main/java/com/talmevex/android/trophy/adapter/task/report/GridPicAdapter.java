package com.talmevex.android.trophy.adapter.task.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.model.task.report.ReportDetailResult;

import java.util.List;

/**
 * 反馈详情的附件网格: 图片显示原图地址, 视频显示其封面 (image) 并盖上播放图标
 */
public class GridPicAdapter extends BaseAdapter {
    private Context context;
    private List<ReportDetailResult.Materials> materials;

    public GridPicAdapter(Context context, List<ReportDetailResult.Materials> materials) {
        this.context = context;
        this.materials = materials;
    }

    public void setData(List<ReportDetailResult.Materials> materials) {
        this.materials = materials;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return materials == null ? 0 : materials.size();
    }

    @Override
    public Object getItem(int position) {
        return materials.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_report_pic, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.image);
        ImageView play = (ImageView) convertView.findViewById(R.id.iv_play);
        ReportDetailResult.Materials item = materials.get(position);
        if (item.material_type == 0) {
            play.setVisibility(View.GONE);
            TrophyApplication.getInstance().getImageLoader().displayImage(item.path, image);
        } else {
            play.setVisibility(View.VISIBLE);
            TrophyApplication.getInstance().getImageLoader().displayImage(item.image, image);
        }
        return convertView;
    }
}
