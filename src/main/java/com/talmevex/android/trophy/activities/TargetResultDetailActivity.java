/*
 * Shows the check results for one target. The target passed in through startActivity fills the
 * header, and the persons assigned to it are fetched from ApiClient.targetService into a
 * TargetAccountAdapter. onCreate must run ButterKnife.inject before updateHeader and initListView,
 * because both use the injected views. initListView must also create mAdapter before
 * getPersonList's callback fills it. Tapping a person who has a result opens
 * TargetResultCheckActivity with both the target and that person.
 */
package com.talmevex.android.trophy.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.AssignAccountInfo;
import com.talmevex.android.api.model.TargetPageData;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.adapters.TargetAccountAdapter;
import com.talmevex.android.trophy.utils.DateUtil;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;

import java.util.Date;

import retrofit.RetrofitError;

public class TargetResultDetailActivity extends BaseActivity {
    public static final String TARGET_DETAIL_DATA = "target_detail_data";

    @InjectView(R.id.vfFreq)
    ViewFlipper vfFreq;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.tvDate)
    TextView tvDate;
    @InjectView(R.id.tvCheckTypeQName)
    TextView tvCheckTypeQName;
    @InjectView(R.id.tvCheckTypeQ)
    TextView tvCheckTypeQ;
    @InjectView(R.id.lvSelectedPerson)
    ListView lvSelectedPerson;

    private Dialog mLoadingDialog;
    /**
     * Target read from the launching intent; it supplies the header data and the id used in the
     * person request.
     */
    private TargetPageData.TargetInfo targetDetailInfo;
    private TargetAccountAdapter mAdapter;

    /**
     * Packs target as a Serializable extra of a fresh intent, under the key that onCreate reads
     * back.
     */
    public static void startActivity(Context context, TargetPageData.TargetInfo target) {
        Intent intent = new Intent();
        intent.setClass(context, TargetResultDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(TARGET_DETAIL_DATA, target);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_detail);
        showHomeButton();
        // Injection must come after setContentView, because the views are looked up in that
        // layout, and before updateHeader, which writes to them.
        ButterKnife.inject(this);
        setTitle("目标检查结果");
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中...");

        targetDetailInfo = (TargetPageData.TargetInfo) getIntent().getSerializableExtra(TARGET_DETAIL_DATA);
        updateHeader(targetDetailInfo);
        initListView();
        // The header is drawn at once from the intent data, while the person list arrives later
        // through the request callback.
        getPersonList();

    }

    private void initListView() {
        mAdapter = new TargetAccountAdapter(this);
        lvSelectedPerson.setAdapter(mAdapter);
        lvSelectedPerson.setOnItemClickListener(personListItemClick);
    }
    /**
     * Shows the loading dialog and asks for the target's persons. Each of the three callback paths
     * cancels the dialog, and only onSuccess with a non-null body hands the persons to mAdapter.
     */
    private void getPersonList() {
        mLoadingDialog.show();
        // Integer.MAX_VALUE and 1 are passed with the target id. This screen does no further
        // paging: the adapter is filled once from this single response.
        ApiClient.targetService.getTargetPerson(
                targetDetailInfo.getNode_recv_target_id(), Integer.MAX_VALUE, 1,
                new HttpRequestCallback<AssignAccountInfo>() {
                    @Override
                    public void onSuccess(AssignAccountInfo assignAccountInfo) {
                        if (assignAccountInfo != null) {
                            mAdapter.setData(assignAccountInfo.data);
                        } else {
                            Toast.makeText(TargetResultDetailActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                        }
                        mLoadingDialog.cancel();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        Toast.makeText(TargetResultDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                        mLoadingDialog.cancel();
                    }

                    @Override
                    public void onFailure(RetrofitError error) {
                        Toast.makeText(TargetResultDetailActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                        mLoadingDialog.cancel();
                    }
                });

    }

    private void updateHeader(TargetPageData.TargetInfo targetDetailInfo) {
        if (targetDetailInfo != null) {
            // freq is used only when it indexes an existing flipper child. With three children,
            // for example, a freq of 3 or -1 leaves the first child shown.
            if (targetDetailInfo.getFreq() >= 0 && targetDetailInfo.getFreq() < vfFreq.getChildCount()) {
                vfFreq.setDisplayedChild(targetDetailInfo.getFreq());
            }
            tvTitle.setText(targetDetailInfo.getTitle());
            // Both timestamps are multiplied by 1000 to turn seconds into the milliseconds Date
            // expects, so 1000 becomes 1000000 ms. They are then formatted as yyyy-MM-dd and
            // joined by 至.
            String date = DateUtil.format(new Date(targetDetailInfo.getStart_date() * 1000L), "yyyy-MM-dd") + "至" + DateUtil.format(new Date(targetDetailInfo.getEnd_date() * 1000L), "yyyy-MM-dd");
            tvDate.setText(date);
            if (targetDetailInfo.getInput_type() == 0) { //需要填写指标
                tvCheckTypeQName.setVisibility(View.VISIBLE);
                tvCheckTypeQ.setVisibility(View.VISIBLE);
                tvCheckTypeQ.setText(targetDetailInfo.getQ_number() + targetDetailInfo.getUnit_name());
            } else {
                // Any input_type other than 0 hides both quantity views, leaving only title, date
                // and flipper in the header.
                tvCheckTypeQName.setVisibility(View.GONE);
                tvCheckTypeQ.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass result is ignored and true is always returned, so every item counts as
        // handled; only the home button acts, by closing the screen.
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;

        }
        return true;
    }

    private AdapterView.OnItemClickListener personListItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            AssignAccountInfo.AssignAccount info = mAdapter.getItem(i);
            if (info.has_result) { //有结果的时候才可以点击查看
                // The tapped person and the target both go to the result screen; a person without
                // a result gets a toast instead.
                TargetResultCheckActivity.startActivity(TargetResultDetailActivity.this, targetDetailInfo,
                        mAdapter.getItem(i));
            }else{
                Toast.makeText(TargetResultDetailActivity.this, "此人员暂时没有检查记录", Toast.LENGTH_SHORT).show();
            }
        }
    };

}
