/*
 * Lists check results and opens a detail screen for the tapped one. onCreate binds the views and
 * sets the list up for pull-to-refresh only, then initComponent wires the adapter and item clicks
 * and fetches the results. Items with time_type 0 open CheckCycleActivity and all others open
 * CheckMemberActivity. A refresh waits two seconds on mHandler before requesting again, and
 * onDestroy clears those posts before unbinding the views.
 */
package com.talmevex.android.trophy.activities.task.result;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.adapter.task.CheckResultAdapter;
import com.talmevex.android.trophy.customview.xlistview.XListView;
import com.talmevex.android.trophy.model.task.result.CheckResult;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;

public class CheckResultActivity extends BaseActivity implements XListView.IXListViewListener{

  private CheckResultAdapter mAdapter;

  @Bind(R.id.check_result_list)
  XListView mListView;

  @Bind(R.id.tv_no_data)
  TextView tv_no_data;

  private Dialog mLoadingDialog;

  private Handler mHandler;
  private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_check_result);
    setTitle(R.string.activity_label_sub_check);
    showHomeButton();
    ButterKnife.bind(this);

    mListView.setPullRefreshEnable(true);
    // getCheckResult takes no page argument, so load-more starts off, and this file never turns it
    // back on.
    mListView.setPullLoadEnable(false);
    mListView.setXListViewListener(this);
    mHandler = new Handler();

    initComponent();
  }

  private void initComponent() {
    mLoadingDialog = TrophyDialogUtil.getProgressDialog(this,"加载中...");
    mAdapter = new CheckResultAdapter(this);
    mListView.setAdapter(mAdapter);

    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position is reduced by one to skip the list's leading row, so the first data row arrives
        // as position 1 and maps to item 0.
        CheckResult checkResult = mAdapter.getItem(position - 1);
        if (checkResult != null) {
          // A time_type of 0 routes to the cycle screen; any other value routes to the member
          // screen.
          if (checkResult.time_type == 0) {
            CheckCycleActivity.startActivityWithParams(CheckResultActivity.this, checkResult);
          } else {
            CheckMemberActivity.startActivityWithParams(CheckResultActivity.this, checkResult);
          }
        }
      }
    });

    getData();
  }

  private void getData(){
    TrophyDialogUtil.showLoading(mLoadingDialog);
    ApiClient.checkListService.getCheckResult(new HttpRequestCallback<List<CheckResult>>() {
      @Override
      public void onSuccess(List<CheckResult> checkResults) {
        TrophyDialogUtil.dismissLoading(mLoadingDialog);
        // unbind in onDestroy nulls tv_no_data, so a reply that arrives after teardown stops here.
        if (tv_no_data == null) {
          return;
        }
        // A null or empty result shows the empty view and clears the adapter's previous rows.
        if(checkResults != null && !checkResults.isEmpty()){
          mAdapter.setData(checkResults);
        }
        else{
          mAdapter.setData(null);
          tv_no_data.setVisibility(View.VISIBLE);
          mListView.setPullLoadEnable(false);
        }
      }

      @Override
      public void onError(int errorCode, String errorMsg) {
        // Server errors show the message that was returned, while transport failures in onFailure
        // show a fixed network tip instead.
        TrophyDialogUtil.dismissLoading(mLoadingDialog);
        Toast.makeText(CheckResultActivity.this, errorMsg,Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onFailure(RetrofitError error) {
        TrophyDialogUtil.dismissLoading(mLoadingDialog);
        Toast.makeText(CheckResultActivity.this, getResources().getString(R.string.v2_network_error_tip),Toast.LENGTH_SHORT).show();
      }
    });
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    int id = item.getItemId();

    switch (id) {
      case android.R.id.home:
        finish();
        return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    mHandler.removeCallbacksAndMessages(null);
    ButterKnife.unbind(this);
  }

  @Override
  public void onRefresh() {
    // Hides the empty view before requesting again, so a non-empty result is not covered by it.
    // onLoad ends the spinner as soon as the request is sent.
    mHandler.postDelayed(new Runnable() {

      @Override
      public void run() {
        tv_no_data.setVisibility(View.GONE);
        getData();

        onLoad();
      }
    }, 2000);
  }

  @Override
  public void onLoadMore() { //上拉刷新
    // Runs only if something enables load-more, and then it just re-notifies the adapter after two
    // seconds without fetching anything.
    mHandler.postDelayed(new Runnable() {

      @Override
      public void run() {
        //TODO 模拟上拉下载
        mAdapter.notifyDataSetChanged();

          onLoad();
      }
    }, 2000);
  }

  /**
   * Stops both pull animations and stamps the list with the current time, to the second.
   */
  private void onLoad(){
    Date date=new Date();
    mListView.stopRefresh();
    mListView.stopLoadMore();
    mListView.setRefreshTime(sdf.format(date));
  }
}
