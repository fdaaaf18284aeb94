/*
 * Shows one check item's results per member. It reads the id, name, member and time passed by
 * startActivityWithParams, fills the header text views, then requests the result list for that id
 * and hands it to the adapter. A loading dialog is shown before each request and dismissed in
 * every callback. Pull-to-refresh waits two seconds on mHandler and then repeats the request,
 * while pull-to-load only re-notifies the adapter. onDestroy removes pending handler posts before
 * unbinding the views, and the success callback returns early once mListView is null.
 */
package com.talmevex.android.trophy.activities.task.result;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.adapter.task.CheckMemberResultAdapter;
import com.talmevex.android.trophy.customview.xlistview.XListView;
import com.talmevex.android.trophy.model.task.CheckMemberResult;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;

public class CheckMemberResultActivity extends BaseActivity implements XListView.IXListViewListener{

  private CheckMemberResultAdapter mAdapter;

  @Bind(R.id.check_name)
  TextView mTextName;

  @Bind(R.id.check_member)
  TextView mTextMember;

  @Bind(R.id.check_finish_time)
  TextView mTextTime;

  @Bind(R.id.check_member_result)
  XListView mListView;

  @Bind(R.id.tv_no_data)
  TextView tv_no_data;

  private Dialog mLoadingDialog;

  private Handler mHandler;
  /**
   * Second-precision format for the list's last-refresh stamp, used only by onLoad; the header
   * date uses its own day-only local format.
   */
  private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  private int id;
  private String checkName;
  private String member;
  /**
   * Completion time in seconds, since initComponent multiplies it by 1000; a value of 0, which is
   * also what a missing extra yields, hides the date row.
   */
  private long time;

  /**
   * The extra keys here must match those read in loadParams; time is expected in seconds, not
   * milliseconds.
   */
  public static void startActivityWithParams(Context mContext, int id, String checkName, String member,long time){
    Intent intent = new Intent();
    intent.setClass(mContext, CheckMemberResultActivity.class);
    intent.putExtra("id",id);
    intent.putExtra("checkName",checkName);
    intent.putExtra("member",member);
    intent.putExtra("time",time);

    mContext.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_check_member_result);
    setTitle(R.string.activity_label_sub_check);
    showHomeButton();
    ButterKnife.bind(this);

    mListView.setPullRefreshEnable(true);
    mListView.setPullLoadEnable(true);
    mListView.setXListViewListener(this);
    mHandler = new Handler();

    initComponent();
  }

  private void initComponent() {
    loadParams();

    // A null or empty name shows a fixed placeholder, while an empty member leaves the member line
    // blank rather than hidden.
    mTextName.setText(TextUtils.isEmpty(checkName)?"暂未设置":checkName);
    mTextMember.setText(TextUtils.isEmpty(member)?"":"被检查者："+member);
    // Example: a time of 1700000000 becomes 1700000000000 milliseconds before being formatted as a
    // day.
    if(time > 0){
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
      mTextTime.setText("完成日期："+sdf.format(new Date(time*1000L)));
    }else{
      mTextTime.setVisibility(View.GONE);
    }

    mLoadingDialog = TrophyDialogUtil.getProgressDialog(this,"加载中...");
    mAdapter = new CheckMemberResultAdapter(this);
    mListView.setAdapter(mAdapter);
    getData();
  }

  private void loadParams() {
    Intent intent = getIntent();
    Bundle mBundle = intent.getExtras();
    if (mBundle!=null){
      if (mBundle != null) {
        id = mBundle.getInt("id");
        time = mBundle.getLong("time");
        member = mBundle.getString("member");
        checkName = mBundle.getString("checkName");
      }
    }else{
      Toast.makeText(this, getResources().getString(R.string.v2_load_error_tip), Toast.LENGTH_SHORT).show();
      finish();
    }
  }

  /**
   * Requests the results for the current id. Each of the three callbacks dismisses the loading
   * dialog first, so the dialog never outlives a reply.
   */
  private void getData(){
    TrophyDialogUtil.showLoading(mLoadingDialog);
    ApiClient.checkListService.getCheckResultBuMember(id,new HttpRequestCallback<List<CheckMemberResult>>() {

      @Override
      public void onSuccess(List<CheckMemberResult> list) {
        TrophyDialogUtil.dismissLoading(mLoadingDialog);
        // ButterKnife.unbind in onDestroy nulls mListView, so a reply that arrives after teardown
        // stops here.
        if(mListView == null){
          return;
        }
        if(list != null && !list.isEmpty()){
          // Fewer than five rows counts as the last page and turns pull-to-load off. For example,
          // 3 rows disables it and 5 rows keeps it on.
          if(list.size() < 5){
            mListView.setPullLoadEnable(false);
          }else{
            mListView.setPullLoadEnable(true);
          }
          mAdapter.setData(list);
        }
        else{
          // An empty list replaces the stale rows and shows the empty view; onRefresh hides that
          // view again before the next request.
          mAdapter.setData(new ArrayList<CheckMemberResult>());
          tv_no_data.setVisibility(View.VISIBLE);
          mListView.setPullLoadEnable(false);
        }
      }

      @Override
      public void onError(int errorCode, String errorMsg) {
        TrophyDialogUtil.dismissLoading(mLoadingDialog);
        Toast.makeText(CheckMemberResultActivity.this, errorMsg,Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onFailure(RetrofitError error) {
        TrophyDialogUtil.dismissLoading(mLoadingDialog);
        Toast.makeText(CheckMemberResultActivity.this, getResources().getString(R.string.v2_network_error_tip),Toast.LENGTH_SHORT).show();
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
    // Dropping pending posts keeps delayed refresh runnables from touching views after unbind
    // clears them.
    mHandler.removeCallbacksAndMessages(null);
    ButterKnife.unbind(this);
  }

  @Override
  public void onRefresh() {
    // After two seconds, hides the empty view and requests again. onLoad runs as soon as the
    // request is sent, not when its reply arrives.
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
    // Fetches nothing: after two seconds it only re-notifies the adapter and ends the load-more
    // animation.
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
   * Ends both pull states and shows the current time, to the second, as the list's refresh time.
   */
  private void onLoad(){
    Date date=new Date();
    mListView.stopRefresh();
    mListView.stopLoadMore();
    mListView.setRefreshTime(sdf.format(date));
  }
}
