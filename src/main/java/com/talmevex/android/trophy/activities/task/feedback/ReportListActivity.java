/*
 * Shows a paged, searchable list of feedback reports and a count of locally stored drafts.
 * onResume refreshes the draft count from the local cache and reloads page 1 of the server list.
 * Searching, clearing the search box, pull-to-refresh and load-more all change the shared
 * pageIndex and reportLists, then call requestReportData. Its callback appends each page to
 * reportLists, which the adapter also holds, and switches between the list and the no-data view.
 * Tapping a row opens its detail screen, and the menu and draft row open the create and draft
 * screens.
 */
package com.talmevex.android.trophy.activities.task.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import com.talmevex.android.trophy.adapter.task.report.ReportListAdapter;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.customview.xlistview.XListView;
import com.talmevex.android.trophy.database.bean.ReportCache;
import com.talmevex.android.trophy.database.dao.ReportCacheDao;
import com.talmevex.android.trophy.model.task.report.ReportList;
import com.talmevex.android.trophy.model.task.report.ReportListResult;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.utils.TrophySharedDataUtil;
import com.talmevex.android.trophy.utils.YzLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

public class ReportListActivity extends BaseActivity implements XListView.IXListViewListener {

    private Context context;
    @Bind(R.id.et_assign_staff_search)
    EditText etAssignStaffSearch;
    @Bind(R.id.iv_del_phone)
    ImageView ivDelPhone;
    @Bind(R.id.iv_report_list_caogao)
    ImageView ivReportListCaogao;
    @Bind(R.id.tv_report_list_draft_count)
    TextView tvDraftCount;
    @Bind(R.id.linear_report_list_caogao)
    LinearLayout linearReportListCaogao;
    @Bind(R.id.lv_report_list)
    XListView lvReportList;
    @Bind(R.id.tv_report_nodata)
    TextView tvNoData;
    /**
     * Backing list shared with the adapter; pages are appended here, and it is cleared whenever
     * paging restarts at page 1.
     */
    private List<ReportList> reportLists;
    private ReportListAdapter adapter;
    /**
     * One-based page number sent to the server; it is reset to 1 on refresh, search or resume and
     * incremented by onLoadMore.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Incremented whenever a page 1 request starts, so responses from earlier listings are ignored.
     */
    private int listGeneration = 0;
    /**
     * Latest text in the search box, updated on every keystroke so refresh and load-more keep the
     * current filter.
     */
    private String searchText = "";
    /**
     * Created on first use by either query helper and then reused.
     */
    private ReportCacheDao mDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_list);
        ButterKnife.bind(this);
        showHomeButton();

        context = this;
        String title = getIntent().getStringExtra("title");
        setTitle(title);

        // The list and its listeners must be set up before onResume, which clears reportLists and
        // would fail if it were still null.
        initReportListData();

        // The guide image is shown only the first time, because the flag is saved as false
        // straight away.
        if (TrophySharedDataUtil.getFirstGuideState(context, "isFirstReport")) {
            ivGuide.setVisibility(View.VISIBLE);
            ivGuide.setBackgroundResource(R.mipmap.iv_guide_report);
            TrophySharedDataUtil.saveFirstGuideState(context, "isFirstReport", false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the draft count and the list reflect drafts or
        // reports added elsewhere.
        initDraftData();
        pageIndex = 1;
        reportLists.clear();
        requestReportData(searchText);
        onLoad();
    }

    /**
     * Shows the number of cached drafts for the current customer id in tvDraftCount; nothing is
     * shown if the query returns null.
     */
    private void initDraftData() {
        List<ReportCache> cacheItems = new ArrayList<ReportCache>();
        // The customer id is stored as a string and is converted to int here for the DAO query.
        int customID = Integer.valueOf(TrophyApplication.getInstance().getCustomerId());
        String buyID = TrophyApplication.getInstance().getBuyerId();
        String jobID = TrophyApplication.getInstance().getJobId();
        String nodeID = TrophyApplication.getInstance().getNodeId();
        String identity = buyID + jobID + nodeID;
        int staffID = 0;
        try {
            staffID = Integer.parseInt(identity);
        } catch (NumberFormatException e) {
            YzLog.e("aaaa identity", "" + identity);
        }
        cacheItems = queryCacheRecordCustom(customID);
        if (cacheItems != null) {
            tvDraftCount.setText("" + cacheItems.size());
            YzLog.e("aaaa cacheItems", "" + cacheItems.size());
        }
    }

    private List<ReportCache> queryCacheRecord() {
        if (mDao == null) {
            mDao = new ReportCacheDao(context);
        }
        return mDao.queryAllRecord();
    }

    private List<ReportCache> queryCacheRecordCustom(int customID) {
        if (mDao == null) {
            mDao = new ReportCacheDao(context);
        }
        return mDao.queryRecordCustom(customID);
    }

    private void initReportListData() {
        reportLists = new ArrayList<>();
        adapter = new ReportListAdapter(context, reportLists, "nodraft");
        lvReportList.setAdapter(adapter);
        lvReportList.setPullRefreshEnable(true);
        lvReportList.setPullLoadEnable(true);
        lvReportList.setXListViewListener(this);
        // The adapter position is one ahead of the data index, so a tap at position 1 reads
        // reportLists.get(0).
        lvReportList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ReportList reportList = reportLists.get(position - 1);
                Intent intent = new Intent(context, ReportDetailActivity.class);
                intent.putExtra("feedback_id", reportList.feedback_id);
                startActivity(intent);
            }
        });

        etAssignStaffSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a new search; returning false for other
                // actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageIndex = 1;
                    reportLists.clear();
                    // Reads the box directly, but the result matches searchText, which the watcher
                    // keeps in sync.
                    requestReportData(etAssignStaffSearch.getText().toString());
                    onLoad();
                    hintKbOne();
                    return true;
                }

                return false;
            }
        });

        etAssignStaffSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box, either by hand or with the delete icon, reloads page 1 with an
                // empty search, so the unfiltered list comes back without pressing search.
                searchText = s.toString();
                if (s.length() > 0) {
                    ivDelPhone.setVisibility(View.VISIBLE);
                } else {
                    ivDelPhone.setVisibility(View.INVISIBLE);
                    pageIndex = 1;
                    reportLists.clear();
                    requestReportData(searchText);
                    onLoad();
                    hintKbOne();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Requests one page for the given search text using the current pageIndex and pageSize, and
     * merges the result into reportLists when the response arrives.
     */
    private void requestReportData(String searchText) {
        Map<String, Object> params = new HashMap<>();
        params.put("search_text", searchText);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        if (pageIndex == 1) {
            listGeneration++;
        }
        final int generation = listGeneration;
        final int requestedPage = pageIndex;
        YzLog.e("aaaa反馈列表参数", params.toString());
        ApiClient.taskService.getReportList(params, new HttpRequestCallback<ReportListResult>() {
            @Override
            public void onSuccess(ReportListResult info) {
                if (generation != listGeneration) {
                    return;
                }
                tvNoData.setVisibility(View.GONE);
                lvReportList.setVisibility(View.VISIBLE);
                // Appends and does not replace, so with pageSize 20, loading page 2 puts items 21
                // to 40 after the first 20.
                if (info.data != null && info.data.size() > 0) {
                    reportLists.addAll(info.data);
                }
                // An empty page while items are already listed means the end was reached, so a
                // short toast is shown in place of the no-data view.
                if ((info.data == null || info.data.size() <= 0) && reportLists.size() > 0) {
                    Toast.makeText(context, "数据加载完成", Toast.LENGTH_SHORT).show();
                }
                // An empty page with nothing listed, such as a search with no matches, hides the
                // list and shows the no-data text.
                if ((info.data == null || info.data.size() <= 0) && reportLists.size() <= 0) {
                    tvNoData.setVisibility(View.VISIBLE);
                    lvReportList.setVisibility(View.GONE);
                }
                adapter.setData(reportLists);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Both error paths show a toast and step pageIndex back so the failed page is
                // requested again; reportLists keeps its value.
                rollBackPage(generation, requestedPage);
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                rollBackPage(generation, requestedPage);
                Toast.makeText(context, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void rollBackPage(int generation, int requestedPage) {
        if (generation == listGeneration && requestedPage > 1 && pageIndex == requestedPage) {
            pageIndex--;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        switch (id) {
            case R.id.action_add: {
                ReportActivity.startActivity(context);
                break;
            }
            case android.R.id.home:
                finish();
                break;
        }

        // Returns true for every item, so the event counts as handled even for ids not listed
        // here.
        return true;
    }

    @OnClick({R.id.linear_report_list_caogao, R.id.iv_del_phone})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_report_list_caogao: {
                Intent intent = new Intent(context, ReportDraftActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.iv_del_phone: {
                // Setting empty text fires onTextChanged, which hides this icon and reloads the
                // list.
                etAssignStaffSearch.setText("");
                break;
            }
        }

    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        reportLists.clear();
        requestReportData(searchText);
        onLoad();
    }

    @Override
    public void onLoadMore() {
        // The next page uses the current searchText; pageIndex is not rolled back if the page
        // comes back empty.
        pageIndex++;
        requestReportData(searchText);
        onLoad();
    }

    /**
     * Stops the pull-to-refresh and load-more indicators and sets the refresh time label to the
     * current time as yyyy-MM-dd HH:mm:ss.
     */
    private void onLoad() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        lvReportList.stopRefresh();
        lvReportList.stopLoadMore();
        lvReportList.setRefreshTime(sdf.format(date));
    }
}
