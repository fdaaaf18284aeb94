/*
 * Shows repository sections as rows that each hold a title and a nested list: FAQ entries for view
 * type 0, or one category's knowledge-base items for type 1. Clicking a FAQ entry opens its detail
 * screen. Clicking a knowledge-base item fetches its detail through ApiClient and, by file_type,
 * either starts a video screen or downloads a PDF to external storage on a LoadDataThread and
 * opens it in MuPDFWatchActivity. The download thread and the UI share mNetworkUrl, mFilePath and
 * canOpen. One loading dialog is shown before each download and dismissed by the thread
 * afterwards.
 */
package com.talmevex.android.trophy.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.artifex.mupdfdemo.MuPDFWatchActivity;
import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.repository.FAQInfo;
import com.talmevex.android.api.model.repository.RepositoryDetail;
import com.talmevex.android.api.model.repository.RepositoryInfo;
import com.talmevex.android.api.model.repository.RepositoryObject;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.FAQDetailActivity;
import com.talmevex.android.trophy.activities.GeneralVideoActivity;
import com.talmevex.android.trophy.utils.MyListView;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.utils.TrophyUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit.RetrofitError;

public class RepositoryListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The constructor replaces this with the caller's own list rather than a copy, so setData
     * clears and refills that same list.
     */
    private List<RepositoryObject> mList = new ArrayList<>();

    private Context mContext;

    /**
     * Written by LoadDataThread just before downloadFile reads it, both inside the same lock on
     * the adapter.
     */
    private String mFilePath;
    private String mNetworkUrl;
    private boolean isDowned = false;
    /**
     * Written on the UI side by setCanOpen and loadPDFFile and read on the download thread after
     * the transfer, hence volatile.
     */
    private volatile boolean canOpen = true;
    /**
     * Built once here and reused for every download, so show and dismiss calls from different
     * downloads act on the same dialog.
     */
    private Dialog mLoadingDialog;

    public RepositoryListAdapter(Context context,
                                 List<RepositoryObject> list) {
        mContext = context;
        mList = list;
        inflater = LayoutInflater.from(context);
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(mContext, "加载中....");
    }

    @Override
    public int getCount() {
        return (mList == null) ? 0 : mList.size();
    }

    @Override
    public RepositoryObject getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Android requires getItemViewType to return a value from 0 to this count minus one, so
        // RepositoryObject.type must be 0 or 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).type;
    }

    /**
     * Keeps the adapter's list object and swaps its contents; a null or empty argument leaves the
     * adapter with no rows.
     */
    public void setData(List<RepositoryObject> list) {
        mList.clear();
        if (list != null && list.size() > 0)
            mList.addAll(list);

        notifyDataSetChanged();
    }

    /**
     * A holder fills its row only when it is built, so a new holder is also built for a recycled
     * view.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        final RepositoryObject info = mList.get(position);
        FAQHolder faqHolder;
        RepositoryViewHolder repositoryHolder;

        if (convertView == null) {
            // Both types inflate the same item_repository layout; only the holder, and so the
            // nested adapter and click action, differs.
            switch (type) {
                case 0:
                    convertView = inflater.inflate(R.layout.item_repository, parent, false);
                    faqHolder = new FAQHolder(convertView, info);
                    convertView.setTag(faqHolder);
                    break;

                case 1:
                    convertView = inflater.inflate(R.layout.item_repository, parent, false);
                    repositoryHolder = new RepositoryViewHolder(convertView, info);
                    convertView.setTag(repositoryHolder);
                    break;
            }
        } else {
            switch (type) {
                case 0:
                    faqHolder = new FAQHolder(convertView, info);
                    convertView.setTag(faqHolder);
                    break;

                case 1:
                    repositoryHolder = new RepositoryViewHolder(convertView, info);
                    convertView.setTag(repositoryHolder);
                    break;
            }
        }

        return convertView;
    }

    // 获取知识库详情，按文件类型打开 PDF 或视频
    public void getRepositoryData(int id) {
        ApiClient.repositoryService.getRepositoryDetail(id, new HttpRequestCallback<RepositoryDetail>() {
            @Override
            public void onSuccess(RepositoryDetail repositoryInfo) {
                // Requires both file and fileUrl to be non-empty, even for a video, before
                // file_type is looked at.
                if (repositoryInfo == null || TextUtils.isEmpty(repositoryInfo.file) || TextUtils.isEmpty(repositoryInfo.fileUrl)) {
                    Toast.makeText(mContext, "知识库信息出错", Toast.LENGTH_SHORT).show();
                    return;
                }

                // A file_type other than 0 or 1 falls through the switch and nothing opens, with
                // no message shown.
                switch (repositoryInfo.file_type) {
                    case 0:
                        loadPDFFile(repositoryInfo.fileUrl, repositoryInfo.name);
                        break;

                    case 1:
                        GeneralVideoActivity.startActivityWith(mContext, repositoryInfo.fileUrl, repositoryInfo.name);

                        break;
                }

            }

            @Override
            public void onError(int statusCode, String msg) {
                // A server-side error shows the server's own message; onFailure below covers
                // transport failures with a generic network tip.
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadPDFFile(String url, String title) {
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(mContext, "无效的文件路径", Toast.LENGTH_SHORT).show();
            return;
        }
        // The name comes from the current time in milliseconds, so each call downloads to a new
        // file, even for a document fetched before.
        String fileName = System.currentTimeMillis() + "_" + new Random(1000000).nextInt();
        LoadDataThread thread = new LoadDataThread(title);
        thread.url = url;
        // If getFilePath returns null, downloadFile returns at once and the thread only dismisses
        // the dialog.
        thread.filePath = getFilePath(fileName);
        // canOpen is reset to true before every download starts, so a later setCanOpen(false)
        // call takes effect.
        canOpen = true;
        // Shown before start so the thread's dismiss can never run ahead of the show.
        TrophyUtil.showLoading(mLoadingDialog);
        thread.start();
    }

    /**
     * Runs on LoadDataThread while it holds the adapter lock and streams mNetworkUrl into
     * mFilePath in 8 KB chunks. canOpen is read only after the transfer, so a setCanOpen(false)
     * made while it runs stops the viewer from opening.
     */
    private void downloadFile(String title) {
        if (TextUtils.isEmpty(mFilePath))
            return;

        BufferedOutputStream bout = null;
        HttpURLConnection con = null;
        BufferedInputStream bin = null;
        boolean done = false;
        try {
            URL u = new URL(mNetworkUrl);
            byte[] buffer = new byte[8 * 1024];
            int len = 0;
            con = (HttpURLConnection) u.openConnection();
            bin = new BufferedInputStream(con.getInputStream());
            bout = new BufferedOutputStream(new FileOutputStream(mFilePath));

            // read returns -1 at end of stream; the loop writes exactly len bytes of each chunk,
            // so a short final read adds no stale buffer bytes.
            while ((len = bin.read(buffer)) > -1) {
                bout.write(buffer, 0, len);
            }
            done = true;

        } catch (Exception e) {
        } finally {
            // The output is flushed and closed before openFile can read the file; a failure here
            // clears done, because the file on disk may be incomplete.
            if (bout != null) {
                try {
                    bout.flush();
                    bout.close();
                } catch (IOException e) {
                    done = false;
                }
            }
            if (bin != null) {
                try {
                    bin.close();
                } catch (IOException e) {
                }
            }
            if (con != null)
                con.disconnect();
        }

        // Reached even when the download threw; openFile is only called when the whole file was saved.
        isDowned = true;
        if (canOpen && done) {
            openFile(title);
        }
    }

    private void openFile(String title) {
        // The intent data is the parsed local path, and the document title travels in the title
        // extra for the viewer.
        Uri uri = Uri.parse(mFilePath);
        Intent intent = new Intent(mContext, MuPDFWatchActivity.class);
        intent.putExtra("title", title);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        mContext.startActivity(intent);
    }

    /**
     * Builds external-storage/trophy/tmp/filename and creates the folder when it is missing. On an
     * exception it returns whatever was built so far, which is null when the storage directory
     * itself cannot be read.
     */
    private String getFilePath(String filename) {
        String path = null;

        try {
            File sdcard = Environment.getExternalStorageDirectory();
            path = sdcard.getPath() + "/trophy/tmp";
            File dir = new File(path);
            if (!dir.exists())
                dir.mkdirs();

            path += "/" + filename;
        } catch (Exception e) {
        }

        return path;
    }

    /**
     * Fills a type-1 row from a RepositoryInfo.RepositoryRow, showing the category name as the
     * title and the row's kbs in a nested RepositoryStandardAdapter.
     */
    class RepositoryViewHolder {
        // 标题
        @InjectView(R.id.list_title)
        TextView mTextTitle;
        // 子列表
        @InjectView(R.id.list)
        MyListView mListView;

        RepositoryStandardAdapter mAdapter;

        RepositoryViewHolder(View view, RepositoryObject info) {
            ButterKnife.inject(this, view);

            // When info.object is not a RepositoryRow, nothing is set, so a recycled view keeps
            // the title and nested adapter it showed before.
            if (info.object instanceof RepositoryInfo.RepositoryRow) {
                RepositoryInfo.RepositoryRow row = (RepositoryInfo.RepositoryRow) info.object;
                if (row != null) {
                    if (row.category != null)
                        mTextTitle.setText(TextUtils.isEmpty(row.category.name) ? "" : row.category.name);

                }

                mAdapter = new RepositoryStandardAdapter(view.getContext(), row.kbs);
                mListView.setAdapter(mAdapter);
                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The item's id is passed to getRepositoryData, which decides from the
                        // fetched detail whether to play a video or download a PDF.
                        RepositoryInfo.Kbs kbs = mAdapter.getItem(position);
                        getRepositoryData(kbs.id);
                    }
                });
            }
        }
    }


    /**
     * Fills a type-0 row from a List of FAQInfo with a fixed title and a nested
     * RepositoryFAQAdapter; a non-list or empty object leaves the views unchanged.
     */
    public class FAQHolder {
        // 标题
        @InjectView(R.id.list_title)
        TextView mTextTitle;
        // 子列表
        @InjectView(R.id.list)
        MyListView mListView;

        RepositoryFAQAdapter mAdapter;

        FAQHolder(View view, RepositoryObject info) {
            ButterKnife.inject(this, view);

            if (info.object instanceof List) {
                // The cast is unchecked: element types are only tested when an entry is later read
                // as FAQInfo.
                List<FAQInfo> faqs = (List<FAQInfo>) info.object;
                if (faqs == null || faqs.isEmpty())
                    return;

                mTextTitle.setText("顶管用快速入手");
                mAdapter = new RepositoryFAQAdapter(view.getContext(), faqs);
                mListView.setAdapter(mAdapter);
                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        FAQInfo info = mAdapter.getItem(position);
                        // Uses the outer adapter's context, not the row view's, to start the
                        // detail screen with the entry's id and name.
                        FAQDetailActivity.startActivity(mContext, info.id, info.name);
                    }
                });
            }
        }
    }

    /**
     * Affects only the download already in progress, since loadPDFFile sets canOpen back to true
     * before starting each new one.
     */
    public void setCanOpen(boolean can) {
        canOpen = can;
    }

    /**
     * Carries one download's title, url and target path; the caller must set url and filePath
     * before start.
     */
    class LoadDataThread extends Thread {
        private String title;
        String url;
        String filePath;

        LoadDataThread(String title) {
            this.title = title;
        }

        public void run() {
            // The adapter lock serializes downloads, so one thread cannot overwrite mNetworkUrl or
            // mFilePath while another is still reading them.
            synchronized (RepositoryListAdapter.this) {
                mNetworkUrl = url;
                mFilePath = filePath;
                downloadFile(title);
            }
            // Runs after the lock is released, whether or not the file was saved or opened.
            TrophyUtil.dismissLoading(mLoadingDialog);
        }
    }
}
