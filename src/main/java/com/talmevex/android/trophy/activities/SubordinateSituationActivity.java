/*
 * Shows a menu screen of three entries, each opening its own result list: checks, class completion
 * and tests. Callers open it through startActivityWithParams. onCreate sets the layout, title and
 * home button, then ButterKnife.inject binds the three @OnClick methods, and onDestroy calls
 * ButterKnife.reset to release the binding. The action-bar home item finishes the activity.
 */
package com.talmevex.android.trophy.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talmevex.android.trophy.R;

/**
 * 下属执行情况详情获取
 * so we must start it with <em>startActivityWithParams</em> method
 */

public class SubordinateSituationActivity extends BaseActivity {

    /**
     * 作业考试评课总计统计界面
     *
     * @param context
     */
    public static void startActivityWithParams(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SubordinateSituationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subordinate_list);
        setTitle(R.string.activity_label_subordinate_situation);
        showHomeButton();
        // Must run after setContentView, because the click targets are looked up in the inflated
        // layout.
        ButterKnife.inject(this);

    }

    @OnClick(R.id.check_result)
    void go2CheckResult() {
        Intent intent = new Intent(this, CheckResultActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.text_result)
    void go2TestResult() {
        Intent intent = new Intent(this, TestResultListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.class_result)
    void go2ClassesResult() {
        Intent intent = new Intent(this, ClassFinishResultActivity.class);
        startActivity(intent);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy so the binding is released last.
        ButterKnife.reset(this);
    }

}
