/*
 * Shows a menu screen whose four clickable views each open another screen: check results, class
 * results, test results, or target search in result mode. Clicks reach the go2 methods and onClick
 * through the view binder once onCreate has called ButterKnife.bind, and onDestroy undoes that
 * binding. The home button finishes the activity.
 */
package com.talmevex.android.trophy.activities.task.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.activities.task.target.TargetSearchActivity;

/**
 * 查看下属情况
 */
public class SubordinateSituationActivity extends BaseActivity {
    private Context context;

    public static void startActivityWithParams(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SubordinateSituationActivity.class);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_subordinate_list);
        // Kept for onClick, which builds its intent from this context, so it is set only once
        // onCreate has run.
        context = this;
        setTitle(R.string.activity_label_subordinate_situation);
        showHomeButton();

        ButterKnife.bind(this);

    }

    @OnClick(R.id.check_result)
    void go2CheckResult() {
        Intent intent = new Intent(this, CheckResultActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.class_result)
    void go2ClassesResult() {
        Intent intent = new Intent(this, ClassFinishResultActivity.class);
        startActivity(intent);

    }

    @OnClick(R.id.text_result)
    void go2TestResult() {
        Intent intent = new Intent(this, TestResultListActivity.class);
        startActivity(intent);
    }
    /**
     * 处理导航栏item的点击事件
     *
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled here; every other item goes to BaseActivity's handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    @OnClick(R.id.tv_result_target)
    public void onClick() {
        Intent intentTargetResult = new Intent(context, TargetSearchActivity.class);
        // The "type" extra with the value "result" is the only data this screen passes to
        // TargetSearchActivity.
        intentTargetResult.putExtra("type", "result");
        this.startActivity(intentTargetResult);
    }
}
