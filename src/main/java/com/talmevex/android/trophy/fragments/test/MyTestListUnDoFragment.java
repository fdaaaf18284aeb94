/*
 * Shows the user's unfinished tests as a paged list with pull-to-refresh and pull-to-load-more,
 * and starts a test when a row is tapped. onCreateView binds the views, wraps listData in an
 * adapter built with false and loads page 1. getTestListData requests the current pageIndex, and
 * its callback appends the results and sets whether load-more is allowed. onRefresh resets to page
 * 1 and onLoadMore moves to the next page, each after a 2000 ms delay on mHandler. onDestroyView
 * removes those delayed runnables and unbinds the views, and each callback returns early once
 * listView is null.
 */
package com.talmevex.android.trophy.fragments.test;

import android.app.Dialog;
import android.support.v4.app.Fragment;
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
import com.talmevex.android.trophy.model.task.test.TestList;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.task.test.DoTestActivity;
import com.talmevex.android.trophy.adapter.task.TestListAdapter;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.customview.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

public class MyTestListUnDoFragment extends Fragment implements XListView.IXListViewListener {

    @Bind(R.id.list_collect)
    XListView listView;
    @Bind(R.id.tv_no_data)
    TextView tv_no_data;


    /**
     * The adapter shares listData, so appends and clears show only after notifyDataSetChanged.
     */
    private TestListAdapter listAdapter;
    private List<TestList.TestListDetail> listData;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Handler mHandler;
    /**
     * 1-based page sent with each request; refresh sets it back to 1 and load-more adds one.
     */
    private int pageIndex = 1;
    private int total;
    private int visibleLastIndex = 0; // 最后的可见条目的索引
    private int listSize = 0;
    private Dialog mLoadingDialog;

    public static MyTestListUnDoFragment newInstance() {
        return new MyTestListUnDoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_collect, container, false);

        // listView and tv_no_data stay null until this binding runs, so it must precede every use
        // below.
        ButterKnife.bind(this, rootView);
        
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

        mHandler = new Handler();
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(getActivity(), "加载中....");
        listData = new ArrayList<TestList.TestListDetail>();
        // The false flag is the only adapter difference from the done-test list, which passes
        // true.
        listAdapter = new TestListAdapter(getActivity(), listData, false);
        listView.setAdapter(listAdapter);
        // The initial request goes out with pageIndex at 1.
        getTestListData();

        return rootView;
    }

    @OnItemClick(R.id.list_collect)
    void onItemClick(int position) {
        // The row position is one ahead of listData, so position 1 opens listData.get(0); the
        // test's id and name go to DoTestActivity.
        TestList.TestListDetail testListDetail = listData.get(position - 1);
        DoTestActivity.startActivityWithParams(getActivity(), testListDetail.id, testListDetail.name);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes pending delayed refresh or load-more runnables before the views are unbound.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }

    /**
     * Loads one page of 20 unfinished tests (is_finish 0) for the current pageIndex and
     * appends it to listData.
     */
    public void getTestListData() {
        TrophyDialogUtil.showLoading(mLoadingDialog);
        Map<String, String> params = new HashMap<String, String>();
        // pageIndex and pageSize travel as strings; pageIndex is taken from the field at call
        // time.
        params.put("is_finish", "0");
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "20");

        ApiClient.myTestListService.getMyTestList(params, new HttpRequestCallback<TestList>() {

            @Override
            public void onSuccess(TestList testList) {
                
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                // A null listView means the view was destroyed while the request was in flight, so
                // nothing else is touched.
                if (listView == null) {
                    return;
                }

                // On page 1 an empty reply shows the no-data text and disables load-more; on later
                // pages it keeps load-more enabled and shows a no-more-data toast.
                if (pageIndex == 1) {
                    if (testList == null || testList.data == null || testList.data.isEmpty()) {
                        tv_no_data.setVisibility(View.VISIBLE);
                        listView.setPullLoadEnable(false);
                        return;
                    }
                } else {
                    if (testList == null || testList.data == null || testList.data.isEmpty()) {
                        listView.setPullLoadEnable(true);
                        listAdapter.notifyDataSetChanged();
                        Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                MyTestListUnDoFragment.this.total = testList.total;

                for (TestList.TestListDetail result : testList.data) {
                    listData.add(result);
                    listSize++;
                }
                // Only a first page with fewer than 5 items disables load-more. For example, 4
                // items on page 1 turn it off, and 20 items on page 1 or any items on page 2 turn
                // it on.
                if (listData.size() < 5 && pageIndex == 1) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }

                listAdapter.notifyDataSetChanged();
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                if (listView == null) {
                    return;
                }
                Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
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
        // Waits 2000 ms, then hides the no-data text, empties the list and requests page 1 again.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                tv_no_data.setVisibility(View.GONE);
                listData.clear();
                listAdapter.notifyDataSetChanged();
                pageIndex = 1;
                getTestListData();
                // This stops the pull animations as soon as the request is sent, not when its
                // reply arrives.
                onLoad();
            }

        }, 2000);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The page number goes up before the request; an empty or failed reply does not
                // move it back.
                pageIndex++;
                getTestListData();
                listAdapter.notifyDataSetChanged();
                onLoad();
            }

        }, 2000);
    }

    /**
     * Stops both pull animations and sets the header's refresh time to now, formatted by sdf.
     */
    private void onLoad() {
        Date date = new Date();
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(sdf.format(date));
    }

}
