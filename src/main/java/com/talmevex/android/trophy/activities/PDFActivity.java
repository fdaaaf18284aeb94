/*
 * Shows one course material as a document page: a preview image, a tap that opens the file in
 * MuPDFActivity, and buttons that report the study session to the server. onCreate reads the
 * course and the chapter and material indexes from the intent. start_read then either opens a
 * cached copy or starts LoadDataThread, which downloads the file to a temporary path on external
 * storage and opens it while a main-thread Handler hides the loading dialog. The shared fields
 * filePath, isDowned and hasCached decide whether a later tap reopens the file, downloads it again
 * or, on destroy, deletes it. The next and back buttons proceed only after the viewer's result
 * sets isRead; they then post begin and end times to recordMaterialStudy and move on.
 */
package com.talmevex.android.trophy.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.zenletor.android.utils.imageloader.TrophyImageLoader;
import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.CourseInfo;
import com.talmevex.android.api.model.base.Material;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.utils.FileUtil;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import retrofit.RetrofitError;

public class PDFActivity extends BaseActivity {
    /**
     * Request code for the viewer; onActivityResult marks the material read only for results under
     * this code.
     */
    private static final int REQUEST_CODE = 1000;
    @InjectView(R.id.document_image)
    ImageView mImageView;
    @InjectView(R.id.next_step)
    Button mSubmitButton;
    @InjectView(R.id.back_to_study)
    Button mBackButton;
    private CourseInfo mCourseInfo;
    private Material mMaterial;
    /**
     * Set when filePath points at a cache file; such a file is reused and kept by onDestroy.
     */
    private boolean hasCached = false;
    private boolean isDowned = false; //是否已完成下载
    private boolean isRead = false;//是否已完成阅读，点击了能查看
    private boolean isTrophy = false;
    private Dialog mLoadingDialog;
    private Handler handler;
    private String url;
    private String filePath;
    /**
     * Material index within the chapter; getNextMaterial advances it in place.
     */
    private int index;
    private int type;
    private int positionTag;
    /**
     * Seconds since the epoch, set when the viewer is opened and sent as begin_time.
     */
    private long beginTime;
    private long endTime;

    /**
     * Puts no type extra, so initComponent reads type as 0 and the next button advances to the
     * following material.
     */
    public static void startActivityWithParams(int position, Context context, int index, CourseInfo courseInfo) {
        Intent intent = new Intent();
        intent.setClass(context, PDFActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("position", position);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("course", courseInfo);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    /**
     * Starts from a context that may not be an activity, hence FLAG_ACTIVITY_NEW_TASK; no position
     * extra is put, so the chapter index reads as 0.
     */
    public static void startActivityWithParams(Context context, int index, CourseInfo courseInfo, int type) {
        Intent intent = new Intent();
        intent.setClass(context, PDFActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("type", type);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("course", courseInfo);
        intent.putExtras(mBundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_document);
        setTitle(R.string.title_read_document);
        // Views must be injected before initComponent, which sets their visibility, text and
        // image.
        ButterKnife.inject(this);
        initComponent();
        start_read();
    }

    private void initComponent() {
        Intent intent = getIntent();
        Bundle mBundle = intent.getExtras();
        if (mBundle != null) {
            // Bundle.getInt returns 0 for a missing key, so whichever extra a starter omits
            // defaults to 0.
            index = mBundle.getInt("index");
            type = mBundle.getInt("type");
            positionTag = mBundle.getInt("position");
        }
        mCourseInfo = (CourseInfo) intent.getSerializableExtra("course");
        // Throws if the course extra is missing or either index is out of range; there is no
        // fallback.
        mMaterial = mCourseInfo.chapters.get(positionTag).materials.get(index);

        if (mCourseInfo.studyClass != null) {
            // A trophy class here is one with buyer_id 0 and seq_learn 1. The back button appears
            // only then, and only for materials with hasBack.
            if(mCourseInfo.studyClass.buyer_id == 0 && mCourseInfo.studyClass.seq_learn == 1){
                isTrophy = true;//奖杯班
            }
        }
        if(isTrophy && mMaterial.hasBack){
            mBackButton.setVisibility(View.VISIBLE);
        }

        // Type 0 keeps the in-course flow with a next-step label; any other type adds an up arrow
        // and a finish label.
        if (type != 0) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.mipmap.fanhui);
            }
            mSubmitButton.setText(getResources().getString(R.string.btn_text_finish_material));
        } else {
            mSubmitButton.setText(getResources().getString(R.string.btn_text_next_step));
        }
        // The preview prefers imageUrl2, then imageUrl, and falls back to a bundled placeholder
        // when both are empty.
        if (!TextUtils.isEmpty(mMaterial.imageUrl2)) {
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            TrophyImageLoader.displayImage(mMaterial.imageUrl2, mImageView);
        } else if (!TextUtils.isEmpty(mMaterial.imageUrl)) {
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            TrophyImageLoader.displayImage(mMaterial.imageUrl, mImageView);
        } else {
            mImageView.setImageResource(R.mipmap.doc_class);
        }
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "文件加载中...");
        // Created on the main thread, so handleMessage runs there. LoadDataThread posts to it
        // after downloadFile returns, whether or not the download succeeded, to dismiss the
        // loading dialog.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                TrophyUtil.dismissLoading(mLoadingDialog);
            }
        };
    }

    /**
     * 初始化文档位置
     */
    private void initFile() {
        url = mMaterial.fileUrl;
        // With an empty fileUrl nothing is downloaded and no dialog is shown.
        if (!TextUtils.isEmpty(mMaterial.fileUrl)) {
            String fileName = System.currentTimeMillis() + "_" + new Random(1000000).nextInt();
            filePath = getFilePath(fileName);
            LoadDataThread thread = new LoadDataThread();
            TrophyUtil.showLoading(mLoadingDialog);
            thread.start();
        }
    }

    /**
     * 下载文档
     */
    private void downloadFile() {
        BufferedOutputStream out = null;
        HttpURLConnection con = null;
        BufferedInputStream bin = null;
        boolean success = false;
        // An empty or null filePath skips the download entirely, leaving isDowned false.
        if (!TextUtils.isEmpty(filePath)) {
            try {
                URL u = new URL(url);
                byte[] buf = new byte[16 * 1024];
                int size;
                con = (HttpURLConnection) u.openConnection();
                bin = new BufferedInputStream(con.getInputStream());
                out = new BufferedOutputStream(new FileOutputStream(filePath));
                // Copies in 16 KB chunks until read returns -1 at end of stream.
                while ((size = bin.read(buf)) > -1) {
                    out.write(buf, 0, size);
                }
                success = true;
            } catch (Exception e) {
                Log.w("PDFActivity", "error:" + e.getMessage());
            } finally {
                // A close failure on the output clears success, since buffered bytes may not have
                // reached the file.
                if (out != null) {
                    try {
                        out.flush();
                        out.close();
                    } catch (IOException e) {
                        success = false;
                        Log.w("PDFActivity", "error:" + e.getMessage());
                    }
                }
                if (bin != null) {
                    try {
                        bin.close();
                    } catch (IOException e) {
                        Log.w("PDFActivity", "error:" + e.getMessage());
                    }
                }
                if (con != null) {
                    con.disconnect();
                }
            }
            // A failed or partial download is removed, so the next tap starts over through
            // initFile.
            if (!success) {
                deletePDFFile(filePath);
                return;
            }
            // Set only after a complete download, so later taps reopen the same path instead of
            // downloading again.
            isDowned = true;
            openFile();
        }
    }

    /**
     * 加载文档
     */
    private void openFile() {
        Uri uri = Uri.parse(filePath);
        beginTime = System.currentTimeMillis() / 1000;
        Intent intent = new Intent(this, MuPDFActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("position", positionTag);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("course", mCourseInfo);
        intent.putExtras(mBundle);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CODE);
        finish();
    }

    @OnClick(R.id.next_step)
    void onNextClick() {
        // isRead is set only by onActivityResult, so the study record is refused until the viewer
        // has returned.
        if(!isRead){
            Toast.makeText(this, "您还没有点击并学习文档呢", Toast.LENGTH_SHORT).show();
        }else{
            // filePath is deleted before the request is sent, whatever the request's outcome.
            if (!TextUtils.isEmpty(filePath)) {
                deletePDFFile(filePath);
            }
            final int nodeRecId = mMaterial.node_recv_class_link_id;
            final int seq = mMaterial.ongoing_seq;
            final int id = mMaterial.material_id;
            endTime = System.currentTimeMillis() / 1000;
            final List<Integer> answerIds = new ArrayList<>();
            // getNextMaterial advances index, so z and changeMaterial below see the advanced
            // value. With 3 materials and index 1, index becomes 2, the third material is returned
            // and z = 2 >= 2 is true.
            final Material nextMaterial = getNextMaterial();
            final boolean z = index >= mCourseInfo.chapters.get(positionTag).materials.size() - 1;
            final Map<String, Object> map = new HashMap<>();
            map.put("node_recv_class_link_id", nodeRecId);
            map.put("seq", seq);
            map.put("material_id", id);
            map.put("begin_time", beginTime);
            map.put("end_time", endTime);
            map.put("is_lastMaterialBoolean", z);
            // A document has no question, so qa_id is 0 and qa_answer is an empty array.
            map.put("qa_id", 0);
            map.put("qa_answer", TrophyUtil.toIntArray(answerIds));
            ApiClient.taskService.recordMaterialStudy(map, new HttpRequestCallback<Object>() {
                @Override
                public void onSuccess(Object result) {
                    // Only the in-course flow (type 0) moves on to the next material, which may be
                    // null past the chapter's end; other types just close.
                    if (type == 0) {
                        StudyCourseActivity.changeMaterial(PDFActivity.this, nextMaterial, mCourseInfo, index, positionTag);
                    }
                    finish();
                }

                // On errors the page stays open, so the user can press the button again.
                @Override
                public void onError(int errorCode, String errorMsg) {
                    Toast.makeText(PDFActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(RetrofitError error) {
                    Toast.makeText(PDFActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @OnClick(R.id.back_to_study)
    void back2StudyCoursePage(){
        if(!isRead){
            Toast.makeText(this, "您还没有下载并学习文档", Toast.LENGTH_SHORT).show();
        }else{
            if (!TextUtils.isEmpty(filePath)) {
                deletePDFFile(filePath);
            }
            final int nodeRecId = mMaterial.node_recv_class_link_id;
            final int seq = mMaterial.ongoing_seq;
            final int id = mMaterial.material_id;
            endTime = System.currentTimeMillis() / 1000;
            final List<Integer> answerIds = new ArrayList<>();
            // Unlike onNextClick, index is not advanced here, so z reflects the current material:
            // with 3 materials, index 2 gives true.
            final boolean z = index >= mCourseInfo.chapters.get(positionTag).materials.size() - 1;
            final Map<String, Object> map = new HashMap<>();
            map.put("node_recv_class_link_id", nodeRecId);
            map.put("seq", seq);
            map.put("material_id", id);
            map.put("begin_time", beginTime);
            map.put("end_time", endTime);
            map.put("is_lastMaterialBoolean", z);
            map.put("qa_id", 0);
            map.put("qa_answer", TrophyUtil.toIntArray(answerIds));
            ApiClient.taskService.recordMaterialStudy(map, new HttpRequestCallback<Object>() {
                @Override
                public void onSuccess(Object result) {
                    // Returns to the course page for the class link id rather than opening the
                    // next material.
                    StudyCourseActivity.startActivityWithParams(PDFActivity.this, mCourseInfo.studyClass.node_recv_class_link_id);
                    finish();
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    Toast.makeText(PDFActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(RetrofitError error) {
                    Toast.makeText(PDFActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @OnClick(R.id.document_image)
    void onClickFileImage() {
        // The cache lookup needs studyClass for the class id; without it only a download is
        // possible.
        String cacheUrl = mCourseInfo.studyClass == null ? null : FileUtil.getCacheFile(mCourseInfo.studyClass.class_id, mMaterial.material_type, mMaterial.material_id);
        if (!TextUtils.isEmpty(cacheUrl)) {
            hasCached = true;
            filePath = cacheUrl;
            openFile();
        } else if (!isDowned) {
            initFile();
        } else if (!TextUtils.isEmpty(filePath)) {
            openFile();
        }
    }

    /**
     * 开始阅读
     */
    public void start_read() {
        // Makes the same choice as a tap on the image, run once at creation so the document opens
        // without a tap.
        String cacheUrl = mCourseInfo.studyClass == null ? null : FileUtil.getCacheFile(mCourseInfo.studyClass.class_id, mMaterial.material_type, mMaterial.material_id);
        if (!TextUtils.isEmpty(cacheUrl)) {
            hasCached = true;
            filePath = cacheUrl;
            openFile();
        } else if (!isDowned) {
            initFile();
        } else if (!TextUtils.isEmpty(filePath)) {
            openFile();
        }
    }

    /**
     * Runs the blocking download off the main thread, then signals the handler.
     */
    class LoadDataThread extends Thread {
        public void run() {
            downloadFile();
            handler.sendEmptyMessage(0);
        }

    }

    /**
     * Recursively skips materials with no type and type-2 materials with no qa_type, and returns
     * null once index passes the last entry. index is left at the returned material or one past
     * the end. Example: with types [1, null, 2 without qa_type, 3] and index 0, index goes to 1, 2
     * and 3, and the fourth material is returned.
     */
    private Material getNextMaterial() {
        Material nextMaterial;
        index++;
        if (mCourseInfo.chapters.get(positionTag).materials.size() - 1 < index) {
            nextMaterial = null;
        } else {
            nextMaterial = mCourseInfo.chapters.get(positionTag).materials.get(index);
            if (nextMaterial.material_type == null) {
                nextMaterial = getNextMaterial();
            } else if (nextMaterial.material_type == 2 && nextMaterial.qa_type == null) {
                nextMaterial = getNextMaterial();
            }
        }
        return nextMaterial;
    }

    /**
     * Builds <external storage>/trophy/tmp/<filename>, creating the directory if needed. Any
     * exception is swallowed and the path built so far is returned, which is null if the storage
     * call itself threw.
     */
    private String getFilePath(String filename) {
        String path = null;
        try {
            File sdcard = Environment.getExternalStorageDirectory();
            path = sdcard.getPath() + "/trophy/tmp";
            File myPath = new File(path);
            if (!myPath.exists()) {
                myPath.mkdirs();
            }
            path += "/" + filename;
        } catch (Exception e) {

        }
        return path;
    }

    /**
     * A missing file is left alone.
     */
    private void deletePDFFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * The up arrow, shown only for a non-zero type, closes the page.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean result;
        switch (id) {
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code for this request marks the material read, which unlocks the next and
        // back buttons.
        if (requestCode == REQUEST_CODE) {
            isRead = true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In sequential-learning classes the back key is consumed and the page stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mCourseInfo.studyClass != null) {//奖杯版
                if (mCourseInfo.studyClass.seq_learn == 1) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
        // A downloaded temporary file is removed on exit; a cache file (hasCached) is kept for
        // reuse.
        if (!TextUtils.isEmpty(filePath) && !hasCached) {
            deletePDFFile(filePath);
        }
    }
}
