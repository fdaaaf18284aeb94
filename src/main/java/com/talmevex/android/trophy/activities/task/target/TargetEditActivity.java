/*
 * Shows one target's detail for a finisher list and submits a split, a progress audit or a
 * read-only result view, depending on the "type" extra. onCreate reads the extras, shows a loading
 * dialog and calls requestTargetDetail. Its success callback stores targetData, fills the summary
 * rows and calls initView. initView builds one row per finisher and a click listener that toggles
 * that finisher in mapFinisher. The menu action then calls postResolve or postProgress. Both read
 * only the selected finishers' EditTexts, by child index, and post them. Both rely on initView
 * having added rows in the same order as finisherList.
 */
package com.talmevex.android.trophy.activities.task.target;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.model.task.target.Finisher;
import com.talmevex.android.trophy.model.task.target.TargetData;
import com.talmevex.android.trophy.model.task.target.TargetSub;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.utils.TrophySharedDataUtil;
import com.talmevex.android.trophy.utils.TrophyUtil;
import com.talmevex.android.trophy.utils.YzLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

/**
 * The type string picks the title, the request's bll_type, the row layouts in initView and the
 * menu action. All three must agree on the same values: "resolve", "progress" and "result".
 */
public class TargetEditActivity extends BaseActivity {
    private Context context;
    @Bind(R.id.tv_target_edit_description)
    TextView tvTargetEditDescription;
    @Bind(R.id.tv_target_edit_ming)
    TextView tvTargetEditMing;
    @Bind(R.id.tv_target_edit_xi)
    TextView tvTargetEditXi;
    @Bind(R.id.tv_target_edit_qizhi)
    TextView tvTargetEditQizhi;
    @Bind(R.id.tv_target_edit_time)
    TextView tvTargetEditTime;
    @Bind(R.id.tv_target_edit_list)
    LinearLayout tvTargetEditList;
    @Bind(R.id.linear_target_edit_person)
    LinearLayout linearTargetEditPerson;
    /**
     * Starts empty, and the finishers from the detail response replace it. Index i here must match
     * child i of linearTargetEditPerson, because both post methods pair them by position.
     */
    private ArrayList<Finisher> finisherList;
    /**
     * One of "resolve", "result" or anything else. Every other value is handled as progress,
     * except in initView and the menu, which test for "progress" by name.
     */
    private String type;
    private String title;
    private int targetID;
    /**
     * This is sent in the detail request and is separate from the node_recv_target_id that the
     * response returns in targetData.
     */
    private int node_recv_target_id;
    /**
     * Keyed by node_job_customer_link_id. Two finishers that share an id would share one entry,
     * and toggling either would change both.
     */
    private HashMap<Integer, Finisher> mapFinisher;//所有选中的人员
    private DisplayImageOptions options;
    /**
     * Null until the detail request succeeds. initView and both post methods read it without a
     * check, so they must only run after onSuccess.
     */
    private TargetData targetData;
    private Dialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_edit);
        ButterKnife.bind(this);
        context = this;
        Intent intent = getIntent();
        // The intent must carry "type" and an extras bundle, because both are dereferenced at once
        // below.
        type = intent.getStringExtra("type");
        targetID = intent.getExtras().getInt("targetID");
        node_recv_target_id = intent.getExtras().getInt("node_recv_target_id");
        title = intent.getStringExtra("title");
        // For resolve and progress the guide image appears only while the stored flag is still
        // true. The flag is saved as false right after it is shown, so a later launch that reads
        // false skips the guide. The result view has no guide.
        if (type.equals("resolve")) {
            setTitle(title);
            if (TrophySharedDataUtil.getFirstGuideState(context, "isFirstTargetResolve")) {
                ivGuide.setVisibility(View.VISIBLE);
                ivGuide.setBackgroundResource(R.mipmap.iv_guide_target_resolve);
                TrophySharedDataUtil.saveFirstGuideState(context, "isFirstTargetResolve", false);
            }
        } else if (type.equals("result")) {
            setTitle(R.string.title_target_result);
        } else {
            setTitle(title);
            if (TrophySharedDataUtil.getFirstGuideState(context, "isFirstTargetProgress")) {
                ivGuide.setVisibility(View.VISIBLE);
                ivGuide.setBackgroundResource(R.mipmap.iv_guide_target_progress);
                TrophySharedDataUtil.saveFirstGuideState(context, "isFirstTargetProgress", false);
            }
        }
        showHomeButton();
        finisherList = new ArrayList<>();
        mapFinisher = new HashMap<>();
        // The same avatar placeholder covers loading, empty URI and failed load.
        // RoundedBitmapDisplayer(100) rounds the corners with a radius of 100 px, which draws a
        // circle for avatars up to 200 px across.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.touxiang)
                .showImageForEmptyUri(R.mipmap.touxiang)
                .showImageOnFail(R.mipmap.touxiang)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(100))
                .build();
        // The dialog stays up until requestTargetDetail reports success, error or failure; each
        // path dismisses it, except a success that arrives after onDestroy.
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中....");
        TrophyDialogUtil.showLoading(mLoadingDialog);
        requestTargetDetail();
    }

    /**
     * Inflates one row per finisher into linearTargetEditPerson, in list order. Within each row it
     * fills exactly one of four panels: resolve, leader progress, member progress or result. Each
     * panel gets one child per product, in the order of finisher.prods. postResolve and
     * postProgress later read the EditTexts back by these same two indexes. Calling this twice
     * would add a second set of rows and break that pairing.
     */
    private void initView() {
        for (int i = 0; i < finisherList.size(); i++) {
            final Finisher finisher = finisherList.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.item_target_edit, null);
            RelativeLayout relativeTargetSet = (RelativeLayout) view.findViewById(R.id.relative_target_set);
            ImageView ivTargetSetFinisherIcon = (ImageView) view.findViewById(R.id.iv_target_set_finisher_icon);
            final TextView tvTargetSetFinisherName = (TextView) view.findViewById(R.id.tv_target_set_finisher_name);
            final TextView tvTargetSetFinisherJob = (TextView) view.findViewById(R.id.tv_target_set_finisher_job);
            final TextView tvTargetSetFinisherDepartment = (TextView) view.findViewById(R.id.tv_target_set_finisher_department);
            final LinearLayout linearTargetEdit = (LinearLayout) view.findViewById(R.id.linear_target_edit);
            final LinearLayout linearTargetEditResolve = (LinearLayout) view.findViewById(R.id.linear_target_edit_resolve);
            final LinearLayout linearTargetEditListResolve = (LinearLayout) view.findViewById(R.id.linear_target_edit_list_resolve);
            final LinearLayout linearTargetEditProgress = (LinearLayout) view.findViewById(R.id.linear_target_edit_progress);
            final LinearLayout linearTargetEditListProgress = (LinearLayout) view.findViewById(R.id.linear_target_edit_list_progress);
            LinearLayout linearTargetEditProgressPerson = (LinearLayout) view.findViewById(R.id.linear_target_edit_progress_person);
            LinearLayout linearTargetEditListProgressPerson = (LinearLayout) view.findViewById(R.id.linear_target_edit_list_progress_person);
            TextView tvTargetEditProgressperson = (TextView) view.findViewById(R.id.tv_target_edit_progress_preson_visible);
            // With more than one finisher the label keeps its space while hidden, so the rows line
            // up. With a single finisher it is removed from the layout.
            if (finisherList.size() > 1) {
                tvTargetEditProgressperson.setVisibility(View.INVISIBLE);
            } else {
                tvTargetEditProgressperson.setVisibility(View.GONE);
            }
            LinearLayout linearTargetEditResult = (LinearLayout) view.findViewById(R.id.linear_target_edit_result);
            LinearLayout linearTargetEditListResult = (LinearLayout) view.findViewById(R.id.linear_target_edit_list_result);
            TextView tvTargetEditResultRecord = (TextView) view.findViewById(R.id.tv_target_edit_result_record);
            tvTargetSetFinisherName.setText(finisher.customer_name);
            tvTargetSetFinisherJob.setText(finisher.job_name);
            tvTargetSetFinisherDepartment.setText(finisher.node_name);
            TrophyApplication.getInstance().getImageLoader().displayImage(finisher.avatar, ivTargetSetFinisherIcon, options);
            List<TargetSub> targetSubList = finisher.prods;
            // A finisher with no products gets one placeholder per target product, with
            // node_recv_target_prod_id set to -1 and quantities left at their defaults. They are
            // added to finisher.prods itself, so the post methods see them too. This makes the row
            // and list sizes match targetData.prods.
            if (targetSubList.size() <= 0) {
                for (int j = 0; j < targetData.prods.size(); j++) {
                    TargetSub targetSub = new TargetSub();
                    targetSub.prod_id = targetData.prods.get(j).prod_id;
                    targetSub.prod_name = targetData.prods.get(j).prod_name;
                    targetSub.node_recv_target_prod_id = -1;
                    targetSubList.add(targetSub);
                }
            }
            if (type.equals("resolve")) {
                linearTargetEditResolve.setVisibility(View.VISIBLE);
                linearTargetEditProgress.setVisibility(View.GONE);
                linearTargetEditProgressPerson.setVisibility(View.GONE);
                linearTargetEditResult.setVisibility(View.GONE);
                for (int j = 0; j < targetSubList.size(); j++) {
                    TargetSub targetSub = targetSubList.get(j);
                    View v = LayoutInflater.from(context).inflate(R.layout.view_adater_target_edit_resolve, null);
                    TextView tvTargetEditName = (TextView) v.findViewById(R.id.tv_target_edit_name);
                    TextView tvTargetEditFinishcount = (TextView) v.findViewById(R.id.tv_target_edit_finishcount);
                    TextView tvTargetEditResolvecount = (TextView) v.findViewById(R.id.tv_target_edit_resolvecount);
                    EditText tvTargetEditNewcount = (EditText) v.findViewById(R.id.tv_target_edit_newcount);
                    tvTargetEditName.setText(targetSub.prod_name);
                    // A quantity of 0 is shown only as a hint and leaves the field empty. For
                    // example, a product with target_prod_quantity 0 shows a grey "0", and
                    // postResolve will reject the empty text until the user types a number.
                    if (targetSub.target_prod_quantity == 0) {
                        tvTargetEditNewcount.setHint(String.valueOf(targetSub.target_prod_quantity));

                    } else {
                        tvTargetEditNewcount.setText(String.valueOf(targetSub.target_prod_quantity));
                    }
                    linearTargetEditListResolve.addView(v);
                }
            } else if (type.equals("progress")) {
                linearTargetEditResolve.setVisibility(View.GONE);
                linearTargetEditProgress.setVisibility(View.VISIBLE);
                linearTargetEditProgressPerson.setVisibility(View.GONE);
                linearTargetEditResult.setVisibility(View.GONE);
                // A finisher who is not a leader gets the member panel, which has one editable
                // rec_quantity per product. Leaders get the audit panel, where rec_quantity is
                // shown read-only and audit_quantity is the editable value. postProgress picks the
                // list container with the same test.
                if (!finisher.is_leader) {//组员的进度样式
                    linearTargetEditResolve.setVisibility(View.GONE);
                    linearTargetEditProgress.setVisibility(View.GONE);
                    linearTargetEditProgressPerson.setVisibility(View.VISIBLE);
                    linearTargetEditResult.setVisibility(View.GONE);
                    for (int j = 0; j < targetSubList.size(); j++) {
                        TargetSub targetSub = targetSubList.get(j);
                        View v = LayoutInflater.from(context).inflate(R.layout.view_adater_target_edit_progress_person, null);
                        TextView tvTargetEditName = (TextView) v.findViewById(R.id.tv_target_edit_name);
                        TextView tvTargetEditFinishcount = (TextView) v.findViewById(R.id.tv_target_edit_finishcount);
                        EditText tvTargetEditNewcount = (EditText) v.findViewById(R.id.tv_target_edit_newcount);
                        // This uses the same INVISIBLE-or-GONE rule as the row label above, so the
                        // member rows line up when several finishers are listed.
                        if (finisherList.size() > 1) {
                            tvTargetEditFinishcount.setVisibility(View.INVISIBLE);
                        } else {
                            tvTargetEditFinishcount.setVisibility(View.GONE);
                        }
                        tvTargetEditName.setText(targetSub.prod_name);
                        if (targetSub.rec_quantity == 0) {
                            tvTargetEditNewcount.setHint(String.valueOf(targetSub.rec_quantity));

                        } else {
                            tvTargetEditNewcount.setText(String.valueOf(targetSub.rec_quantity));
                        }
                        linearTargetEditListProgressPerson.addView(v);
                    }
                } else {
                    linearTargetEditResolve.setVisibility(View.GONE);
                    linearTargetEditProgress.setVisibility(View.VISIBLE);
                    linearTargetEditProgressPerson.setVisibility(View.GONE);
                    linearTargetEditResult.setVisibility(View.GONE);
                    for (int j = 0; j < targetSubList.size(); j++) {
                        TargetSub targetSub = targetSubList.get(j);
                        View v = LayoutInflater.from(context).inflate(R.layout.view_adater_target_edit_progress, null);
                        TextView tvTargetEditName = (TextView) v.findViewById(R.id.tv_target_edit_name);
                        TextView tvTargetEditFinishcount = (TextView) v.findViewById(R.id.tv_target_edit_finishcount);
                        TextView tvTargetEditProgresscount = (TextView) v.findViewById(R.id.tv_target_edit_progresscount);
                        EditText tvTargetEditNewcount = (EditText) v.findViewById(R.id.tv_target_edit_newcount);
                        tvTargetEditName.setText(targetSub.prod_name);
                        tvTargetEditFinishcount.setText(String.valueOf(targetSub.rec_quantity));
                        // As in the resolve panel, an audit quantity of 0 appears only as a hint,
                        // so the field must be filled before postProgress accepts it.
                        if (targetSub.audit_quantity == 0) {
                            tvTargetEditNewcount.setHint(String.valueOf(targetSub.audit_quantity));

                        } else {
                            tvTargetEditNewcount.setText(String.valueOf(targetSub.audit_quantity));
                        }
                        linearTargetEditListProgress.addView(v);
                    }
                }
            } else if (type.equals("result")) {
                linearTargetEditResolve.setVisibility(View.GONE);
                linearTargetEditProgress.setVisibility(View.GONE);
                linearTargetEditProgressPerson.setVisibility(View.GONE);
                linearTargetEditResult.setVisibility(View.VISIBLE);
                // The label depends on the target's is_leader and not on the finisher's, so every
                // row in the result view gets the same label.
                if (!targetData.is_leader) {
                    tvTargetEditResultRecord.setText("自我记录");
                } else {
                    tvTargetEditResultRecord.setText("员工记录");
                }
                for (int j = 0; j < targetSubList.size(); j++) {
                    TargetSub targetSub = targetSubList.get(j);
                    View v = LayoutInflater.from(context).inflate(R.layout.view_adater_target_edit_result, null);
                    TextView tvTargetEditName = (TextView) v.findViewById(R.id.tv_target_edit_name);
                    TextView tvTargetEditFinishcount = (TextView) v.findViewById(R.id.tv_target_edit_finishcount);
                    ImageView ivTargetEditResult = (ImageView) v.findViewById(R.id.iv_target_edit_result);
                    TextView tvTargetEditResult = (TextView) v.findViewById(R.id.tv_target_edit_result);
                    tvTargetEditName.setText(targetSub.prod_name);
                    tvTargetEditFinishcount.setText(String.valueOf(targetSub.rec_quantity));
                    tvTargetEditResult.setText(String.valueOf(targetSub.audit_quantity));
                    linearTargetEditListResult.addView(v);
                }
            }
            // Tapping the row header expands or collapses the row and adds or removes the finisher
            // from mapFinisher in the same step. An expanded row is therefore exactly a selected
            // finisher, and only expanded rows are posted.
            relativeTargetSet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (linearTargetEdit.getVisibility() == View.VISIBLE) {
                        linearTargetEdit.setVisibility(View.GONE);
                        if (mapFinisher.containsKey(finisher.node_job_customer_link_id)) {
                            mapFinisher.remove(finisher.node_job_customer_link_id);
                        }
                    } else {
                        linearTargetEdit.setVisibility(View.VISIBLE);
                        mapFinisher.put(finisher.node_job_customer_link_id, finisher);
                    }
                }
            });
            // The child index here equals i in finisherList, and both post methods depend on that.
            linearTargetEditPerson.addView(view);
        }
    }

    /**
     * Maps type to bll_type: "resolve" sends 2, "result" sends 3, and "progress" or any other
     * value sends 1.
     */
    private void requestTargetDetail() {
        int bllType = 1;
        if (type.equals("resolve")) {
            bllType = 2;

        } else if (type.equals("result")) {
            bllType = 3;
        }
        Map<Object, Object> params = new HashMap<>();
        params.put("bll_type", bllType);
        params.put("target_id", targetID);
        params.put("node_recv_target_id", node_recv_target_id);
        YzLog.e("aaaa目标详情参数", params.toString());
        ApiClient.targetService.getTargetDetail(params, new HttpRequestCallback<TargetData>() {
            @Override
            public void onSuccess(TargetData target) {
                // targetData is assigned before the null check. The check itself stops the
                // callback from touching views after unbind has cleared them.
                targetData = target;
                if (tvTargetEditDescription == null) {
                    return;
                }

                tvTargetEditDescription.setText(target.title);
                tvTargetEditQizhi.setVisibility(View.VISIBLE);
                tvTargetEditMing.setVisibility(View.VISIBLE);
                tvTargetEditXi.setVisibility(View.VISIBLE);
                tvTargetEditTime.setText(TrophyUtil.timeStampToDate(target.start_date) + "-" + TrophyUtil.timeStampToDate(target.end_date));
                // Adds one summary row per target product, with its name and prod_quantity, under
                // the description and date range.
                for (int i = 0; i < target.prods.size(); i++) {
                    View vTarget = LayoutInflater.from(context).inflate(R.layout.item_target_list, null);
                    TextView tvTargetName = (TextView) vTarget.findViewById(R.id.tv_target_list_edit_name);
                    TextView tvTargetQuantity = (TextView) vTarget.findViewById(R.id.tv_target_list_edit_quantity);
                    tvTargetName.setText(target.prods.get(i).prod_name);
                    tvTargetQuantity.setText(String.valueOf(target.prods.get(i).prod_quantity));
                    tvTargetEditList.addView(vTarget);
                }
                // The server list replaces the empty list from onCreate. initView must run after
                // this, because it iterates finisherList and reads targetData.prods.
                finisherList = target.finishers;
                initView();
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // On a server error or a network failure the dialog is dismissed and only a toast
                // is shown. The activity stays open with empty views and no finisher rows, so
                // nothing can be selected.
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
     * Collects the typed quantities of the selected finishers and posts them as the split of this
     * target. finisherList index i is paired with child i of linearTargetEditPerson, and product j
     * with child j of the resolve list. An empty field for any selected finisher aborts the whole
     * post with a toast, before any request is sent.
     */
    private void postResolve() {
        List<Map<String, Object>> postFinisherList = new ArrayList<>();
        postFinisherList.clear();
        for (int i = 0; i < finisherList.size(); i++) {
            if (mapFinisher.containsKey(finisherList.get(i).node_job_customer_link_id)) {
                final Finisher finisher = finisherList.get(i);
                View view = linearTargetEditPerson.getChildAt(i);
                final List<TargetSub> targetSubList = finisher.prods;
                LinearLayout linearTargetEditListResolve = (LinearLayout) view.findViewById(R.id.linear_target_edit_list_resolve);
                // The loop runs over the inflated children, which initView made one per entry of
                // finisher.prods, so index j is valid in targetSubList.
                for (int j = 0; j < linearTargetEditListResolve.getChildCount(); j++) {
                    final TargetSub targetSub = targetSubList.get(j);
                    View v = linearTargetEditListResolve.getChildAt(j);
                    EditText tvTargetEditNewcount = (EditText) v.findViewById(R.id.tv_target_edit_newcount);
                    String newCount = tvTargetEditNewcount.getText().toString().trim();
                    if (newCount.equals("")) {
                        Toast.makeText(context, "请输入目标数量", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // Integer.valueOf throws on text that is not a whole number. The parsed
                        // value is written into the finisher's own TargetSub, which the payload
                        // loop below reads back.
                        targetSub.target_prod_quantity = Integer.valueOf(newCount);
                    }
                }
                // This must come before finisher2 is built, because finisher2 copies
                // recv_node_job_customer_link_id from the same finisher.
                finisher.recv_node_job_customer_link_id = finisher.node_job_customer_link_id;
                finisher.node_recv_target_prod_id = finisher.node_job_customer_link_id;

                Finisher finisher2 = new Finisher();
                finisher2.node_recv_target_id = finisherList.get(i).node_recv_target_id;
                finisher2.recv_node_job_customer_link_id = finisherList.get(i).recv_node_job_customer_link_id;

                Map<String, Object> finisher1 = new HashMap<>();
                List<TargetSub> prods = new ArrayList<>();
                TargetSub prodsa;
                Map<String, Object> prods2;
                List<Map<String, Object>> prods1 = new ArrayList<>();
                // Each product becomes a map with node_recv_target_prod_id, prod_id and
                // target_prod_quantity. Placeholder products still carry -1 as their prod id. For
                // example, two products typed as 5 and 3 produce two maps with
                // target_prod_quantity 5 and 3.
                for (int j = 0; j < finisherList.get(i).prods.size(); j++) {
                    prodsa = new TargetSub();
                    prodsa.node_recv_target_prod_id = finisherList.get(i).prods.get(j).node_recv_target_prod_id;
                    prodsa.prod_id = finisherList.get(i).prods.get(j).prod_id;
                    prodsa.target_prod_quantity = finisherList.get(i).prods.get(j).target_prod_quantity;

                    prods.add(prodsa);

                    prods2 = new HashMap<>();
                    prods2.put("node_recv_target_prod_id", prodsa.node_recv_target_prod_id);
                    prods2.put("prod_id", prodsa.prod_id);
                    prods2.put("target_prod_quantity", prodsa.target_prod_quantity);
                    prods1.add(prods2);
                    finisher1.put("prods", prods1);

                }
                finisher1.put("node_recv_target_id", finisher2.node_recv_target_id);
                finisher1.put("recv_node_job_customer_link_id", finisher2.recv_node_job_customer_link_id);
                postFinisherList.add(finisher1);
            }
        }
        // If no finisher is selected the list stays empty, so the user gets a toast and no request
        // is sent.
        if (postFinisherList.size() <= 0) {
            Toast.makeText(context, "请填写分解数量", Toast.LENGTH_SHORT).show();
            return;
        } else {
            Map<Object, Object> params = new HashMap<>();
            // The parent id comes from the detail response's node_recv_target_id, not from the
            // value passed in the intent.
            params.put("target_id", targetData.target_id);
            params.put("parent_node_recv_target_id", targetData.node_recv_target_id);
            params.put("finishers", postFinisherList);
            YzLog.e("aaaa目标详情参数", params.toString());
            ApiClient.targetService.postTargetResolve(params, new HttpRequestCallback<Object>() {
                @Override
                public void onSuccess(Object target) {
                    // On success the screen closes. On error or failure it stays open with the
                    // entered values, so the user can post again.
                    finish();
                    Toast.makeText(context, "分配成功", Toast.LENGTH_SHORT).show();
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
    }

    /**
     * Posts audited progress quantities for the selected finishers. It reads the member or leader
     * panel that initView chose for each one, pairing views by the same indexes as postResolve. A
     * finisher whose product has target_prod_quantity 0 is sent with node_recv_target_id -1.
     * Unlike postResolve, nothing stops the request when no finisher is selected; finishers is
     * then posted as an empty list.
     */
    private void postProgress() {
        List<Map<String, Object>> postFinisherList = new ArrayList<>();
        postFinisherList.clear();
        for (int i = 0; i < finisherList.size(); i++) {
            if (mapFinisher.containsKey(finisherList.get(i).node_job_customer_link_id)) {
                final Finisher finisher = finisherList.get(i);
                View view = linearTargetEditPerson.getChildAt(i);
                final List<TargetSub> targetSubList = finisher.prods;
                LinearLayout linearTargetEditListResolve;
                // This test must match the one in initView, otherwise the lookup finds the other
                // panel's list, which has no children.
                if (!finisher.is_leader) {//组员的进度样式
                    linearTargetEditListResolve = (LinearLayout) view.findViewById(R.id.linear_target_edit_list_progress_person);
                } else {
                    linearTargetEditListResolve = (LinearLayout) view.findViewById(R.id.linear_target_edit_list_progress);
                }

                YzLog.e("aaaa目标详情进度参数 .getChildCount()", linearTargetEditListResolve.getChildCount() + "");
                for (int j = 0; j < linearTargetEditListResolve.getChildCount(); j++) {
                    final TargetSub targetSub = targetSubList.get(j);
                    View v = linearTargetEditListResolve.getChildAt(j);
                    EditText tvTargetEditNewcount = (EditText) v.findViewById(R.id.tv_target_edit_newcount);
                    // Here finisher is the same object as finisherList.get(i), so the -1 set here
                    // is what finisher2 copies below.
                    if (targetSub.target_prod_quantity == 0) {
                        finisher.node_recv_target_id = -1;
                    }
                    String newCount = tvTargetEditNewcount.getText().toString().trim();
                    YzLog.e("aaaa目标详情进度参数 newCount", newCount + "");
                    if (newCount.equals("")) {
                        Toast.makeText(context, "请输入审核数量", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // The parsed value goes into prod_quantity. The payload loop reads it back
                        // as prodsa.target_prod_quantity and sends it under the "prod_quantity"
                        // key.
                        targetSub.prod_quantity = Integer.valueOf(newCount);
                        YzLog.e("aaaa目标详情进度参数 prod_quantitybbb", targetSub.prod_quantity + "");
                    }
                }

                // Only node_recv_target_id and is_leader from finisher2 reach the payload;
                // recv_node_job_customer_link_id is copied but not sent.
                Finisher finisher2 = new Finisher();
                finisher2.node_recv_target_id = finisherList.get(i).node_recv_target_id;
                finisher2.recv_node_job_customer_link_id = finisherList.get(i).recv_node_job_customer_link_id;
                finisher2.is_leader = finisherList.get(i).is_leader;

                Map<String, Object> finisher1;
                finisher1 = new HashMap<>();

                Map<String, Object> prods2;

                List<TargetSub> prods = new ArrayList<>();
                TargetSub prodsa;
                List<Map<String, Object>> prods1 = new ArrayList<>();

                for (int j = 0; j < finisherList.get(i).prods.size(); j++) {
                    prodsa = new TargetSub();
                    prodsa.node_recv_target_prod_id = finisherList.get(i).prods.get(j).node_recv_target_prod_id;
                    prodsa.prod_id = finisherList.get(i).prods.get(j).prod_id;
                    prodsa.target_prod_quantity = finisherList.get(i).prods.get(j).prod_quantity;

                    prods.add(prodsa);

                    prods2 = new HashMap<>();

                    if (finisher2.node_recv_target_id == -1) {
                        prods2.put("node_recv_target_prod_id", -1);
                    }

                    prods2.put("node_recv_target_prod_id", prodsa.node_recv_target_prod_id);
                    prods2.put("prod_quantity", prodsa.target_prod_quantity);
                    prods1.add(prods2);

                    finisher1.put("prods", prods1);

                }
                // Each entry holds prods, node_recv_target_id and the finisher's own is_leader.
                // The top-level is_leader below comes from targetData.
                finisher1.put("node_recv_target_id", finisher2.node_recv_target_id);
                finisher1.put("is_leader", finisher2.is_leader);
                postFinisherList.add(finisher1);
            }
        }
        YzLog.e("aaaa目标详情进度参数postFinisherList.size()", postFinisherList.size() + "");
        Map<Object, Object> params = new HashMap<>();
        params.put("target_id", targetData.target_id);
        params.put("is_leader", targetData.is_leader);
        params.put("finishers", postFinisherList);
        YzLog.e("aaaa目标详情进度参数aaa", params.toString());
        ApiClient.targetService.postTargetProgress(params, new HttpRequestCallback<Object>() {
            @Override
            public void onSuccess(Object target) {
                finish();
                Toast.makeText(context, "审核成功", Toast.LENGTH_SHORT).show();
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


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The result view gets no submit item, so neither post method can run for it.
        if (!type.equals("result")) {
            getMenuInflater().inflate(R.menu.menu_select, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen. The select item posts according to type, and any type other than
        // "resolve" or "progress" does nothing. The method always returns true.
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_select:
                if (type.equals("resolve")) {
                    postResolve();
                } else if (type.equals("progress")) {
                    postProgress();
                }
                break;
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound views after the activity is destroyed. The detail callback skips view
        // updates once these fields are null.
        ButterKnife.unbind(this);
    }

}
