/*
 * Shows one employee's checklist, lets the reviewer comment on or rate each item and take a photo
 * for a row, then posts the results to the check-list service. Callers start it through
 * startMyCheckUserDetailActivity with a serialized CheckDetail and Employee. onCreate sorts the
 * items by seq, hands them to CheckDetailAdapter, and records in mapRating the rating choices the
 * adapter reports, keyed by list position. submit checks every item, builds one entry per
 * commented or rated item, and on success signals the handler registered under
 * MY_CHECKLIST_USER_ACTIVITY_HANDLER before finishing. Camera results come back through
 * onActivityResult, which stores the photo in mapImageData and pushes that map back to the
 * adapter.
 */
package com.talmevex.android.trophy.activities.task.check;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.adapter.task.CheckDetailAdapter;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.model.task.CheckDetail;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.utils.DateUtil;
import com.talmevex.android.trophy.utils.YzLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedFile;

public class MyCheckUserDetailActivity extends BaseActivity {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult, so they must
     * stay distinct.
     */
    private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果
    public CheckDetail checkDetail;
    public static final String CHECKDETAIL = "checkDetail";
    public static final String EMPLOYEE = "employee";
    /**
     * Fixed name on external storage that the camera is told to write to and onActivityResult
     * reads back, so each capture overwrites the previous one.
     */
    private static final String PHOTO_FILE_NAME = "temp_check_photo.jpg";
    public CheckDetail.Employee employee;
    private Context context;
    /**
     * Starts as a timestamped .png path built when the activity object is created. After a camera
     * capture, onActivityResult replaces it with the PHOTO_FILE_NAME path. saveCropPic and upload
     * use whichever file it points to at the time.
     */
    private File tempFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());
    private File avatar;
    private Dialog mDialog;
    private Bitmap bitmap;
    private Dialog mExitDialog;
    private CheckDetailAdapter listAdapter;
    /**
     * Row whose picture button was tapped last; it is stored before the camera starts and read
     * when the result arrives, to pick the row that gets the bitmap.
     */
    private int ivPosition;
    /**
     * Maps a list position to the rating ID the adapter reported. A later report for the same
     * position replaces the earlier one, so each item yields at most one score entry.
     */
    private HashMap<Integer, Integer> mapRating;
    /**
     * Bitmaps keyed by list position; the whole map is handed to the adapter after each capture.
     */
    private Map<Integer, Bitmap> mapImageData = new HashMap<>();

    /**
     * Packs both objects as Serializable extras under CHECKDETAIL and EMPLOYEE, the same keys
     * onCreate reads back.
     */
    public static void startMyCheckUserDetailActivity(Context mContext, CheckDetail checkDetail, CheckDetail.Employee employee) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(CHECKDETAIL, checkDetail);
        bundle.putSerializable(EMPLOYEE, employee);
        intent.setClass(mContext, MyCheckUserDetailActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Bind(R.id.list_check_item)
    ListView listView;
    @Bind(R.id.deadline)
    TextView deadLine;
    @Bind(R.id.check_description)
    TextView checkDescription;
    @Bind(R.id.llDeadline)
    LinearLayout llDeadline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_check_user_detail);
        ButterKnife.bind(this);
        this.setTitle(getResources().getString(R.string.title_my_checklist));
        showHomeButton();
        context = this;
        mapRating = new HashMap<>();
        // Both extras are required: onCreate dereferences checkDetail at once, and submit
        // dereferences employee.
        checkDetail = (CheckDetail) getIntent().getSerializableExtra(CHECKDETAIL);
        employee = (CheckDetail.Employee) getIntent().getSerializableExtra(EMPLOYEE);
        if (checkDetail.checklist_items != null) {
            Collections.sort(checkDetail.checklist_items, new Comparator<CheckDetail.CheckListItem>() {
                @Override
                public int compare(CheckDetail.CheckListItem first, CheckDetail.CheckListItem second) {
                    // Returns 0 for equal seq, so such items keep their order; the sort
                    // must run before the adapter is built because mapRating keys are positions in
                    // this sorted list.
                    return first.seq > second.seq ? 1 : (first.seq < second.seq ? -1 : 0);
                }
            });
            listAdapter = new CheckDetailAdapter(this, checkDetail.checklist_items, new CheckDetailAdapter.OnClickTakePicture() {
                @Override
                public void onTakePicture(ImageView ivCheckPic, int position) {
                    // Saved before the camera starts, because the result callback has no other way
                    // to know which row asked for the photo.
                    ivPosition = position;
                    Intent openCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // With storage mounted, the camera writes the full image to PHOTO_FILE_NAME.
                    // Without it, no output path is given, and onActivityResult then shows a toast
                    // instead of reading a file.
                    if (hasSdcard()) {
                        openCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                                PHOTO_FILE_NAME)));
                    }
                    startActivityForResult(openCamera, PHOTO_REQUEST_CAMERA);
                }

                @Override
                public void onGetRatingID(int position, int ratingID) {
                    // Keyed by position in the sorted list; submit turns the rating ID into a
                    // standards index by subtracting one.
                    mapRating.put(position, ratingID);
                    YzLog.e("aaaaRaing", position + "  " + ratingID);
                }
            });
            listView.setAdapter(listAdapter);
        }
        // last_check_time is in seconds, hence the multiply by 1000 for Date's milliseconds: 86400
        // becomes 86400000 ms. Zero means no deadline and hides the row.
        if (checkDetail.last_check_time != 0) {
            deadLine.setText("截止时间：" + DateUtil.format(new Date(checkDetail.last_check_time
                    * 1000), "yyyy-MM-dd"));
            llDeadline.setVisibility(View.VISIBLE);
        } else llDeadline.setVisibility(View.GONE);
        checkDescription.setText(checkDetail.description);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes first and then tells the list screen to refresh, if its handler is registered.
        finish();
        // Message 0 is sent here and on submit's empty-checklist path, while a successful submit
        // sends 1.
        Handler handler = TrophyApplication.getInstance().getHandlers().get(
                "MY_CHECKLIST_USER_ACTIVITY_HANDLER");
        if (null != handler)
            handler.sendEmptyMessage(0);
        this.getSupportFragmentManager().popBackStack();
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.ok_button)
    public void submit() {
        // A checklist without items is not an error: the list handler gets message 0 and the
        // screen closes without calling the service.
        if (checkDetail.checklist_items == null) {
            Toast.makeText(this, "没有任何需要检查的内容", Toast.LENGTH_SHORT).show();
            Handler handler = TrophyApplication.getInstance().getHandlers().get(
                    "MY_CHECKLIST_USER_ACTIVITY_HANDLER");
            if (null != handler)
                handler.sendEmptyMessage(0);
            finish();
            return;
        }
        final List<Map<String, Object>> postFinisherList = new ArrayList<>();
        // Checking stops at the first failing item in seq order, and nothing is posted. A text
        // item (item_type 2) needs a comment; every other type needs a score of at least 1.
        for (CheckDetail.CheckListItem item : checkDetail.checklist_items) {
            if (item.item_type == 2 && TextUtils.isEmpty(item.comment)) {
                Toast.makeText(this, "请填写“" + item.name + "”的评语", Toast.LENGTH_SHORT).show();
                return;
            }
            if (item.item_type != 2 && item.score <= 0) {
                Toast.makeText(this, "请为“" + item.name + "”评分,至少1分", Toast.LENGTH_SHORT).show();
                return;
            }
            // Text items send their comment. Scored items are not added here but in the mapRating
            // loop below, which sends a standard's id rather than item.score.
            if (item.item_type == 2 && !TextUtils.isEmpty(item.comment)) {
                Map<String, Object> finisher = new HashMap<>();
                finisher.put("checklist_item_id", item.id);
                finisher.put("comment", item.comment);
                postFinisherList.add(finisher);
            }
        }

        //        用新生成的map进行加入map的节点
        for (int j : mapRating.keySet()) {
            Map<String, Object> finisher = new HashMap<>();
            // Only positions present in mapRating produce score entries, and j indexes the sorted
            // checklist_items.
            CheckDetail.CheckListItem item = checkDetail.checklist_items.get(j);
            final List<CheckDetail.CheckStandard> standardsList = checkDetail.checklist_items.get(j).standards;
            // checklist_item_id and score_id are written onto the item object itself as well as
            // copied into the entry.
            item.checklist_item_id = item.id;
            // Rating IDs are treated as 1-based: ID 1 picks standards.get(0) and ID 3 picks
            // standards.get(2).
            item.score_id = standardsList.get(mapRating.get(j) - 1).id;
            YzLog.e("aaaaa seq", item.checklist_item_id + " ffff");
            YzLog.e("aaaaa id", item.score_id + " ffff");
            finisher.put("checklist_item_id", item.checklist_item_id);
            finisher.put("score_id", item.score_id);
            postFinisherList.add(finisher);
        }

        // The request body holds the employee's node_recv_checklist_customer_id plus the mixed
        // list of comment entries and score entries.
        Map<Object, Object> map = new HashMap<>();
        map.put("node_recv_checklist_customer_id", employee.node_recv_checklist_customer_id);
        map.put("checklist_items", postFinisherList);
        YzLog.e("aaaaa map", map.toString() + " ffff");
        ApiClient.checkListService.submmitCheck(map, new HttpRequestCallback<Map>() {
            @Override
            public void onSuccess(Map result) {
                // On success the list handler gets message 1 before this screen finishes. Errors
                // and network failures only show a toast and leave the screen open, so the user
                // can submit again.
                Handler handler = TrophyApplication.getInstance().getHandlers().get(
                        "MY_CHECKLIST_USER_ACTIVITY_HANDLER");
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                }
                finish();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Toast.makeText(MyCheckUserDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                Toast.makeText(MyCheckUserDetailActivity.this, MyCheckUserDetailActivity.this.getResources().getString(R.string
                                .v2_network_error_tip),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the superclass teardown has run.
        ButterKnife.unbind(this);
    }

    /**
     * 显示对话框 拍照或者去本地选择图片
     */
    private void showMyDialog() {
        // Bottom-anchored dialog with gallery, camera and cancel buttons. Each button dismisses
        // the dialog before starting its intent.
        View mDialogView = View.inflate(context, R.layout.dialog_personal_background, null);
        // Alpha runs from 0 to 255, so 70 makes the background about 27 percent opaque.
        mDialogView.getBackground().setAlpha(70);
        Button textNative = (Button) mDialogView.findViewById(R.id.dialog_select_native);
        Button textPhotoGraph = (Button) mDialogView.findViewById(R.id.dialog_select_photograph);
        Button share_cancle = (Button) mDialogView.findViewById(R.id.share_cancle);
        mDialog = new Dialog(context, R.style.Daily_datail_windws);
        mDialog.setContentView(mDialogView);
        mDialog.setCancelable(true);
        Window mWindow = mDialog.getWindow();
        mWindow.setWindowAnimations(R.style.AlterDialogAnima);
        mWindow.setGravity(Gravity.BOTTOM);
        mDialog.show();
        // Width is set after show(), on the window of the dialog that is already showing, so it
        // spans the screen while its height wraps the content.
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        share_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        textNative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                // Gallery results come back under PHOTO_REQUEST_GALLERY, where the picked URI goes
                // to crop.
                startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
            }
        });

        textPhotoGraph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                Intent openCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (hasSdcard()) {
                    openCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                            PHOTO_FILE_NAME)));
                }
                startActivityForResult(openCamera, PHOTO_REQUEST_CAMERA);
            }
        });
    }

    /**
     * 判断SD卡是否存在
     */
    private boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts; storage mounted read-only returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 裁剪图像
     */
    private void crop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// aspectX aspectY :裁剪框的比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);// outputX outputY : 裁剪后图片的宽高
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "JPEG");// 图片的输出格式
        intent.putExtra("noFaceDetection", true);// 不进行人脸识别
        intent.putExtra("return-data", true);// 直接将图片以Bitmap的形式传回，但不适合大图
        // The cropped result is read back in onActivityResult's PHOTO_REQUEST_CUT branch into the
        // bitmap field.
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * 保存裁剪之后的图片数据
     */
    private void saveCropPic(Bitmap bmp) {
        FileOutputStream fis = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encodes to PNG in memory first; PNG is lossless and ignores the quality value. The bytes
        // are then written to tempFile, and write errors are only logged.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        try {
            fis = new FileOutputStream(tempFile);
            fis.write(baos.toByteArray());
            fis.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed even after a failed write; closing a ByteArrayOutputStream
            // has no effect.
            try {
                if (baos != null)
                    baos.close();
                if (fis != null)
                    fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 使用系统当前日期加以调整作为照片的名称
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted 'PNG' is literal text, so names look like PNG_, eight date digits, an
        // underscore, six time digits and then .png.
        SimpleDateFormat sdf = new SimpleDateFormat("'PNG'_yyyyMMdd_HHmmss");
        return sdf.format(date) + ".png";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery results are handled whatever the resultCode; a cancelled pick normally brings
        // null data, which skips crop.
        if (requestCode == PHOTO_REQUEST_GALLERY) {
            if (data != null) {
                Uri uri = data.getData();
                crop(uri);
            }
        } else if (requestCode == PHOTO_REQUEST_CAMERA && resultCode == RESULT_OK) {
            if (hasSdcard()) {
                // Reads back from the fixed PHOTO_FILE_NAME path the camera was told to write, not
                // the timestamped name, and points tempFile there.
                tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
                try {
                    // getBitmap decodes the full-size image. It is keyed by the row saved in
                    // ivPosition, and the adapter receives the whole map.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.fromFile(tempFile));
                    mapImageData.put(ivPosition, bitmap);
                    listAdapter.setImageView(mapImageData);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(context, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == PHOTO_REQUEST_CUT) {
            try {
                // The crop result arrives only in the "data" extra because return-data was
                // requested. The catch also absorbs a null intent, for example when cropping is
                // cancelled.
                bitmap = data.getParcelableExtra("data");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every result, including unmatched request codes, is passed on to the superclass after
        // handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void upload() {
        // Sends whatever file tempFile points to at the time as the "avatar" part labelled
        // image/jpg. Each outcome only shows a toast.
        avatar = tempFile;
        MultipartTypedOutput multipartTypedOutput = new MultipartTypedOutput();
        multipartTypedOutput.addPart("avatar", new TypedFile("image/jpg", tempFile));
        ApiClient.userService.uploadHead(multipartTypedOutput, new HttpRequestCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                Toast.makeText(context, "上传成功！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Toast.makeText(context, "上传失败！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                Toast.makeText(context, "网络有问题！", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
