package com.talmevex.android.trophy.activities.task.xundian;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.MapView;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.adapter.task.xundian.GridCheckboxAdapter;
import com.talmevex.android.trophy.adapter.task.xundian.GridRadioAdapter;
import com.talmevex.android.trophy.adapter.task.xundian.InspectFourAdapter;
import com.talmevex.android.trophy.adapter.task.xundian.InspectOneAdapter;
import com.talmevex.android.trophy.adapter.task.xundian.InspectTwoAdapter;
import com.talmevex.android.trophy.adapter.task.xundian.ShopInspectAdapter;
import com.talmevex.android.trophy.model.task.CheckinData;
import com.talmevex.android.trophy.model.task.xundian.CheckDetailResult;
import com.talmevex.android.trophy.model.task.xundian.CheckListResult;
import com.talmevex.android.trophy.model.task.xundian.CheckMemberResult;
import com.talmevex.android.trophy.model.task.xundian.ShopResult;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.utils.TrophySharedDataUtil;
import com.talmevex.android.trophy.utils.TrophyUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

/**
 * 巡店: 两页.
 * 巡店计划: 选开始/结束日期和门店, 提交计划.
 * 巡店: 四步 —— 1 签到(当前位置附近的签到点) 2 选择未开始的检查表 3 按标准填写各检查项 4 选择接收人并提交.
 */
public class ShopInspectionActivity extends BaseActivity {

    @Bind(R.id.tv_inspection_plan)
    TextView tvInspectionPlan;//巡店计划页签
    @Bind(R.id.tv_inspection)
    TextView tvInspection;//巡店页签
    @Bind(R.id.iv_inspection_line)
    ImageView ivInspectionLine;//页签下划线
    @Bind(R.id.tv_inspection_starttime)
    TextView tvInspectionStarttime;
    @Bind(R.id.linear_inspection_choose_starttime)
    LinearLayout linearInspectionChooseStarttime;
    @Bind(R.id.tv_inspection_endtime)
    TextView tvInspectionEndtime;
    @Bind(R.id.linear_inspection_choose_endtime)
    LinearLayout linearInspectionChooseEndtime;
    @Bind(R.id.cb_shop_allchoose)
    CheckBox cbShopAllchoose;
    @Bind(R.id.lv_shop_name_list)
    ListView lvShopNameList;
    @Bind(R.id.linear_spection_plan)
    LinearLayout linearSpectionPlan;//巡店计划页
    @Bind(R.id.linear_spection)
    LinearLayout linearSpection;//巡店页
    @Bind(R.id.tv_inspection_one)
    TextView tvInspectionOne;
    @Bind(R.id.tv_inspection_checkin)
    TextView tvInspectionCheckin;
    @Bind(R.id.linear_inspection_cheakin)
    LinearLayout linearInspectionCheakin;
    @Bind(R.id.tv_inspection_two)
    TextView tvInspectionTwo;
    @Bind(R.id.tv_inspection_choose)
    TextView tvInspectionChoose;
    @Bind(R.id.linear_inspection_choose)
    LinearLayout linearInspectionChoose;
    @Bind(R.id.tv_inspection_three)
    TextView tvInspectionThree;
    @Bind(R.id.tv_inspection_fillin)
    TextView tvInspectionFillin;
    @Bind(R.id.linear_inspection_fillin)
    LinearLayout linearInspectionFillin;
    @Bind(R.id.tv_inspection_four)
    TextView tvInspectionFour;
    @Bind(R.id.tv_inspection_submit)
    TextView tvInspectionSubmit;
    @Bind(R.id.linear_inspection_submit)
    LinearLayout linearInspectionSubmit;
    @Bind(R.id.lv_inspect_list_one)
    ListView lvInspectListOne;//签到点
    @Bind(R.id.lv_inspect_list_two)
    ListView lvInspectListTwo;//检查表
    @Bind(R.id.scroll_inspect_list_three)
    ScrollView scrollInspectListThree;
    @Bind(R.id.linear_inspect_list_three)
    LinearLayout linearInspectListThree;//检查项
    @Bind(R.id.lv_inspect_list_four)
    ListView lvInspectListFour;//接收人
    @Bind(R.id.tv_inspection_mendian)
    TextView tvMendian;//签到的门店
    @Bind(R.id.linear_inspect_back)
    LinearLayout linearInspectBack;
    @Bind(R.id.iv_inspect_return)
    ImageView ivInspectBack;
    @Bind(R.id.btn_inspect_back)
    Button btnInspectBack;
    @Bind(R.id.btn_inspect_next)
    Button btnInspectNext;
    @Bind(R.id.nav)
    View nav;//步骤栏
    @Bind(R.id.bmapView)
    MapView mMapView;

    private Context context;
    private Dialog mLoadingDialog;
    private boolean isPlan = true; // 当前是巡店计划页
    private int step = 1; // 巡店的当前步骤 1-4
    private boolean destroyed = false;

    private List<ShopResult.Shop> shopList = new ArrayList<>();
    private ShopInspectAdapter shopAdapter;
    private List<CheckinData> checkinList = new ArrayList<>();
    private InspectOneAdapter oneAdapter;
    private List<CheckListResult.CheckList> checkList = new ArrayList<>();
    private InspectTwoAdapter twoAdapter;
    private CheckDetailResult checkDetail;
    private List<BaseAdapter> standardAdapters = new ArrayList<>(); // 第三步各检查项的标准, 评语项为空
    private List<EditText> commentEdits = new ArrayList<>(); // 第三步各检查项的评语框
    private List<CheckMemberResult.CheckMember> memberList;
    private InspectFourAdapter fourAdapter;

    private CheckinData checkinNode; // 第一步选中的签到点
    private CheckListResult.CheckList checkListItem; // 第二步选中的检查表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_inspection);
        ButterKnife.bind(this);
        context = this;
        setTitle(getIntent().getStringExtra("title"));
        showHomeButton();
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中...");

        shopAdapter = new ShopInspectAdapter(context, shopList, new ShopInspectAdapter.OnSelectedItemChanged() {
            @Override
            public void selectedItemChanged(int num) {
                cbShopAllchoose.setChecked(num == shopList.size());
            }
        });
        lvShopNameList.setAdapter(shopAdapter);
        oneAdapter = new InspectOneAdapter(context, checkinList);
        lvInspectListOne.setAdapter(oneAdapter);
        twoAdapter = new InspectTwoAdapter(context, checkList);
        lvInspectListTwo.setAdapter(twoAdapter);
        fourAdapter = new InspectFourAdapter(context, new ArrayList<CheckMemberResult.CheckMember>());
        lvInspectListFour.setAdapter(fourAdapter);

        tvInspectionPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(true);
            }
        });
        tvInspection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(false);
            }
        });
        showTab(true);
        requestShops();
    }

    /**
     * 切换页签; 巡店页第一次打开时从第一步开始
     */
    private void showTab(boolean plan) {
        isPlan = plan;
        tvInspectionPlan.setTextColor(getResources().getColor(plan ? R.color.tab_text_blue : R.color.global_label_color));
        tvInspection.setTextColor(getResources().getColor(plan ? R.color.global_label_color : R.color.tab_text_blue));
        ivInspectionLine.setTranslationX(plan ? 0 : ivInspectionLine.getWidth());
        linearSpectionPlan.setVisibility(plan ? View.VISIBLE : View.GONE);
        linearSpection.setVisibility(plan ? View.GONE : View.VISIBLE);
        String guideKey = plan ? TrophySharedDataUtil.ISFIRST_INSPECT_PLAN : TrophySharedDataUtil.ISFIRST_INSPECT_ONE;
        if (TrophySharedDataUtil.getFirstGuideState(context, guideKey)) {
            ivGuide.setVisibility(View.VISIBLE);
            ivGuide.setBackgroundResource(plan ? R.mipmap.iv_guide_inspect_plan : R.mipmap.iv_guide_inspect_one);
            TrophySharedDataUtil.saveFirstGuideState(context, guideKey, false);
        }
        if (plan) {
            linearInspectBack.setVisibility(View.INVISIBLE);
            btnInspectNext.setText("提交计划");
        } else if (step == 1 && checkinList.isEmpty()) {
            requestCheckinNodes();
        } else {
            showStep(step);
        }
    }

    /**
     * 显示巡店的第 n 步: 对应的列表, 步骤栏上已到的步骤变蓝
     */
    private void showStep(int n) {
        step = n;
        mMapView.setVisibility(n == 1 ? View.VISIBLE : View.GONE);
        lvInspectListOne.setVisibility(n == 1 ? View.VISIBLE : View.GONE);
        lvInspectListTwo.setVisibility(n == 2 ? View.VISIBLE : View.GONE);
        scrollInspectListThree.setVisibility(n == 3 ? View.VISIBLE : View.GONE);
        lvInspectListFour.setVisibility(n == 4 ? View.VISIBLE : View.GONE);
        TextView[] steps = {tvInspectionOne, tvInspectionCheckin, tvInspectionTwo, tvInspectionChoose,
                tvInspectionThree, tvInspectionFillin, tvInspectionFour, tvInspectionSubmit};
        for (int i = 0; i < steps.length; i++) {
            steps[i].setTextColor(getResources().getColor(i / 2 < n ? R.color.tab_text_blue : R.color.gray));
        }
        linearInspectBack.setVisibility(n > 1 ? View.VISIBLE : View.INVISIBLE);
        btnInspectNext.setText(n == 4 ? "提交" : getResources().getString(R.string.btn_text_next_step));
    }

    @OnClick({R.id.linear_inspection_choose_starttime, R.id.linear_inspection_choose_endtime, R.id.cb_shop_allchoose,
            R.id.linear_inspection_cheakin, R.id.linear_inspection_choose, R.id.linear_inspection_fillin,
            R.id.linear_inspection_submit, R.id.linear_inspect_back, R.id.btn_inspect_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_inspection_choose_starttime:
                pickDate(tvInspectionStarttime);
                break;
            case R.id.linear_inspection_choose_endtime:
                pickDate(tvInspectionEndtime);
                break;
            case R.id.cb_shop_allchoose:
                if (cbShopAllchoose.isChecked()) {
                    shopAdapter.selectAll();
                } else {
                    shopAdapter.disSelectAll();
                }
                break;
            // 步骤栏只能回到已经走过的步骤
            case R.id.linear_inspection_cheakin:
                if (step > 1) {
                    showStep(1);
                }
                break;
            case R.id.linear_inspection_choose:
                if (step > 2) {
                    showStep(2);
                }
                break;
            case R.id.linear_inspection_fillin:
                if (step > 3) {
                    showStep(3);
                }
                break;
            case R.id.linear_inspection_submit:
                break;
            case R.id.linear_inspect_back:
                if (step > 1) {
                    showStep(step - 1);
                }
                break;
            case R.id.btn_inspect_next:
                if (isPlan) {
                    submitPlan();
                } else {
                    nextStep();
                }
                break;
        }
    }

    /**
     * 选日期, yyyy/MM/dd; 结束日期不能早于开始日期
     */
    private void pickDate(final TextView target) {
        Calendar cd = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String date = String.format("%d/%02d/%02d", year, monthOfYear + 1, dayOfMonth);
                String start = target == tvInspectionStarttime ? date : tvInspectionStarttime.getText().toString();
                String end = target == tvInspectionEndtime ? date : tvInspectionEndtime.getText().toString();
                if (!start.equals("") && !end.equals("") && end.compareTo(start) < 0) {
                    Toast.makeText(context, "结束日期不能早于开始日期", Toast.LENGTH_SHORT).show();
                } else {
                    target.setText(date);
                }
            }
        }, cd.get(Calendar.YEAR), cd.get(Calendar.MONTH), cd.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void requestShops() {
        ApiClient.shopInspectService.getShopList(new InspectCallback<ShopResult>() {
            @Override
            void onData(ShopResult data) {
                shopList = data == null || data.childs == null ? new ArrayList<ShopResult.Shop>() : data.childs;
                shopAdapter.setData(shopList);
                cbShopAllchoose.setChecked(false);
            }
        });
    }

    /**
     * 提交巡店计划: 日期与勾选的门店
     */
    private void submitPlan() {
        String start = tvInspectionStarttime.getText().toString();
        String end = tvInspectionEndtime.getText().toString();
        if (start.equals("")) {
            Toast.makeText(context, "请选择开始日期", Toast.LENGTH_SHORT).show();
            return;
        }
        if (end.equals("")) {
            Toast.makeText(context, "请选择结束日期", Toast.LENGTH_SHORT).show();
            return;
        }
        List<Integer> nodeIds = new ArrayList<>();
        for (ShopResult.Shop shop : shopList) {
            if (shop.isChecked) {
                nodeIds.add(shop.id);
            }
        }
        if (nodeIds.isEmpty()) {
            Toast.makeText(context, "请至少选择一个门店", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("start_date", TrophyUtil.dateToTtimeStamp(start));
        map.put("end_date", TrophyUtil.dateToTtimeStamp(end));
        map.put("node_ids", nodeIds);
        ApiClient.shopInspectService.setInspectPlan(map, new InspectCallback<Object>() {
            @Override
            void onData(Object data) {
                Toast.makeText(context, "巡店计划设置成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 第一步: 当前位置附近的签到点
     */
    private void requestCheckinNodes() {
        showStep(1);
        ApiClient.checkinService.getCheckinData(mMapView.getLongitude(), mMapView.getLatitude(),
                new InspectCallback<List<CheckinData>>() {
                    @Override
                    void onData(List<CheckinData> data) {
                        checkinList = data == null ? new ArrayList<CheckinData>() : data;
                        oneAdapter.setData(checkinList);
                    }
                });
    }

    /**
     * 下一步: 检查本步的选择, 再取下一步的数据; 第四步提交
     */
    private void nextStep() {
        switch (step) {
            case 1:
                int one = oneAdapter.getSelectPosition();
                if (one < 0) {
                    Toast.makeText(context, "请选择签到点", Toast.LENGTH_SHORT).show();
                    return;
                }
                checkinNode = checkinList.get(one);
                tvMendian.setText("门店：" + checkinNode.name);
                Map<String, Object> params = new HashMap<>();
                params.put("checkin_node_id", checkinNode.id);
                params.put("is_start", 0);
                params.put("pageIndex", 1);
                params.put("pageSize", 9999);
                ApiClient.shopInspectService.getCheckList(params, new InspectCallback<CheckListResult>() {
                    @Override
                    void onData(CheckListResult data) {
                        checkList = data == null || data.data == null ? new ArrayList<CheckListResult.CheckList>() : data.data;
                        twoAdapter.setData(checkList);
                        showStep(2);
                    }
                });
                break;
            case 2:
                int two = twoAdapter.getSelectPosition();
                if (two < 0) {
                    Toast.makeText(context, "请选择检查表", Toast.LENGTH_SHORT).show();
                    return;
                }
                checkListItem = checkList.get(two);
                Map<String, Object> detailParams = new HashMap<>();
                detailParams.put("node_recv_checklist_id", checkListItem.node_recv_checklist_id);
                ApiClient.shopInspectService.getCheckDetail(detailParams, new InspectCallback<CheckDetailResult>() {
                    @Override
                    void onData(CheckDetailResult data) {
                        checkDetail = data;
                        showItems();
                        showStep(3);
                    }
                });
                break;
            case 3:
                if (!readItems()) {
                    return;
                }
                if (memberList != null) {
                    showStep(4);
                    return;
                }
                Map<String, Object> memberParams = new HashMap<>();
                memberParams.put("pageIndex", 1);
                memberParams.put("pageSize", 9999);
                ApiClient.shopInspectService.getCheckMember(memberParams, new InspectCallback<CheckMemberResult>() {
                    @Override
                    void onData(CheckMemberResult data) {
                        memberList = data == null || data.data == null ? new ArrayList<CheckMemberResult.CheckMember>() : data.data;
                        fourAdapter.setData(memberList);
                        showStep(4);
                    }
                });
                break;
            case 4:
                submitInspect();
                break;
        }
    }

    /**
     * 第三步: 每个检查项一行; 评语项(item_type 2)填写评语, 其余按标准单选(item_type 1 为勾选)
     */
    private void showItems() {
        linearInspectListThree.removeAllViews();
        standardAdapters.clear();
        commentEdits.clear();
        if (checkDetail == null || checkDetail.checklist_items == null) {
            return;
        }
        for (CheckDetailResult.CheckDetailList item : checkDetail.checklist_items) {
            View row = LayoutInflater.from(context).inflate(R.layout.item_inspect_three, linearInspectListThree, false);
            ((TextView) row.findViewById(R.id.tv_inspect_item_name)).setText(item.name);
            GridView gvStandards = (GridView) row.findViewById(R.id.gv_inspect_standards);
            EditText etComment = (EditText) row.findViewById(R.id.et_inspect_comment);
            BaseAdapter adapter = null;
            if (item.item_type == 2) {
                gvStandards.setVisibility(View.GONE);
            } else {
                etComment.setVisibility(View.GONE);
                adapter = item.item_type == 1 ? new GridCheckboxAdapter(context, item.standards)
                        : new GridRadioAdapter(context, item.standards);
                gvStandards.setAdapter(adapter);
            }
            standardAdapters.add(adapter);
            commentEdits.add(etComment);
            linearInspectListThree.addView(row);
        }
    }

    /**
     * 把第三步的填写记入各检查项; 有未填的项时提示并返回 false
     */
    private boolean readItems() {
        if (checkDetail == null || checkDetail.checklist_items == null || checkDetail.checklist_items.isEmpty()) {
            Toast.makeText(context, "没有任何需要检查的内容", Toast.LENGTH_SHORT).show();
            return false;
        }
        for (int i = 0; i < checkDetail.checklist_items.size(); i++) {
            CheckDetailResult.CheckDetailList item = checkDetail.checklist_items.get(i);
            BaseAdapter adapter = standardAdapters.get(i);
            if (adapter == null) {
                item.comment = commentEdits.get(i).getText().toString().trim();
                if (TextUtils.isEmpty(item.comment)) {
                    Toast.makeText(context, "请填写“" + item.name + "”的评语", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else {
                int position = adapter instanceof GridRadioAdapter ? ((GridRadioAdapter) adapter).getSelectPosition()
                        : ((GridCheckboxAdapter) adapter).getSelectPosition();
                if (position < 0) {
                    Toast.makeText(context, "请选择“" + item.name + "”的标准", Toast.LENGTH_SHORT).show();
                    return false;
                }
                item.checklist_item_standard_id = item.standards.get(position).id;
            }
        }
        return true;
    }

    /**
     * 第四步: 提交巡店结果给选中的接收人
     */
    private void submitInspect() {
        List<Integer> receivers = new ArrayList<>(fourAdapter.getCheckedMap().values());
        if (receivers.isEmpty()) {
            Toast.makeText(context, "请选择接收人", Toast.LENGTH_SHORT).show();
            return;
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (CheckDetailResult.CheckDetailList item : checkDetail.checklist_items) {
            Map<String, Object> answer = new HashMap<>();
            answer.put("checklist_item_id", item.id);
            if (item.item_type == 2) {
                answer.put("comment", item.comment);
            } else {
                answer.put("checklist_item_standard_id", item.checklist_item_standard_id);
            }
            items.add(answer);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("checkin_node_id", checkinNode.id);
        map.put("node_recv_checklist_id", checkListItem.node_recv_checklist_id);
        map.put("checklist_items", items);
        map.put("submit_customers", receivers);
        ApiClient.shopInspectService.setInspect(map, new InspectCallback<ShopResult.Shop>() {
            @Override
            void onData(ShopResult.Shop data) {
                Toast.makeText(context, "巡店结果已提交", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * 请求的公共处理: 请求时显示加载框, 出错时提示
     */
    private abstract class InspectCallback<T> extends HttpRequestCallback<T> {

        InspectCallback() {
            TrophyDialogUtil.showLoading(mLoadingDialog);
        }

        abstract void onData(T data);

        @Override
        public void onSuccess(T data) {
            if (destroyed) {
                return;
            }
            TrophyDialogUtil.dismissLoading(mLoadingDialog);
            onData(data);
        }

        @Override
        public void onError(int code, String message) {
            if (destroyed) {
                return;
            }
            TrophyDialogUtil.dismissLoading(mLoadingDialog);
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFailure(RetrofitError error) {
            if (destroyed) {
                return;
            }
            TrophyDialogUtil.dismissLoading(mLoadingDialog);
            Toast.makeText(context, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
