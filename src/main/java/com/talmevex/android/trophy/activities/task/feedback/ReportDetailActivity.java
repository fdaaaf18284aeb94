/*
 * Shows one feedback report: its category, its text, its attached pictures or videos in a grid,
 * and the people it names in a list. onCreate reads the feedback id from the launching intent,
 * builds empty lists and adapters, then asks the task service for the details. The success
 * callback fills the text views and hands the returned lists to the adapters. Tapping a grid cell
 * opens either the gallery or the video player for that material.
 */
package com.talmevex.android.trophy.activities.task.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.adapter.task.report.GridPicAdapter;
import com.talmevex.android.trophy.adapter.task.report.ReporterAdapter;
import com.talmevex.android.trophy.customview.CustomGridView;
import com.talmevex.android.trophy.model.task.media.MediaItem;
import com.talmevex.android.trophy.model.task.report.ReportDetailResult;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.utils.Bimp;
import com.talmevex.android.trophy.utils.ViewUtil;
import com.talmevex.android.trophy.utils.YzLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

public class ReportDetailActivity extends BaseActivity {
    @Bind(R.id.tv_report_type)
    TextView tvReportType;
    @Bind(R.id.tv_report_content)
    TextView tvReportContent;
    @Bind(R.id.images_view)
    CustomGridView imagesView;
    @Bind(R.id.lv_reporter_list)
    ListView lvReporterList;

    /**
     * Set to this activity in onCreate, and used by the adapters, intents and toasts, including
     * inside the request callbacks.
     */
    private Context context;
    private int feedbackID;
    private List<ReportDetailResult.ToReporter> toReporterLists;
    private ReporterAdapter adapterReporter;
    private List<ReportDetailResult.Materials> materialLists;
    private GridPicAdapter adapterGridPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_detail);
        setTitle("详情");
        ButterKnife.bind(this);
        showHomeButton();

        context = this;

        Intent in = getIntent();
        // Bundle.getInt returns 0 when the "feedback_id" extra is absent, and that 0 would then be
        // sent as the request parameter.
        feedbackID = in.getExtras().getInt("feedback_id");

        // The adapters must exist before the request is sent, because the success callback calls
        // setData on both of them.
        initReportDetailData();
        requestReportDetailData();
    }

    private void initReportDetailData() {
        toReporterLists = new ArrayList<>();
        materialLists = new ArrayList<>();
        adapterReporter = new ReporterAdapter(context, toReporterLists,
            "detail");
        lvReporterList.setAdapter(adapterReporter);

        adapterGridPic = new GridPicAdapter(context, materialLists);
        imagesView.setAdapter(adapterGridPic);
        imagesView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Bimp.mSelectedImages is a static list shared across screens, so it is emptied
                // first and then holds just the tapped picture when the gallery opens.
                Bimp.mSelectedImages.clear();

                final ReportDetailResult.Materials item = materialLists.get(position);
                // A material_type of 0 goes to the gallery; any other value is treated as video
                // and opened with its path and image.
                if (item.material_type == 0) {
                    MediaItem tmp = new MediaItem();
                    tmp.type = item.material_type;
                    tmp.path = item.path;
                    Bimp.mSelectedImages.add(tmp);

                    Intent intent = new Intent(context, GalleryActivity.class);
                    intent.putExtra("position", "1");
                    // The grid position, not a database id, travels under the "id" key.
                    intent.putExtra("id", position);
                    intent.putExtra("type", "reportDetail");
                    startActivity(intent);
                } else {
                    GeneralVideoActivity.startActivity(context, 1, item.path,
                        item.image, "reportDetail");
                }
            }
        });
    }

    private void requestReportDetailData() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("feedback_id", feedbackID);

        YzLog.e("aaaa反馈详情参数", params.toString());

        ApiClient.taskService.getReportDetail(params,
            new HttpRequestCallback<ReportDetailResult>() {
                @Override
                public void onSuccess(ReportDetailResult info) {
                    tvReportType.setText("类型：" + info.category_name);
                    tvReportContent.setText(info.feedback_text);
                    // Replacing the field keeps the click handler reading the same list the grid
                    // now shows, so a tapped position maps to the right material.
                    materialLists = info.materials;
                    adapterGridPic.setData(materialLists);
                    adapterReporter.setData(info.customers, "detail");
                    // Runs after the reporter adapter gets its rows, so the list's height is
                    // computed from the new data.
                    ViewUtil.setListViewHeightBasedOnChildren(lvReporterList);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT)
                        .show();
                }

                @Override
                public void onFailure(RetrofitError error) {
                    Toast.makeText(context,
                        getResources().getString(R.string.v2_network_error_tip),
                        Toast.LENGTH_SHORT).show();
                }
            });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled by returning true; only the home button does anything,
        // closing the screen.
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return true;
    }
}
