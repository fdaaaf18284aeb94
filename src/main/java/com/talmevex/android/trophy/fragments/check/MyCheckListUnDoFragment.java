/*
 * Lists checklists that have not been started (is_start 0), loading them 20 per page from
 * checkListService.getMyCheckList into a pull-to-refresh XListView. The list is backed by one
 * CheckListAdapter over listData. pageIndex is the shared paging state: onRefresh resets it to 1
 * and clears listData, onLoadMore increments it, and the failure callbacks step it back. Each page
 * is appended to listData and the adapter is notified. Tapping a row either toasts about its
 * status or opens MyCheckListUserActivity with the checklist id and its last check date.
 */
package com.talmevex.android.trophy.fragments.check;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Bind;
import butterknife.OnItemClick;

import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.model.task.CheckList;
import com.talmevex.android.trophy.model.task.CheckListPage;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.task.check.MyCheckListUserActivity;
import com.talmevex.android.trophy.adapter.task.CheckListAdapter;
import com.talmevex.android.trophy.utils.DateUtil;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.customview.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

public class MyCheckListUnDoFragment extends Fragment implements
        XListView.IXListViewListener {
    @Bind(R.id.list_collect)
    XListView listView;
    @Bind(R.id.tv_no_data)
    TextView tv_no_data;
    private Handler mHandler;
    private List<CheckList> listData;
    private CheckListAdapter listAdapter;
    /**
     * 1-based page number sent as pageIndex. It stays at least 1, because it starts at 1, is reset
     * to 1, and is decremented only when above 1.
     */
    private int pageIndex = 1;
    private int visibleLastIndex = 0;
    private int listSize = 0;
    private int total;
    private Dialog mLoadingDialog;

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static MyCheckListUnDoFragment newInstance() {
        return new MyCheckListUnDoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_collect, container, false);
        ButterKnife.bind(this, rootView);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        mHandler = new Handler();

        mLoadingDialog = TrophyDialogUtil.getProgressDialog(getActivity(), "加载中....");
        listData = new ArrayList<CheckList>();
        // A single adapter is bound to listData for the view's lifetime. Later loads change
        // listData in place and call notifyDataSetChanged instead of replacing it.
        listAdapter = new CheckListAdapter(getActivity(), listData, false);
        listView.setAdapter(listAdapter);

        getCheckListData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending delayed runnables so none of them uses tv_no_data or listView after
        // unbind nulls them.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }

    @OnItemClick(R.id.list_collect)
    void onItemClick(int position) {
        // List positions are one ahead of listData, so position 1 is listData.get(0).
        CheckList checkList = listData.get(position - 1);
        // Status 1 (started this cycle) and status 2 (finished this cycle) only show a toast; any
        // other status opens the checklist.
        if (checkList.status == 1) {
            Toast.makeText(getActivity(), "该检查表本周期已开始检查，请前往[执行中]执行检查。", Toast.LENGTH_SHORT).show();
        } else if (checkList.status == 2) {
            Toast.makeText(getActivity(), "该检查表本周期以检查完毕。", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // last_check_time is in seconds, and 1000L makes the product a long, so 1,700,000,000
            // s becomes 1,700,000,000,000 ms without int overflow. A value of 0 sends an empty
            // deadline.
            bundle.putString("deadline",
                    checkList.last_check_time == 0 ? ""
                            : DateUtil.format(new Date(checkList.last_check_time * 1000L), "yyyy-MM-dd"));
            bundle.putInt("checklist_id", checkList.node_recv_checklist_id);
            intent.setClass(getActivity(), MyCheckListUserActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /*
     * 分页加载未开始的检查表
     */
    public void getCheckListData() {
        // The params capture pageIndex now, and the callbacks read pageIndex again on arrival to
        // choose first-page or later-page handling.
        TrophyDialogUtil.showLoading(mLoadingDialog);
        final Map<String, String> params = new HashMap<String, String>();
        params.put("is_start", "0");
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", "20");
        ApiClient.checkListService.getMyCheckList(params,
                new HttpRequestCallback<CheckListPage>() {

                    @Override
                    public void onSuccess(CheckListPage undoCheckList) {
                        // The dialog is dismissed before the bound-view check, so it closes even
                        // if the view was destroyed meanwhile.
                        TrophyDialogUtil.dismissLoading(mLoadingDialog);
                        if (listView == null) {
                            return;
                        }
                        if (pageIndex == 1) {
                            // An empty first page shows the empty text, disables load-more and
                            // clears whatever listData held.
                            if (undoCheckList == null || undoCheckList.data == null || undoCheckList.data.isEmpty()) {
                                tv_no_data.setVisibility(View.VISIBLE);
                                listView.setPullLoadEnable(false);
                                listData.clear();
                                listAdapter.notifyDataSetChanged();
                                return;
                            }
                        } else {
                            // An empty later page leaves listData and pageIndex as they are, keeps
                            // load-more on, and toasts that there is no more data.
                            if (undoCheckList == null || undoCheckList.data == null || undoCheckList.data.isEmpty()) {

                                listView.setPullLoadEnable(true);

                                listAdapter.notifyDataSetChanged();

                                Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        total = undoCheckList.total;
                        // Rows are appended, so page 2's rows follow page 1's 20 rows from index
                        // 20 onward.
                        Iterator<CheckList> iterator = undoCheckList.data.iterator();
                        while (iterator.hasNext()) {
                            listData.add(iterator.next());
                            listSize++;
                        }
                        // Load-more turns off only when the first page has fewer than 5 rows, e.g.
                        // 3. Any later page turns it back on.
                        if (listData.size() < 5 && pageIndex == 1) {
                            listView.setPullLoadEnable(false);
                        } else {
                            listView.setPullLoadEnable(true);
                        }

                        listAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        TrophyDialogUtil.dismissLoading(mLoadingDialog);
                        // A failed page is undone so the next load-more asks for the same page
                        // again: 2 falls back to 1, while 1 stays 1.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        if (listView == null) {
                            return;
                        }
                        // onError toasts errorMsg as given, while onFailure toasts a fixed
                        // resource string.
                        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT)
                                .show();
                    }

                    @Override
                    public void onFailure(RetrofitError error) {
                        TrophyDialogUtil.dismissLoading(mLoadingDialog);
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        if (listView == null) {
                            return;
                        }
                        Toast.makeText(getActivity(), getResources().getString(R.string.v2_network_error_tip),
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // After 2000 ms the list is emptied, paging is reset to 1 and page 1 is reloaded. The
        // reset must come before getCheckListData, which reads pageIndex when it builds params.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                tv_no_data.setVisibility(View.GONE);
                listData.clear();
                listAdapter.notifyDataSetChanged();
                pageIndex = 1;

                getCheckListData();
                onLoad();
            }
        }, 2000);

    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // pageIndex is bumped before the request so the params carry the next page; a
                // failure steps it back.
                pageIndex++;
                getCheckListData();
                listAdapter.notifyDataSetChanged();
                // The indicators close as soon as the request is sent, not when its response
                // arrives.
                onLoad();
            }
        }, 2000);

    }

    /**
     * Stops both pull indicators and stamps the current time as the last refresh label.
     */
    private void onLoad() {
        Date date = new Date();

        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(sdf.format(date));

    }
}
