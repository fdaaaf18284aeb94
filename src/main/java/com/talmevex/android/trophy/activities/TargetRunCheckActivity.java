/*
 * Shows one subordinate's target, lets a manager record a check result for it and lists the
 * existing check records from the server. startActivity packs the target and the assigned account
 * into the intent, and onCreate unpacks them, fills the header, links the two checkboxes and loads
 * the list after a short delay. Tapping the add view toggles an input row whose controls depend on
 * input_type: either a number field that ticks the checkboxes by comparing against the target
 * quantity, or checkboxes set by hand. Confirm sends meet_target and q_number for the account's
 * node id, then hides the row and reloads the list. One loading dialog is shared by both requests.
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

public class TargetRunCheckActivity extends BaseActivity {

    /**
     * Both values go in as Serializable under these keys and are read back with the same keys in
     * onCreate.
     */
    public static final String TARGET_DETAIL_DATA = "target_detail_data";
	public static final String TARGET_USER_DETAIL_DATA = "target_user_detail_data";

    private TargetPageData.TargetInfo targetDetailInfo;
    private AssignAccountInfo.AssignAccount targetUserDetailInfo;
    
    /**
     * Set from the target in onCreate, then read by goToAddCheck and goToConfirm and passed to the
     * adapter.
     */
    private int input_type = 0;  // 0 : 量化目标， 1 : 达成型目标

    @InjectView(R.id.vfFreq) ViewFlipper vfFreq;
    @InjectView(R.id.tvTitle) TextView tvTitle;
    @InjectView(R.id.tvDate) TextView tvDate;
    @InjectView(R.id.tvCheckTypeQName) TextView tvCheckTypeQName;
    @InjectView(R.id.tvCheckTypeQ) TextView tvCheckTypeQ;
    
    @InjectView(R.id.tvAddCheck) TextView tvAddCheck;
    
    @InjectView(R.id.llAddCheck) LinearLayout llAddCheck;
    @InjectView(R.id.tvCheckDate) TextView tvCheckDate;
    @InjectView(R.id.cbFinished) CheckBox cbFinished;
    @InjectView(R.id.cbDoNotFinished) CheckBox cbDoNotFinished;
    @InjectView(R.id.etQNumber) EditText etQNumber;
    @InjectView(R.id.tvQUnit) TextView tvQUnit;
    
    @InjectView(R.id.lvCheckList) ListView lvCheckList;
    
    @InjectView(R.id.bConfirm) Button bConfirm;

    private TargetCheckAdapter mAdapter;
    
    /**
     * Shown before each server request; every callback path of both requests cancels it.
     */
    private Dialog mLoadingDialog;
    
    public static void startActivity(Context context, TargetPageData.TargetInfo targetDetailInfo,
    									AssignAccountInfo.AssignAccount targetUserDetailInfo) {
        Intent intent = new Intent();
        intent.setClass(context, TargetRunCheckActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(TARGET_DETAIL_DATA, targetDetailInfo);
        mBundle.putSerializable(TARGET_USER_DETAIL_DATA, targetUserDetailInfo);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_check);
        showHomeButton();
        ButterKnife.inject(this);
        setTitle("检查下属目标");
        
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中...");
        
        // Precondition: the intent must carry this extra, because getInput_type is called on the
        // result directly.
        targetDetailInfo = (TargetPageData.TargetInfo) getIntent().getSerializableExtra(TARGET_DETAIL_DATA);
        input_type = targetDetailInfo.getInput_type();
        
        // Only node_recv_target_customer_id from this account is used, as the id for both
        // requests.
        targetUserDetailInfo = (AssignAccountInfo.AssignAccount) getIntent().getSerializableExtra(TARGET_USER_DETAIL_DATA);
        
        updateHeader(targetDetailInfo);
        
        initCheckBox();

        initListView();
        // The Handler is created on the UI thread, so the first list load runs there 500 ms after
        // onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            	getCheckList();
            }
        }, 500);
    }
    
    @OnClick(R.id.tvAddCheck)
    void goToAddCheck() {
    	// Hides the keyboard that etQNumber may have opened before the row is toggled.
    	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    	imm.hideSoftInputFromWindow(etQNumber.getWindowToken(), 0);
    	
    	// Quantitative mode: the boxes are disabled and the watcher decides them. Attaching the
    	// watcher before setText("0") makes it fire once. With a target quantity of 5 the row
    	// opens at 0 with not-finished ticked; with a quantity of 0, finished is ticked.
    	if(input_type == 0) {
    		cbFinished.setEnabled(false);
    		cbFinished.setChecked(false);
    		cbDoNotFinished.setEnabled(false);
    		cbDoNotFinished.setChecked(false);
        	
    		etQNumber.setVisibility(View.VISIBLE);
            etQNumber.addTextChangedListener(qNumberTextWatcher);
            etQNumber.setText("0");
            tvQUnit.setVisibility(View.VISIBLE);
            
    	} else {
    		cbFinished.setEnabled(true);
    		cbFinished.setChecked(false);
    		cbDoNotFinished.setEnabled(true);
    		cbDoNotFinished.setChecked(false);
        	
    		// The watcher is detached before the text is reset, so here the reset does not tick
    		// either box and the user chooses one.
    		etQNumber.setVisibility(View.INVISIBLE);
    		etQNumber.removeTextChangedListener(qNumberTextWatcher);
            etQNumber.setText("0");
            tvQUnit.setVisibility(View.INVISIBLE);
    	}

    	tvCheckDate.setText(DateUtil.format(new Date(), "yyyy-MM-dd"));
    	tvQUnit.setText(targetDetailInfo.getUnit_name());
    	// Both toggles flip together, so each tap opens or closes the row and the button. The
    	// reset above runs on every tap, including one that closes the row.
    	llAddCheck.setVisibility(llAddCheck.getVisibility()==View.VISIBLE ? View.GONE : View.VISIBLE);
    	bConfirm.setVisibility(bConfirm.getVisibility()==View.VISIBLE ? View.GONE : View.VISIBLE);
    }
    
    private TextWatcher qNumberTextWatcher = new TextWatcher() {
		@Override public void onTextChanged(CharSequence s, int start, int before,
				int count) {}
		@Override public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}
		@Override
		public void afterTextChanged(Editable editable) {
			try {
				// The whole text is parsed and compared to getQ_number. At or above it ticks
				// finished; below it ticks not-finished. Text that will not parse, such as empty
				// text or a value beyond int range, falls to the catch and ticks not-finished.
				int inputQNumber = Integer.parseInt(editable.toString());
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
    
    @OnClick(R.id.bConfirm)
    void goToConfirm() {
    	
    	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    	imm.hideSoftInputFromWindow(etQNumber.getWindowToken(), 0);
    	
    	// Derived only from cbFinished, whichever mode is active.
    	int meet_target = 0; // 0 : 不达标   1 : 达标
    	if(cbFinished.isChecked()) {
    		meet_target = 1;
    	}
    	
    	int q_number = 0;
    	if(input_type == 0) {
    		String qNumberString = etQNumber.getText().toString();
    		// Empty text stops here with a toast. Non-empty text that fails to parse leaves
    		// q_number at 0 and is still submitted.
    		if(qNumberString==null || qNumberString.equals("")) {
    			Toast.makeText(this, "请输入量化目标数值", Toast.LENGTH_SHORT).show();
    			return;
    		}
    		try {
    			q_number = Integer.parseInt(qNumberString);
    		} catch (Exception e) {
			}
    		
    	} else {
    		// Outside quantitative mode one box must be ticked, and q_number is sent as 0.
    		if(!cbFinished.isChecked() && !cbDoNotFinished.isChecked()) {
    			Toast.makeText(this, "请选择当前目标是否完成", Toast.LENGTH_SHORT).show();
    			return;
    		}
    	}
    	
    	mLoadingDialog.show();
    	
    	ApiClient.targetService.getTargetExecuteRecordConfirm(targetUserDetailInfo.node_recv_target_customer_id,
    			meet_target, q_number, new HttpRequestCallback<Object>() {
					@Override
					public void onSuccess(Object object) {
						// On success the row and button are hidden and the list is reloaded.
						// getCheckList shows the same dialog again right after it is cancelled
						// here.
						llAddCheck.setVisibility(View.GONE);
						bConfirm.setVisibility(View.GONE);
						
						Toast.makeText(TargetRunCheckActivity.this, "检查成功", Toast.LENGTH_SHORT).show();
						mLoadingDialog.cancel();
						
						getCheckList();
					}
					@Override
					public void onError(int errorCode, String errorMsg) {
						Toast.makeText(TargetRunCheckActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
						mLoadingDialog.cancel();
					}
					@Override
					public void onFailure(RetrofitError error) {
						Toast.makeText(TargetRunCheckActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
						mLoadingDialog.cancel();
					}
    			});
    }

    private void initListView() {
        mAdapter = new TargetCheckAdapter(this);
        lvCheckList.setAdapter(mAdapter);
    }
    
    private void initCheckBox() {
    	// Each box sets the other to the opposite state. The chain stops because setChecked with
    	// the current state does not notify again. For example, ticking finished unticks
    	// not-finished, whose listener then sets finished to true, which it already is.
    	cbFinished.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    		@Override
    		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    			cbDoNotFinished.setChecked(!isChecked);
    		}
		});
    	cbDoNotFinished.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    		@Override
    		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    			cbFinished.setChecked(!isChecked);
    		}
		});
    }

    
    /**
     * 获取下属目标的检查记录列表
     */
    private void getCheckList() {
    	mLoadingDialog.show();
    	// The result replaces the whole adapter data on every call, both on first load and after a
    	// confirm.
    	ApiClient.targetService.getTargetExecuteRecord(targetUserDetailInfo.node_recv_target_customer_id, Integer.MAX_VALUE, 1, new HttpRequestCallback<TargetCheckPageData>() {
            @Override
            public void onSuccess(TargetCheckPageData targetCheckPageData) {
            	if(targetCheckPageData!=null) {
            		List<TargetCheckPageData.TargetCheckInfo> data = targetCheckPageData.getData();
            		// Sorts by the string form of getReal_chk_time in descending order, since
            		// argument 1 is compared to argument 0. String order puts "900" above "1000",
            		// so this matches numeric order only when the values have the same number of
            		// digits.
            		Collections.sort(data, new Comparator<TargetCheckPageData.TargetCheckInfo>() {
						@Override
						public int compare(TargetCheckPageData.TargetCheckInfo targetCheckInfo0,
								TargetCheckPageData.TargetCheckInfo targetCheckInfo1) {

							return String.valueOf(targetCheckInfo1.getReal_chk_time()).compareTo(String.valueOf(targetCheckInfo0.getReal_chk_time()));
						}
					});
            		// input_type is passed along so the adapter can show records in the matching
            		// mode.
            		mAdapter.setData(data, input_type);
            	} else {
            		Toast.makeText(TargetRunCheckActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
            	}
                mLoadingDialog.cancel();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Toast.makeText(TargetRunCheckActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                mLoadingDialog.cancel();
            }

            @Override
            public void onFailure(RetrofitError error) {
            	Toast.makeText(TargetRunCheckActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            	mLoadingDialog.cancel();
            }
        });
    }

    private void updateHeader(TargetPageData.TargetInfo targetDetailInfo) {
        if(targetDetailInfo!=null) {
            // Only a freq that indexes an existing flipper child is shown; any other value leaves
            // the flipper's current child in place.
            if (targetDetailInfo.getFreq() >= 0 && targetDetailInfo.getFreq() < vfFreq.getChildCount()) {
                vfFreq.setDisplayedChild(targetDetailInfo.getFreq());
            }
            
            tvTitle.setText(targetDetailInfo.getTitle());
            
            // Start and end are seconds and are multiplied by a long 1000 to get milliseconds for
            // Date. For example, 86400 becomes 86400000 ms, one day after the epoch, formatted in
            // the local time zone.
            String date = DateUtil.format(new Date(targetDetailInfo.getStart_date()*1000l), "yyyy-MM-dd") + "至"
            		+ DateUtil.format(new Date(targetDetailInfo.getEnd_date()*1000l), "yyyy-MM-dd");
            tvDate.setText(date);
            
            if(targetDetailInfo.getInput_type()==0) {
            	tvCheckTypeQName.setVisibility(View.VISIBLE);
            	tvCheckTypeQ.setVisibility(View.VISIBLE);
            	// The quantity and the unit name are joined with no separator between them.
            	tvCheckTypeQ.setText(targetDetailInfo.getQ_number()+targetDetailInfo.getUnit_name());
            } else {
            	tvCheckTypeQName.setVisibility(View.GONE);
            	tvCheckTypeQ.setVisibility(View.GONE);
            }
            
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item once super has run, so the home item closes the screen and
        // any other item is also reported as handled.
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }
}
