package com.talmevex.android.trophy.activities.task;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.adapter.task.ReportFormSubAdapter;
import com.talmevex.android.trophy.model.task.RoleMenu;

import java.util.List;

/**
 * 报表的子菜单: 列出 ReportFormAdapter 传来的子菜单("menu")，标题为 "title"
 */
public class ReportFormSubActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_form_sub);
        setTitle(getIntent().getStringExtra("title"));
        showHomeButton();

        List<RoleMenu.MenuItem> childs = (List<RoleMenu.MenuItem>) getIntent().getSerializableExtra("menu");
        ListView listView = (ListView) findViewById(R.id.lv_report_form_sub);
        listView.setAdapter(new ReportFormSubAdapter(this, childs));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
