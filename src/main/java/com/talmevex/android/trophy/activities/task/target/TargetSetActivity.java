/*
 * Builds and submits a staged target: a description, a start and end date, up to six product rows
 * of name and quantity, and a set of chosen finishers. onCreate binds the views, adds one blank
 * product row and starts the finisher download. The menu's select action gathers the screen's
 * state into a map and posts it through ApiClient.targetService. Date pickers validate each choice
 * against today and against the other date before writing the text fields. Submission reads those
 * fields back. Product rows are kept in linearTargetSetList, and the tag on each row's icon is
 * that row's index. The delete handler depends on this tag, so the add and delete paths must keep
 * it in step with the row's position.
 */
package com.talmevex.android.trophy.activities.task.target;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.adapter.task.target.TargetSetFinisherAdapter;
import com.talmevex.android.trophy.model.task.target.Finisher;
import com.talmevex.android.trophy.model.task.target.TargetSub;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.utils.TrophySharedDataUtil;
import com.talmevex.android.trophy.utils.TrophyUtil;
import com.talmevex.android.trophy.utils.ViewUtil;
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

import retrofit.RetrofitError;

public class TargetSetActivity extends BaseActivity {
    private String title;
    private Context context;
    @Bind(R.id.et_target_set_description)
    EditText etTargetSetDescription;//本阶段目标描述
    @Bind(R.id.tv_target_set_wordnumber)
    TextView tvTargetSetWordnumber;//字数显示
    @Bind(R.id.tv_target_set_starttime)
    TextView tvTargetSetStarttime;//开始时间
    @Bind(R.id.tv_target_set_endtime)
    TextView tvTargetSetEndtime;//结束时间

    @Bind(R.id.linear_target_set_choose_starttime)
    LinearLayout linearTargetSetChooseStarttime;//选择开始时间
    @Bind(R.id.linear_target_set_choose_endtime)
    LinearLayout linearTargetSetChooseEndtime;//选择结束时间
    @Bind(R.id.linear_target_set_list)
    LinearLayout linearTargetSetList;//产品清单
    @Bind(R.id.iv_target_setlist_add)
    ImageView ivTargetSetlistAdd;
    @Bind(R.id.relative_target_set_list_add)
    RelativeLayout relativeTargetSetListAdd;//目标清单添加
    @Bind(R.id.lv_target_set)
    ListView lvTargetSet;//目标接受人

    private Dialog mLoadingDialog;
    /**
     * Starts as an empty list handed to the adapter. A successful finisher request replaces it
     * with the server's list.
     */
    private List<Finisher> finisherList; //接受人列表
    private TargetSetFinisherAdapter adapter;
    /**
     * Both pickers are built on their first click and then reused. A reopened dialog therefore
     * shows the last date chosen in it.
     */
    private Dialog mDatePicker;
    private Dialog mDatePicker2;

    /**
     * Read once when the activity is created. Its year, month and day are the starting date of
     * both pickers.
     */
    private final Calendar cd = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_set);
        ButterKnife.bind(this);
        // Must be set before initView and requestFinisher, because the adapter, the inflater and
        // every Toast use it.
        context = this;
        title = getIntent().getStringExtra("title");
        setTitle(title);
        showHomeButton();
        initView();
        // The guide image appears only while the stored flag is true. The flag is saved as false
        // at once, so the guide shows on the first visit only.
        if (TrophySharedDataUtil.getFirstGuideState(context, "isFirstTargetSet")) {
            ivGuide.setVisibility(View.VISIBLE);
            ivGuide.setBackgroundResource(R.mipmap.iv_guide_target_set);
            TrophySharedDataUtil.saveFirstGuideState(context, "isFirstTargetSet", false);
        }
        // Runs after initView, because its callbacks use mLoadingDialog and adapter, which
        // initView creates.
        requestFinisher();
    }

    private void initView() {
        // Prepares the loading dialog, the finisher adapter, the first product row and the live
        // character counter for the description.
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中...");
        finisherList = new ArrayList<>();
        adapter = new TargetSetFinisherAdapter(context, finisherList);
        lvTargetSet.setAdapter(adapter);
        // The row is inflated without a parent and then added to linearTargetSetList. The submit
        // loop later finds it there by the ids et_target_set_name and et_target_set_quantity.
        View viewTarget = LayoutInflater.from(context).inflate(R.layout.item_target_set_list, null);
        EditText editText = (EditText) viewTarget.findViewById(R.id.et_target_set_name);
        EditText editText1 = (EditText) viewTarget.findViewById(R.id.et_target_set_quantity);

        ImageView mIv_Batteries = (ImageView) viewTarget.findViewById(R.id.iv_target_set_operation);
        // Tag 0 is this row's index. onDeleteClick reads it to know which child to remove.
        mIv_Batteries.setTag(0);
        mIv_Batteries.setOnClickListener(onDeleteClick);
        linearTargetSetList.addView(viewTarget);
        // Only one row exists at this point, so the count is 1 and the add area stays clickable.
        // The six-row limit itself is applied in onClick.
        if (linearTargetSetList.getChildCount() <= 6) {
            relativeTargetSetListAdd.setClickable(true);
        } else {
            relativeTargetSetListAdd.setClickable(false);
        }
        //动态监控输入的描述信息的字数：
        etTargetSetDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over 72. For example, 15 characters show as "15/72".
                // Nothing here stops input beyond 72.
                tvTargetSetWordnumber.setText(s.length() + "/72");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Checks the inputs in a fixed order: description, start date, end date. It stops at the first
     * empty one with a Toast, builds the request map and posts it.
     */
    private void requesetTargetDetail() {
        String title = etTargetSetDescription.getText().toString().trim();
        // The text is trimmed first, so a description of only spaces counts as empty.
        if (title.equals("")) {
            Toast.makeText(context, "请输入本阶段目标", Toast.LENGTH_SHORT).show();
            return;
        }
        // These fields stay empty until a picker accepts a date, so empty means no date was
        // chosen.
        String start_date = tvTargetSetStarttime.getText().toString();
        String end_date = tvTargetSetEndtime.getText().toString();
        if (start_date.equals("")) {
            Toast.makeText(context, "请输入开始日期", Toast.LENGTH_SHORT).show();
            return;
        }
        if (end_date.equals("")) {
            Toast.makeText(context, "请输入结束日期", Toast.LENGTH_SHORT).show();
            return;
        }
        List<Map<String, Object>> mLists = new ArrayList<>();
        // Walks every product row in display order. The list sent to the server follows the order
        // the rows appear on screen.
        for (int i = 0; i < linearTargetSetList.getChildCount(); i++) {
            View childAt = linearTargetSetList.getChildAt(i); //得到子view
            EditText mEtBatteriesName = (EditText) childAt.findViewById(R.id.et_target_set_name);
            EditText mEtBatteriesQuantity = (EditText) childAt.findViewById(R.id.et_target_set_quantity);
            String etName = mEtBatteriesName.getText().toString();
            String etQuantity = mEtBatteriesQuantity.getText().toString();
            // A row is sent only if both its name and its quantity are non-empty. A half-filled
            // row is skipped without any message.
            if (!etName.equals("") && !etQuantity.equals("")) {
                TargetSub prods = new TargetSub();
                prods.prod_name = mEtBatteriesName.getText().toString();
                // The quantity text goes through Integer.parseInt, so it has to hold a whole
                // number in int range.
                prods.prod_quantity = Integer.parseInt(mEtBatteriesQuantity.getText().toString());
                Map<String, Object> produce = new HashMap<>();
                produce.put("prod_name", prods.prod_name);
                produce.put("prod_quantity", prods.prod_quantity);
                mLists.add(produce);
            }
        }
        Map<Integer, Integer> mCheckedMap = adapter.getCheckedMap();
        List<Integer> finisherPostList = new ArrayList<>();
        // Only the map's values go into the finisher list; its keys are ignored. The order follows
        // the map's iteration order.
        for (Map.Entry<Integer, Integer> entry : mCheckedMap.entrySet()) {
            Integer iskey = entry.getValue();
            finisherPostList.add(iskey);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        // The stored "yyyy/MM/dd" text is converted by TrophyUtil.dateToTtimeStamp before sending.
        // The field text itself stays unchanged.
        map.put("start_date", TrophyUtil.dateToTtimeStamp(start_date));
        map.put("end_date", TrophyUtil.dateToTtimeStamp(end_date));
        map.put("prods", mLists);
        map.put("finishers", finisherPostList);
        YzLog.e("aaaa目标设定参数", map.toString());
        ApiClient.targetService.setTarget(map, new HttpRequestCallback<Object>() {
            @Override
            public void onSuccess(Object target) {
                // The activity finishes first and then the Toast is shown. A Toast outlives its
                // activity, so the message still appears.
                finish();
                Toast.makeText(context, "制定成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                Toast.makeText(context, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Shows the loading dialog, then fetches the possible finishers. Each of the three outcomes
     * dismisses the dialog, so it never stays on screen after the call ends.
     */
    private void requestFinisher() {
        TrophyDialogUtil.showLoading(mLoadingDialog);
        ApiClient.targetService.getTargetFinisher(new HttpRequestCallback<List<Finisher>>() {
            @Override
            public void onSuccess(List<Finisher> info) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                // The new list replaces the old one. It goes to the adapter through setData, so
                // the rows shown and the checked map come from this data.
                finisherList = info;
                adapter.setData(finisherList);
                // Runs after setData, so the ListView is sized to the new rows rather than the
                // empty starting list.
                ViewUtil.setListViewHeightBasedOnChildren(lvTargetSet);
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


    @OnClick({R.id.linear_target_set_choose_starttime, R.id.linear_target_set_choose_endtime, R.id.relative_target_set_list_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_target_set_choose_starttime:
                // The listener is made only once, together with the dialog. Each time it runs, it
                // reads the other date's field fresh.
                if (mDatePicker == null) {
                    mDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            String month = "";
                            // Months come zero-based, so one is added, and both parts are padded
                            // to two digits. For example, monthOfYear 2 and dayOfMonth 7 become
                            // "03" and "07". The text must match "yyyy/MM/dd" so that sdf can
                            // parse it back.
                            if (monthOfYear + 1 < 10) {
                                month = "0" + (monthOfYear + 1);
                            } else {
                                month = "" + (monthOfYear + 1);
                            }
                            String day = "";
                            if (dayOfMonth < 10) {
                                day = "0" + dayOfMonth;
                            } else {
                                day = "" + dayOfMonth;
                            }
                            String sDate = year + "/" + month + "/" + day;
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                            String endTime = tvTargetSetEndtime.getText().toString();
                            if (!endTime.equals("")) {
                                try {
                                    Date dEndTime = sdf.parse(endTime);
                                    Date date = sdf.parse(sDate);
                                    // A start date equal to the end date is accepted. Only a start
                                    // after the end is refused.
                                    if (date.getTime() <= dEndTime.getTime()) {
                                        DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
                                        // Formatting the current time and parsing it back gives
                                        // midnight today. Picked dates also parse to midnight, so
                                        // the comparison ignores the time of day.
                                        Date today = sdf.parse(df.format(new Date()));
                                        // Only dates before today are refused, so today itself is
                                        // a valid start.
                                        if (today.getTime() > date.getTime()) {
                                            Toast.makeText(context, "开始日期不能晚于今天", Toast.LENGTH_SHORT).show();
                                        } else {
                                            tvTargetSetStarttime.setText(sDate);
                                        }
                                    } else {
                                        Toast.makeText(context, "开始日期不能早于结束日期", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
                                try {
                                    Date today = sdf.parse(df.format(new Date()));
                                    Date date = sdf.parse(sDate);
                                    if (today.getTime() > date.getTime()) {
                                        Toast.makeText(context, "开始日期不能晚于今天", Toast.LENGTH_SHORT).show();
                                    } else {
                                        tvTargetSetStarttime.setText(sDate);
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }, cd.get(Calendar.YEAR), cd.get(Calendar.MONTH), cd.get(Calendar.DAY_OF_MONTH));

                }
                mDatePicker.show();
                break;
            case R.id.linear_target_set_choose_endtime:
                // Works like the start picker with the roles swapped. The end date must be on or
                // after a chosen start date, and never before today.
                if (mDatePicker2 == null) {
                    mDatePicker2 = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            String month = "";
                            if (monthOfYear + 1 < 10) {
                                month = "0" + (monthOfYear + 1);
                            } else {
                                month = "" + (monthOfYear + 1);
                            }
                            String day = "";
                            if (dayOfMonth < 10) {
                                day = "0" + dayOfMonth;
                            } else {
                                day = "" + dayOfMonth;
                            }
                            String sDate = year + "/" + month + "/" + day;
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                            String startTime = tvTargetSetStarttime.getText().toString();
                            if (!startTime.equals("")) {
                                try {
                                    Date dStartTime = sdf.parse(startTime);
                                    Date date = sdf.parse(sDate);
                                    // An end date equal to the start date is accepted.
                                    if (date.getTime() >= dStartTime.getTime()) {
                                        DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
                                        Date today = sdf.parse(df.format(new Date()));
                                        if (today.getTime() > date.getTime()) {
                                            Toast.makeText(context, "结束日期不能晚于今天", Toast.LENGTH_SHORT).show();
                                        } else {
                                            tvTargetSetEndtime.setText(sDate);
                                        }
                                    } else {
                                        Toast.makeText(context, "结束日期不能早于开始日期", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
                                try {
                                    Date today = sdf.parse(df.format(new Date()));
                                    Date date = sdf.parse(sDate);
                                    if (today.getTime() > date.getTime()) {
                                        Toast.makeText(context, "结束日期不能晚于今天", Toast.LENGTH_SHORT).show();
                                    } else {
                                        tvTargetSetEndtime.setText(sDate);
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, cd.get(Calendar.YEAR), cd.get(Calendar.MONTH), cd.get(Calendar.DAY_OF_MONTH));

                }
                mDatePicker2.show();
                break;
            case R.id.relative_target_set_list_add:
                // The count is read before the new row is added. Reaching five here means this
                // click makes the sixth row, so the add area is hidden to cap the list at six.
                if (linearTargetSetList.getChildCount() == 5) {
                    relativeTargetSetListAdd.setVisibility(View.GONE);
                }
                // With more than one row, every existing row's icon is switched to the pressed
                // delete image.
                for (int i = 0; i < linearTargetSetList.getChildCount(); i++) {
                    View indexTarget = linearTargetSetList.getChildAt(i);
                    ImageView ivTemp = (ImageView) indexTarget.findViewById(R.id.iv_target_set_operation);
                    ivTemp.setImageResource(R.mipmap.ic_side_delete_press);
                }
                View view1 = LayoutInflater.from(context).inflate(R.layout.item_target_set_list, null);
                EditText editText1 = (EditText) view1.findViewById(R.id.et_target_set_name);
                EditText editText2 = (EditText) view1.findViewById(R.id.et_target_set_quantity);
                ImageView deletePic = (ImageView) view1.findViewById(R.id.iv_target_set_operation);
                deletePic.setImageResource(R.mipmap.ic_side_delete_press);
                // The child count before addView equals the new row's index. For example, with
                // rows 0 and 1 present, the new row's tag is 2.
                deletePic.setTag(linearTargetSetList.getChildCount());
                deletePic.setOnClickListener(onDeleteClick);

                linearTargetSetList.addView(view1);
                break;
        }
    }


    View.OnClickListener onAddOrDeleteClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (linearTargetSetList.getChildCount() < 6) {
                for (int i = 0; i < linearTargetSetList.getChildCount(); i++) {
                    View viewTemp = linearTargetSetList.getChildAt(i);
                    ImageView ivTemp = (ImageView) viewTemp.findViewById(R.id.iv_target_set_operation);
                    ivTemp.setImageResource(R.mipmap.ic_side_delete_press);
                    ivTemp.setOnClickListener(onDeleteClick);
                }
                View viewTarget = LayoutInflater.from(context).inflate(R.layout.item_target_set_list, null);
                EditText editText1 = (EditText) viewTarget.findViewById(R.id.et_target_set_name);
                EditText editText2 = (EditText) viewTarget.findViewById(R.id.et_target_set_quantity);
                //给+/-图片按钮添加点击事件：
                ImageView mIv_Batteries = (ImageView) viewTarget.findViewById(R.id.iv_target_set_operation);
                mIv_Batteries.setTag(linearTargetSetList.getChildCount()); //(注意：这里用到表示中的tag存储和读取数据)
                mIv_Batteries.setOnClickListener(onAddOrDeleteClick);
                YzLog.e("aaabbb linearTargetSetList.getChildCount()", linearTargetSetList.getChildCount() + "");
                if (linearTargetSetList.getChildCount() == 5) {

                    mIv_Batteries.setImageResource(R.mipmap.ic_side_delete_press);//亮色
                    mIv_Batteries.setOnClickListener(onDeleteClick);
                }
                linearTargetSetList.addView(viewTarget);
            }

        }
    };

    /**
     * Removes the product row whose index is in the clicked icon's tag. At least one row always
     * stays, and the add area comes back after any click.
     */
    View.OnClickListener onDeleteClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag has to be an Integer index. Both initView and the add path set it that way.
            int idPosition = (int) v.getTag();
            YzLog.e("aaabb linearTargetSetList.getChildCount()", linearTargetSetList.getChildCount() + " idPosition=" + idPosition);
            // With only one row left, a click does not remove anything.
            if (linearTargetSetList.getChildCount() > 1) {
                View view = linearTargetSetList.getChildAt(idPosition);
                if (view == null) {
                    YzLog.e("aaabb 空-----", linearTargetSetList.getChildCount() + " idPosition=" + idPosition);
                } else {
                    linearTargetSetList.removeView(view);
                    // Removing a row moves every later row down one place, so all tags are
                    // renumbered to their new positions. For example, deleting index 1 from rows
                    // 0, 1 and 2 leaves tags 0 and 1.
                    for (int i = 0; i < linearTargetSetList.getChildCount(); i++) {
                        View view3 = linearTargetSetList.getChildAt(i);
                        ImageView temp = (ImageView) view3.findViewById(R.id.iv_target_set_operation);
                        temp.setTag(i);
                        YzLog.e("aaabb tag-----i", i + "");
                    }
                    // When one row remains, its icon changes to the unpressed delete image,
                    // matching the rule that the last row cannot be deleted.
                    if (linearTargetSetList.getChildCount() == 1) {
                        View view2 = linearTargetSetList.getChildAt(linearTargetSetList.getChildCount() - 1);
                        ImageView child = (ImageView) view2.findViewById(R.id.iv_target_set_operation);
                        child.setImageResource(R.mipmap.ic_side_delete_unpress);
                    }
                }
            }
            // Once there are fewer than six rows, adding is possible again, so the hidden add area
            // is shown.
            if (relativeTargetSetListAdd.getVisibility() == View.GONE) {
                relativeTargetSetListAdd.setVisibility(View.VISIBLE);
            }
        }
    };


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // menu_select supplies the action_select item that onOptionsItemSelected uses to submit.
        getMenuInflater().inflate(R.menu.menu_select, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        // Home closes the screen without sending anything. The select action runs the checks and
        // the submit in requesetTargetDetail.
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_select:
                requesetTargetDetail();
                break;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and nulls the bound view fields through the generated binder.
        ButterKnife.unbind(this);
    }
}
