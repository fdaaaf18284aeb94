/*
 * Shows knowledge-base sections in which each row carries its own nested list. Type-0 rows list
 * FAQ entries that open a detail screen. Type-1 rows list a category's entries, and clicking one
 * fetches its detail record by id. A record of file type 1 opens the video screen, while type 0 is
 * downloaded on a background thread into external storage and then opened in the PDF viewer. The
 * thread hands the URL and path to downloadFile through the shared fields mNetworkUrl and
 * mFilePath under a lock on the adapter, and the volatile canOpen flag lets the owner stop the
 * viewer from opening once the copy ends.
 */
package com.talmevex.android.trophy.adapter.repository;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.artifex.mupdfdemo.MuPDFWatchActivity;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.repository.FAQDetailActivity;
import com.talmevex.android.trophy.activities.task.feedback.GeneralVideoActivity;
import com.talmevex.android.trophy.customview.MyListView;
import com.talmevex.android.trophy.model.repository.FAQInfo;
import com.talmevex.android.trophy.model.repository.RepositoryDetail;
import com.talmevex.android.trophy.model.repository.RepositoryInfo;
import com.talmevex.android.trophy.model.repository.RepositoryObject;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.utils.YzLog;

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

public class RepositoryListAdapter extends BaseAdapter
{
    private boolean isDowned = false;
    /**
     * Written by loadPDFFile and setCanOpen and read by the download thread after the copy;
     * volatile makes each write visible to that thread.
     */
    private volatile boolean canOpen = true;
    /**
     * These two fields are inputs for downloadFile, set only by LoadDataThread while it holds the
     * adapter lock.
     */
    private String mNetworkUrl;
    private String mFilePath;
    private List<RepositoryObject> mList = new ArrayList<RepositoryObject>();
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * One dialog serves every download: loadPDFFile shows it and the download thread dismisses it.
     */
    private Dialog mLoadingDialog;

    public RepositoryListAdapter(Context context)
    {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(mContext, "加载中....");
    }

    public RepositoryListAdapter(Context context, List<RepositoryObject> list)
    {
        this.mContext = context;
        // The passed list is kept as is, so a later setData clears and refills the caller's own
        // list.
        this.mList = list;
        inflater = LayoutInflater.from(context);
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(mContext, "加载中....");
    }

    @Override
    public int getCount()
    {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public RepositoryObject getItem(int position)
    {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public int getViewTypeCount()
    {
        // Two row kinds, so getItemViewType, which returns the item's own type field, must yield 0
        // or 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position)
    {
        return mList.get(position).type;
    }

    public void setData(List<RepositoryObject> list)
    {
        mList.clear();
        if (list != null && list.size() > 0)
        {
            mList.addAll(list);
        } else
        {
            mList.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final int type = getItemViewType(position);

        RepositoryObject repositoryObject = mList.get(position);

        // Every call inflates a new row and builds a new holder from the current item, replacing
        // any passed convertView. A type other than 0 or 1 matches no case and returns convertView
        // as passed, which can be null.
        switch (type)
        {
            case 0:
                convertView = inflater.inflate(R.layout.item_repository, parent, false);
                FAQHolder holder0 = new FAQHolder(convertView, repositoryObject);
                convertView.setTag(holder0);
                break;

            case 1:
                convertView = inflater.inflate(R.layout.item_repository, parent, false);
                RepositoryViewHolder holder1 = new RepositoryViewHolder(convertView, repositoryObject);
                convertView.setTag(holder1);
                break;
        }
        return convertView;
    }

    public class FAQHolder
    {
        @Bind(R.id.list_title)
        TextView mTextTitle;
        @Bind(R.id.list)
        MyListView mListView;

        RepositoryFAQAdapter mAdapter;

        FAQHolder(View view, RepositoryObject repositoryObject)
        {
            ButterKnife.bind(this, view);

            // The row fills only when its object is a List with at least one element; otherwise
            // the title and nested list keep their inflated state.
            if (repositoryObject.object instanceof List<?>)
            {
                @SuppressWarnings("unchecked")
                final List<FAQInfo> faqs = (List<FAQInfo>) repositoryObject.object;

                if (faqs != null && !faqs.isEmpty())
                {
                    mTextTitle.setText("顶管用快速入手");
                    mAdapter = new RepositoryFAQAdapter(view.getContext(), faqs);
                    mListView.setAdapter(mAdapter);
                    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                    {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                        {
                            // The position indexes the nested adapter, not this one.
                            FAQInfo faqInfo = (FAQInfo) mAdapter.getItem(position);
                            FAQDetailActivity.startActivity(mContext, faqInfo.id, faqInfo.name);
                        }
                    });
                }
            }
        }
    }

    public class RepositoryViewHolder
    {
        @Bind(R.id.list_title)
        TextView mTextTitle;
        @Bind(R.id.list)
        MyListView mListView;

        RepositoryStandardAdapter mAdapter;

        public RepositoryViewHolder(View convertView, RepositoryObject repositoryObject)
        {
            ButterKnife.bind(this, convertView);
            // Only a RepositoryRow fills the row; a null category leaves the title as inflated,
            // and an empty name shows blank.
            if (repositoryObject.object instanceof RepositoryInfo.RepositoryRow)
            {
                RepositoryInfo.RepositoryRow item = (RepositoryInfo.RepositoryRow) repositoryObject.object;
                if (item != null)
                {
                    if (item.category != null)
                    {
                        mTextTitle.setText(TextUtils.isEmpty(item.category.name) ? "" : item.category.name);
                    }
                    mAdapter = new RepositoryStandardAdapter(convertView.getContext(), item.kbs);
                    mListView.setAdapter(mAdapter);
                    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                        {
                            RepositoryInfo.Kbs itemInfo = (RepositoryInfo.Kbs) mAdapter.getItem(position);
                            // Clicking an entry fetches its detail record, and the record's file
                            // type decides between video and PDF.
                            getRepositoryData(itemInfo.id);
                        }
                    });
                    notifyDataSetChanged();
                }

            }
        }

    }

    /**
     * Requests the detail record for the given id and acts in the callback. Both file and fileUrl
     * must be non-empty, otherwise a toast reports bad data. file_type 1 opens the video screen
     * with the URL and name, 0 downloads the PDF, and any other value does nothing.
     */
    public void getRepositoryData(int id)
    {
        ApiClient.repositoryService.getRepositoryDetail(id, new HttpRequestCallback<RepositoryDetail>()
        {

            @Override
            public void onSuccess(RepositoryDetail repositoryDetail)
            {
                if (repositoryDetail != null && !TextUtils.isEmpty(repositoryDetail.file)
                        && !TextUtils.isEmpty(repositoryDetail.fileUrl))
                {
                    switch (repositoryDetail.file_type)
                    {
                        case 1:
                            //视频的知识库
                            GeneralVideoActivity.startActivityWith(mContext, repositoryDetail.fileUrl, repositoryDetail.name);
                            break;
                        case 0:
                            loadPDFFile(repositoryDetail.fileUrl, repositoryDetail.name);
                            break;
                    }
                } else
                {
                    Toast.makeText(mContext, "知识库信息出错", Toast.LENGTH_SHORT).show();
                }
            }

            // Server-reported errors show the server's message, while transport failures show the
            // generic network string.
            @Override
            public void onError(int errorCode, String errorMsg)
            {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error)
            {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.v2_network_error_tip),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 加载PDF文件
     */
    private void loadPDFFile(String url, String urlTitle)
    {
        if (TextUtils.isEmpty(url))
        {
            Toast.makeText(mContext, "无效的文件路径", Toast.LENGTH_SHORT).show();
            return;
        }

        // The name is the current milliseconds and a number joined by an underscore, for example
        // "1500_42", with no extension; getFilePath places it under the tmp folder.
        String fileName = System.currentTimeMillis() + "_" + new Random(1000000).nextInt();
        //获取本地存储的文件路径
        // The download runs off the UI thread; the dialog is shown before start so the thread's
        // dismiss cannot run before show.
        LoadDataThread dataThread = new LoadDataThread(urlTitle);
        // Fields written before start are visible to the new thread, so run sees this url and
        // path.
        dataThread.url = url;
        dataThread.filePath = getFilePath(fileName);
        // canOpen is reset to true before each download starts, so a later setCanOpen(false)
        // takes effect.
        canOpen = true;
        TrophyDialogUtil.showLoading(mLoadingDialog);
        dataThread.start();
    }

    /**
     * 开启线程加载数据
     */
    class LoadDataThread extends Thread
    {
        private String title;
        String url;
        String filePath;

        LoadDataThread(String title)
        {
            this.title = title;
        }

        @Override
        public void run()
        {
            // The lock makes downloads run one at a time, so another thread cannot overwrite
            // mNetworkUrl or mFilePath during a copy.
            synchronized (RepositoryListAdapter.this)
            {
                mNetworkUrl = url;
                mFilePath = filePath;
                downloadFile(title);
            }
            TrophyDialogUtil.dismissLoading(mLoadingDialog);
        }
    }

    /**
     * 下载PDF文件
     */
    private void downloadFile(String title)
    {
        // getFilePath returns null when it fails, which skips the download; run still dismisses
        // the dialog.
        if (TextUtils.isEmpty(mFilePath))
        {
            return;
        }
        int BUFFER_SIZE = 8192;
        BufferedOutputStream out = null;
        byte[] buf = new byte[BUFFER_SIZE];
        int size = 0;
        HttpURLConnection conn = null;
        BufferedInputStream in = null;
        boolean done = false;

        try
        {
            URL urlClient = new URL(mNetworkUrl);
            conn = (HttpURLConnection) urlClient.openConnection();
            in = new BufferedInputStream(conn.getInputStream());
            out = new BufferedOutputStream(new FileOutputStream(mFilePath));
            // read returns -1 at end of stream, and each chunk of up to 8192 bytes is written as
            // it arrives.
            while ((size = in.read(buf)) > -1)
            {
                out.write(buf, 0, size);
            }
            // done becomes true only when the whole stream is copied without an exception.
            done = true;
        } catch (Exception e)
        {
        } finally
        {
            if (out != null)
            {
                try
                {
                    out.flush();
                    out.close();
                } catch (IOException localIOException)
                {
                    // A failing flush or close means the saved file may be incomplete, so done is
                    // cleared and the file is not opened.
                    done = false;
                }
            }
            // The streams and the connection are released whether or not the copy succeeded.
            if (in != null)
            {
                try
                {
                    in.close();
                } catch (IOException e)
                {
                }
            }
            if (conn != null)
            {
                conn.disconnect();
            }
        }
        // Reached even when the connection or copy threw; openFile only gets a fully saved file.
        isDowned = true;
        // Opens only if the copy completed and setCanOpen(false) was not called after loadPDFFile
        // reset the flag.
        if (canOpen && done)
        {
            openFile(title);
        }

    }

    /**
     * 打开文件
     */
    private void openFile(String title)
    {
        // The saved path goes to the viewer as the intent data, and the title goes in the "title"
        // extra.
        Uri pathUri = Uri.parse(mFilePath);
        Intent intent = new Intent(mContext, MuPDFWatchActivity.class);
        intent.putExtra("title", title);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(pathUri);
        mContext.startActivity(intent);
        YzLog.e("aaaaaopenFile title", title);
        YzLog.e("aaaaaopenFile mFilePath", mFilePath);
    }

    /**
     * 获取打开pdf的文件
     */
    public static Intent getPdfFileIntent(String param)
    {
        // Builds a view intent for any app handling PDFs, using a file URI from the path and the
        // application/pdf type. FLAG_ACTIVITY_NEW_TASK lets it start from a non-Activity context.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri pdfUri = Uri.fromFile(new File(param));
        intent.setDataAndType(pdfUri, "application/pdf");
        return intent;
    }

    /**
     * 获取文件存储路径
     */
    private String getFilePath(String filename)
    {
        // Builds <external storage>/trophy/tmp/<filename> and creates the folder when absent; for
        // example, "123_45" gives .../trophy/tmp/123_45. If an exception is caught, the value
        // reached so far is returned, which may be null.
        File f = null;
        String filepath = null;
        try
        {
            String sdcard = Environment.getExternalStorageDirectory().getPath();
            filepath = sdcard + "/trophy/tmp";
            f = new File(filepath);
            if (!f.exists())
            {
                f.mkdirs();

            }
            filepath = filepath + "/" + filename;
        } catch (Exception e)
        {
        }
        return filepath;
    }

    public void setCanOpen(boolean canOpen)
    {
        // Setting false while a download runs keeps the viewer from opening when it ends; the next
        // loadPDFFile sets it back to true.
        this.canOpen = canOpen;
    }
}
