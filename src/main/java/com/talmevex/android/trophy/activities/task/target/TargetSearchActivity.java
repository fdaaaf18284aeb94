/*
 * Shows a searchable, sortable, paged list of targets for a business type chosen by the launching
 * intent's "type" extra, and opens TargetEditActivity when a row is tapped. Every query goes
 * through requesetTargetSearch. It reads the search box and the shared fields orderBy, orderAsc
 * and pageIndex, and appends results to targetList, the same list the adapter shows. Anything that
 * starts a fresh query first sets pageIndex to 1 and clears targetList, while load-more only
 * increments pageIndex. The sort popup opens from the time header and closes through the back key,
 * the overlay view or an option, and each path keeps the arrow icon in step with orderBy.
 */
package com.talmevex.android.trophy.activities.task.target;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.adapter.task.target.TargetSearchAdapter;
import com.talmevex.android.trophy.customview.xlistview.XListView;
import com.talmevex.android.trophy.model.task.target.Target;
import com.talmevex.android.trophy.model.task.target.TargetData;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.utils.TrophySharedDataUtil;
import com.talmevex.android.trophy.utils.YzLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit.RetrofitError;

/**
 * 目标搜索 Activity
 */
public class TargetSearchActivity extends BaseActivity implements XListView.IXListViewListener {

    @Bind(R.id.et_target_search)
    EditText etTargetSearch;
    @Bind(R.id.iv_target_search_by_time)
    ImageView ivTargetSearchByTime;
    @Bind(R.id.lv_target_search)
    XListView lvTargetSearch;
    @Bind(R.id.tv_target_search_no_data)
    TextView tvTargetSearchNoData;
    @Bind(R.id.linear_target_search_time)
    LinearLayout linearTargetSearchTime;
    @Bind(R.id.linear_target_search_name)
    LinearLayout linearTargetSearchName;
    @Bind(R.id.linear_target_search_pop)
    LinearLayout linearTargetSearchPop;
    @Bind(R.id.linear_target_search_pop_time)
    LinearLayout linearTargetSearchPopTime;
    @Bind(R.id.tv_target_search_by_time)
    TextView tvTargetSearchByTime;
    @Bind(R.id.tv_target_search_by_name)
    TextView tvTargetSearchByName;
    @Bind(R.id.tv_target_search_pop_asc)
    TextView tvTargetSearchPopAsc;
    @Bind(R.id.tv_target_search_pop_desc)
    TextView tvTargetSearchPopDesc;
    @Bind(R.id.v_target_search_pop_gone)
    View vTargetSearchPopGone;

    private Context context;
    /**
     * Created once in initView and shown and dismissed by every request, so overlapping requests
     * share one dialog.
     */
    private Dialog mLoadingDialog;

    /**
     * Backs the adapter. It is cleared before every page-1 query except the very first and grows
     * by one page per successful response.
     */
    private ArrayList<TargetData> targetList;
    private TargetSearchAdapter adapter;

    /**
     * Launch extra. "resolve", "result" or any other value selects the title handling, the guide
     * key and bll_type, and it is passed on to the adapter and the edit screen.
     */
    private String type;
    private String title;
    /**
     * Sent as order_by. It is set to 1 when the name header is tapped and to 0 when either popup
     * option is chosen, and it decides which header is highlighted.
     */
    private int orderBy = 0;
    /**
     * Sent as order_asc. The popup's desc option and the name header set it to 1, and the asc
     * option sets it to 0.
     */
    private int orderAsc = 1;
    /**
     * 1-based page to request. onLoadMore increments it before the request, and a failed request
     * on a later page rolls it back.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_search);
        ButterKnife.bind(this);
        context = this;
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        title = intent.getStringExtra("title");
        // Only "result" falls back to a string resource when title is empty. The other two
        // branches show a guide image once, saving its flag as false so it does not appear again
        // on later launches.
        if (type.equals("resolve")) {
            setTitle(title);
            if (TrophySharedDataUtil.getFirstGuideState(context, "isFirstTargetResolveSearch")) {
                ivGuide.setVisibility(View.VISIBLE);
                ivGuide.setBackgroundResource(R.mipmap.iv_guide_target_resolve_search);
                TrophySharedDataUtil.saveFirstGuideState(context, "isFirstTargetResolveSearch", false);
            }
        } else if (type.equals("result")) {
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
            } else {
                setTitle(R.string.title_result_target);
            }
        } else {
            setTitle(title);
            if (TrophySharedDataUtil.getFirstGuideState(context, "isFirstTargetProgressSearch")) {
                ivGuide.setVisibility(View.VISIBLE);
                ivGuide.setBackgroundResource(R.mipmap.iv_guide_target_progress_search);
                TrophySharedDataUtil.saveFirstGuideState(context, "isFirstTargetProgressSearch", false);
            }
        }
        showHomeButton();
        initView();
        // The first query uses the field defaults: page 1, orderBy 0 and orderAsc 1.
        requesetTargetSearch();
    }

    private void initView() {
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中....");
        // The adapter is handed this list, and after each append setData is passed the same list
        // instance.
        targetList = new ArrayList<>();
        adapter = new TargetSearchAdapter(context, targetList, type);
        lvTargetSearch.setAdapter(adapter);
        lvTargetSearch.setPullRefreshEnable(true);
        lvTargetSearch.setPullLoadEnable(true);
        lvTargetSearch.setXListViewListener(this);
        lvTargetSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is one past the data index, so position 1 maps to targetList
                // entry 0.
                TargetData target = targetList.get(position - 1);
                int targetID = target.target_id;
                int node_recv_target_id = target.node_recv_target_id;
                Intent intent = new Intent(context, TargetEditActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("targetID", targetID);
                intent.putExtra("node_recv_target_id", node_recv_target_id);
                intent.putExtra("title", title);
                startActivity(intent);
            }
        });
        // The starting header style matches orderBy 0: time is highlighted with a down arrow and
        // name is dimmed.
        tvTargetSearchByTime.setTextColor(getResources().getColor(R.color.target_search_text_blue));
        ivTargetSearchByTime.setImageResource(R.mipmap.ic_select_arrow_down);
        tvTargetSearchByName.setTextColor(getResources().getColor(R.color.target_search_text_black_qian));
        etTargetSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the keyboard's search action starts a new query from page 1. Other actions
                // return false so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageIndex = 1;
                    targetList.clear();
                    requesetTargetSearch();
                    flag = true;
                }
                return flag;
            }
        });
    }

    private void requesetTargetSearch() {
        TrophyDialogUtil.showLoading(mLoadingDialog);
        String searchText = etTargetSearch.getText().toString().toString();
        // The type maps to bll_type as follows: "resolve" sends 2, "result" sends 3 and any other
        // value sends 1.
        int bllType;//	业务类型
        if (type.equals("resolve")) {
            bllType = 2;
        } else if (type.equals("result")) {
            bllType = 3;
        } else {
            bllType = 1;
        }
        // Keys and values must match what targetService.getTargetList expects. The page is 1-based
        // with 20 rows per page by default.
        Map<Object, Object> params = new HashMap<>();
        params.put("bll_type", bllType);
        params.put("search_text", searchText);
        params.put("order_by", orderBy);
        params.put("order_asc", orderAsc);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        YzLog.e("aaaa目标列表参数", params.toString());

        ApiClient.targetService.getTargetList(params, new HttpRequestCallback<Target>() {
            @Override
            public void onSuccess(Target target) {
                // Dismissed first on every outcome, so the dialog closes whether the response is
                // used or not.
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                // An empty first page shows the no-data text, while an empty later page just adds
                // nothing; a null response is skipped on every page.
                if (pageIndex == 1) {
                    if (target == null || target.data.size() <= 0) {
                        tvTargetSearchNoData.setVisibility(View.VISIBLE);
                        lvTargetSearch.setVisibility(View.GONE);
                    } else {
                        targetList.addAll(target.data);
                        adapter.setData(targetList);
                        tvTargetSearchNoData.setVisibility(View.GONE);
                        lvTargetSearch.setVisibility(View.VISIBLE);
                        lvTargetSearch.setSelection(0);
                    }
                } else if (target != null) {
                    targetList.addAll(target.data);
                    adapter.setData(targetList);
                    tvTargetSearchNoData.setVisibility(View.GONE);
                    lvTargetSearch.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                // Undoes the increment from onLoadMore, so the next load-more asks for the same
                // page again. For example, if page 3 fails, pageIndex drops to 2 and the next pull
                // requests 3 again. Page 1 is never reduced below 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                Toast.makeText(context,errorMsg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                // Same rollback as in onError, applied to transport failures. Only the toast text
                // differs.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                Toast.makeText(context , getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        // Returns true for every item after calling the superclass. Only home has an effect, which
        // is to close the screen.
        return true;
    }

    @OnClick({R.id.linear_target_search_time, R.id.linear_target_search_name,
            R.id.tv_target_search_pop_desc, R.id.tv_target_search_pop_asc, R.id.v_target_search_pop_gone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_target_search_time:
                // The time header toggles the popup. On closing, the header colours follow orderBy
                // and the arrow points down. On opening, the popup panel slides in and the arrow
                // points up.
                if (linearTargetSearchPop.getVisibility() == View.VISIBLE) {
                    linearTargetSearchPop.setVisibility(View.GONE);
                    if (orderBy == 1) {
                        tvTargetSearchByTime.setTextColor(getResources().getColor(R.color.target_search_text_black_qian));
                        ivTargetSearchByTime.setImageResource(R.mipmap.ic_disselect_arrow_down);
                        tvTargetSearchByName.setTextColor(getResources().getColor(R.color.target_search_text_blue));
                    } else {
                        tvTargetSearchByTime.setTextColor(getResources().getColor(R.color.target_search_text_blue));
                        ivTargetSearchByTime.setImageResource(R.mipmap.ic_select_arrow_down);
                        tvTargetSearchByName.setTextColor(getResources().getColor(R.color.target_search_text_black_qian));
                    }
                } else {
                    linearTargetSearchPop.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.target_translate_down);
                    linearTargetSearchPopTime.startAnimation(animation);
                    // While name sorting is active, both popup options are drawn unselected
                    // because neither time order is in effect.
                    if (orderBy == 1) {
                        tvTargetSearchByTime.setTextColor(getResources().getColor(R.color.target_search_text_black_qian));
                        ivTargetSearchByTime.setImageResource(R.mipmap.ic_disselect_arrow_up);
                        tvTargetSearchByName.setTextColor(getResources().getColor(R.color.target_search_text_blue));
                        tvTargetSearchPopAsc.setTextColor(getResources().getColor(R.color.target_search_text_black_qian));
                        tvTargetSearchPopDesc.setTextColor(getResources().getColor(R.color.target_search_text_black_qian));
                    } else {
                        tvTargetSearchByTime.setTextColor(getResources().getColor(R.color.target_search_text_blue));
                        ivTargetSearchByTime.setImageResource(R.mipmap.ic_select_arrow_up);
                        tvTargetSearchByName.setTextColor(getResources().getColor(R.color.target_search_text_black_qian));
                    }
                }
                break;
            case R.id.linear_target_search_name:
                // Switching to name sorting resets orderAsc to 1, closes the popup and re-queries
                // from page 1 with the current search text.
                orderBy = 1;
                orderAsc = 1;
                linearTargetSearchPop.setVisibility(View.GONE);
                tvTargetSearchByTime.setTextColor(getResources().getColor(R.color.target_search_text_black_qian));
                ivTargetSearchByTime.setImageResource(R.mipmap.ic_disselect_arrow_down);
                tvTargetSearchByName.setTextColor(getResources().getColor(R.color.target_search_text_blue));
                pageIndex = 1;
                targetList.clear();
                requesetTargetSearch();
                break;
            case R.id.tv_target_search_pop_desc:
                orderBy = 0;
                orderAsc = 1;
                linearTargetSearchPop.setVisibility(View.GONE);
                tvTargetSearchPopAsc.setTextColor(getResources().getColor(R.color.target_search_text_black_qian));
                tvTargetSearchPopDesc.setTextColor(getResources().getColor(R.color.target_search_text_blue));
                tvTargetSearchByTime.setTextColor(getResources().getColor(R.color.target_search_text_blue));
                ivTargetSearchByTime.setImageResource(R.mipmap.ic_select_arrow_down);
                tvTargetSearchByName.setTextColor(getResources().getColor(R.color.target_search_text_black_qian));
                // Copies the chosen option's label into the time header, so the header shows which
                // time order is active.
                tvTargetSearchByTime.setText(tvTargetSearchPopDesc.getText().toString());
                pageIndex = 1;
                targetList.clear();
                requesetTargetSearch();
                break;
            case R.id.tv_target_search_pop_asc:
                orderBy = 0;
                orderAsc = 0;
                linearTargetSearchPop.setVisibility(View.GONE);
                tvTargetSearchPopAsc.setTextColor(getResources().getColor(R.color.target_search_text_blue));
                tvTargetSearchPopDesc.setTextColor(getResources().getColor(R.color.target_search_text_black_qian));
                tvTargetSearchByTime.setTextColor(getResources().getColor(R.color.target_search_text_blue));
                ivTargetSearchByTime.setImageResource(R.mipmap.ic_select_arrow_down);
                tvTargetSearchByName.setTextColor(getResources().getColor(R.color.target_search_text_black_qian));
                // Mirrors the desc case, with order_asc 0 and the asc label copied into the
                // header.
                tvTargetSearchByTime.setText(tvTargetSearchPopAsc.getText().toString());
                pageIndex = 1;
                targetList.clear();
                requesetTargetSearch();
                break;
            // The overlay only closes the popup and restores the down arrow. It changes neither
            // the sort nor the list.
            case R.id.v_target_search_pop_gone:
                if (linearTargetSearchPop.getVisibility() == View.VISIBLE) {
                    linearTargetSearchPop.setVisibility(View.GONE);
                }
                if (orderBy == 1) {
                    ivTargetSearchByTime.setImageResource(R.mipmap.ic_disselect_arrow_down);
                } else {
                    ivTargetSearchByTime.setImageResource(R.mipmap.ic_select_arrow_down);
                }
                break;

            default:

                break;
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        targetList.clear();
        requesetTargetSearch();
        // onLoad runs immediately after the request is issued rather than in its callback, so the
        // pull indicators stop without waiting for the response.
        onLoad();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request. If the request fails, the callbacks decrement
        // it again.
        pageIndex++;
        requesetTargetSearch();
        onLoad();
    }

    private void onLoad() {
        // Stops both pull indicators and stamps the refresh time in the yyyy-MM-dd HH:mm:ss
        // pattern of the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        lvTargetSearch.stopRefresh();
        lvTargetSearch.stopLoadMore();
        lvTargetSearch.setRefreshTime(sdf.format(date));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // The first back press closes an open popup, and the next one finishes the activity.
        // Returning true keeps the default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (linearTargetSearchPop.getVisibility() == View.VISIBLE) {
                linearTargetSearchPop.setVisibility(View.GONE);
                if (orderBy == 1) {
                    ivTargetSearchByTime.setImageResource(R.mipmap.ic_disselect_arrow_down);
                } else {
                    ivTargetSearchByTime.setImageResource(R.mipmap.ic_select_arrow_down);
                }
            } else {
                finish();
            }
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the generated binder after the superclass teardown.
        ButterKnife.unbind(this);
    }

}
