/*
 * Shows the user's finished tests as a paged list with pull-to-refresh and pull-to-load-more.
 * onCreateView binds the views, builds the adapter over listData and requests page 1;
 * getTestListData sends the current pageIndex, and its callback appends the page and decides
 * whether load-more stays enabled. onRefresh and onLoadMore each wait 2000 ms on mHandler, adjust
 * pageIndex and request again. onDestroyView drops pending runnables and unbinds, which makes the
 * callbacks' listView null checks return early. Tapping a row opens the result screen for that
 * test.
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
import com.talmevex.android.trophy.activities.task.test.TestResultActivity;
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

public class MyTestListDoneFragment extends Fragment implements XListView.IXListViewListener {

    @Bind(R.id.list_collect)
    XListView listView;
    @Bind(R.id.tv_no_data)
    TextView tv_no_data;


    /**
     * listAdapter reads listData directly, so every change to listData needs notifyDataSetChanged
     * before the list shows it.
     */
    private TestListAdapter listAdapter;
    private List<TestList.TestListDetail> listData;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Handler mHandler;
    /**
     * 1-based page number sent to the server; refresh resets it to 1 and load-more increments it.
     */
    private int pageIndex = 1;
    private int total;
    private int visibleLastIndex = 0; // 最后的可见条目的索引
    /**
     * Counts every item appended by onSuccess; clearing listData on refresh does not reset it.
     */
    private int listSize = 0;
    private Dialog mLoadingDialog;

    public static MyTestListDoneFragment newInstance() {
        return new MyTestListDoneFragment();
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

        // Binding must happen before listView or tv_no_data is touched, since both are null until
        // then.
        ButterKnife.bind(this, rootView);

        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

        mHandler = new Handler();
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(getActivity(), "加载中....");
        listData = new ArrayList<TestList.TestListDetail>();
        // The true flag is what separates this adapter from the unfinished-test list, which passes
        // false.
        listAdapter = new TestListAdapter(getActivity(), listData, true);
        listView.setAdapter(listAdapter);
        // The first page loads as soon as the view exists, with pageIndex still at 1.
        getTestListData();

        return rootView;
    }

    @OnItemClick(R.id.list_collect)
    void onItemClick(int position) {
        // The listData index is the position minus one, so tapping position 1 opens
        // listData.get(0).
        TestList.TestListDetail checkList = listData.get(position - 1);
        // The result screen fetches score, pass and what to show by the test's record id, as it
        // does at the end of a test.
        TestResultActivity.startActivityLoadUrl(getActivity(), checkList.id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending refresh or load-more runnable so none runs against views that unbind
        // is about to null.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }

    /**
     * Loads one page of 20 done tests (data_type 1) for the current pageIndex and appends it
     * to listData; the loading dialog is closed on every outcome.
     */
    public void getTestListData() {
        TrophyDialogUtil.showLoading(mLoadingDialog);
        Map<String, String> params = new HashMap<String, String>();
        params.put("data_type", "1");
        // pageIndex is read when the request is built, so callers set the field before calling
        // this.
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "20");

        ApiClient.myTestListService.getMyTestList(params, new HttpRequestCallback<TestList>() {

            @Override
            public void onSuccess(TestList testList) {

                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                // listView is null once onDestroyView has unbound the fragment, so a late reply
                // only closes the dialog.
                if (listView == null) {
                    return;
                }

                // An empty first page shows the no-data text and turns load-more off; an empty
                // later page keeps load-more on and shows a no-more-data toast instead.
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

                MyTestListDoneFragment.this.total = testList.total;

                for (TestList.TestListDetail result : testList.data) {
                    listData.add(result);
                    listSize++;
                }
                // Load-more turns off only when page 1 leaves fewer than 5 items. For example,
                // page 1 with 3 items turns it off, while page 1 with 20 items, or any later page,
                // turns it on.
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
        // The 2000 ms delay comes before the list is cleared and page 1 is requested.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                tv_no_data.setVisibility(View.GONE);
                listData.clear();
                listAdapter.notifyDataSetChanged();
                pageIndex = 1;
                getTestListData();
                // onLoad runs right after the request is issued, so the refresh header stops
                // without waiting for the reply.
                onLoad();
            }

        }, 2000);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // pageIndex advances before the request, and the callbacks leave it unchanged on
                // an empty page or an error.
                pageIndex++;
                getTestListData();
                listAdapter.notifyDataSetChanged();
                onLoad();
            }

        }, 2000);
    }

    /**
     * Ends both pull animations and stamps the header with the current time in yyyy-MM-dd HH:mm:ss
     * form.
     */
    private void onLoad() {
        Date date = new Date();
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(sdf.format(date));
    }

}
