/*
 * Lists the report drafts saved in the local cache for the current customer and lets the user open
 * or delete them. onCreate builds the adapter and swipe menu once, and onResume rebuilds the list
 * from the database each time the screen returns, so changes made while another screen was on top
 * show up. Swiping a row reveals a delete button that removes the cached record and reloads the
 * list. Tapping a row reopens it in ReportActivity as a draft.
 */
package com.talmevex.android.trophy.activities.task.feedback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.adapter.task.report.ReportListAdapter;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.customview.swipemenulistview.SwipeMenu;
import com.talmevex.android.trophy.customview.swipemenulistview.SwipeMenuCreator;
import com.talmevex.android.trophy.customview.swipemenulistview.SwipeMenuItem;
import com.talmevex.android.trophy.customview.swipemenulistview.SwipeMenuListView;
import com.talmevex.android.trophy.database.bean.ReportCache;
import com.talmevex.android.trophy.database.dao.ReportCacheDao;
import com.talmevex.android.trophy.model.task.report.ReportList;
import com.talmevex.android.trophy.utils.TrophyUtil;
import com.talmevex.android.trophy.utils.YzLog;

import java.util.ArrayList;
import java.util.List;

public class ReportDraftActivity extends BaseActivity {
    @Bind(R.id.tv_report_nodata)
    TextView tvNoData;
    @Bind(R.id.mListView)
    SwipeMenuListView mListView;

    private Context context;
    /**
     * Created once in initView and shared with the adapter, so it is cleared and refilled in place
     * instead of replaced.
     */
    private ArrayList<ReportList> reportLists;
    private ReportListAdapter adapter;
    /**
     * Created lazily by the query and delete helpers on first use, then reused.
     */
    private ReportCacheDao mDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_draft);
        setTitle("草稿箱");
        ButterKnife.bind(this);
        showHomeButton();

        context = this;

        // initView must run here, before onResume, because initDraftData clears reportLists and
        // notifies the adapter that initView creates.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        YzLog.e("aaaaa", "onresume");

        initDraftData();
    }

    private void initDraftData() {
        // Clearing first keeps repeated reloads, such as each resume or a delete, from duplicating
        // rows.
        reportLists.clear();
        List<ReportCache> mList = new ArrayList<>();

        int customerId = Integer.valueOf(TrophyApplication.getInstance()
            .getCustomerId());
        String buyerId = TrophyApplication.getInstance().getBuyerId();
        String jobId = TrophyApplication.getInstance().getJobId();
        String nodeId = TrophyApplication.getInstance().getNodeId();

        // The three ids are joined as text before parsing, for example "12" + "3" + "45" gives
        // 12345. If any part is not numeric or the result overflows int, identityID stays 0,
        // since identityID is not used by the query below.
        String identity = buyerId + jobId + nodeId;
        int identityID = 0;
        try {
            identityID = Integer.parseInt(identity);
        } catch (NumberFormatException e) {
            YzLog.e("aaaaa", "identity not numeric: " + identity);
        }

        // Only the customer id narrows the drafts; the buyer, job and node ids do not affect which
        // rows load.
        mList = queryCacheRecordCustom(customerId);
        // A null result leaves the list empty, which the check below turns into the no-data
        // message.
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                ReportList list = new ReportList();
                // Each cache row keeps its database id in cacheID so tap and delete can find the
                // stored record again.
                list.cacheID = mList.get(i).getId();
                list.customer_name = mList.get(i).getUserName();
                list.feedback_text = mList.get(i).getReportContent();
                list.cacheDate = mList.get(i).getCacheTime();

                reportLists.add(list);
            }
        }


        // Notifying after the list is refilled redraws the rows from the shared reportLists.
        adapter.notifyDataSetChanged();

        // With zero drafts the list is hidden and the no-data text is shown; otherwise the
        // reverse.
        if (reportLists.size() <= 0) {
            tvNoData.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each helper creates the DAO on first use, so any of them can be called first.
     */
    private List<ReportCache> queryCacheRecord() {
        if (null == mDao) mDao = new ReportCacheDao(context);
        return mDao.queryAllRecord();
    }

    private List<ReportCache> queryCacheRecordCustom(int custom_id) {
        if (null == mDao) mDao = new ReportCacheDao(context);
        return mDao.queryRecordCustom(custom_id);
    }

    private List<ReportCache> queryCacheRecordCustomIdentity(int custom_id,
                                                             int identity_id) {
        if (null == mDao) mDao = new ReportCacheDao(context);
        return mDao.queryRecordCustomIdentity(custom_id, identity_id);
    }

    private void deleteRecord(int cacheID) {
        if (null == mDao) mDao = new ReportCacheDao(context);
        mDao.deleteRecord(cacheID);
    }

    private void initView() {
        reportLists = new ArrayList<>();
        adapter = new ReportListAdapter(context, reportLists, "draft");
        mListView.setAdapter(adapter);

        // The menu holds one item, so that item sits at index 0, the index the click listener
        // treats as delete.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create delete item
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                    0x3F, 0x25)));
                // set item width
                openItem.setWidth(TrophyUtil.dp2px(context, 90));
                // set item title
                openItem.setTitle("删除");
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };

        mListView.setMenuCreator(creator);

        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        deleteData(position);
                        break;
                }
                return false;
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes reportLists directly, matching the adapter's rows, and the
                // tapped row's cacheID is sent along with the type "draft".
                Intent intent = new Intent(context, ReportActivity.class);
                intent.putExtra(
                    "cacheID", reportLists.get(position).cacheID);
                intent.putExtra("type", "draft");
                startActivity(intent);
            }
        });
    }

    /**
     * Deletes from the database by cacheID, then reloads everything from the database rather than
     * removing the row in memory, so the list and the empty-state toggle stay in step with what is
     * stored.
     */
    private void deleteData(int position) {
        ReportList item = (ReportList) reportLists
            .get(position);
        deleteRecord(item.cacheID);
        initDraftData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button is handled here, closing the screen; other items fall through to
        // the base class.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
