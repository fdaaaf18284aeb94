/*
 * Lets the user pick staff from a paged, searchable list and assign them the courses or tests
 * whose IDs the calling activity passed in, optionally with a deadline date. requestStaff fetches
 * one page and appends it to assignPersonList, which the adapter shows. Searching, emptying the
 * search box and pull-to-refresh reset pageIndex to 1 and clear the list first, while load-more
 * only advances pageIndex. The select menu action collects the checked person IDs and posts them
 * with the passed IDs to the course or the test endpoint, then returns RESULT_OK. The deadline
 * row's visibility, set by the radio buttons, decides both whether a date is required and whether
 * it is sent.
 */
package com.talmevex.android.trophy.activities.task.assign;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.adapter.task.assign.AssignPersonAdapter;
import com.talmevex.android.trophy.customview.xlistview.XListView;
import com.talmevex.android.trophy.model.task.assign.AssignPersonResult;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.utils.TrophyUtil;
import com.talmevex.android.trophy.utils.YzLog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit.RetrofitError;

/**
 * Registered as the XListView listener in initStaffData, so pull-to-refresh and scroll-to-bottom
 * on the list call onRefresh and onLoadMore below.
 */
public class AssignStaffActivity extends BaseActivity implements XListView.IXListViewListener{
    private Context context;
    @Bind(R.id.rb_assign_staff_set)
    RadioButton rbAssignStaffSet;
    @Bind(R.id.rb_assign_staff_unset)
    RadioButton rbAssignStaffUnset;
    @Bind(R.id.rg_assign_staff_set)
    RadioGroup rgAssignStaffSet;
    @Bind(R.id.tv_assign_staff_time)
    TextView tvAssignStaffTime;
    @Bind(R.id.linear_assign_staff_choose_time)
    LinearLayout linearAssignStaffChooseTime;
    @Bind(R.id.linear_assign_staff_time)
    LinearLayout linearAssignStaffTime;
    @Bind(R.id.et_assign_staff_search)
    EditText etAssignStaffSearch;
    @Bind(R.id.iv_del_phone)
    ImageView ivDelPhone;
    @Bind(R.id.lv_assign_staff_list)
    XListView lvAssignStaffList;
    @Bind(R.id.tv_assign_nodata)
    TextView tvNodata;
    private List<AssignPersonResult.AssignPerson> assignPersonList;
    private AssignPersonAdapter adapterReporter;
    private Dialog mLoadingDialog;
    /**
     * Page size sent with every staff request; pageIndex below is 1-based and counts pages, not
     * rows.
     */
    private int pageSize = 20;
    /**
     * Captured once when the activity is created and used only as the initial date of the date
     * picker.
     */
    private Calendar cd = Calendar.getInstance();
    private int pageIndex = 1;
    private Dialog mDatePicker;
    /**
     * Rebuilt from the adapter's checked map each time the select action runs, just before
     * posting.
     */
    private ArrayList<Integer> personIDs;//分配的人员ID
    private ArrayList<Integer> classOrTestIDs;//分配的课程或测验ID
    /**
     * Only the exact value "course" selects the course endpoint; any other value posts to the test
     * endpoint.
     */
    private String isCourseOrTest = "";//是课程还是测验


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignstaff);
        setTitle("人员");
        ButterKnife.bind(this);
        showHomeButton();
        context = this;

        Intent intent = getIntent();
        // The caller must supply both the type and ids extras; the ids list is read at once by the
        // size log below.
        isCourseOrTest = intent.getStringExtra("type");
        classOrTestIDs = intent.getIntegerArrayListExtra("ids");
        YzLog.e("bbbbbbb", classOrTestIDs.size() + "  nm");
        // initStaffData must run first, because it creates the list, adapter and loading dialog
        // that requestStaff and its callback use.
        initStaffData();
        requestStaff();
    }

    private void initStaffData() {
        personIDs = new ArrayList<>();
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中....");
        assignPersonList = new ArrayList<>();
        adapterReporter = new AssignPersonAdapter(context, assignPersonList);
        lvAssignStaffList.setAdapter(adapterReporter);
        lvAssignStaffList.setPullRefreshEnable(true);
        lvAssignStaffList.setPullLoadEnable(true);
        lvAssignStaffList.setXListViewListener(this);

        // The keyboard search action restarts paging from page 1 with an empty list, then fetches
        // using the current box text; returning true only for that action leaves other editor
        // actions to default handling.
        etAssignStaffSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean bl = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageIndex = 1;
                    assignPersonList.clear();
                    requestStaff();
                    bl = true;
                }
                return bl;
            }
        });
        etAssignStaffSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text shows the clear icon. Becoming empty, whether by typing or via the
                // clear icon, reloads the unfiltered list from page 1.
                if (s.length() > 0) {
                    ivDelPhone.setVisibility(View.VISIBLE);
                } else {
                    ivDelPhone.setVisibility(View.INVISIBLE);
                    pageIndex = 1;
                    assignPersonList.clear();
                    requestStaff();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Shows the loading dialog, then requests page pageIndex of size pageSize filtered by the
     * search text. Every callback path dismisses the dialog.
     */
    private void requestStaff() {
        TrophyDialogUtil.showLoading(mLoadingDialog);
        String searchText = etAssignStaffSearch.getText().toString().toString();
        ApiClient.taskService.getAssignPerson(searchText, pageIndex, pageSize, new HttpRequestCallback<AssignPersonResult>() {
            @Override
            public void onSuccess(AssignPersonResult info) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                List<AssignPersonResult.AssignPerson> list = info.data;
                lvAssignStaffList.setVisibility(View.VISIBLE);
                tvNodata.setVisibility(View.GONE);
                // Results are appended, so every caller that restarts at page 1 must clear
                // assignPersonList first or rows would repeat.
                for (int i = 0; i < list.size(); i++) {
                    assignPersonList.add(list.get(i));
                }
                // An empty page with rows already shown means the end of the data was reached on
                // load-more. An empty page with nothing shown switches to the no-data view.
                if (list.size()<=0&&assignPersonList.size()>0){
                    Toast.makeText(context, "暂无更多数据了", Toast.LENGTH_SHORT).show();
                }
                if (list.size()<=0&&assignPersonList.size()<=0){
                    lvAssignStaffList.setVisibility(View.GONE);
                    tvNodata.setVisibility(View.VISIBLE);
                }
                // The adapter is handed the same list instance that this activity keeps appending
                // to.
                adapterReporter.setData(assignPersonList);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                if (pageIndex > 1) pageIndex--;
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                if (pageIndex > 1) pageIndex--;
                Toast.makeText(context, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Sends the passed course IDs and selected person IDs. The deadline is added only while the
     * date row is visible, converted from its yyyy/MM/dd text by TrophyUtil.dateToTtimeStamp.
     */
    private void postCourseData() {
        Map<String, Object> params = new HashMap<>();
        params.put("class_ids", classOrTestIDs);
        params.put("to_ids", personIDs);
        if (linearAssignStaffTime.getVisibility() == View.VISIBLE) {
            params.put("class_end_time", TrophyUtil.dateToTtimeStamp(tvAssignStaffTime.getText().toString()));
        }
        YzLog.e("aaaa分派课程参数", params.toString());
        ApiClient.taskService.setAssignCourse(params, new HttpRequestCallback<Object>() {
            @Override
            public void onSuccess(Object info) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(context, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Same flow as postCourseData but for tests, with the test IDs under dispatch_test_ids and the
     * deadline under last_test_time.
     */
    private void postTestData() {
        Map<String, Object> params = new HashMap<>();
        params.put("dispatch_test_ids", classOrTestIDs);
        params.put("to_ids", personIDs);
        if (linearAssignStaffTime.getVisibility() == View.VISIBLE) {
            params.put("last_test_time", TrophyUtil.dateToTtimeStamp(tvAssignStaffTime.getText().toString()));
        }
        YzLog.e("aaaa分派测验参数", params.toString());
        ApiClient.taskService.setAssignTest(params, new HttpRequestCallback<Object>() {
            @Override
            public void onSuccess(Object info) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(context, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_select, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Always returns true after handling, so the menu event is treated as consumed whatever the
     * item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_select:
                // A date is required only when the deadline row is shown; with the no-deadline
                // option the text is ignored.
                if (linearAssignStaffTime.getVisibility() == View.VISIBLE) {
                    String date = tvAssignStaffTime.getText().toString();
                    if (TextUtils.isEmpty(date)) {
                        Toast.makeText(context, "请选择日期", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                // Cleared first so repeated taps after a failed post don't accumulate duplicate
                // IDs.
                personIDs.clear();
                Map<Integer, Integer> checkedMap = adapterReporter.getCheckedMap();
                if (checkedMap.size() <= 0) {
                    Toast.makeText(context, "至少选择一个人员", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Only the map's values are sent as person IDs; the keys are used just to look
                // them up.
                Set<Integer> keys = checkedMap.keySet();
                for (Integer i : keys) {
                    personIDs.add(checkedMap.get(i));
                }
                if (isCourseOrTest.equals("course")) {
                    postCourseData();
                } else {
                    postTestData();
                }
                break;
        }
        return true;
    }


    /**
     * Handles the deadline radio buttons, the date row and the search clear icon. ButterKnife
     * wires these through the binder.
     */
    @OnClick({R.id.rb_assign_staff_set, R.id.rb_assign_staff_unset, R.id.linear_assign_staff_choose_time, R.id.iv_del_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_assign_staff_set:
                linearAssignStaffTime.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_assign_staff_unset:
                linearAssignStaffTime.setVisibility(View.GONE);
                break;

            case R.id.linear_assign_staff_choose_time:
                // The dialog is built once and reused, so later openings start at the date last
                // picked in it rather than at cd.
                if (mDatePicker == null) {
                    mDatePicker = new DatePickerDialog(AssignStaffActivity.this,
                            new DatePickerDialog.OnDateSetListener() {

                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                    String month, day;
                                    String sDate;
                                    // monthOfYear is zero-based, so 1 is added and single digits
                                    // are zero-padded. For example, monthOfYear 2 and dayOfMonth 5
                                    // give "03" and "05".
                                    if (monthOfYear + 1 < 10) {
                                        month = "0" + (monthOfYear + 1);
                                    } else {
                                        month = (monthOfYear + 1) + "";
                                    }
                                    if (dayOfMonth < 10) {
                                        day = "0" + dayOfMonth;
                                    } else {
                                        day = dayOfMonth + "";
                                    }
                                    sDate = year + "/" + month + "/" + day;

                                    SimpleDateFormat sdf = new SimpleDateFormat(
                                            "yyyy/MM/dd");
                                    DateFormat df = new java.text.SimpleDateFormat("yyyy/MM/dd");
                                    Date today = null;
                                    Date date = null;
                                    try {
                                        // Formatting today and parsing it back drops the time of
                                        // day, so both values are midnight. Picking today is
                                        // therefore accepted, and only earlier days are rejected.
                                        today = sdf.parse(df.format(new java.util.Date()));
                                        date = sdf.parse(sDate);
                                        // A rejected date leaves the displayed date unchanged.
                                        if (today.getTime() > date.getTime()) {
                                            Toast.makeText(context, "完成日期不能晚于今天", Toast.LENGTH_SHORT).show();
                                        } else {
                                            tvAssignStaffTime.setText(sDate);
                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }, cd.get(Calendar.YEAR), cd.get(Calendar.MONTH),
                            cd.get(Calendar.DAY_OF_MONTH));

                }
                mDatePicker.show();
                break;
            case R.id.iv_del_phone:
                // Clearing the text fires the text watcher, which reloads the full list.
                etAssignStaffSearch.setText("");
                break;
            default:
                break;
        }
    }


    /**
     * Part of the XListView listener. onLoad runs right after the request is sent, so the refresh
     * indicator stops before the response arrives.
     */
    @Override
    public void onRefresh() {
        assignPersonList.clear();
        pageIndex = 1;
        requestStaff();
        onLoad();
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page; its rows are appended in requestStaff's callback. The notify
        // here runs before that callback returns.
        pageIndex++;
        requestStaff();
        adapterReporter.notifyDataSetChanged();
        onLoad();
    }

    /**
     * Stops both the refresh and the load-more indicators and stamps the list with the current
     * time as yyyy-MM-dd HH:mm:ss.
     */
    private void onLoad() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        lvAssignStaffList.stopRefresh();
        lvAssignStaffList.stopLoadMore();
        lvAssignStaffList.setRefreshTime(sdf.format(date));
    }
}
