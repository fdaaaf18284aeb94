/*
 * Shows one check target's details and lets the user choose the people assigned to it.
 * startActivity packs a TargetInfo into the intent, and onCreate reads it back, fills the header
 * and attaches an empty adapter. Tapping add-person opens the account list for a result, passing
 * the ids already chosen, and onActivityResult loads the returned accounts into the adapter.
 * Confirm sends the target id with the chosen link ids to the server and, on success, finishes
 * with RESULT_OK. The adapter's data is the state shared between picking and confirming.
 */
package com.talmevex.android.trophy.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.AssignAccountInfo;
import com.talmevex.android.api.model.TargetPageData;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.adapters.task.AssignedAccountAdapter;
import com.talmevex.android.trophy.utils.DateUtil;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

public class TargetDetailActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches to recognise results coming back from the account
     * list.
     */
    public static final int REQUEST_ACCOUNT_LIST = 214;
    /**
     * Extra key under which the serialized TargetInfo travels from startActivity to onCreate.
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
    @InjectView(R.id.tvAddPerson)
    TextView tvAddPerson;
    @InjectView(R.id.lvSelectedPerson)
    ListView lvSelectedPerson;
    @InjectView(R.id.bConfirm)
    Button bConfirm;

    /**
     * Target read from the launching intent. Both add-person and confirm read its receive-target
     * id, so the activity expects the extra to be present.
     */
    private TargetPageData.TargetInfo targetDetailInfo;
    private AssignedAccountAdapter mAdapter; // selected person list adapter
    private Dialog mLoadingDialog;// loading dialog

    /**
     * start activity
     *
     * @param context
     * @param info
     */
    public static void startActivity(Context context, TargetPageData.TargetInfo info) {
        Intent intent = new Intent();
        intent.setClass(context, TargetDetailActivity.class);
        Bundle mBundle = new Bundle();
        // The info must be Serializable to travel in the bundle, and onCreate casts it back using
        // the same key.
        mBundle.putSerializable(TARGET_DETAIL_DATA, info);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_detail);
        showHomeButton();
        // Injection must follow setContentView, since the views are looked up in the inflated
        // layout. It must also precede updateHeader and initListView, which use those views.
        ButterKnife.inject(this);
        setTitle("设定检查对象");
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中...");
        targetDetailInfo = (TargetPageData.TargetInfo) this.getIntent().getSerializableExtra(TARGET_DETAIL_DATA);
        updateHeader(targetDetailInfo);
        initListView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the account list is handled. A cancelled pick leaves the
        // current selection untouched.
        if (requestCode == REQUEST_ACCOUNT_LIST && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // The accounts come back under the key ACCOUNT_INFO. A non-empty list replaces the
                // adapter data and shows the list, while an empty or absent list only hides the
                // view.
                ArrayList<AssignAccountInfo.AssignAccount> accountInfo = (ArrayList<AssignAccountInfo.AssignAccount>) bundle.getSerializable("ACCOUNT_INFO");
                if (accountInfo != null && !accountInfo.isEmpty()) {
                    lvSelectedPerson.setVisibility(View.VISIBLE);
                    mAdapter.setData(accountInfo);
                } else {
                    lvSelectedPerson.setVisibility(View.GONE);
                }
            }
        }
    }

    private void initListView() {
        mAdapter = new AssignedAccountAdapter(this);
        lvSelectedPerson.setAdapter(mAdapter);
    }

    /**
     * 添加人
     */
    @OnClick(R.id.tvAddPerson)
    void goToAddPerson() {
        StringBuffer ids = new StringBuffer();
        // The current selection is joined into a comma-separated id string, with the separator
        // skipped after the last element; for example, link ids 3, 7 and 9 become "3,7,9". That
        // string is passed to the account list along with the target id.
        List<AssignAccountInfo.AssignAccount> list = mAdapter.getData();
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                ids.append(list.get(i).node_job_customer_link_id);
                if (i != list.size() - 1) {
                    ids.append(",");
                }
            }
            TargetAccountListActivity.startActivityForResult(this, targetDetailInfo.getNode_recv_target_id(), ids.toString(), REQUEST_ACCOUNT_LIST);
        } else {
            // With nothing selected, the overload without an id string is used.
            TargetAccountListActivity.startActivityForResult(this, targetDetailInfo.getNode_recv_target_id(), REQUEST_ACCOUNT_LIST);
        }
    }

    /**
     * 确认
     */
    @OnClick(R.id.bConfirm)
    void goToConfirm() {
        // Confirm requires at least one selected account. Otherwise only a prompt toast is shown
        // and no request is sent.
        List<AssignAccountInfo.AssignAccount> list = mAdapter.getData();
        if (list != null && !list.isEmpty()) {
            Map<String, Object> params = new HashMap<>();
            params.put("node_recv_target_id", targetDetailInfo.getNode_recv_target_id());
            // Each link id is converted to an Integer, and the list is sent under
            // customer_link_ids together with the target id.
            List<Integer> ids = new ArrayList<>();
            for (AssignAccountInfo.AssignAccount account : list) {
                ids.add(Integer.valueOf(account.node_job_customer_link_id));
            }
            params.put("customer_link_ids", ids);
            ApiClient.targetService.getTargetFindPersonConfirm(params, new HttpRequestCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    Toast.makeText(TargetDetailActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    Toast.makeText(TargetDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(RetrofitError retrofitError) {
                    Toast.makeText(TargetDetailActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, "请选择人员", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 更新头
     *
     * @param targetDetailInfo
     */
    private void updateHeader(TargetPageData.TargetInfo targetDetailInfo) {
        // A null target leaves every header view at its layout default.
        if (targetDetailInfo != null) {
            // The frequency selects a flipper child by index, and values outside 0 to childCount-1
            // are skipped so setDisplayedChild never receives an out-of-range index. For example,
            // with three children freq 2 shows the third child, while freq 3 keeps the default.
            if (targetDetailInfo.getFreq() >= 0 && targetDetailInfo.getFreq() < vfFreq.getChildCount())
                vfFreq.setDisplayedChild(targetDetailInfo.getFreq());
            tvTitle.setText(targetDetailInfo.getTitle());
            // Start and end dates arrive in seconds and are multiplied by 1000 for Date's
            // millisecond constructor; for example, 86400 becomes 86400000 ms, one day after the
            // epoch. Each date is then formatted as yyyy-MM-dd and the two are joined by a
            // separator.
            String str = DateUtil.format(new Date(targetDetailInfo.getStart_date() * 1000L), "yyyy-MM-dd") + "至" + DateUtil.format(new Date(targetDetailInfo.getEnd_date() * 1000L), "yyyy-MM-dd");
            tvDate.setText(str);
            // Input type 0 shows the quantity row, with the number followed by the unit name. Any
            // other type hides both the label and the value.
            if (targetDetailInfo.getInput_type() == 0) {
                tvCheckTypeQName.setVisibility(View.VISIBLE);
                tvCheckTypeQ.setVisibility(View.VISIBLE);
                tvCheckTypeQ.setText(targetDetailInfo.getQ_number() + targetDetailInfo.getUnit_name());
            } else {
                tvCheckTypeQName.setVisibility(View.GONE);
                tvCheckTypeQ.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled by returning true. Only the home button has an action,
        // which closes the screen.
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                this.finish();
                break;
        }

        return true;
    }
}
