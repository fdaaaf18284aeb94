/*
 * Builds a screen for writing a feedback report. The user picks a category from a spinner, types
 * text, attaches images and a video, and ticks recipients from a searchable list. Selected media
 * live in the static lists Bimp.mSelectedImages and Bimp.mSelectedVideos, which the grid adapter,
 * the submit path and the draft saver all read, and which onCreate and onDestroy both clear. When
 * started with type "draft" and a cacheID, a stored ReportCache row refills the text, media,
 * category and recipients. Leaving with input offers to save, update or discard the draft.
 * Submitting posts the report fields first, then uploads each file under the returned feedback id,
 * and closes the screen two seconds later through MyHandler.
 */
package com.talmevex.android.trophy.activities.task.feedback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.adapter.task.report.ReporterAdapter;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.customview.CustomGridView;
import com.talmevex.android.trophy.database.bean.ReportCache;
import com.talmevex.android.trophy.database.dao.ReportCacheDao;
import com.talmevex.android.trophy.model.base.SpinnerItem;
import com.talmevex.android.trophy.model.task.ReportFeedback;
import com.talmevex.android.trophy.model.task.ReportInfo;
import com.talmevex.android.trophy.model.task.ReportType;
import com.talmevex.android.trophy.model.task.media.MediaItem;
import com.talmevex.android.trophy.model.task.report.ReportDetailResult;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.utils.Bimp;
import com.talmevex.android.trophy.utils.FileUtil;
import com.talmevex.android.trophy.utils.ViewUtil;
import com.talmevex.android.trophy.utils.YzLog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

/**
 * Holds the whole report form, and acts as the receiver of its own refresh broadcast and the
 * target of MyHandler's delayed finish.
 */
public class ReportActivity extends BaseActivity {

    /**
     * Its adapter hides the last entry, which is a hint with id -1; submitReport accepts only a
     * selected item whose id is 0 or more.
     */
    @Bind(R.id.report_type)
    Spinner mSpinnerType;           // 反馈类型

    @Bind(R.id.report_content)
    EditText mEditContent;          // 反馈

    @Bind(R.id.images_view)
    CustomGridView mGridViewImages; // 图片列表

    @Bind(R.id.et_reporter_search)  // 反馈对象查找
    EditText etReporterSearch;

    @Bind(R.id.iv_del_phone)        // 清除搜索内容按钮
    ImageView ivDelPhone;

    /**
     * After each load its height is recomputed from its rows by
     * ViewUtil.setListViewHeightBasedOnChildren.
     */
    @Bind(R.id.lv_reporter_list)    // 反馈对象列表
    ListView lvReporterList;

    private ReporterAdapter adapterReporter;        // 反馈对象列表适配器
    /**
     * Each recipient response replaces this list wholesale, and the isChecked flags on its
     * elements decide which ids are submitted or saved in a draft.
     */
    private List<ReportDetailResult.ToReporter> reporterList;          // 反馈对象列表

    /**
     * Request code sent with the camera intent in photo() and matched in onActivityResult.
     */
    private static final int TAKE_PICTURE = 1;      // 拍照请求码
    /**
     * These three buttons belong to the add-media popup rather than the activity layout, so
     * initComponent finds them by hand; synImageButton and synVideoButton keep their enabled state
     * in step with the selection counts.
     */
    Button mAddImage;                               // 选择图片按钮
    Button mAddVideo;                               // 选择视频按钮
    Button mTakePhoto;                              // 选择拍照按钮
    /**
     * Decoded from a resource in initComponent; this class only assigns it.
     */
    public static Bitmap bimap;                     // 默认图标
    private GridAdapter mAdapter;                   // 图片网格适配器

    /**
     * Both popups are built once during setup and shown centred over mParentView.
     */
    private PopupWindow mPopWin = null;             // 图片弹窗
    private PopupWindow mPopDraft = null;           // 草稿提示
    private LinearLayout mPopupView;                // 图片弹窗布局
    private LinearLayout mPopupDraftView;           // 草稿保存提示布局
    /**
     * The inflated root is kept because PopupWindow.showAtLocation needs a parent view to anchor
     * to.
     */
    private View mParentView;


    private ArrayAdapter<SpinnerItem> mTypeAdapter; // 下拉列表适配器

    /**
     * Filled by getReportType: server categories first, then one hint entry with id -1;
     * insertCacheRecord looks up category ids in this list by display name.
     */
    private List<SpinnerItem> mSpinnerTypes = new ArrayList<>();    // 反馈类型，末项为提示
    /**
     * Holds "draft", "edit" or null from the intent; initReporterData turns anything but "draft"
     * into "edit", and the first successful recipient load turns "draft" into "edit" as well.
     */
    private String type = "";
    /**
     * Stays -1 when the intent has no cacheID; it is used to look up the draft and to delete it
     * after a successful submit.
     */
    private int cacheID = -1;                       // 记录页面上草稿记录id
    private ReportCache cache = null;               // 这次跳转草稿记录对象
    /**
     * Created lazily; every method that uses it checks for null first and builds it with context.
     */
    private ReportCacheDao mDao;                    // 草稿箱DAO对象
    private Context context;

    /**
     * Posts the delayed finish after a submit; onDestroy removes its pending messages.
     */
    private MyHandler mHandler;
    private boolean isSubmitting = false;

    /**
     * Sends no extras, so the new screen sees a null type and cacheID -1 and opens an empty
     * report.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ReportActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated by hand instead of by layout id so the root view can later anchor the popups.
        mParentView = getLayoutInflater().inflate(R.layout.activity_report, null);    // activity
        setContentView(mParentView);

        setTitle("新增反馈");
        showHomeButton();

        // Must follow setContentView, because the bound views are looked up inside the content
        // that was just set.
        ButterKnife.bind(this);

        // The lists are static and shared, so selections left from an earlier screen are dropped
        // here; a draft restored below then refills them.
        Bimp.mSelectedImages.clear();                       // 初始化图片
        Bimp.mSelectedVideos.clear();                       // 初始化视频
        mHandler = new MyHandler(this);

        // Registered here and unregistered in onDestroy; onActivityResult sends this same action
        // after a camera photo is added.
        IntentFilter itFilter = new IntentFilter("data.broadcast.action.report2album");
        registerReceiver(mReceiver, itFilter);

        // Must be set before queryCacheRecord, which builds the DAO from this context.
        context = this;
        Intent it = getIntent();// 获取传过来的intent对象
        if (it != null) {
            type = getIntent().getStringExtra("type");
            cacheID = getIntent().getIntExtra("cacheID", -1);
            // The query runs even when cacheID is -1; all later draft logic checks cache for null
            // before using it.
            cache = queryCacheRecord();
            if (type != null && type.equals("draft")) {
                    setTitle("草稿");
            }
            // A draft stores its media as four parallel comma-joined strings (name, path, type,
            // size), where the i-th entry of each string describes the same file.
            if (cache != null) {
                String strImageName = cache.getImageDataName();
                String strImagePath = cache.getImageDataPath();
                String strImageType = cache.getImageDataType();
                String strImageSize = cache.getImageDataSize();
                YzLog.e("aaaaaa strImageName", strImageName);
                YzLog.e("aaaaaa strImageSize", strImageSize);
                YzLog.e("aaaaaa strImagePath", strImagePath);
                YzLog.e("aaaaaa strImageType", strImageType);
                if (!strImagePath.equals("")) {        // 有图片
                    // A comma in the path string means several files. For example, paths
                    // "a.jpg,b.mp4" with types "0,1" put a.jpg into images and b.mp4 into videos.
                    // The loop is bounded by the path count, so the other three strings need at
                    // least as many entries.
                    if (strImagePath.contains(",")) {  // 多个文件
                        String[] strImageNameList = strImageName.split(",");
                        String[] strImagePathList = strImagePath.split(",");
                        String[] strImageTypeList = strImageType.split(",");
                        String[] strImageSizeList = strImageSize.split(",");

                        for (int i = 0; i < strImagePathList.length; i++) {
                            MediaItem mediaItem = new MediaItem();
                            mediaItem.name = strImageNameList[i];
                            mediaItem.type = Integer.valueOf(strImageTypeList[i]);
                            mediaItem.path = strImagePathList[i];
                            mediaItem.size = strImageSizeList[i];
                            // Type 0 means image and any other value means video, the same split
                            // submitReport uses for file_type.
                            if (mediaItem.type == 0) {
                                Bimp.mSelectedImages.add(mediaItem);
                            } else {
                                Bimp.mSelectedVideos.add(mediaItem);
                            }
                        }
                    } else {            // 一个文件
                        MediaItem mediaItem = new MediaItem();
                        mediaItem.name = strImageName;
                        mediaItem.type = Integer.valueOf(strImageType);
                        mediaItem.path = strImagePath;
                        mediaItem.size = strImageSize;
                        if (mediaItem.type == 0)
                            Bimp.mSelectedImages.add(mediaItem);
                        else
                        Bimp.mSelectedVideos.add(mediaItem);
                    }
                }
            }
        }

        // initComponent restores the draft text and starts the category request. requestReporter
        // must run after initReporterData, because its callback calls setData on the adapter
        // created there.
        initComponent();                // 初始化控件
        initReporterData();             // 初始化反馈对象列表数据
        requestReporter("");            // 获取可反馈人员数据
        // Covers the case where the intent was null, so queryCacheRecord never ran and the DAO was
        // never built.
        if (mDao == null)
            mDao = new ReportCacheDao(context);
    }

    // 查询草稿箱记录
    private ReportCache queryCacheRecord() {
        if (mDao == null)
            mDao = new ReportCacheDao(context);
        // Returns what the DAO finds for cacheID; callers treat a null result as "no draft".
        return mDao.queryRecord(cacheID);
    }

    // 初始化反馈对象列表列表
    private void initReporterData() {
        reporterList = new ArrayList<>();
        // A null or unknown type becomes "edit", so from here on type is never null; only "draft"
        // survives unchanged.
        if (type==null || !type.equals("draft")){
            type = "edit";
        }

        // Starts empty; rows appear when requestReporter's response is passed to setData.
        adapterReporter = new ReporterAdapter(context, reporterList, type);
        lvReporterList.setAdapter(adapterReporter);
    }

    // 请求可反馈人员
    private void requestReporter(String searchText) {
        Map<String, String> params = new HashMap<>();
        // The text is sent as typed; an empty string is sent both on the first load and after the
        // search box is cleared.
        params.put("search_text", searchText);
        YzLog.e("aaaaaa 反馈对象参数", params.toString());
        ApiClient.taskService.getToReporter(params, new HttpRequestCallback<List<ReportDetailResult.ToReporter>>() {
            @Override
            public void onSuccess(List<ReportDetailResult.ToReporter> info) {
                // The adapter still holds the old list until setData below swaps in this one.
                reporterList = info;
                // A draft's recipients are stored as comma-joined node_job_customer_link_id
                // values. For example, "12,40" checks the rows with ids 12 and 40. A single id has
                // no comma and is handled by the second branch.
                if (type != null && type.equals("draft") && cache != null) {
                    String strReporter = cache.getToReporter();
                    if (!strReporter.equals("")) {  // 草稿有反馈对象信息
                        if (strReporter.contains(",")) {
                            String[] strReportList = strReporter.split(",");
                            for (int i = 0; i < reporterList.size(); i++) {
                                for (int j = 0; j < strReportList.length; j++) {
                                    if (Integer.valueOf(strReportList[j]) == reporterList.get(i).node_job_customer_link_id)
                                        reporterList.get(i).isChecked = true;
                                }
                            }
                        } else {
                            for (int i = 0; i < reporterList.size(); i++) {
                                if (Integer.valueOf(strReporter) == reporterList.get(i).node_job_customer_link_id)
                                    reporterList.get(i).isChecked = true;
                            }
                        }
                    }
                }
                // The data is set before the resize, so the height is measured from the new rows.
                adapterReporter.setData(reporterList, type);
                ViewUtil.setListViewHeightBasedOnChildren(lvReporterList);
                // After this first successful load the type reads "edit", so later search
                // responses skip the draft-matching block above and keep no saved selections.
                if (type.equals("draft"))
                    type = "edit";
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // On error or failure only a toast is shown; reporterList keeps its previous
                // contents.
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                Toast.makeText(context, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initComponent() {
        bimap = BitmapFactory.decodeResource(getResources(), R.mipmap.plugin_camera_no_pictures);
        // The overridden count hides the trailing hint entry from the dropdown while it stays in
        // the underlying list.
        mTypeAdapter = new ArrayAdapter<SpinnerItem>(this, R.layout.item_simple_spinner_dropdown){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);

                return v;
            }
            @Override
            public int getCount() {
                // For example, 3 categories plus the hint give a super count of 4, so the dropdown
                // lists 3 rows; getReportType then selects index 3, the hint's position. An empty
                // adapter reports 0 instead of -1.
                return super.getCount()==0 ? 0 : super.getCount()-1; // you dont display last item. It is used as hint.
            }
        };

        // 添加实时反馈类型数据
        getReportType();

        mGridViewImages.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mAdapter = new GridAdapter(this);
        mGridViewImages.setAdapter(mAdapter);
        mGridViewImages.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                hintKbOne();
                // Tiles run images first, then videos, then the add tile. For example, with 2
                // images and 1 video, positions 0 and 1 are images, 2 is the video and 3 opens the
                // add popup.
                if (position == Bimp.mSelectedImages.size() + Bimp.mSelectedVideos.size()) {
                    mPopupView.startAnimation(AnimationUtils.loadAnimation(ReportActivity.this, R.anim.activity_translate_in));
                    mPopWin.showAtLocation(mParentView, Gravity.CENTER, 0, 0);
                } else if (Bimp.mSelectedImages.size() > 0 && position < Bimp.mSelectedImages.size()) {      // 预览照片
                    Intent intent = new Intent(ReportActivity.this, GalleryActivity.class);
                    intent.putExtra("position", "1");
                    intent.putExtra("id", position);
                    intent.putExtra("type", "report");
                    startActivity(intent);
                } else if (Bimp.mSelectedVideos.size() > 0){                                                // 预览视频
                    MediaItem item = Bimp.mSelectedVideos.get(0);
                    GeneralVideoActivity.startActivity(ReportActivity.this, 1,
                            item.path, item.name, "report");
                }
            }
        });

        // A background drawable together with focusable and outside-touchable lets touches outside
        // the popup close it.
        mPopWin = new PopupWindow(ReportActivity.this);
        View view = getLayoutInflater().inflate(R.layout.item_grid_popup, null);
        mPopupView = (LinearLayout) view.findViewById(R.id.ll_popup);
        mPopWin.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWin.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWin.setBackgroundDrawable(new BitmapDrawable());
        mPopWin.setFocusable(true);
        mPopWin.setOutsideTouchable(true);
        mPopWin.setContentView(view);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        mAddImage = (Button) view.findViewById(R.id.add_image);
        mTakePhoto = (Button) view.findViewById(R.id.take_photo);
        mAddVideo = (Button) view.findViewById(R.id.add_video);
        // Tapping the popup's root area closes it and stops the slide-in animation started when it
        // opened.
        parent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWin.dismiss();
                mPopupView.clearAnimation();
            }
        });
        mAddImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                // The image button passes 0 and the video button below passes 1 to AlbumActivity.
                AlbumActivity.startActivityWithParams(ReportActivity.this, 0);
                mPopWin.dismiss();
                mPopupView.clearAnimation();
            }
        });

        mTakePhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera result arrives later in onActivityResult; the popup is closed right
                // away.
                photo();
                mPopWin.dismiss();
                mPopupView.clearAnimation();
            }
        });

        mAddVideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                AlbumActivity.startActivityWithParams(ReportActivity.this, 1);
                mPopWin.dismiss();
                mPopupView.clearAnimation();
            }
        });

        // 草稿反馈内容
        if (type != null && type.equals("draft") && cache != null) {
            mEditContent.setText(cache.getReportContent());
        }

        // 草稿悬浮窗
        initPopDraftView();

        // 反馈对象查找View
        etReporterSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    requestReporter(etReporterSearch.getText().toString());
                    hintKbOne();
                    handled = true;
                }
                return handled;
            }
        });

        etReporterSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows while there is text. Emptying the box, by hand or through
                // the icon, reloads the full list with an empty search.
                if (s.length() > 0) {
                    ivDelPhone.setVisibility(View.VISIBLE);
                } else {
                    ivDelPhone.setVisibility(View.INVISIBLE);
                    requestReporter(s.toString());
                    hintKbOne();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Setting empty text fires the TextWatcher above, which hides the icon and reloads the
     * recipients.
     */
    @OnClick({R.id.iv_del_phone})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_del_phone:
                etReporterSearch.setText("");
            break;
        }
    }

    // 草稿保存提示
    private void initPopDraftView() {
        // Offers three choices when leaving with input: save (insertCacheRecord, which also
        // finishes), discard (finish at once) or cancel (close the popup only).
        mPopDraft = new PopupWindow(ReportActivity.this);
	    View view = getLayoutInflater().inflate(R.layout.pop_report_draft, null);
        mPopupDraftView = (LinearLayout) view.findViewById(R.id.ll_popup);
	    mPopDraft.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
	    mPopDraft.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	    mPopDraft.setBackgroundDrawable(new BitmapDrawable());
	    mPopDraft.setFocusable(true);
	    mPopDraft.setOutsideTouchable(true);
	    mPopDraft.setContentView(view);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button btnDraftSave = (Button) view.findViewById(R.id.btn_draft_save);
        Button btnDraftNoSave = (Button) view.findViewById(R.id.btn_draft_nosave);
        Button btnDraftCancel = (Button) view.findViewById(R.id.btn_draft_cancel);

        parent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
	            mPopDraft.dismiss();
                mPopupDraftView.clearAnimation();
            }
        });
        btnDraftSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                // insertCacheRecord calls finish itself, so the screen closes after the save.
                insertCacheRecord();                    // 保存草稿
	            mPopDraft.dismiss();
                mPopupDraftView.clearAnimation();
            }
        });
        btnDraftNoSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
	            mPopDraft.dismiss();
                mPopupDraftView.clearAnimation();
                finish();
            }
        });
        btnDraftCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plays the animation pair in reverse order compared with the other two buttons.
                overridePendingTransition(R.anim.activity_translate_out, R.anim.activity_translate_in);
	            mPopDraft.dismiss();
                mPopupDraftView.clearAnimation();
            }
        });
    }

    /**
     * Also applied to the camera button, so both ways of adding images turn off together. For
     * example, 4 images leave them enabled; 5 disable them.
     */
    public void synImageButton(View view){
        if(5<=Bimp.mSelectedImages.size()){        // 禁用选择图片
            view.setEnabled(false);
        } else {
            view.setEnabled(true);
        }
    }

    /**
     * One video is enough to disable the video button; deleting the video turns it back on.
     */
    public void synVideoButton(View view){
        if(1<=Bimp.mSelectedVideos.size()){        // 禁用选择视频
            view.setEnabled(false);
        } else {
            view.setEnabled(true);
        }
    }

    /**
     * Fills the category spinner and, for a draft, selects the saved category by its name.
     */
    private void getReportType() {
        ApiClient.taskService.getReportType(new HttpRequestCallback<List<ReportType>>() {
            @Override
            public void onSuccess(List<ReportType> result) {
                // On a null or empty result no adapter is attached, so the spinner has no selected
                // item and submitReport answers with the "choose a type" toast.
                if (result != null && result.size() > 0) {
                    for (ReportType item : result) {
                        SpinnerItem reportItem = new SpinnerItem();
                        reportItem.id = item.id;
                        reportItem.value = item.name;
                        mSpinnerTypes.add(reportItem);
                    }

                    // 提示信息
                    SpinnerItem item = new SpinnerItem();
                    item.id = -1;
                    item.value = "请选择反馈类型（必填）";
                    mSpinnerTypes.add(item);
                    mTypeAdapter.addAll(mSpinnerTypes);
                    mSpinnerType.setAdapter(mTypeAdapter);

                    // getCount is one less than the real size, so this index is the hint's, and
                    // the spinner opens showing the prompt.
                    mSpinnerType.setSelection(mTypeAdapter.getCount());
                    // 反馈类型
                    if (cache != null) {
                        for (int i = 0; i < mSpinnerTypes.size(); i++) {
                            if (cache.getReportTypeName().equals(mSpinnerTypes.get(i).value)) {
                                mSpinnerType.setSelection(i);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Toast.makeText(ReportActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                Toast.makeText(ReportActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * No output location is given, so the camera returns a small bitmap in the "data" extra, which
     * onActivityResult reads.
     */
    public void photo() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                // Cancelled captures and captures made while 5 images are already selected are
                // ignored.
                if (Bimp.mSelectedImages.size() < 5 && resultCode == RESULT_OK) {
                    // The current time in milliseconds names the saved file, so photos taken at
                    // different moments get different names.
                    String fileName = String.valueOf(System.currentTimeMillis());
                    Bitmap bm = (Bitmap) data.getExtras().get("data");
                    // size is left unset, so submitReport later sends filesize 0 for a camera
                    // photo.
                    String path = FileUtil.saveBitmap(bm, fileName);
                    MediaItem takePhoto = new MediaItem();
                    takePhoto.setBitmap(bm);
                    takePhoto.name = fileName;
                    takePhoto.path = path;
                    takePhoto.type = 0;

                    YzLog.e("bbbbbb  bm", bm.toString());
                    YzLog.e("bbbbbb  name", fileName.toString());
                    YzLog.e("bbbbbb  path", path.toString());
                    YzLog.e("bbbbbb  type", "" + 0);

                    Bimp.mSelectedImages.add(takePhoto);

                    // Sent to this activity's own receiver, which refreshes the grid and the add
                    // buttons.
                    Intent intent = new Intent("data.broadcast.action.report2album");
                    sendBroadcast(intent);
                }
                break;
        }
    }

    private void submitReport() {
        if (isSubmitting) {
            return;
        }
        // Checks run in order: category, then trimmed text, then at least one recipient. The first
        // failure shows a toast and nothing is sent.
        final SpinnerItem typeItem = (SpinnerItem) mSpinnerType.getSelectedItem();
        if (typeItem != null && typeItem.id >= 0) {
            String reportContent = mEditContent.getText().toString().trim();
            if (TextUtils.isEmpty(reportContent)) {
                Toast.makeText(ReportActivity.this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
            } else {
                // Recipients come from the isChecked flags on reporterList, not from the adapter.
                ArrayList<Integer> customID = new ArrayList<>();
                for (int i=0; i<reporterList.size(); i++) {
                    if (reporterList.get(i).isChecked) {
                        customID.add(reporterList.get(i).node_job_customer_link_id);
                    }
                }
                if (customID.size() <= 0) {
                    Toast.makeText(ReportActivity.this, "请选择反馈对象", Toast.LENGTH_SHORT).show();
                } else {
                    final Map<String, Object> map = new HashMap<>();
                    // The report is always sent with id 0 and the chosen category id.
                    map.put("id", 0);
                    map.put("category_id", typeItem.id);
                    map.put("feedback_text", reportContent);
                    map.put("submit_customers", customID);

                    final List<ReportInfo.Material> materials = new ArrayList<>();
                    if (Bimp.mSelectedImages != null && Bimp.mSelectedImages.size() > 0) {
                        for (MediaItem item : Bimp.mSelectedImages) {
                            // A null size becomes empty so the check below gives 0. For example,
                            // "20480" gives 20480 and "" gives 0.
                            if (item.size == null) item.size= "";
                            ReportInfo.Material material = new ReportInfo.Material();
                            material.filename = item.name;
                            material.filesize = TextUtils.isEmpty(item.size) ? 0 : Integer.parseInt(item.size);
                            material.file_type = 0;
                            YzLog.e("aaaaaa image name", "" + material.filename);
                            YzLog.e("aaaaaa image filesize", "" + material.filesize);
                            YzLog.e("aaaaaa image file_type", "" + material.file_type);
                            materials.add(material);
                        }
                    }

                    if (Bimp.mSelectedVideos != null && Bimp.mSelectedVideos.size() > 0) {
                        for (MediaItem item : Bimp.mSelectedVideos) {
                            ReportInfo.Material material = new ReportInfo.Material();
                            material.filename = item.name;
                            material.filesize = TextUtils.isEmpty(item.size) ? 0 : Integer.parseInt(item.size);
                            material.file_type = 1;
                            YzLog.e("aaaaaa video name", "" + material.filename);
                            YzLog.e("aaaaaa video filesize", "" + material.filesize);
                            YzLog.e("aaaaaa video file_type", "" + material.file_type);
                            materials.add(material);
                        }
                    }
                    // The "materials" key is left out entirely when nothing is attached.
                    if (!materials.isEmpty())
                        map.put("materials", materials);

                    isSubmitting = true;
                    ApiClient.taskService.sumbitReport(map, new HttpRequestCallback<ReportFeedback>() {
                        @Override
                        public void onSuccess(ReportFeedback result) {
                            // A null result closes the screen at once, with no toast and no
                            // uploads.
                            if (result == null) {
                                finish();
                            } else {
                                if (materials.isEmpty()) {
                                    Toast.makeText(ReportActivity.this, "反馈已提交", Toast.LENGTH_SHORT).show();
                                    // Message 1 makes MyHandler finish the activity two seconds
                                    // later.
                                    mHandler.sendEmptyMessageDelayed(1, 2000);
                                } else {
                                    // Each file goes up in its own request under the returned
                                    // feedback id, images first, then videos. The delayed finish
                                    // is scheduled without waiting for these callbacks.
                                    if (Bimp.mSelectedImages != null && Bimp.mSelectedImages.size() > 0) {
                                        for (MediaItem iItem : Bimp.mSelectedImages) {
                                            uploadFile(result.feedback_id, iItem);
                                            YzLog.e("aaaaaa uploadFile image ", "" + result.feedback_id);
                                        }
                                    }
                                    if (Bimp.mSelectedVideos != null && Bimp.mSelectedVideos.size() > 0) {
                                        for (MediaItem vItem : Bimp.mSelectedVideos) {
                                            uploadFile(result.feedback_id, vItem);
                                            YzLog.e("aaaaaa uploadFile video ", "" + result.feedback_id);
                                        }
                                    }
                                    Toast.makeText(ReportActivity.this, "反馈已提交", Toast.LENGTH_SHORT).show();
                                    mHandler.sendEmptyMessageDelayed(1, 2000);
                                }
                                // 判断是草稿
                                if (cache != null) {
                                    deleteRecord(cacheID);
                                }
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            isSubmitting = false;
                            Toast.makeText(ReportActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(RetrofitError error) {
                            isSubmitting = false;
                            Toast.makeText(ReportActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        } else {
            Toast.makeText(ReportActivity.this, "请选择反馈类型", Toast.LENGTH_SHORT).show();
        }
    }

    // 上传图片
    private void uploadFile(int id, MediaItem item) {
        // Sends one multipart request per file, with parts file_type, id and material[]. A failure
        // shows a toast but does not stop the delayed finish already scheduled by the submit path.
        YzLog.e("aaaaaa uploadFile ", "" + item.path);

        // Items with a null or empty path are skipped without a request.
        if (item != null && !TextUtils.isEmpty(item.path)) {
            MultipartTypedOutput multipartTypedOutput = new MultipartTypedOutput();
            multipartTypedOutput.addPart("file_type", new TypedString("" + item.type));
            multipartTypedOutput.addPart("id", new TypedString(id + ""));
            // Images are labelled "image/jpg"; a video gets the type guessed from its file name.
            String mimeType = item.type == 1 ? URLConnection.guessContentTypeFromName(item.path) : null;
            multipartTypedOutput.addPart("material[]", new TypedFile(mimeType != null ? mimeType : "image/jpg", new File(item.path)));
            ApiClient.taskService.uploadFile(multipartTypedOutput, new HttpRequestCallback<ReportFeedback>() {
                @Override
                public void onSuccess(ReportFeedback result) {

                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    Toast.makeText(ReportActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(RetrofitError error) {
                    Toast.makeText(ReportActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Holds no data of its own: every count and tile is derived from the static Bimp lists, so a
     * notifyDataSetChanged after any change to them redraws the grid.
     */
    public class GridAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private int selectedPosition = -1;
        private boolean shape;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Adds one add tile after the media unless there are exactly 6 items. For example, 5
            // images give 6 tiles including the add tile, and 5 images plus 1 video give 6 tiles
            // without one.
            return (Bimp.mSelectedImages.size() + Bimp.mSelectedVideos.size() == 6) ? Bimp.mSelectedImages.size() + Bimp.mSelectedVideos.size() : Bimp.mSelectedImages.size() + Bimp.mSelectedVideos.size() + 1;
        }

        @Override
        public Object getItem(int arg0) {
            // The click listener works from positions, so getItem and getItemId are never needed
            // here.
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.item_grid_image, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.image);
                holder.ivDelete = (ImageView) convertView
                        .findViewById(R.id.iv_delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The add tile reuses a recycled view, so the delete icon is hidden explicitly here
            // and shown again in the other branches.
            if (position == Bimp.mSelectedImages.size() + Bimp.mSelectedVideos.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_pic_add));
                holder.ivDelete.setVisibility(View.GONE);
                // Position 6 also hides the image, leaving the tile empty.
                if (position == 6) {
                    holder.image.setVisibility(View.GONE);
                    holder.ivDelete.setVisibility(View.GONE);
                }
            } else if (position < Bimp.mSelectedImages.size()){
                holder.image.setImageBitmap(Bimp.mSelectedImages.get(position).getBitmap());

                holder.ivDelete.setVisibility(View.VISIBLE);
                YzLog.e("aaaaaa getView1  bm", ""+Bimp.mSelectedImages.get(position).getBitmap());
                YzLog.e("aaaaaa getView1 name", Bimp.mSelectedImages.get(position).name);
                YzLog.e("aaaaaa getView1 path", Bimp.mSelectedImages.get(position).path);
                YzLog.e("aaaaaa getView1 path", "" + Bimp.mSelectedImages.get(position).size);
                YzLog.e("aaaaaa getView1 type", ""+Bimp.mSelectedImages.get(position).type);

            } else if (position >=Bimp.mSelectedImages.size() && Bimp.mSelectedVideos.size() > 0){
                MediaItem item = Bimp.mSelectedVideos.get(position-Bimp.mSelectedImages.size());
                YzLog.e("aaaaaa getView  bm", "" + item.getBitmap());
                YzLog.e("aaaaaa getView name", item.name);
                YzLog.e("aaaaaa getView path", item.path);
                YzLog.e("aaaaaa getView path", item.size);
                YzLog.e("aaaaaa getView type", "" + item.type);
                holder.image.setImageBitmap(item.getBitmap());
                holder.ivDelete.setVisibility(View.VISIBLE);
            }

            // Set again on every bind because holders are recycled, so the listener captures this
            // call's position.
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting an image removes that index and later tiles shift left; deleting
                    // any video tile clears the whole video list.
                    if (position < Bimp.mSelectedImages.size()){
                        Bimp.mSelectedImages.remove(position);
                    } else if (position >= Bimp.mSelectedImages.size() && Bimp.mSelectedVideos.size() > 0){
                        Bimp.mSelectedVideos.clear();
                    }
                    // The buttons are synced before the refresh so the popup reflects the new
                    // counts the next time it opens.
                    synImageButton(mAddImage);
                    synImageButton(mTakePhoto);
                    synVideoButton(mAddVideo);
                    GridAdapter.this.notifyDataSetChanged();
                }
            });

            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
            public ImageView ivDelete;

        }
    }

    /**
     * Triggered by the "data.broadcast.action.report2album" action registered in onCreate; it
     * re-enables or disables the add buttons and redraws the grid from the shared lists.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            synImageButton(mAddImage);
            synImageButton(mTakePhoto);
            synVideoButton(mAddVideo);
            mAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();
        switch (id) {
            // The menu action submits; the home arrow either leaves at once or asks about saving a
            // draft.
            case R.id.action_select:
                submitReport();
                break;
            case android.R.id.home:
                // The text is compared untrimmed, so even a single space counts as input and
                // brings up the draft popup.
                if (mEditContent.getText().toString().equals("") && Bimp.mSelectedImages.size()<=0 && Bimp.mSelectedVideos.size()<=0) {
                    finish();
                } else {
                    mPopupDraftView.startAnimation(AnimationUtils.loadAnimation(ReportActivity.this, R.anim.activity_translate_in));
                    mPopDraft.showAtLocation(mParentView, Gravity.CENTER, 0, 0);
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Saves the current form as a ReportCache row, then finishes. It updates the opened draft when
     * one is loaded, otherwise it adds a new row.
     */
    private void insertCacheRecord() {
        ReportCache cacheItem = new ReportCache();
        int typeId = 0;
        String typeName = "";
        // typeId stays 0 and typeName stays empty when no categories were loaded; otherwise the id
        // is found by matching the selected item's text against each entry's value.
        if (mSpinnerTypes.size()>0) {
            typeName = mSpinnerType.getSelectedItem().toString();
            for (int i=0; i<mSpinnerTypes.size(); i++) {
                if (typeName.equals(mSpinnerTypes.get(i).value)) {
                    typeId = mSpinnerTypes.get(i).id;
                }
            }
        }
        String content = mEditContent.getText().toString();
        String customID = TrophyApplication.getInstance().getCustomerId();
        String buyID = TrophyApplication.getInstance().getBuyerId();
        String jobID = TrophyApplication.getInstance().getJobId();
        String nodeID = TrophyApplication.getInstance().getNodeId();
        // The three ids are joined as text and then parsed. For example, "3", "12" and "7" give
        // "3127" and then 3127; text that is not numeric or overflows int leaves 0.
        String identity = buyID+jobID+nodeID;
        int identityID = 0;
        try {
            identityID = Integer.parseInt(identity);
        } catch (NumberFormatException e) {
            YzLog.e("aaaaa", "identity not numeric: " + identity);
        }
        cacheItem.setCustomID(Integer.valueOf(customID));
        cacheItem.setIdentityID(identityID);
        cacheItem.setUserName(TrophyApplication.getInstance().getCustomerName());
        cacheItem.setReportTypeId(typeId);
        cacheItem.setReportTypeName(typeName);
        cacheItem.setReportContent(content);

        cacheItem.setCacheTime(System.currentTimeMillis());
        YzLog.e("aaaaagetCacheTime", cacheItem.getCacheTime()+"");

        // 图片相关
        StringBuilder strImageName = new StringBuilder();
        StringBuilder strImagePath = new StringBuilder();
        StringBuilder strImageType = new StringBuilder();
        StringBuilder strImageSize = new StringBuilder();
        StringBuilder strReporter = new StringBuilder();

        YzLog.e("aaaaaa Bimp.mSelectedImages", "" + Bimp.mSelectedImages.size());
        YzLog.e("aaaaaa Bimp.mSelectedVideos", "" + Bimp.mSelectedVideos.size());

        // Images are joined with commas, as in "a,b"; a video is appended after a comma when images precede it, so
        // images a and b plus video v give "a,b,v", which onCreate splits back in the same order.
        if (Bimp.mSelectedImages != null && Bimp.mSelectedImages.size() > 0) {
            for (int i=0; i<Bimp.mSelectedImages.size(); i++) {
                if (i != Bimp.mSelectedImages.size() - 1){
                    strImageName.append(Bimp.mSelectedImages.get(i).name+",");
                    strImagePath.append(Bimp.mSelectedImages.get(i).path+",");
                    strImageType.append(Bimp.mSelectedImages.get(i).type+",");
                    strImageSize.append((Bimp.mSelectedImages.get(i).size == null ? "0" : Bimp.mSelectedImages.get(i).size) + ",");
                } else {
                    strImageName.append(Bimp.mSelectedImages.get(i).name);
                    strImagePath.append(Bimp.mSelectedImages.get(i).path);
                    strImageType.append(Bimp.mSelectedImages.get(i).type);
                    strImageSize.append(Bimp.mSelectedImages.get(i).size == null ? "0" : Bimp.mSelectedImages.get(i).size);
                }
            }
        }

        if (Bimp.mSelectedVideos != null && Bimp.mSelectedVideos.size() > 0) {
            for (int i=0; i<Bimp.mSelectedVideos.size(); i++) {
                if (i != Bimp.mSelectedVideos.size() - 1){
                    strImageName.append("," + Bimp.mSelectedVideos.get(i).name + ",");
                    strImagePath.append("," + Bimp.mSelectedVideos.get(i).path + ",");
                    strImageType.append("," + Bimp.mSelectedVideos.get(i).type + ",");
                    strImageSize.append("," + Bimp.mSelectedVideos.get(i).size + ",");
                } else {
                    String sep = strImageType.length() > 0 ? "," : "";
                    strImageName.append(sep + Bimp.mSelectedVideos.get(i).name);
                    strImagePath.append(sep + Bimp.mSelectedVideos.get(i).path);
                    strImageType.append(sep + Bimp.mSelectedVideos.get(i).type);
                    strImageSize.append(sep + Bimp.mSelectedVideos.get(i).size);
                }
            }
        }

        adapterReporter.getCheckedMap();
        List<Integer> finisherPostList = new ArrayList<>();
        // Checked recipient ids are joined the same way. For example, ids 12 and 40 give "12,40",
        // the format requestReporter parses when restoring a draft.
        for (int i=0; i<reporterList.size(); i++) {
            if (reporterList.get(i).isChecked)
                finisherPostList.add(reporterList.get(i).node_job_customer_link_id);
        }
        YzLog.e("aaaaaa finisherPostList", "" + finisherPostList.size());

        for (int i=0; i<finisherPostList.size(); i++) {
            if (i != finisherPostList.size() - 1){
                strReporter.append(finisherPostList.get(i) + ",");
            } else {
                strReporter.append(finisherPostList.get(i));
            }
        }


        String imageName = strImageName.toString();
        String imagePath = strImagePath.toString();
        String imageType = strImageType.toString();
        String imageSize = strImageSize.toString();
        String reporter = strReporter.toString();

        YzLog.e("aaaaaa imageName", imageName + "");
        YzLog.e("aaaaaa imageSize", imageSize + "");
        YzLog.e("aaaaaa imagePath", imagePath + "");
        YzLog.e("aaaaaa imageType", imageType + "");
        YzLog.e("aaaaaa reporter", reporter + "");

        cacheItem.setImageDataName(imageName);
        cacheItem.setImageDataPath(imagePath);
        cacheItem.setImageDataType(imageType);
        cacheItem.setImageDataSize(imageSize);
        cacheItem.setToReporter(reporter);

        if (mDao == null)
            mDao = new ReportCacheDao(context);

        YzLog.e("DAO BBNAME", TrophyApplication.getInstance().getCustomerName());
        YzLog.e("DAO BBtypeId", typeId + "");
        YzLog.e("DAO BBtypeName", typeName);
        YzLog.e("DAO BBcontent", content);
        YzLog.e("DAO BB", System.currentTimeMillis() + "");

        // An opened draft keeps its row id and is overwritten; anything else becomes a new row.
        if (cache != null) {
            cacheItem.setId(cache.getId());
            mDao.updateRecord(cache.getId(), cacheItem);
        } else {
            mDao.addRecord(cacheItem);
        }

        finish();
    }

    private void deleteRecord(int cacheID) {
        if (mDao == null)
            mDao = new ReportCacheDao(context);
        // Called after a successful submit with the cacheID received in the intent.
        mDao.deleteRecord(cacheID);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with text or media shows the draft popup; the key event is still passed to the
        // superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            YzLog.e("bbbbbbb", "KEYCODE_BACK");
            if (!mEditContent.getText().toString().equals("") || Bimp.mSelectedImages.size()>0 || Bimp.mSelectedVideos.size()>0){
                mPopupDraftView.startAnimation(AnimationUtils.loadAnimation(ReportActivity.this, R.anim.activity_translate_in));
                mPopDraft.showAtLocation(mParentView, Gravity.CENTER, 0, 0);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver added in onCreate and clears the shared selections. It also
        // drops pending handler messages so a delayed finish does not arrive after destruction.
        super.onDestroy();
        ButterKnife.unbind(this);
        unregisterReceiver(mReceiver);
        // 清除选择
        Bimp.mSelectedImages.clear();
        Bimp.mSelectedVideos.clear();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Keeps only a weak reference, so the two-second delayed message does not hold the activity
     * strongly; once the activity is gone, messages are ignored.
     */
    static class MyHandler extends Handler {

        WeakReference<ReportActivity> mActivity;

        MyHandler(ReportActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ReportActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        activity.finish();
                        break;
                }
                // Reached only while the activity is still reachable; any other message code is
                // passed straight to the base handler.
                super.handleMessage(msg);
            }
        }
    }
}
