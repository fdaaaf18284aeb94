/*
 * Shows the answers for one FAQ entry in a list. A caller starts it through startActivity with an
 * id and a title, and loadParams reads both back from the intent extras. initComponent then sets
 * the title, builds the adapter and calls getData, which fetches the entries for that id and hands
 * them to the adapter. A loading dialog covers the request, and every callback dismisses it.
 */
package com.talmevex.android.trophy.activities.repository;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.adapter.repository.FAQDetailAdapter;
import com.talmevex.android.trophy.model.repository.FAQDetailInfo;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;

import java.util.List;

import retrofit.RetrofitError;

public class FAQDetailActivity extends BaseActivity {

    @Bind(R.id.faq_list)
    ListView mListView;

    private String title;
    private int faqId;
    private FAQDetailAdapter mAdapter;
    private Dialog mLoadingDialog;

    /**
     * The extra keys written here must match the ones read in loadParams.
     */
    public static void startActivity(Context context, int id, String title) {
        Intent intent = new Intent();
        intent.setClass(context, FAQDetailActivity.class);
        intent.putExtra("faqId", id);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_detail);
        showHomeButton();
        ButterKnife.bind(this);
        initComponent();
    }

    private void loadParams() {
        Intent intent = getIntent();
        faqId = intent.getExtras().getInt("faqId");
        title = intent.getExtras().getString("title");
        // A zero or negative id or an empty title counts as a bad launch, so the user is told and
        // the screen is closed.
        if (faqId <= 0 || TextUtils.isEmpty(title)) {
            Toast.makeText(this, getResources().getString(R.string.v2_load_error_tip), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void initComponent() {
        // finish() does not stop this method, so the title, adapter and request below still run
        // after a bad launch.
        loadParams();
        setTitle(title);
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中...");
        mAdapter = new FAQDetailAdapter(this);
        mListView.setAdapter(mAdapter);
        getData();
    }

    private void getData() {
        // The dialog is shown before the call so that each callback can dismiss it.
        TrophyDialogUtil.showLoading(mLoadingDialog);
        ApiClient.repositoryService.getFQAList(faqId, new HttpRequestCallback<List<FAQDetailInfo>>() {
            @Override
            public void onSuccess(List<FAQDetailInfo> response) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                if (response != null && !response.isEmpty()) {
                    mAdapter.setData(response);
                } else {
                    // An empty list and a null response both reach the adapter as null.
                    mAdapter.setData(null);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                // Server-reported errors show the server's own message, while transport failures
                // below show a fixed network tip instead.
                Toast.makeText(FAQDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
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
        ButterKnife.unbind(this);
    }
}
