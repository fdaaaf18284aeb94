/*
 * Lists locally cached courses and lets the user clear caches from an options menu. `onCreate`
 * builds two progress dialogs and the adapter, then `loadCacheData` queries `CourseCacheDao` and
 * hands the records to `CacheCourseAdapter`. The DAOs are created on first use and kept in fields
 * for reuse. `isClearing` is shared between `clearAllCache` and `loadCacheData`, so a reload
 * during clearing shows only the clearing dialog.
 */
package com.talmevex.android.trophy.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.adapters.CacheCourseAdapter;
import com.talmevex.android.trophy.database.bean.ClassDataCache;
import com.talmevex.android.trophy.database.bean.CourseCacheItem;
import com.talmevex.android.trophy.database.dao.ClassDataCacheDao;
import com.talmevex.android.trophy.database.dao.CourseCacheDao;
import com.talmevex.android.trophy.database.dao.JudgeDataCacheDao;
import com.talmevex.android.trophy.utils.FileUtil;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.utils.TrophyUtil;
import com.talmevex.android.trophy.widget.ListViewCompat;

import java.util.List;

public class CourseCacheActivity extends BaseActivity {
    private CacheCourseAdapter mAdapter;
    private Dialog mClearingDialog;
    private ClassDataCacheDao classDataCacheDao;
    private CourseCacheDao mDao;
    @InjectView(R.id.course_cache_list)
    ListViewCompat mListView;
    private Dialog mLoadingDialog;
    @InjectView(R.id.separate_line)
    View mViewLine;
    private JudgeDataCacheDao judgeDataCacheDao;
    /**
     * Set to true only while `clearAllCache` removes course records and reloads the list.
     */
    private boolean isClearing = false;

    public static void startActivityWithParams(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CourseCacheActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_cache);
        setTitle(R.string.activity_label_course_cache);
        showHomeButton();
        ButterKnife.inject(this);
        this.mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中...");
        this.mClearingDialog = TrophyDialogUtil.getProgressDialog(this, "正在清理中...");
        this.mAdapter = new CacheCourseAdapter(this);
        this.mListView.setAdapter(this.mAdapter);
        loadCacheData();
    }

    public void loadCacheData() {
        // Skipped during clearing so the loading dialog is not stacked on the clearing dialog.
        if (!this.isClearing) {
            TrophyUtil.showLoading(this.mLoadingDialog);
        }
        List<CourseCacheItem> datas = getAllCache();
        // The separator is made visible only when at least one record exists.
        if (datas != null && datas.size() > 0) {
            this.mViewLine.setVisibility(View.VISIBLE);
        }
        // The adapter receives the query result as is, even if it is empty.
        this.mAdapter.setData(datas);
        if (!this.isClearing) {
            TrophyUtil.dismissLoading(this.mLoadingDialog);
        }
    }

    /**
     * Both caches are queried first, and course records take priority. For example, with 3 course
     * records and 2 class records, only the course branch runs and the class records remain.
     */
    private void clearAllCache() {
        List<CourseCacheItem> datas = getAllCache();
        List<ClassDataCache> classDatas = getAllClassCache();
        if (datas != null && datas.size() > 0) {
            this.isClearing = true;
            TrophyUtil.showLoading(this.mClearingDialog);
            // Cached files are deleted before their database records.
            FileUtil.deleteAllCacheFile();
            if (this.mDao == null) {
                this.mDao = new CourseCacheDao(this);
            }
            this.mDao.deleteAllRecord();
            // This reload runs with `isClearing` still true, so the adapter is refreshed under the
            // clearing dialog.
            loadCacheData();
            this.isClearing = false;
            TrophyUtil.dismissLoading(this.mClearingDialog);
            Toast.makeText(this, "清除成功", Toast.LENGTH_SHORT).show();
        } else if (classDatas != null && classDatas.size() > 0) {
            if (this.classDataCacheDao == null) {
                this.classDataCacheDao = new ClassDataCacheDao(this);
            }
            this.classDataCacheDao.deleteAllRecord();
            if (this.judgeDataCacheDao == null) {
                this.judgeDataCacheDao = new JudgeDataCacheDao(this);
            }
            this.judgeDataCacheDao.deleteAllRecord();
        } else {
            Toast.makeText(this, "您还没有缓存课程", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The DAO is created on the first query and reused by later calls and by `clearAllCache`.
     */
    private List<CourseCacheItem> getAllCache() {
        if (this.mDao == null) {
            this.mDao = new CourseCacheDao(this);
        }
        return this.mDao.queryAllRecord();
    }

    private List<ClassDataCache> getAllClassCache() {
        if (this.classDataCacheDao == null) {
            this.classDataCacheDao = new ClassDataCacheDao(this);
        }
        return this.classDataCacheDao.queryAllRecord();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_clear_cache, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The home button closes the screen, the clear item runs `clearAllCache`, and any other
        // item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;
            case R.id.clear_cache:
                clearAllCache();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the injected list and line once the activity is destroyed.
        ButterKnife.reset(this);
    }
}
