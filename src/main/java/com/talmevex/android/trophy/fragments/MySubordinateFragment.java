/*
 * Shows the classes returned by classResultService.getClassResult(0) in a pull-to-refresh
 * XListView, with a progress dialog while loading and an empty-state text when nothing comes back.
 * onCreateView binds the views, sets up the list and a Handler, and starts the first request. The
 * request callbacks return early once ButterKnife.reset in onDestroyView has nulled listView.
 * Pull-to-refresh and load-more each post a 2-second delayed runnable on mHandler. Tapping a row
 * opens ClassResultActivity with that class's id.
 */
package com.talmevex.android.trophy.fragments;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.ClassesList;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.ClassResultActivity;
import com.talmevex.android.trophy.adapters.MySubordinateAdapter;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.utils.TrophyUtil;
import com.talmevex.android.trophy.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;

public class MySubordinateFragment extends Fragment implements
        XListView.IXListViewListener {
    @InjectView(R.id.list_subordina)
    XListView listView;
    @InjectView(R.id.tv_no_data)
    TextView tv_no_data;
    private Handler mHandler;
    private List<ClassesList> listData;
    private MySubordinateAdapter mySubordinateAdapter;
    private Dialog mLoadingDialog;

    /**
     * These are the intent extra keys put into the ClassResultActivity intent. BOOLEAN_IS_NOT_ALL
     * is sent as an int (0), not as a boolean.
     */
    public static String BOOLEAN_IS_NOT_ALL = "boolean_is_not_all";
    public static String DISPATH_ID = "dispath_id";

    /**
     * Formats the last-refresh time that onLoad shows. It is used only from runnables on mHandler,
     * which is created on the main thread.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static MySubordinateFragment newInstance() {
        MySubordinateFragment mySubordinateFragment = new MySubordinateFragment();
        return mySubordinateFragment;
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
        View rootView = inflater.inflate(R.layout.fragment_subordinate, container, false);
        ButterKnife.inject(this, rootView);
        // One dialog per view: getMySubordinateClass shows it and the callbacks dismiss it.
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(getActivity(), "加载中....");

        listView.setPullRefreshEnable(true);
        // Load-more starts enabled, and onSuccess narrows it once the result size is known.
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // Runs the delayed refresh and load-more runnables, and is cleared in onDestroyView.
        mHandler = new Handler();

        // Starts empty so onRefresh can clear it before any response arrives. onSuccess later
        // replaces it with the returned list.
        listData = new ArrayList<ClassesList>();

        getMySubordinateClass();

        return rootView;
    }

    @OnItemClick(R.id.list_subordina)
    void onItemClick(int position) {
        // List positions are one ahead of listData, so position 1 maps to listData.get(0). The
        // method therefore expects a position of at least 1.
        ClassesList classesList = listData.get(position - 1);
        Intent intent = new Intent(getActivity(), ClassResultActivity.class);
        intent.putExtra(BOOLEAN_IS_NOT_ALL, 0);
        intent.putExtra(DISPATH_ID, classesList.class_id);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending delayed runnables so none of them touches tv_no_data or listView after
        // reset below nulls them.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.reset(this);
    }

    private void getMySubordinateClass() {
        // The result arrives asynchronously through the callback, which touches views only while
        // listView is still bound.
        TrophyUtil.showLoading(mLoadingDialog);
        ApiClient.classResultService.getClassResult(0,
                new HttpRequestCallback<List<ClassesList>>() {

                    @Override
                    public void onSuccess(List<ClassesList> classesLists) {
                        // The view was destroyed (and reset) while the request was in flight.
                        if (listView == null) {
                            return;
                        }
                        TrophyUtil.dismissLoading(mLoadingDialog);
                        // A null or empty result shows the empty text and turns off load-more,
                        // leaving any existing adapter in place.
                        if (classesLists == null || classesLists.isEmpty()) {
                            tv_no_data.setVisibility(View.VISIBLE);
                            listView.setPullLoadEnable(false);
                        } else {
                            // listData now refers to the response list itself, so a later clear in
                            // onRefresh acts on that same list.
                            listData = classesLists;
                            // Fewer than 5 rows disables load-more: 3 rows turns it off, while 5
                            // or more leaves it on.
                            if (listData.size() < 5) {
                                listView.setPullLoadEnable(false);
                            } else {
                                listView.setPullLoadEnable(true);
                            }
                            // A new adapter is built on each successful load and replaces the
                            // previous one.
                            mySubordinateAdapter = new MySubordinateAdapter(getActivity(),
                                    listData,
                                    true);
                            listView.setAdapter(mySubordinateAdapter);
                        }

                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // Both onError and onFailure toast fixed resource strings, ignoring
                        // errorCode, errorMsg and the RetrofitError.
                        if (listView == null) {
                            return;
                        }
                        TrophyUtil.dismissLoading(mLoadingDialog);
                        Toast.makeText(getActivity(),
                                getResources().getString(R.string.v2_business_error_tip),
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(RetrofitError error) {
                        if (listView == null) {
                            return;
                        }
                        TrophyUtil.dismissLoading(mLoadingDialog);
                        Toast.makeText(getActivity(),
                                getResources().getString(R.string.v2_network_error_tip),
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // The reload runs after 2000 ms and is cancelled if the view is destroyed first.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                tv_no_data.setVisibility(View.GONE);
                // This clears the list the current adapter is bound to before reloading, and
                // tells the adapter.
                listData.clear();
                if (mySubordinateAdapter != null) {
                    mySubordinateAdapter.notifyDataSetChanged();
                }
                getMySubordinateClass();
                // onLoad runs right after the request is issued, so the refresh indicator closes
                // without waiting for the response.
                onLoad();
            }
        }, 2000);

    }

    @Override
    public void onLoadMore() {
        // After the delay, load-more only redraws the current data and closes the indicators; no
        // request is issued.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (mySubordinateAdapter != null) {
                    mySubordinateAdapter.notifyDataSetChanged();
                }
                onLoad();
            }
        }, 2000);

    }

    /**
     * Stops both pull indicators and stamps the current time as the list's last refresh time.
     */
    private void onLoad() {
        Date date = new Date();

        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(sdf.format(date));

    }
}
