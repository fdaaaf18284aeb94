/*
 * Shows one course material that is a document file and records that it was studied. onCreate
 * reads the chapter position, material index and course from the intent, sets up the cover image
 * and buttons, then start_read opens a cached copy or downloads the file on a worker thread to a
 * temporary path before launching the MuPDF viewer with startActivityForResult. Returning from the
 * viewer sets isRead, which the next and back buttons require before they post the study begin and
 * end times to the server and navigate on. Downloaded temporary files, unlike cache hits, are
 * deleted when the user moves on or the activity is destroyed.
 */
package com.talmevex.android.trophy.activities.course;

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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.model.base.Material;
import com.talmevex.android.trophy.model.course.CourseInfo;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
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

/**
 * PDF File viewer.
 */
public class PDFActivity extends BaseActivity {

    /**
     * Local path the viewer opens: either the cache file from FileUtil or a newly named file under
     * trophy/tmp on external storage.
     */
    private String filePath;

    /**
     * Copied from mMaterial.fileUrl in initFile and read by downloadFile on the worker thread.
     */
    private String url;

    /**
     * The worker posts an empty message here so the loading dialog is dismissed on the main
     * thread.
     */
    private Handler handler;

    private Dialog mLoadingDialog;

    /**
     * True when filePath is a cache file; the delete calls in onNextClick, back2StudyCoursePage
     * and onDestroy then leave it in place.
     */
    private boolean hasCached=false;

    /**
     * Set only after a complete download, so later taps reopen filePath rather than downloading
     * again; a failed download is retried on the next tap.
     */
    private boolean isDowned=false;

    /**
     * Set by onActivityResult once the viewer returns; until then both buttons only show a toast.
     */
    private boolean isRead=false;

    /**
     * Request code for the viewer; onActivityResult ignores any other code.
     */
    private static final int REQUEST_CODE=1000;

    @Bind(R.id.document_image)
    ImageView mImageView;

    @Bind(R.id.next_step)
    Button mSubmitButton;

    @Bind(R.id.back_to_study)
    Button mBackButton;

    /**
     * 材料页面类型 默认0（提交后进入下一个材料）
     */
    private int type;

    /**
     * Unix seconds when openFile last launched the viewer; reopening the document resets it.
     */
    private long beginTime;

    /**
     * Unix seconds taken when a button submits the study record.
     */
    private long endTime;

    private CourseInfo mCourseInfo;

    private Material mMaterial;

    /**
     * Position of the material in its chapter; getNextMaterial advances it, so after onNextClick
     * it no longer points at mMaterial.
     */
    private int index;

    /**
     * Chapter index into mCourseInfo.chapters; it reads as 0 when started through the type
     * overload, which puts no "position" extra.
     */
    private int positionTag;

    /**
     * True when studyClass has buyer_id 0 and seq_learn 1; together with mMaterial.hasBack it
     * makes the back button visible.
     */
    private boolean isTrophy=false;


    /**
     * No "type" extra is put, so type reads as 0 and a successful submit moves on to the next
     * material.
     */
    public static void startActivityWithParams(int position,Context context,int index, CourseInfo courseInfo){
        Intent intent=new Intent();
        intent.setClass(context, PDFActivity.class);
        intent.putExtra("index",index);
        intent.putExtra("position",position);
        Bundle mBundle=new Bundle();
        mBundle.putSerializable("course",courseInfo);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so a non-Activity context can launch it; no "position" extra is
     * put, so the chapter index is 0.
     */
    public static void startActivityWithParams(Context context,int index,CourseInfo courseInfo,int type){
        Intent intent=new Intent();
        intent.setClass(context, PDFActivity.class);
        intent.putExtra("index",index);
        intent.putExtra("type",type);
        Bundle mBundle=new Bundle();
        mBundle.putSerializable("course",courseInfo);
        intent.putExtras(mBundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_document);
        setTitle(R.string.title_read_document);
        // Binding must come before initComponent, which sets text and visibility on the bound
        // views.
        ButterKnife.bind(this);

        initComponent();
        start_read();
    }

    private void initComponent(){

        Intent intent=getIntent();
        Bundle mBundle=intent.getExtras();
        // Bundle.getInt returns 0 for a missing key, so each launcher leaves one of type or
        // positionTag at 0.
        if(mBundle!=null){
            index=mBundle.getInt("index");
            type = mBundle.getInt("type");
            positionTag=mBundle.getInt("position");
        }
        mCourseInfo = (CourseInfo)intent.getSerializableExtra("course");
        // The material is picked by chapter positionTag and then index within that chapter.
        mMaterial=mCourseInfo.chapters.get(positionTag).materials.get(index);

        if(mCourseInfo.studyClass!=null && mCourseInfo.studyClass.buyer_id == 0
                && mCourseInfo.studyClass.seq_learn == 1)
            isTrophy=true;
        if(isTrophy && mMaterial.hasBack)
            mBackButton.setVisibility(View.VISIBLE);

        // A nonzero type shows the up arrow, handled in onOptionsItemSelected, and labels the
        // button as finish instead of next step.
        if(type != 0){
            if(getSupportActionBar()!=null){
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.mipmap.fanhui);
            }
            mSubmitButton.setText(getResources().getString(R.string.btn_text_finish_material));
        }else{
            mSubmitButton.setText(getResources().getString(R.string.btn_text_next_step));
        }

        // The cover prefers imageUrl2, then imageUrl, then a bundled placeholder; loaded images
        // are stretched with FIT_XY.
        if(!TextUtils.isEmpty(mMaterial.imageUrl2)){
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            TrophyApplication.getInstance().getImageLoader().displayImage(mMaterial.imageUrl2,mImageView);
        }else {
            if(!TextUtils.isEmpty(mMaterial.imageUrl)){
                mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                TrophyApplication.getInstance().getImageLoader().displayImage(mMaterial.imageUrl,mImageView);
            }else{
                mImageView.setImageResource(R.mipmap.doc_class);
            }
        }

        // Created once here and shown again for each download started by initFile.
        mLoadingDialog=TrophyDialogUtil.getProgressDialog(this,"文件加载中...");
        // new Handler() binds to the Looper of the thread that creates it, the main thread here,
        // so handleMessage can touch the dialog.
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
            }

        };
    }

    private void initFile(){
        url=mMaterial.fileUrl;
        if(!TextUtils.isEmpty(mMaterial.fileUrl)){
            // Current milliseconds plus a random int, so each download writes a new file instead
            // of overwriting an earlier one.
            String name=System.currentTimeMillis()+"_"+new Random(1000000).nextInt();
            filePath=getFilePath(name);
            LoadDataThread loadDataThread = new LoadDataThread();
            // The dialog is shown before the thread starts, so the dismiss message can never
            // arrive ahead of it.
            TrophyDialogUtil.showLoading(mLoadingDialog);
            loadDataThread.start();
        }
    }

    class LoadDataThread extends Thread {
        @Override
        public void run() {
            downloadFile();
            // Sent whether or not the download succeeded, so the dialog always closes.
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Runs on LoadDataThread. A failed or partial download is deleted and the viewer is not
     * opened.
     */
    private void downloadFile(){
        if(!TextUtils.isEmpty(filePath)){
            URL u;
            HttpURLConnection con=null;
            BufferedInputStream bin=null;
            BufferedOutputStream bout=null;
            byte[] buf=new byte[16*1024];
            int len;
            boolean success=false;
            try{
                u=new URL(url);
                con=(HttpURLConnection)u.openConnection();
                bin=new BufferedInputStream(con.getInputStream());
                bout=new BufferedOutputStream(new FileOutputStream(filePath));
                // read returns -1 at end of stream; each chunk of up to 16 KB is written with its
                // real length.
                while((len=bin.read(buf))>-1){
                    bout.write(buf,0,len);
                }
                // Reached only after the whole response body has been copied.
                success=true;
            }catch(Exception e){
                Log.w("PDFActivity", "error:" + e.getMessage());
            }finally{
                if(bout!=null){
                    try{
                        bout.flush();
                        bout.close();
                    }catch(IOException e){
                        // A flush or close failure also counts as failure, since the file on disk
                        // may then be incomplete.
                        success=false;
                        Log.w("PDFActivity", "error:"+e.getMessage());
                    }
                }
                if(bin!=null){
                    try{
                        bin.close();
                    }catch(IOException e){
                        Log.w("PDFActivity", "error:"+e.getMessage());
                    }
                }
                if(con!=null)
                    con.disconnect();
            }
            if(!success){
                deletePDFFile(filePath);
                return;
            }
            // Set before opening, so a later tap reopens filePath through onClickFileImage instead
            // of downloading again.
            isDowned=true;
            openFile();
        }
    }

    private void openFile(){
        // The URI is parsed from a bare filesystem path with no scheme.
        Uri uri = Uri.parse(filePath);
        // Study time is measured from the most recent launch of the viewer.
        beginTime=System.currentTimeMillis() / 1000;
        Intent intent=new Intent(this, MuPDFActivity.class);
        intent.putExtra("index",index);
        intent.putExtra("position", positionTag);
        Bundle mBundle=new Bundle();
        mBundle.putSerializable("course",mCourseInfo);
        intent.putExtras(mBundle);
        // The viewer gets the file as ACTION_VIEW data plus the course, index and position extras.
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);

        // Any return from the viewer with this code counts as read; the result code and data are
        // not checked.
        startActivityForResult(intent,REQUEST_CODE);
    }

    @OnClick(R.id.next_step)
    void onNextClick(){
        if(!isRead){
            Toast.makeText(this,"您还没有点击并学习文档呢",Toast.LENGTH_SHORT).show();
        }else{
            // The temporary download is removed before reporting; a cached file is kept.
            if(!TextUtils.isEmpty(filePath) && !hasCached)
                deletePDFFile(filePath);

            int nodeRecId = mMaterial.node_recv_class_link_id;
            int seq = mMaterial.ongoing_seq;
            int id = mMaterial.material_id;
            int qaId = 0;
            endTime = System.currentTimeMillis() / 1000;
            List<Integer> answerIds=new ArrayList<>();
            // True when the current material is the last one in the chapter, e.g. index 4 of 5
            // materials. It is computed before getNextMaterial increments index.
            boolean isLastMaterialBoolean=index >= mCourseInfo.chapters.get(positionTag).materials.size() - 1;
            // Must follow the isLastMaterialBoolean line because it increments index; it returns
            // null once the chapter has no more materials.
            final Material nextMaterial = getNextMaterial();

            Map<String, Object> map = new HashMap<>();
            map.put("node_recv_class_link_id",nodeRecId);
            map.put("seq", seq);
            map.put("material_id", id);
            map.put("begin_time", beginTime);
            map.put("end_time", endTime);
            map.put("is_lastMaterialBoolean", isLastMaterialBoolean);
            map.put("qa_id", qaId);
            map.put("qa_answer", TrophyUtil.toIntArray(answerIds));

            // On success a type 0 screen moves to the next material and every type finishes; on
            // error or network failure only a toast is shown and the activity stays open.
            ApiClient.taskService.recordMaterialStudy(map, new HttpRequestCallback<Object>() {
                @Override
                public void onSuccess(Object result) {
                    if(type == 0){
                        // Receives the already advanced index and a nextMaterial that is null when
                        // the chapter has run out.
                        StudyCourseActivity.changeMaterial(PDFActivity.this,nextMaterial, mCourseInfo, index,positionTag);
                    }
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

    @OnClick(R.id.back_to_study)
    void back2StudyCoursePage(){
        if(!isRead){
            Toast.makeText(this,"您还没有下载并学习文档",Toast.LENGTH_SHORT).show();
        }else{
            if(!TextUtils.isEmpty(filePath) && !hasCached)
                deletePDFFile(filePath);

            int nodeRecId = mMaterial.node_recv_class_link_id;
            int seq = mMaterial.ongoing_seq;
            int id = mMaterial.material_id;
            int qaId = 0;
            endTime = System.currentTimeMillis() / 1000;
            List<Integer> answerIds=new ArrayList<>();
            boolean isLastMaterialBoolean=index >= mCourseInfo.chapters.get(positionTag).materials.size() - 1;

            Map<String, Object> map = new HashMap<>();
            map.put("node_recv_class_link_id",nodeRecId);
            map.put("seq", seq);
            map.put("material_id", id);
            map.put("begin_time", beginTime);
            map.put("end_time", endTime);
            map.put("is_lastMaterialBoolean", isLastMaterialBoolean);
            map.put("qa_id", qaId);
            map.put("qa_answer", TrophyUtil.toIntArray(answerIds));

            ApiClient.taskService.recordMaterialStudy(map, new HttpRequestCallback<Object>() {
                @Override
                public void onSuccess(Object result) {
                    StudyCourseActivity.startActivityWithParams(PDFActivity.this,mCourseInfo.studyClass.node_recv_class_link_id);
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
    void onClickFileImage(){
        // Looks up the cache in the same way as start_read; without studyClass there is no cache
        // key, so it falls through to downloading.
        String cacheFile=mCourseInfo.studyClass==null ? null : FileUtil.getCacheFile(mCourseInfo.studyClass.class_id,mMaterial.material_type,mMaterial.material_id);
        if(!TextUtils.isEmpty(cacheFile)){
            hasCached=true;
            filePath=cacheFile;
            openFile();
        }else{
            // Downloads only until one has completed; after that the existing filePath is
            // reopened.
            if(!isDowned){
                initFile();
            }else{
                if(!TextUtils.isEmpty(filePath)){
                    openFile();
                }
            }
        }

    }

    /**
     * Runs from onCreate, so the document opens (or starts downloading) straight away. Without
     * studyClass there is no cache to look up, so the file is downloaded.
     */
    public void start_read(){
        String cacheFile=mCourseInfo.studyClass==null ? null : FileUtil.getCacheFile(mCourseInfo.studyClass.class_id,mMaterial.material_type,mMaterial.material_id);
        if(!TextUtils.isEmpty(cacheFile)){
            hasCached=true;
            filePath=cacheFile;
            openFile();
        }else{
            if(!isDowned){
                initFile();
            }else{
                if(!TextUtils.isEmpty(filePath)){
                    openFile();
                }
            }
        }
    }

    /**
     * Advances index and skips materials whose material_type is null, or whose type is 2 with a
     * null qa_type, since && binds tighter than ||. Example: five materials and index 2; index
     * becomes 3, material 3 has a null type, so it recurses to index 4 and returns material 4 if
     * it is valid. Past the end it returns null, leaving index at the chapter size.
     */
    private Material getNextMaterial(){
        index++;
        if (mCourseInfo.chapters.get(positionTag).materials.size() - 1 < index)
            return null;
        Material temp = mCourseInfo.chapters.get(positionTag).materials.get(index);
        if (temp.material_type == null || temp.material_type ==2 && temp.qa_type == null) {
            return getNextMaterial();
        }
        return temp;
    }

    private String getFilePath(String filename){
        String filepath=null;
        try{
            // Builds external storage root plus /trophy/tmp and creates the folder if it is
            // missing.
            File f=Environment.getExternalStorageDirectory();
            filepath=f.getPath()+"/trophy/tmp";
            f=new File(filepath);
            if(!f.exists())
                f.mkdirs();
            // Returns the folder path joined with the generated file name.
            filepath=filepath+"/"+filename;
        }catch(Exception e){

        }
        return filepath;
    }

    /**
     * Does nothing when the file is already gone, which covers a failed download that never
     * created it.
     */
    private void deletePDFFile(String path){
        File f=new File(path);
        if(f.exists()){
            f.delete();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            // The up arrow, shown only for a nonzero type, closes the screen without posting a
            // study record.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if(requestCode == REQUEST_CODE){
            // Marks the document as read so the next and back buttons will submit.
            isRead=true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // For a studyClass with seq_learn 1, the back key is consumed by returning true, so the
        // user can leave only through the on-screen buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK && mCourseInfo.studyClass != null) {
            if (mCourseInfo.studyClass.seq_learn == 1) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Clears the fields bound in onCreate.
        ButterKnife.unbind(this);
        // Removes a downloaded temporary file still on disk when the activity goes away; cached
        // files stay.
        if(!TextUtils.isEmpty(filePath) && !hasCached)
            deletePDFFile(filePath);
    }
}
