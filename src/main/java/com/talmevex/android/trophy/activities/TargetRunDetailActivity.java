/*
 * Shows one subordinate target's header, meaning its frequency, title, date range and optional
 * quantity, and lists the people it is assigned to. startActivity serializes a TargetInfo into the
 * launch intent. onCreate reads it back, fills the header and creates the list adapter before
 * requesting the person list, so the success callback has an adapter to fill. Tapping a person
 * opens TargetRunCheckActivity with the same target and that person's entry.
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
import com.talmevex.android.trophy.adapters.task.AssignedAccountAdapter;
import com.talmevex.android.trophy.utils.DateUtil;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;

import java.util.Date;

import retrofit.RetrofitError;

public class TargetRunDetailActivity extends BaseActivity {

    /**
     * This key is shared by startActivity, which writes the extra, and onCreate, which reads it
     * back.
     */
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

    private AssignedAccountAdapter mAdapter;
    private TargetPageData.TargetInfo targetDetailInfo;

    private Dialog mLoadingDialog;

    /**
     * The TargetInfo travels as a Serializable inside a Bundle, so the receiving activity gets its
     * own deserialized copy rather than the caller's object.
     */
    public static void startActivity(Context context, TargetPageData.TargetInfo targetDetailInfo) {
        Intent intent = new Intent();
        intent.setClass(context, TargetRunDetailActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(TARGET_DETAIL_DATA, targetDetailInfo);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_detail);

        showHomeButton();

        // Must run after setContentView so the ids resolve, and before updateHeader and
        // initListView, which use the bound fields.
        ButterKnife.inject(this);

        setTitle("检查下属目标");
        // Created before getPersonList, which shows the dialog at once.
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中...");
        // This is null when the extra is absent; updateHeader checks for that and then leaves the
        // header blank.
        targetDetailInfo = (TargetPageData.TargetInfo) getIntent().getSerializableExtra(TARGET_DETAIL_DATA);
        updateHeader(targetDetailInfo);
        // The adapter has to exist before the request below, because onSuccess writes into
        // mAdapter.
        initListView();
        getPersonList();

    }

    private void initListView(){
        mAdapter = new AssignedAccountAdapter(this);
        lvSelectedPerson.setAdapter(mAdapter);
        lvSelectedPerson.setOnItemClickListener(personListItemClick);
    }

    private void getPersonList(){
        mLoadingDialog.show();
        // Every one of the three callback paths cancels the dialog that was shown just before this
        // request, so it never stays open after a reply.
        ApiClient.targetService.getTargetPerson(
                targetDetailInfo.getNode_recv_target_id(), Integer.MAX_VALUE, 1,
                new HttpRequestCallback<AssignAccountInfo>() {
            @Override
            public void onSuccess(AssignAccountInfo assignAccountInfo) {
                // A null body counts as bad data and shows a toast. The list keeps whatever it
                // showed before.
                if (assignAccountInfo != null) {
                    mAdapter.setData(assignAccountInfo.data);
                } else {
                    Toast.makeText(TargetRunDetailActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                }
                mLoadingDialog.cancel();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Toast.makeText(TargetRunDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                mLoadingDialog.cancel();
            }

            @Override
            public void onFailure(RetrofitError error) {
                Toast.makeText(TargetRunDetailActivity.this, getResources().getString(R.string.v2_network_error_tip),
                        Toast.LENGTH_SHORT).show();
                mLoadingDialog.cancel();
            }
        });
    }

    private void updateHeader(TargetPageData.TargetInfo targetDetailInfo) {
        if(targetDetailInfo != null){
            // The frequency is used directly as a ViewFlipper child index. With three children,
            // freq 2 shows the third child, while freq 5 or -1 fails the check and keeps the child
            // currently shown.
            if(targetDetailInfo.getFreq() >= 0 && targetDetailInfo.getFreq() < vfFreq.getChildCount()){
                vfFreq.setDisplayedChild(targetDetailInfo.getFreq());
            }

            tvTitle.setText(targetDetailInfo.getTitle());

            // Start and end are multiplied by 1000L to turn seconds into milliseconds for Date.
            // For example, 86400 becomes 86,400,000 ms. The long literal keeps the product in long
            // arithmetic.
            String date = DateUtil.format(new Date(targetDetailInfo.getStart_date() * 1000L), "yyyy-MM-dd")
                    + "至" + DateUtil.format(new Date(targetDetailInfo.getEnd_date() * 1000L), "yyyy-MM-dd");
            tvDate.setText(date);

            // Only input type 0 shows the quantity row, as the number followed directly by the
            // unit name. Any other type hides both the label and the value.
            if(targetDetailInfo.getInput_type() == 0) {
                tvCheckTypeQName.setVisibility(View.VISIBLE);
                tvCheckTypeQ.setVisibility(View.VISIBLE);
                tvCheckTypeQ.setText(targetDetailInfo.getQ_number() + targetDetailInfo.getUnit_name());
            } else {
                tvCheckTypeQName.setVisibility(View.GONE);
                tvCheckTypeQ.setVisibility(View.GONE);
            }
        }
    }

    private AdapterView.OnItemClickListener personListItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The click position indexes the adapter directly, so row 0 is item 0.
            TargetRunCheckActivity.startActivity(TargetRunDetailActivity.this,
                    targetDetailInfo, mAdapter.getItem(position));
        }
    };

    /**
     * Returns true for every item, so no further handling runs. Only the home button does anything
     * here, which is to close the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem){
        super.onOptionsItemSelected(menuItem);
        int id = menuItem.getItemId();
        switch (id){
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

}
