/*
 * Shows one target's header and its history of check records, and lets the user add a new check
 * result for an assigned user. startActivity packs the target and the assignee into the intent;
 * onCreate reads them, fills the header, wires the two checkboxes and the list, then loads the
 * records after a short delay. Tapping the add-check text toggles an input panel whose controls
 * depend on input_type: for type 0 a typed number decides finished or not through a watcher,
 * otherwise the user ticks a box. Confirm posts the result and on success hides the panel and
 * reloads the list; both network calls share one loading dialog.
 */
package com.talmevex.android.trophy.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.talmevex.android.api.model.TargetCheckPageData;
import com.talmevex.android.api.model.TargetPageData;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.adapters.TargetCheckAdapter;
import com.talmevex.android.trophy.utils.DateUtil;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;

public class TargetResultCheckActivity extends BaseActivity {
    /**
     * Intent extra keys: startActivity writes both and onCreate reads both, so the two sides must
     * use the same constants.
     */
    public static final String TARGET_DETAIL_DATA = "target_detail_data";
    public static final String TARGET_USER_DETAIL_DATA = "target_user_detail_data";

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
    @InjectView(R.id.tvAddCheck)
    TextView tvAddCheck;
    @InjectView(R.id.llAddCheck)
    LinearLayout llAddCheck;
    @InjectView(R.id.tvCheckDate)
    TextView tvCheckDate;
    @InjectView(R.id.cbFinished)
    CheckBox cbFinished;
    @InjectView(R.id.cbDoNotFinished)
    CheckBox cbDoNotFinished;
    @InjectView(R.id.etQNumber)
    EditText etQNumber;
    @InjectView(R.id.tvQUnit)
    TextView tvQUnit;
    @InjectView(R.id.lvCheckList)
    ListView lvCheckList;

    @InjectView(R.id.bConfirm)
    Button bConfirm;

    /**
     * Target being checked; its input_type, q_number and unit_name drive the header, the input
     * panel and the watcher's comparison.
     */
    private TargetPageData.TargetInfo targetDetailInfo;
    /**
     * Assignee whose node_recv_target_customer_id is sent both when loading the record list and
     * when posting a new check.
     */
    private AssignAccountInfo.AssignAccount targetUserDetailInfo;
    /**
     * One dialog shared by the list load and the confirm post; every callback path cancels it.
     */
    private Dialog mLoadingDialog;
    private TargetCheckAdapter mAdapter;
    private int input_type = 0; //0定量，1定性

    /**
     * Attached only in the type 0 branch of goToAddCheck, where the boxes are disabled, so in that
     * mode the finished state follows the typed number rather than the user's taps.
     */
    private TextWatcher qNumberTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                // Any parse failure, such as empty text, letters or a value beyond int range,
                // falls to the catch and counts as not finished.
                int inputQNumber = Integer.parseInt(editable.toString());
                // Reaching the target counts as finished: with q_number 10, typing 10 or 12 checks
                // cbFinished, while typing 9 checks cbDoNotFinished.
                if(inputQNumber >= targetDetailInfo.getQ_number()) {
                    cbFinished.setChecked(true);
                    cbDoNotFinished.setChecked(false);
                } else {
                    cbFinished.setChecked(false);
                    cbDoNotFinished.setChecked(true);
                }
            } catch (Exception e) {
                cbFinished.setChecked(false);
                cbDoNotFinished.setChecked(true);
            }
        }
    };

    /**
     * Both objects travel as Serializable extras, and onCreate casts them back to these exact
     * types.
     */
    public static void startActivity(Context context, TargetPageData.TargetInfo targetInfo, AssignAccountInfo.AssignAccount targetUserInfo) {
        Intent intent = new Intent();
        intent.setClass(context, TargetResultCheckActivity.class);

        Bundle mBundle = new Bundle();
        mBundle.putSerializable(TARGET_DETAIL_DATA, targetInfo);
        mBundle.putSerializable(TARGET_USER_DETAIL_DATA, targetUserInfo);
        intent.putExtras(mBundle);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_check);

        showHomeButton();
        // inject has to follow setContentView because it looks the views up in the content just
        // set.
        ButterKnife.inject(this);
        setTitle("目标检查结果");
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中...");

        // Read before updateHeader, the watcher and the add-check panel use it; the activity
        // expects both extras to be present as startActivity puts them.
        targetDetailInfo = (TargetPageData.TargetInfo) getIntent().getSerializableExtra(TARGET_DETAIL_DATA);
        input_type = targetDetailInfo.getInput_type();
        targetUserDetailInfo = (AssignAccountInfo.AssignAccount) getIntent().getSerializableExtra(TARGET_USER_DETAIL_DATA);

        updateHeader(targetDetailInfo);
        initCheckBox();
        initListView();
        // The first list load is posted to run 500 ms later on the main thread instead of directly
        // inside onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getCheckList();
            }
        }, 500);
    }

    @OnClick(R.id.tvAddCheck)
    void goToAddCheck() {
        // Hides the soft keyboard through the number field's window token before the panel is
        // rearranged.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etQNumber.getWindowToken(),0);
        // Here the boxes are disabled because the watcher drives them; setText("0") below fires
        // the watcher once, so with a positive q_number the panel opens as not finished.
        if(input_type == 0) { //定量
            cbFinished.setEnabled(false);
            cbFinished.setChecked(false);
            cbDoNotFinished.setEnabled(false);
            cbDoNotFinished.setChecked(false);
            etQNumber.setVisibility(View.VISIBLE);
            etQNumber.addTextChangedListener(qNumberTextWatcher);
            etQNumber.setText("0");
            tvQUnit.setVisibility(View.VISIBLE);
        } else { //定性
            // The watcher is removed so the hidden number field cannot override the user's tick,
            // and the boxes are enabled for the user to choose.
            cbFinished.setEnabled(true);
            cbFinished.setChecked(false);
            cbDoNotFinished.setEnabled(true);
            cbDoNotFinished.setChecked(false);
            etQNumber.setVisibility(View.INVISIBLE);
            etQNumber.removeTextChangedListener(qNumberTextWatcher);
            etQNumber.setText("0");
            tvQUnit.setVisibility(View.INVISIBLE);
        }
        tvCheckDate.setText(DateUtil.format(new Date(), "yyyy-MM-dd"));
        tvQUnit.setText(targetDetailInfo.getUnit_name());
        // Both flips read the current visibility, so each tap opens the panel and the confirm
        // button together or closes them together.
        llAddCheck.setVisibility(llAddCheck.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        bConfirm.setVisibility(bConfirm.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.bConfirm)
    void goToConfirm() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etQNumber.getWindowToken(),0);
        // meet_target is 1 only when cbFinished is checked; in type 0 mode that reflects the
        // watcher's comparison with q_number.
        int meet_target = cbFinished.isChecked()? 1 : 0;
        int q_number = 0;
        if(input_type == 0) { //定量
            String qNumberString = etQNumber.getText().toString();
            // Empty input stops here with a prompt; text that fails to parse, such as a number
            // beyond int range, is not rejected, and q_number stays 0.
            if(qNumberString == null || qNumberString.equals("")) {
                Toast.makeText(this, "请输入量化目标数值", Toast.LENGTH_SHORT).show();
                return;
            } else {
                try {
                    q_number = Integer.parseInt(qNumberString);
                } catch (Exception e) {

                }
            }
        } else {
            // Outside type 0 one box must be ticked, and q_number is sent as 0.
            if(!cbFinished.isChecked() && !cbDoNotFinished.isChecked()) {
                Toast.makeText(this, "请选择当前目标是否完成", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        mLoadingDialog.show();
        ApiClient.targetService.getTargetExecuteRecordConfirm(targetUserDetailInfo.node_recv_target_customer_id, meet_target, q_number, new HttpRequestCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                // On success the panel and button close and the list reloads, so the new check
                // appears.
                llAddCheck.setVisibility(View.GONE);
                bConfirm.setVisibility(View.GONE);
                Toast.makeText(TargetResultCheckActivity.this, "检查成功", Toast.LENGTH_SHORT).show();
                mLoadingDialog.cancel();
                getCheckList();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Toast.makeText(TargetResultCheckActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                mLoadingDialog.cancel();
            }

            @Override
            public void onFailure(RetrofitError error) {
                Toast.makeText(TargetResultCheckActivity.this, TargetResultCheckActivity.this.getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                mLoadingDialog.cancel();
            }
        });
    }

    private void initListView() {
        mAdapter = new TargetCheckAdapter(this);
        lvCheckList.setAdapter(mAdapter);
    }

    /**
     * Keeps the pair mutually exclusive by setting the other box to the opposite state.
     * CompoundButton calls the listener only when the state actually changes, so the two listeners
     * stop after one round instead of looping.
     */
    private void initCheckBox() {
        cbFinished.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                cbDoNotFinished.setChecked(!b);
            }
        });
        cbDoNotFinished.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                cbFinished.setChecked(!b);
            }
        });
    }

    private void getCheckList() {
        mLoadingDialog.show();
        ApiClient.targetService.getTargetExecuteRecord(targetUserDetailInfo.node_recv_target_customer_id, Integer.MAX_VALUE, 1, new HttpRequestCallback<TargetCheckPageData>() {
            @Override
            public void onSuccess(TargetCheckPageData targetCheckPageData) {
                if(targetCheckPageData != null) {
                    List<TargetCheckPageData.TargetCheckInfo> data = targetCheckPageData.getData();
                    // Sorts newest first by comparing the check times as strings in reverse order.
                    // String order matches numeric order only when the values have the same number
                    // of digits; for example "999" sorts ahead of "1000".
                    Collections.sort(data, new Comparator<TargetCheckPageData.TargetCheckInfo>() {
                        @Override
                        public int compare(TargetCheckPageData.TargetCheckInfo targetCheckInfo, TargetCheckPageData.TargetCheckInfo t1) {
                            return String.valueOf(t1.getReal_chk_time()).compareTo(String.valueOf(targetCheckInfo.getReal_chk_time()));
                        }
                    });
                    // input_type goes to the adapter with the sorted rows.
                    mAdapter.setData(data, input_type);
                } else {
                    // A null body only shows a toast; the dialog is still cancelled below.
                    Toast.makeText(TargetResultCheckActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                }
                mLoadingDialog.cancel();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Toast.makeText(TargetResultCheckActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                mLoadingDialog.cancel();
            }

            @Override
            public void onFailure(RetrofitError error) {
                Toast.makeText(TargetResultCheckActivity.this, TargetResultCheckActivity.this.getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                mLoadingDialog.cancel();
            }
        });
    }

    private void updateHeader(TargetPageData.TargetInfo targetInfo) {
        // INVISIBLE hides the add-check text but keeps its layout space.
        tvAddCheck.setVisibility(View.INVISIBLE);
        if(targetInfo != null) {
            // freq is used as a child index in the flipper; an out-of-range value such as -1, or
            // one equal to the child count, leaves the flipper on its current child instead of
            // throwing.
            if(targetInfo.getFreq() >=0 && targetInfo.getFreq() < vfFreq.getChildCount()) {
                vfFreq.setDisplayedChild(targetInfo.getFreq());
            }
            tvTitle.setText(targetInfo.getTitle());
            // Start and end are in seconds; multiplying by the long literal 1000l turns them into
            // milliseconds for Date and keeps the product in long, so large second counts cannot
            // overflow int.
            String date = DateUtil.format(new Date(targetInfo.getStart_date() * 1000l), "yyyy-MM-dd") + "至" + DateUtil.format(new Date(targetInfo.getEnd_date() * 1000l), "yyyy-MM-dd");
            tvDate.setText(date);

            // Only type 0 targets show the quantity row; for example q_number 10 with unit name
            // "km" displays as "10km".
            if(targetInfo.getInput_type() == 0) {
                tvCheckTypeQName.setVisibility(View.VISIBLE);
                tvCheckTypeQ.setVisibility(View.VISIBLE);
                tvCheckTypeQ.setText(targetInfo.getQ_number() + targetInfo.getUnit_name());
            } else {
                tvCheckTypeQName.setVisibility(View.GONE);
                tvCheckTypeQ.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so each menu selection counts as handled here; only the
        // home button closes the activity.
        super.onOptionsItemSelected(item);
        final int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }
}
