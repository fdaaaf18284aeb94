/*
 * Shows one employee's checklist items for review and submits them. startMyCheckUserDetailActivity
 * passes the CheckDetail and Employee as serializable extras, and onCreate reads them back, sorts
 * the items by seq and shows them with the last check date and the description. submit checks
 * every item in order, then posts the employee's record id and the items. On success it sends
 * message 1 to the employee list screen's handler, which reloads and shows the success dialog, and
 * finishes. Leaving through the menu, or with no items, sends 0 so that screen only reloads.
 */
package com.talmevex.android.trophy.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.CheckDetail;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.TrophyApplication;
import com.talmevex.android.trophy.adapters.task.CheckDetailAdapter;
import com.talmevex.android.trophy.utils.DateUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit.RetrofitError;

public class MyCheckUserDetailActivity extends BaseActivity {
    /**
     * Extra keys shared by the launcher and onCreate.
     */
    public static final String CHECKDETAIL = "checkDetail";
    public static final String EMPLOYEE = "employee";

    @InjectView(R.id.list_check_item)
    ListView listView;
    @InjectView(R.id.deadline)
    TextView deadLine;
    @InjectView(R.id.check_description)
    TextView checkDescription;
    @InjectView(R.id.llDeadline)
    LinearLayout llDeadline;

    private CheckDetailAdapter listAdapter;

    /**
     * Its checklist_items list is the same object the adapter shows and submit validates and
     * sends.
     */
    public CheckDetail checkDetail;

    public CheckDetail.Employee employee;

    /**
     * Packs both objects into the intent as Serializable extras and starts the screen from the
     * given context.
     */
    public static void startMyCheckUserDetailActivity(Context mContext, CheckDetail checkDetail, CheckDetail.Employee employee) {
        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        bundle.putSerializable(CHECKDETAIL, checkDetail);
        bundle.putSerializable(EMPLOYEE, employee);

        intent.setClass(mContext, MyCheckUserDetailActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
        protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_check_user_detail);
        ButterKnife.inject(this);

        setTitle(getResources().getString(R.string.title_my_checklist));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // Both extras must be present, as the launcher sets them.
        checkDetail = (CheckDetail) this.getIntent().getSerializableExtra(CHECKDETAIL);
        employee = (CheckDetail.Employee) this.getIntent().getSerializableExtra(EMPLOYEE);

        // With a null item list no adapter is set and the list view stays empty.
        if (checkDetail.checklist_items != null){
            // Sorts by seq ascending. Equal seq values compare as 0 and keep their existing order.
            Collections.sort(checkDetail.checklist_items, new Comparator<CheckDetail.CheckListItem>() {
                @Override
                public int compare(CheckDetail.CheckListItem checkListItem, CheckDetail.CheckListItem t1) {
                    return checkListItem.seq > t1.seq ? 1 : (checkListItem.seq < t1.seq ? -1 : 0);
                }
            });
            listAdapter = new CheckDetailAdapter(this, checkDetail.checklist_items);
            listView.setAdapter(listAdapter);
        }

        // last_check_time is in seconds; 0 means none and hides the row. Casting to long before
        // multiplying keeps the milliseconds from overflowing int, e.g. 1,500,000,000 × 1000
        // exceeds the int range.
        if (checkDetail.last_check_time != 0){
            String startStr = DateUtil.format(new Date((long) checkDetail.last_check_time * 1000), "yyyy-MM-dd");
            deadLine.setText(startStr);
            llDeadline.setVisibility(View.VISIBLE);
        }else {
            llDeadline.setVisibility(View.GONE);
        }

        checkDescription.setText(checkDetail.description);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item id check: every menu item closes the screen.
        finish();
        // Like the other lookups, the list screen's handler is only notified when it is registered.
        Handler handler = (Handler) TrophyApplication.getInstance().getHandlers().get("MY_CHECKLIST_USER_ACTIVITY_HANDLER");
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
        getSupportFragmentManager().popBackStack();
            return super.onOptionsItemSelected(item);
    }

    /**
     * Validates before sending. The first item that fails shows a toast naming it and stops, so
     * only one problem is reported per tap.
     */
    @OnClick(R.id.ok_button)
    public void submit(){

        // Nothing to check: the list screen is told to reload (0, no dialog), and this screen
        // closes without a request.
        if (checkDetail.checklist_items == null){
            Toast.makeText(this, "没有任何需要检查的内容", Toast.LENGTH_SHORT).show();
            Handler handler = (Handler) TrophyApplication.getInstance().getHandlers().get("MY_CHECKLIST_USER_ACTIVITY_HANDLER");
            if (handler != null) {
                handler.sendEmptyMessage(0);
            }
            finish();
            return;
        }

        for (CheckDetail.CheckListItem checkListItem : checkDetail.checklist_items){
            // Type 2 items need a non-empty comment; all other types need a score of at least 1,
            // so a score of 0 is rejected.
            if (checkListItem.item_type == 2 && TextUtils.isEmpty(checkListItem.comment)){
                Toast.makeText(this, "请填写“" + checkListItem.name + "”的评语", Toast.LENGTH_SHORT).show();
                return;
            }

            if (checkListItem.item_type != 2 && checkListItem.score <= 0){
                Toast.makeText(this, "请为“" + checkListItem.name + "”评分,至少1分", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Request body with two keys: the employee's record id and the whole sorted item list.
        Map map = new HashMap();
        map.put("node_recv_checklist_customer_id", employee.node_recv_checklist_customer_id);
        map.put("checklist_items", checkDetail.checklist_items);
        ApiClient.checkListService.submmitCheck(map, new HttpRequestCallback<Map>() {
            @Override
            public void onSuccess(Map classesPage) {
                // Message 1 makes the list screen reload and show its success dialog. On error or
                // failure the screen stays open, so the user can tap submit again.
                Handler myMessageHandler = (Handler) TrophyApplication.getInstance().getHandlers().get("MY_CHECKLIST_USER_ACTIVITY_HANDLER");
                if (myMessageHandler != null) {
                    myMessageHandler.sendEmptyMessage(1);
                }
                finish();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Toast.makeText(MyCheckUserDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                Toast.makeText(MyCheckUserDetailActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            }
        });
    }


}
