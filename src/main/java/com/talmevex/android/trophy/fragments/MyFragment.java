/*
 * Shows the user's own screen: name, company, job and avatar, whether a third-party login is
 * bound, and entries for settings, account switching and logout. onCreateView binds the views
 * through ButterKnife, fills the texts from TrophyApplication and requests the avatar; onResume
 * requests the avatar and binding status again. Changing the avatar runs from a bottom dialog to
 * the gallery or camera, then to a crop activity, each result arriving in onActivityResult by
 * request code; the cropped bitmap is saved to tempFile and uploaded, and on success the avatar is
 * fetched again. Network callbacks test a bound view for null because ButterKnife.unbind in
 * onDestroyView clears those fields. Logout clears the JPush alias through mHandler, calls the
 * server, and on any outcome wipes the stored login data and opens LoginActivity.
 */
package com.talmevex.android.trophy.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.WebViewActivity;
import com.talmevex.android.trophy.activities.me.SwitchMyAccountActivity;
import com.talmevex.android.trophy.activities.me.Unbind3LoginActivity;
import com.talmevex.android.trophy.activities.me.setting.SettingUserInfoActivity;
import com.talmevex.android.trophy.activities.me.setting.SettingsAdviceActivity;
import com.talmevex.android.trophy.activities.start.LoginActivity;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.customview.CircleImageView;
import com.talmevex.android.trophy.model.user.Bind3Login;
import com.talmevex.android.trophy.model.user.HeadImage;
import com.talmevex.android.trophy.model.user.MyCustomerInfo;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.request.callbacks.HttpResponse;
import com.talmevex.android.trophy.utils.FileUtil;
import com.talmevex.android.trophy.utils.YzLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit.RetrofitError;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedFile;

public class MyFragment extends Fragment {
    @Bind(R.id.iv_setting_bind) ImageView ivSettingBind;
    @Bind(R.id.tv_setting_bind) TextView tvSettingBind;
    @Bind(R.id.user_icon) CircleImageView userIcon;
    @Bind(R.id.name_tv) TextView nameTv;
    @Bind(R.id.company_tv) TextView companyTv;
    @Bind(R.id.job_tv) TextView jobTv;
    @Bind(R.id.base_info_ct) RelativeLayout baseInfoCt;
    @Bind(R.id.line) View line;

    /**
     * Shared between threads: the avatar download thread writes it and then posts message 1, and
     * mHandler reads it on its own thread; the crop result in onActivityResult also writes it.
     */
    private Bitmap bitmap;
    /**
     * Set to a new fragment by every getInstance call and cleared by releaseInstance.
     */
    private static volatile MyFragment mMyFragment = null;
    private static final Object LOCK = new Object();
    private MyCustomerInfo mCustomerInfo;

    @Bind(R.id.switch_my_account_button)
    TextView myAccountButton;

    // 用于拍照或选择本地图片
    private Dialog mDialog;
    // 拍照上传的临时文件名
    private File tempFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());
    // 上传头像文件
    private File avatar;
    /**
     * Kept in a field so the listeners created in showExitDialog can dismiss the dialog that is
     * built after them.
     */
    private Dialog mExitDialog;

    /**
     * 拍照或选择图片的处理
     */
    private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果
    /**
     * Fixed file in the external storage root: the camera writes the photo here, the crop reads
     * it, and it is deleted in initViews and after a successful upload.
     */
    private static final String PHOTO_FILE_NAME = "temp_photo.jpg";

    // 更新UI的Handler
    private Handler mHandler = new Handler() {
        // Handler() binds to the Looper of the thread that constructs the fragment; each message
        // is dropped once the fragment is no longer attached to an activity.
        @Override
        public void handleMessage(Message msg) {
            if (getActivity() != null) {
                switch (msg.what) {
                    // Posted by the avatar download thread only after it has set bitmap to a
                    // non-null value.
                    case 1:
                        try {
                            if (bitmap != null) {
                                userIcon.setImageBitmap(bitmap);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case MSG_SET_ALIAS:
                        // Sends an empty alias and an empty tag set; the result goes to
                        // mAliasCallback, which may post this message again.
                        JPushInterface.setAliasAndTags(getActivity(), "", new HashSet<String>(), mAliasCallback);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    // 通过时间设置文件名 如PNG_20120109_120910.png
    private String getPhotoFileName() {
        // Uses the default locale and time zone; the quotes make PNG literal, so 9 Jan 2012 at
        // 12:09:10 gives PNG_20120109_120910.png.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'PNG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".png";
    }

    /**
     * Never reuses an existing instance: each call builds a new fragment and overwrites the static
     * field without taking LOCK.
     */
    public static MyFragment getInstance() {
        mMyFragment = new MyFragment();
        return mMyFragment;
    }

    public static void releaseInstance() {
        synchronized (LOCK) {
            mMyFragment = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_me, container, false);
        // Binding must come first because initViews writes into the bound TextViews.
        ButterKnife.bind(this, rootView);
        initViews();
        // onResume also calls getUserInfo, so the first display requests the avatar twice.
        getUserInfo();
        return rootView;
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        ApiClient.userService.getHead(new HttpRequestCallback<HeadImage>() {
            @Override
            public void onSuccess(final HeadImage headImage) {
                // The view was destroyed (and unbound) while the request was in flight.
                if (userIcon == null) {
                    return;
                }
                // A null or empty avatar URL shows the bundled default picture; otherwise the
                // image is fetched from the URL.
                if (headImage.avatar == null || headImage.avatar.equals("")) {
                    Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.userpic);
                    userIcon.setImageBitmap(bitmap1);
                } else {
                    // The download runs on a new thread because network I/O is not allowed on the
                    // main thread; the result reaches the view only through mHandler message 1.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // getBit also assigns the field itself, so this assignment stores
                                // the same value.
                                bitmap = getBit(headImage.avatar);
                                if (bitmap != null) {
                                    Message msg = new Message();
                                    msg.what = 1;
                                    mHandler.sendMessage(msg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();

                }

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (userIcon == null) {
                    return;
                }
                Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                if (userIcon == null) {
                    return;
                }
                Toast.makeText(getActivity(), getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 从网络加载图片
     */
    private Bitmap getBit(String url) {
        // Returns the field, not a local: if opening or decoding fails, the exception is logged
        // and the previous bitmap is returned, and decodeStream yields null when the bytes are not
        // an image.
        try {
            InputStream input = new URL(url).openStream();
            bitmap = BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Names come from TrophyApplication's stored values; tempFile is pointed at the fixed photo
     * path and any photo left over from an earlier run is deleted.
     */
    public void initViews() {
        nameTv.setText(TrophyApplication.getInstance().getCustomerName());
        companyTv.setText(TrophyApplication.getInstance().getNodeName());
        jobTv.setText(TrophyApplication.getInstance().getJobName());
        tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
        FileUtil.deleteFile(tempFile);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every @Bind field, which is what the null checks in the network callbacks look
        // for.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.user_icon)
    public void Edit_UserHead(View view) {
        showMyDialog();
    }

    /**
     * 判断sdcard是否被挂载
     */
    private boolean hasSdcard() {
        // Only the MEDIA_MOUNTED state counts; read-only or absent storage returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 选择本地头像对话框
     */
    private void showMyDialog() {
        View mDialogView = View.inflate(getActivity(), R.layout.dialog_personal_background, null);
        // Alpha is on the 0 to 255 scale, so 70 makes the dialog background mostly transparent.
        mDialogView.getBackground().setAlpha(70);
        Button textNative = (Button) mDialogView.findViewById(R.id.dialog_select_native);
        Button textPhotoGraph = (Button) mDialogView.findViewById(R.id.dialog_select_photograph);
        Button share_cancle = (Button) mDialogView.findViewById(R.id.share_cancle);

        mDialog = new Dialog(getActivity(), R.style.Daily_datail_windws);
        mDialog.setContentView(mDialogView);
        mDialog.setCancelable(true);

        Window mWindow = mDialog.getWindow();
        // 设置显示动画
        mWindow.setWindowAnimations(R.style.AlterDialogAnima);
        mWindow.setGravity(Gravity.BOTTOM);
        mDialog.show();
        // Width fills the screen and height wraps the buttons, so the dialog appears as a
        // full-width sheet at the bottom.
        mDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // 取消按钮事件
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
                // The picker returns the chosen image's Uri in the result data, which
                // onActivityResult handles under PHOTO_REQUEST_GALLERY.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");// 设置存储类型
                startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
            }
        });
        textPhotoGraph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 判断系统存储空间
                if (hasSdcard()) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME)));
                }
                startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
            }
        });
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri 图片的uri
     */
    private void crop(Uri uri) {
        // Requests a square crop at 250 by 250 pixels with return-data true, so the cropped bitmap
        // comes back in the result's "data" extra rather than in a file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);// 在此把输出的长宽都改为250
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch checks only the request code and whether data or the photo file is present;
        // resultCode is not consulted, so a cancelled pick leaves data null and is skipped.
        if (requestCode == PHOTO_REQUEST_GALLERY) {
            if (data != null) {
                Uri uri = data.getData();
                crop(uri);
            }
        } else if (requestCode == PHOTO_REQUEST_CAMERA) {
            if (hasSdcard()) {
                // Whether the camera step continues depends only on whether the fixed photo file
                // exists.
                tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
                if (tempFile.exists()) {
                    YzLog.e("aaaaaa 我图片处理", "存在" + data);
                    crop(Uri.fromFile(tempFile));
                } else {
                    YzLog.e("aaaaaa 我图片处理", "不存在" + data);
                }
            } else {
                Toast.makeText(getActivity(), "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == PHOTO_REQUEST_CUT) {
            YzLog.e("aaaaaa 我图片处理", "处理后data" + data);
            if (data != null) {
                Bundle extras = data.getExtras();
                YzLog.e("aaaaaa 我图片处理", "处理后extras" + extras);
                YzLog.e("aaaaaa 我图片处理", "处理后" + String.valueOf(extras.getParcelable("data")));

                // The order matters: the bitmap is shown, then saveCropPic writes it to tempFile,
                // then upload sends that file; any exception along the way is logged and the
                // remaining steps are skipped.
                if (extras.getParcelable("data") != null) {
                    try {
                        // 获取返回数据
                        bitmap = data.getParcelableExtra("data");
                        // 设置为头像
                        userIcon.setImageBitmap(bitmap);

                        // 保存文件
                        saveCropPic(bitmap);

                        // 上传保存的文件
                        upload();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        }
        // Passes every result on to Fragment's handling after the branches above have run.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 保存裁剪之后的图片数据到临时文件夹
     *
     * @param mBitmap 要保存的图片
     */
    private void saveCropPic(Bitmap mBitmap) {
        // The bitmap is compressed to PNG in memory and then written over tempFile; PNG is
        // lossless, so the quality value 100 has no effect. Failures are logged and leave the file
        // partly written or unchanged.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        FileOutputStream fileOutputStream = null;
        // 图片格式
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        try {
            fileOutputStream = new FileOutputStream(tempFile);
            fileOutputStream.write(baos.toByteArray());
            fileOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.base_info_ct)
    public void go2EditUserInfo(View view) {
        Intent intent = new Intent(getActivity(), SettingUserInfoActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.setting_about_us)
    public void go2AboutUs(View view) {
        // Opens the about page in WebViewActivity with the about-us label as its title.
        WebViewActivity.startActivityLoadUrl(getActivity(), getResources().getString(R.string.field_label_about_us), "http://www.about-page.example:6699/about");
    }

    /**
     * 上传方法
     */
    protected void upload() {
        // Must run after saveCropPic, because it sends whatever tempFile holds at call time as the
        // multipart part named "avatar".
        avatar = tempFile;
        MultipartTypedOutput multipartTypedOutput = new MultipartTypedOutput();
        multipartTypedOutput.addPart("avatar", new TypedFile("image/jpg", tempFile));
        ApiClient.userService.uploadHead(multipartTypedOutput, new HttpRequestCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                if (userIcon == null) {
                    return;
                }
                // Fetching the avatar again shows the server's stored copy, and the local file is
                // deleted only after the server accepts it.
                getUserInfo();
                Toast.makeText(getActivity(), "上传成功！", Toast.LENGTH_SHORT).show();
                tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
                FileUtil.deleteFile(tempFile);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (userIcon == null) {
                    return;
                }
                Toast.makeText(getActivity(), "上传失败！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                if (userIcon == null) {
                    return;
                }
                Toast.makeText(getActivity(), "网络有问题！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.setting_advice)
    public void go2Advice(View view) {
        Intent intent = new Intent(getActivity(), SettingsAdviceActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.setting_clear_cache)
    public void go2ClearCache(View view) {

    }

    @OnClick(R.id.setting_bind3login)
    public void go2Unbind3Login(View view) {
        Intent intent = new Intent(getActivity(), Unbind3LoginActivity.class);
        startActivity(intent);
    }

    /** *****************************************JPush**************************************************/
    private static final int MSG_SET_ALIAS = 1000;
    /**
     * Same value as the what code 1 that mHandler uses to show the downloaded avatar.
     */
    private static final int MSG_SET_HEAD = 1;
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Only code 6002 gets a retry: MSG_SET_ALIAS is posted again after 30 000 ms (1000 *
            // 30); every other result code ends the attempt.
            switch (code) {
                case 6002:
                    mHandler.sendEmptyMessageDelayed(MSG_SET_ALIAS, 1000 * 30);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Goes through mHandler so the JPush call runs on the handler's thread and only while the
     * fragment is attached.
     */
    private void clearAliasAndTags() {
        mHandler.sendEmptyMessage(MSG_SET_ALIAS);
    }

    /** *****************************************JPush End**************************************************/

    @OnClick(R.id.setting_logout)
    public void logout() {
        showExitDialog();
    }

    /**
     * Cancel only dismisses the dialog. Confirm clears JPush, calls the server logout with
     * "delete", and in every one of the three outcomes deletes local login data, opens
     * LoginActivity with IS_NOT_AUTO_LOGIN set and finishes the host activity, so a failed request
     * still signs the user out locally.
     */
    private void showExitDialog() {
        View mDialogView = View.inflate(getActivity(), R.layout.dialog_alert, null);
        TextView tvTitle = (TextView) mDialogView.findViewById(R.id.tvTitle);
        final TextView bExit = (TextView) mDialogView.findViewById(R.id.bExit);
        final TextView bOk = (TextView) mDialogView.findViewById(R.id.bOk);

        bExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mExitDialog.dismiss();
            }
        });

        bOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //注销
                clearAliasAndTags();
                ApiClient.userService.logout("delete", new HttpRequestCallback<HttpResponse>() {
                    @Override
                    public void onSuccess(HttpResponse contactInfo) {
                        deleteLoginInfo();
                        //跳转到登录界面
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra("IS_NOT_AUTO_LOGIN", true);
                        startActivity(intent);
                        getActivity().finish();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                        deleteLoginInfo();
                        //跳转到登录界面
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra("IS_NOT_AUTO_LOGIN", true);
                        startActivity(intent);
                        getActivity().finish();
                    }

                    @Override
                    public void onFailure(RetrofitError error) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                        deleteLoginInfo();
                        //跳转到登录界面
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra("IS_NOT_AUTO_LOGIN", true);
                        startActivity(intent);
                        getActivity().finish();
                    }
                });
            }
        });

        mExitDialog = new Dialog(getActivity(), R.style.common_dialog);
        mExitDialog.setContentView(mDialogView);
        mExitDialog.setCancelable(true);
        mExitDialog.show();
    }

    /**
     * 清除本地存储的登录信息
     */
    public void deleteLoginInfo() {
        //删除登录文件中的信息
        try {
            // Every key in the TROPHY_LOGIN file is removed; removals are staged in the editor and
            // take effect at commit, which writes synchronously.
            SharedPreferences preferences = getActivity().getSharedPreferences("TROPHY_LOGIN", Context.MODE_PRIVATE);
            Map<String, ?> map = preferences.getAll();
            SharedPreferences.Editor editor = preferences.edit();
            for (Map.Entry entry : map.entrySet()) {
                String key = (String) entry.getKey();
                editor.remove(key);
            }
            editor.commit();

            //删除首选项文件中的数据，buyer_id,node_id,job_id 除外
            SharedPreferences systemSettingDict = TrophyApplication.getInstance().getPreferences();
            Map<String, ?> map1 = systemSettingDict.getAll();
            SharedPreferences.Editor preferences1 = systemSettingDict.edit();
            // Removals are staged in the editor while the loop walks the map from getAll, and all
            // of them are applied at the commit below.
            for (Map.Entry entry1 : map1.entrySet()) {
                String key1 = (String) entry1.getKey();
                if (key1.equals("buyer_id") || key1.equals("node_id") || key1.equals("job_id")) {
                    continue;
                }
                preferences1.remove(key1);
            }
            preferences1.commit();
        } catch (Exception e) {
            // Any exception, such as getActivity() returning null when detached, is caught; if it
            // comes after the first commit, the login file is already cleared but the preferences
            // are left intact.
            YzLog.e("aaaaMyFragement deleteLoginInfo", "空指针异常");
        }


    }

    @OnClick(R.id.switch_my_account_button)
    void onmyAccountButtonClick() {
        String customID = TrophyApplication.getInstance().getCustomerId();
        // Passes the constant 1 and the current customer id to SwitchMyAccountActivity.
        SwitchMyAccountActivity.startActivityWithParams(getActivity(), 1, customID);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the avatar, the binding status and the name are fetched again
        // whenever the screen returns to the foreground.
        getUserInfo();
        getBindUserInfo();
        nameTv.setText(TrophyApplication.getInstance().getLoginInfo().customer.name);
    }

    /**
     * 获取第三方登录的绑定信息
     */
    private void getBindUserInfo() {
        ApiClient.loginService.getBind3Login(new HttpRequestCallback<List<Bind3Login>>() {
            @Override
            public void onSuccess(List<Bind3Login> list) {
                if (ivSettingBind == null) {
                    return;
                }
                YzLog.e("aaaa", "ddd " + list.size());
                // An empty list hides the icon but keeps its space (INVISIBLE) and shows "未绑定";
                // any non-empty list shows "微信" whatever the entries hold.
                if (list.size() <= 0) {
                    ivSettingBind.setVisibility(View.INVISIBLE);
                    tvSettingBind.setText( "未绑定");
                } else {
                    ivSettingBind.setVisibility(View.VISIBLE);
                    tvSettingBind.setText("微信");
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (ivSettingBind == null) {
                    return;
                }
                // On a server error or a network failure, both views are set to GONE, so they take
                // no space in the layout.
                ivSettingBind.setVisibility(View.GONE);
                tvSettingBind.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(RetrofitError error) {
                if (ivSettingBind == null) {
                    return;
                }
                ivSettingBind.setVisibility(View.GONE);
                tvSettingBind.setVisibility(View.GONE);
            }
        });
    }
}
