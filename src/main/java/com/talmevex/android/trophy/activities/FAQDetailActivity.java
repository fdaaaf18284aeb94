/*
 * Shows the entries of one knowledge-base item in a list. The item id and title arrive as extras.
 * initComponent validates them, sets the title, attaches an empty FAQDetailAdapter and then
 * requests the entries from the repository service. The callback either fills the adapter or shows
 * an error toast.
 */
package com.talmevex.android.trophy.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.repository.FAQDetailInfo;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.adapters.FAQDetailAdapter;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.utils.TrophyUtil;

import java.util.List;

import retrofit.RetrofitError;

/**
 * 知识库详情
 */
public class FAQDetailActivity extends BaseActivity {

    @InjectView(R.id.faq_list)
    ListView mListView;  // 知识库详情列表

    private int faqId;  // 知识库id
    private String title;

    private FAQDetailAdapter mAdapter;

    private Dialog mLoadingDialog;

    public static void startActivity(Context context, int faqId, String title) {
        Intent intent = new Intent();
        intent.setClass(context, FAQDetailActivity.class);
        intent.putExtra("faqId", faqId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_detail);
        showHomeButton();
        ButterKnife.inject(this);
        initComponent();
    }

    /**
     * 获取参数信息
     */
    private void loadParams() {
        Intent intent = getIntent();
        // startActivity writes both keys. An id of 0 or less, or an empty title, closes the screen
        // with an error toast.
        faqId = intent.getExtras().getInt("faqId");
        title = intent.getExtras().getString("title");
        if (faqId <=0 || TextUtils.isEmpty(title)) {
            Toast.makeText(FAQDetailActivity.this,
                    getResources().getString(R.string.v2_load_error_tip),
                    Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void initComponent() {
        // loadParams runs before setTitle and getData, which use the title and id it reads.
        loadParams();
        setTitle(title);
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中...");
        mAdapter = new FAQDetailAdapter(this);
        // The adapter is attached before the request so the success callback has somewhere to hand
        // the data.
        mListView.setAdapter(mAdapter);
        getData();
    }

    private void getData() {
        TrophyUtil.showLoading(mLoadingDialog);
        ApiClient.repositoryService.getFQAList(faqId, new HttpRequestCallback<List<FAQDetailInfo>>() {
            @Override
            public void onSuccess(List<FAQDetailInfo> response) {
                TrophyUtil.dismissLoading(mLoadingDialog);
                // A null or empty response is passed to the adapter as null. The loading dialog is
                // dismissed on every outcome.
                if (response != null && !response.isEmpty()) {
                    mAdapter.setData(response);
                } else {
                    mAdapter.setData(null);
                }
            }

            @Override
            public void onError(int code, String message) {
                TrophyUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(FAQDetailActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                TrophyUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(FAQDetailActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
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
        // Clears the bound list view field after destruction.
        ButterKnife.reset(this);
    }
}
