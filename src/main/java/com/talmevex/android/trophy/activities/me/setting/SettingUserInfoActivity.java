/*
 * Shows and edits the signed-in customer's profile. On create it loads the avatar and the customer
 * record from the user service and fills the form; on commit it checks, converts and sends the
 * edits back. The avatar URL is downloaded on a background thread into the shared bitmap field,
 * and the handler then draws it on the thread that created the activity. Callbacks check a bound
 * view for null before touching the form, because unbinding in onDestroy nulls those views. A
 * successful commit, or leaving through any menu item other than change password, stores the
 * entered name under customer_name and closes the screen.
 */
package com.talmevex.android.trophy.activities.me.setting;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Bind;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.activities.me.ChangePassActivity;
import com.talmevex.android.trophy.activities.me.ChangePhoneNumberActivity;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.customview.RoundImageDrawable;
import com.talmevex.android.trophy.model.user.HeadImage;
import com.talmevex.android.trophy.model.user.MyCustomerInfo;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.utils.DateUtil;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import retrofit.RetrofitError;

public class SettingUserInfoActivity extends BaseActivity {

    @Bind(R.id.tv_changephone_number)
    TextView tv_change_number;

    /**
     * This runs while the activity object is constructed, so the file name reflects the time the
     * object was created.
     */
    private File tempFile = new File(Environment.getExternalStorageDirectory(),
            getPhotoFileName());

    private Dialog mLoadingDialog;

    @Bind(R.id.setting_img)
    ImageView circleImageView;

    @Bind(R.id.setting_name)
    EditText mEditName;

    @Bind(R.id.setting_nickname)
    EditText mEditNickName;

    @Bind(R.id.setting_phone_num)
    EditText mEditPhoneNum;

    @Bind(R.id.setting_gender_male)
    RadioButton mRadioMale;

    @Bind(R.id.setting_gender_female)
    RadioButton mRadioFemale;

    @Bind(R.id.setting_birthday)
    EditText mEditBirthday;

    @Bind(R.id.setting_address)
    EditText mEditAddress;
    private MyCustomerInfo mCustomerInfo;
    private File avatar;
    private Bitmap bitmap;
    /**
     * The handler is created without an explicit looper, so it runs on the thread that constructs
     * the activity. Message 1 means the download thread has placed a decoded image in bitmap.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Drawing is skipped once unbind has nulled the view, which covers a download
                    // that finishes after the screen is destroyed.
                    if (circleImageView != null) {
                        circleImageView.setImageDrawable(new RoundImageDrawable(bitmap));
                    }
                    break;
            }
        }
    };
    private HttpUtils httpUtils;
    /**
     * The quoted PNG is literal text, so the name is PNG, an underscore, the date as yyyyMMdd, an
     * underscore, the time as HHmmss, and then .png. Two calls within the same second produce the
     * same name.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'PNG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".png";
    }

    /**
     * Set to the current time in onCreate and read only as the date picker's starting date.
     */
    private final Calendar cd = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_user_info);
        setTitle(R.string.activity_label_user_info);
        showHomeButton();
        // 10000 is the connection timeout in milliseconds.
        httpUtils = new HttpUtils(10000);
        // Binding must come after setContentView so the required lookups find the views, and
        // before getUserInfo, whose callbacks use them.
        ButterKnife.bind(this);
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "提交中...");
        Date date = new Date();
        cd.setTime(date);

        // Starts two independent requests, whose callbacks can arrive in either order.
        getUserInfo();

    }

    private void getUserInfo() {
        ApiClient.userService.getHead(new HttpRequestCallback<HeadImage>() {
            @Override
            public void onSuccess(final HeadImage headImage) {
                // A null or empty avatar URL falls back to the bundled default image.
                if (null != headImage.avatar && !headImage.avatar.equals("")) {
                   // Opening a URL stream is network I/O, so the download runs on a new thread and
                   // reports back through the handler.
                   new Thread(new Runnable() {
                       @Override
                       public void run() {
                           bitmap = getBit(headImage.avatar);
                           // A failed download that leaves bitmap null sends no message, so the
                           // image view keeps whatever it was showing.
                           if (null != bitmap) {
                               Message msg = new Message();
                               msg.what = 1;
                               handler.sendMessage(msg);
                           }
                       }
                   }).start();
                }else{
                    // This is a local variable, so the bitmap field written by the download thread
                    // is left untouched.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.touxiang);
                    if (circleImageView != null) {
                        circleImageView.setImageDrawable(new RoundImageDrawable(bitmap));
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Toast.makeText(SettingUserInfoActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                Toast.makeText(SettingUserInfoActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT)
                        .show();
            }
        });
        // The record is stored before the views are filled. If unbind has already run, mEditName
        // is null and the form is left as it is.
        ApiClient.userService.getMyCustomerInfo(new HttpRequestCallback<MyCustomerInfo>() {
            @Override
            public void onSuccess(MyCustomerInfo contactInfo) {
                mCustomerInfo = contactInfo;
                if (mEditName != null) {
                    initViews();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Toast.makeText(SettingUserInfoActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                Toast.makeText(SettingUserInfoActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }
    /**
     * Writes the decoded image into the bitmap field and returns that field. If an exception is
     * thrown, the field keeps its earlier value, which is null on first use, and the stack trace
     * is printed.
     */
    private Bitmap getBit(String pic){
        InputStream is = null;
        try {
            URL aURL = new URL(pic);
            is = aURL.openStream();
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether or not decoding succeeded, and a failure to close is
            // only printed.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    private void initViews() {
        // Each text field falls back to empty text when its value is null or empty.
        mEditName.setText(TextUtils.isEmpty(mCustomerInfo.name) ? "" : mCustomerInfo.name);
        mEditNickName.setText(TextUtils.isEmpty(mCustomerInfo.nickname) ? "" : mCustomerInfo.nickname);
        mEditPhoneNum.setText(TextUtils.isEmpty(mCustomerInfo.mobile) ? "" : mCustomerInfo.mobile);
        // Only an exact M checks male; F, null or any other value checks female, so exactly one of
        // the two is checked.
        if ("M".equals(mCustomerInfo.gender)) {
            mRadioMale.setChecked(true);
            mRadioFemale.setChecked(false);
        } else {
            mRadioMale.setChecked(false);
            mRadioFemale.setChecked(true);
        }
        String strBirthday = "";
        try{
            // birthday is in seconds; multiplying by 1000L gives milliseconds as a long, so 86400
            // becomes 86400000, one day after the epoch. If formatting throws, the field stays
            // empty.
            strBirthday = DateUtil.format(new Date(mCustomerInfo.birthday * 1000L), "yyyy-MM-dd");
        }catch (Exception ex){

        }

        mEditBirthday.setText(strBirthday);
        mEditAddress.setText(TextUtils.isEmpty(mCustomerInfo.location) ? "" : mCustomerInfo.location);
    }

    @OnClick(R.id.tv_changephone_number)//更换电话
    public void startChangePhoneNumber() {
        Intent intent = new Intent(this, ChangePhoneNumberActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * The field is static, so it outlives this instance. commit sets it, and the success callback
     * writes that value to preferences.
     */
    public static String name;

    @OnClick(R.id.setting_commit)
    public void commit(View view) {
        // The checks stop at the first empty value among name, nickname and birthday; mobile and
        // address may be empty.
        name = mEditName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "姓名不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        String nickname = mEditNickName.getText().toString();
        if (TextUtils.isEmpty(nickname)) {
            Toast.makeText(this, "昵称不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        String birthday = mEditBirthday.getText().toString();
        if (TextUtils.isEmpty(birthday)) {
            Toast.makeText(this, "生日不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        // Gender is sent as F whenever male is not checked, which mirrors how initViews maps
        // values onto the buttons.
        String gender = "F";
        if (mRadioMale.isChecked()) {
            gender = "M";
        }

        String mobile = mEditPhoneNum.getText().toString();
        String location = mEditAddress.getText().toString();
        // The dialog is shown before parsing, so the parse-failure branch has to dismiss it
        // itself.
        TrophyDialogUtil.showLoading(mLoadingDialog);
        // If the text fails to parse, the request is not sent.
        long lbirthday = 0;
        try{
            // The date is converted back to seconds to match what initViews reads, and the
            // division drops the milliseconds.
            lbirthday = DateUtil.parse(birthday, "yyyy-MM-dd").getTime() / 1000;
        }catch(Exception ex){
            TrophyDialogUtil.dismissLoading(mLoadingDialog);
            Toast.makeText(this, "生日格式不正确！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Passes the literal action update along with the form values, and the birthday is sent in
        // seconds.
        ApiClient.userService.commitMyCustomerInfo("update", name, mobile, gender, lbirthday, nickname, location, new HttpRequestCallback<Map>() {
            @Override
            public void onSuccess(Map contactInfo) {
                // The loading dialog is dismissed before finish closes the screen.
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(SettingUserInfoActivity.this, "修改成功", Toast.LENGTH_SHORT).show();

                //将本地保存的名字改过来
                SharedPreferences sharedPreferences = TrophyApplication.getInstance().getPreferences();
                SharedPreferences.Editor mEditor = sharedPreferences.edit();
                // Saves the static name captured at submit time, so edits made to the field after
                // submitting do not change what is stored.
                mEditor.putString("customer_name", name);
                mEditor.commit();
                finish();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // On an error or a failure the screen stays open and keeps the user's edits.
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(SettingUserInfoActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(SettingUserInfoActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.setting_birthday)
    public void birthday(View view) {
        // The picker opens on today's date taken from cd, not on the birthday already in the
        // field.
        new DatePickerDialog(SettingUserInfoActivity.this,
                new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // The picker's month is zero-based, hence the plus one, and no value is
                        // zero-padded: monthOfYear 2 and dayOfMonth 5 give the year, then -3-5.
                        mEditBirthday.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    }
                }, cd.get(Calendar.YEAR), cd.get(Calendar.MONTH),
                cd.get(Calendar.DAY_OF_MONTH)).show();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Change password opens its screen and keeps this one. Every other item, including the
        // home button, saves the current name text and finishes.
        if (item.getItemId() == R.id.change_passwd) { // 修改密码
            Intent intent = new Intent(this, ChangePassActivity.class);
            startActivity(intent);
        } else {
            //拿到更改后的名字，保存到本地
            String userName = mEditName.getText().toString();
            SharedPreferences sharedPreferences = TrophyApplication.getInstance().getPreferences();
            SharedPreferences.Editor mEditor = sharedPreferences.edit();
            mEditor.putString("customer_name", userName);
            mEditor.commit();
            finish();
        }
        // super runs after either branch, and its return value is what the framework receives.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.menu_change_password_detail, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears bound view references so they are not held after destroy.
        ButterKnife.unbind(this);
    }
}
