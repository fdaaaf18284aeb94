/*
 * Signs the user in by account and password or by WeChat authorization, with optional auto-login
 * on resume. Both paths call the login service and, on success, store the returned LoginInfo in
 * the application and register a JPush alias through MyHandler. They then replace the contents of
 * the TROPHY_LOGIN preferences with the credentials just used and open either the account switcher
 * or the main screen before finishing. autoLogin takes the account and password from intent extras
 * but the third-party type and uid from those preferences. The customerId field is shared between
 * setAlias and the alias callback, which records success per customer.
 */
package com.talmevex.android.trophy.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.LoginInfo;
import com.talmevex.android.trophy.ActivityController;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.TrophyApplication;
import com.talmevex.android.trophy.TrophyPreferences;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.utils.TrophyUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import retrofit.RetrofitError;

public class LoginActivity extends BaseActivity {

	/**
	 * Filled by ButterKnife.inject in onCreate and nulled by ButterKnife.reset in onDestroy, so
	 * they are usable only between those calls.
	 */
	@InjectView(R.id.account)
	EditText mEditAccount;

	@InjectView(R.id.password)
	EditText mEditPassword;

	public static final String IS_NOT_AUTO_LOGIN = "IS_NOT_AUTO_LOGIN";

	/**
	 * Overwritten in every onResume; null there means the intent carried no extras at all.
	 */
	private Boolean isNotAutoLogin = true;
	/**
	 * Taken from the launch extras by loadParams; when both loginType and uid are set, a
	 * successful password login also binds this third-party account.
	 */
	private int loginType; // 微信：2
	private String uid;
    /**
     * Credentials replayed by autoLogin, read from the "login_name" and "login_pwd" extras, which
     * startActivity does not put.
     */
    private String Login_name,Login_pwd;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 until the first
     * press.
     */
    private long mExitTime;
	private Dialog mLoadingDialog;
	/**
	 * Keys in the TROPHY_LOGIN preferences: a password login writes NAME and PASSWD, a third-party
	 * login writes TYPE and UID, and because deleteLoginInfo runs first only one pair is stored at
	 * a time.
	 */
	private static final String LOGIN_AUTO_NAME = "LOGIN_NAME";
	private static final String LOGIN_AUTO_PASSWD = "LOGIN_PASSWD";
	private final static String LOGIN_AUTO_TYPE = "LOGIN_TYPE";
	private final static String LOGIN_AUTO_UID = "LOGIN_UID";
	/**
	 * Message code that MyHandler turns into a JPushInterface.setAlias call.
	 */
	private static final int MSG_SET_ALIAS = 1000;
	/**
	 * Set by setAlias before the alias message is posted and read by mAliasCallback to mark that
	 * customer's alias as done.
	 */
	private String customerId;

	/**
	 * Passing false for isNotAutologin makes every onResume of the started screen attempt
	 * autoLogin, not just the first one.
	 */
	public static void startActivity(Context context, int loginType, String uid, boolean isNotAutologin) {
		Intent intent = new Intent();
		intent.setClass(context, LoginActivity.class);
		intent.putExtra("loginType", loginType);
		intent.putExtra("uid", uid);
		intent.putExtra(IS_NOT_AUTO_LOGIN, isNotAutologin);
		context.startActivity(intent);
	}

	@Override
	protected void onResume() {
		// getBoolean defaults to false when extras exist without this key, so such an intent also
		// triggers autoLogin; only an intent with no extras yields null and skips it.
		isNotAutoLogin = getIntent().getExtras() == null ? null : getIntent().getExtras().getBoolean(IS_NOT_AUTO_LOGIN);
		if (isNotAutoLogin != null && !isNotAutoLogin) {
			autoLogin();
		}
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_login);
		setTitle(R.string.title_login);

		ButterKnife.inject(this);

		loadParams();
		// Created once here and shown by autoLogin before a request; every callback of both login
		// requests dismisses it.
		mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "自动登录中...");
		// Must exist before any login callback runs, because setAlias and mAliasCallback post to
		// it.
		myHandler = new MyHandler(this);

		// Registers the WeChat handler with the social SDK so the authorization started by
		// weichatLogin can run.
		configPlatforms();    //配置第三方

	}

	/**
	 * Without extras, loginType stays 0 and uid stays null, and either value disables the bind in
	 * the password login's success path.
	 */
	private void loadParams() {
		Intent intent = getIntent();
		Bundle mBundle = intent.getExtras();
		if (mBundle != null) {
			loginType = mBundle.getInt("loginType", 0);
			uid = mBundle.getString("uid", "");
		}
	}

	private void autoLogin() {
		try {
			// Read first so the third-party branch can use it; any exception from here on, such as
			// a non-numeric saved type in parseInt, is caught and ends auto-login silently.
			Map<String, ?> map = getMsg();

			Login_name = getIntent().getExtras() == null ? "" : getIntent().getExtras().getString("login_name");
			Login_pwd = getIntent().getExtras() == null ? "" : getIntent().getExtras().getString("login_pwd");

			mEditAccount.setText(Login_name);
			mEditPassword.setText(Login_pwd);

			// 如果密码不为空进行自动登录，优先于第三方登录
			if (Login_name != null && !"".equals(Login_name.toString())
					&& Login_pwd != null && !"".equals(Login_pwd.toString())) {

				// Example: extras with login_name "a" and login_pwd "b" send exactly "a" and "b",
				// with no encoding, and the saved third-party pair is ignored.
				TrophyUtil.showLoading(mLoadingDialog);

				login(Login_name.toString(), Login_pwd.toString());

			} else {//进行第三方登录
				Object loginType = map.get(LOGIN_AUTO_TYPE);
				Object uid = map.get(LOGIN_AUTO_UID);

				// The saved pair is used only when both values are non-empty; with nothing saved,
				// no request is made and the dialog is not shown.
				if (loginType != null && !"".equals(loginType.toString()) && uid != null && !"".equals(uid.toString())) {
					TrophyUtil.showLoading(mLoadingDialog);

					thirdLogin(Integer.parseInt(loginType.toString()), uid.toString());
				}
			}
		} catch (Exception e) {

		}
	}

	private void autoLogin2() {
		try {
			String token = TrophyApplication.getInstance().getToken();
			String buyerId = TrophyApplication.getInstance().getBuyerId();
			String nodeId = TrophyApplication.getInstance().getNodeId();
			String jobId = TrophyApplication.getInstance().getJobId();
			String customerId = TrophyApplication.getInstance().getCustomerId();
			String accessDeviceType = TrophyApplication.getInstance().getAccessDeviceType();

			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(buyerId) && !TextUtils.isEmpty(nodeId) && !TextUtils.isEmpty(jobId)
					&& !TextUtils.isEmpty(customerId) && !TextUtils.isEmpty(accessDeviceType)) {
				startActivity(new Intent(this, MainActivity.class));
				finish();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * The password is sent exactly as given, so callers decide whether it is already encoded; on
	 * success these same strings are saved, which is what the click handler later compares
	 * against.
	 */
	private void login(final String loginId, final String password) {

		ApiClient.loginService.login(loginId, password, new HttpRequestCallback<LoginInfo>() {

			@Override
			public void onSuccess(LoginInfo info) {
				TrophyUtil.dismissLoading(mLoadingDialog);

				// 在app中保存登录信息
				TrophyApplication.getInstance().setLoginInfo(info);
				TrophyApplication.getInstance().saveLoginInfo(info);

				// Runs after the info is stored and before the preferences are cleared.
				setAlias(info);

				// 登录成功后删除已保存的登录信息
				deleteLoginInfo();

				// Because deleteLoginInfo has just emptied the file, only NAME and PASSWD remain,
				// so a later autoLogin no longer finds a third-party pair.
				Map<String, String> map = new HashMap<String, String>();
				map.put(LOGIN_AUTO_NAME, loginId);
				map.put(LOGIN_AUTO_PASSWD, password);
				saveMsg(map);

				// bind
				if (loginType > 0 && !TextUtils.isEmpty(uid)) {
					// Links the third-party account from the launch extras to the account just
					// signed in.
					bind3Login(loginType, uid);
				}

				// More than one entry in all_auth sends the user to choose an account; a null
				// list, zero entries or one entry goes straight to MainActivity.
				if (info.all_auth != null && info.all_auth.size() > 1) {
					SwitchMyAccountActivity.startActivityWithParams(LoginActivity.this, 0);
				} else {
					MainActivity.startActivityWithParams(LoginActivity.this, 2);
				}
				TrophyApplication.getInstance().setRoleInfo();

				// Called after the next screen has been started, so back does not return to the
				// login form.
				finish();
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				TrophyUtil.dismissLoading(mLoadingDialog);
				// Shows the server's message; since every callback dismisses the dialog, it never
				// stays open after a reply.
				Toast.makeText(LoginActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(RetrofitError error) {
				TrophyUtil.dismissLoading(mLoadingDialog);

				Toast.makeText(LoginActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

	private void bind3Login(int loginType, String uid) {
		ApiClient.loginService.bind3Login(loginType, uid, new HttpRequestCallback<Object>() {

			@Override
			public void onSuccess(Object t) {

			}

			@Override
			public void onError(int errorCode, String msg) {

			}

			@Override
			public void onFailure(RetrofitError error) {

			}
		});
	}

	/**
	 * Posts an alias built as jpush_prefix + "_" + customer_id (prefix "p" and id "42" give
	 * "p_42") unless the preferences already mark that customer's alias as set; a missing info,
	 * customer or id does nothing.
	 */
	private void setAlias(LoginInfo info) {
		if (info != null && info.customer != null && !TextUtils.isEmpty(info.customer.customer_id)) {
			customerId = info.customer.customer_id;
			boolean isSetAlias = TrophyPreferences.getPreferences(LoginActivity.this).getAliasFlag(customerId);
			if (!isSetAlias) {
				// 调用JPush API设置Alias
				myHandler.sendMessage(myHandler.obtainMessage(MSG_SET_ALIAS, info.jpush_prefix + "_" + customerId));
			}
		}
	}

	/**
	 * Holds the activity weakly so a pending message, including the 30-second retry, does not keep
	 * a destroyed activity alive; if the activity has been collected, the message is dropped.
	 */
	static class MyHandler extends Handler {
		WeakReference<LoginActivity> mActivity;

		MyHandler(LoginActivity activity) {
			mActivity = new WeakReference<LoginActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			LoginActivity activity = mActivity.get();
			if (activity != null) {
				switch (msg.what) {
					case MSG_SET_ALIAS:
						JPushInterface.setAlias(activity, (String) msg.obj, activity.mAliasCallback);
						break;
					default:
						break;
				}
			}
		}

	}

	private MyHandler myHandler;
	/**
	 * Code 0 records the alias flag for the current customerId so setAlias skips it next time, and
	 * code 6002 re-posts the same alias after 30000 ms. Other codes are ignored, so the alias is
	 * tried again at the next login.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {

			switch (code) {
				case 0:
					TrophyPreferences.getPreferences(LoginActivity.this).setAliasFlag(customerId);
					break;
				case 6002:
					myHandler.sendMessageDelayed(myHandler.obtainMessage(MSG_SET_ALIAS, alias), 30000);
					break;

				default:
					break;
			}

		}
	};

	/**
	 * Back needs two presses within 2000 ms to exit: a press at 10000 ms shows the toast and
	 * records the time, a press at 11500 ms exits, and one at 12500 ms only shows the toast again.
	 * Exiting finishes every activity known to ActivityController and then kills the process.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (System.currentTimeMillis() - mExitTime > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				ActivityController.finishAll();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;

	}

	/**
	 * Adds or overwrites only the given keys and leaves other entries in place, which is why
	 * callers clear the file first; commit writes synchronously.
	 */
	public void saveMsg(Map<String, String> map) {
		SharedPreferences sp = getSharedPreferences("TROPHY_LOGIN", Context.MODE_PRIVATE);
		SharedPreferences.Editor et = sp.edit();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			String key = entry.getKey();
			String vlaue = entry.getValue();
			et.putString(key, vlaue);
		}
		et.commit();
	}

	/**
	 * Returns every entry in TROPHY_LOGIN; the values are the strings written by saveMsg.
	 */
	public Map<String, ?> getMsg() {
		SharedPreferences sp = getSharedPreferences("TROPHY_LOGIN", Context.MODE_APPEND);
		Map<String, ?> map = sp.getAll();
		return map;
	}

	/**
	 * The empty checks run on trimmed text, so input of only spaces counts as empty and
	 * surrounding spaces are never sent.
	 */
	@OnClick(R.id.login)
	void login() {
		String account = mEditAccount.getText().toString().trim();
		if (TextUtils.isEmpty(account)) {
			TrophyDialogUtil.toast(this, "用户名不能为空", Toast.LENGTH_SHORT);
			return;
		}
		String password = mEditPassword.getText().toString().trim();
		if (TextUtils.isEmpty(password)) {
			TrophyDialogUtil.toast(this, "密码不能为空", Toast.LENGTH_SHORT);
			return;
		}

        // old stays "" if nothing is saved or the saved value cannot be read as a String.
        String old = "";
        try{
            if (getMsg().get(LOGIN_AUTO_PASSWD) != null) {
                old = (String) getMsg().get(LOGIN_AUTO_PASSWD);
            }
        }catch (Exception e){

        }
		// The saved password is the value last sent, so typing that same text with the saved
		// account resends it unchanged, while any other input goes through encryptMd5 first.
		// Example: after a login saved X, entering the same account and X sends X, but entering Y
		// sends encryptMd5(Y).
		if (old.equals(password) && account.equals(getMsg().get(LOGIN_AUTO_NAME))) {
			// 使用已保存的密码
			login(account, old);
		}else {
			//此时的password为用户输入的密码
			password = TrophyApplication.encryptMd5(password);
			login(account, password);
		}
	}

	@OnClick(R.id.register)
	void register() {
		// Finishes this screen, unlike findPass, which leaves it on the back stack.
		startActivity(new Intent(this, RegisterActivity.class));
		finish();
	}

	@OnClick(R.id.find_password)
	void findPass() {
		startActivity(new Intent(LoginActivity.this, FindPassActivity.class));
	}

	//微信登陆
	@OnClick(R.id.wechat_login)
	void weichatLogin() {
		login(SHARE_MEDIA.WEIXIN);
	}

	//umeng
	UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");

	private void configPlatforms() {
		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(this, appId, appSecret);
		wxHandler.addToSocialSDK();

	}

	/**
	 * Only onComplete with a non-empty uid goes on, calling thirdLogin with type 2 whatever
	 * platform was passed; the other callbacks just show a toast.
	 */
	private void login(final SHARE_MEDIA type) {
		mController.doOauthVerify(this, type, new SocializeListeners.UMAuthListener() {
			@Override
			public void onStart(SHARE_MEDIA platform) {
				Toast.makeText(LoginActivity.this, "授权开始", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(SocializeException e, SHARE_MEDIA platform) {
				Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {

				String uid = value.getString("uid");
				if (!TextUtils.isEmpty(uid)) {
					thirdLogin(2, uid);
				} else {
					Toast.makeText(LoginActivity.this, "无法获取授权信息", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
				Toast.makeText(LoginActivity.this, "授权取消", Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * Follows the same success flow as the password login, but saves TYPE and UID for the next
	 * autoLogin and opens MainActivity without extras when there is a single role.
	 */
	private void thirdLogin(final int type, final String uid) {
		ApiClient.loginService.login(type, uid, new HttpRequestCallback<LoginInfo>() {

			@Override
			public void onSuccess(LoginInfo info) {

				TrophyUtil.dismissLoading(mLoadingDialog);

				// 在app中保存登录信息
				TrophyApplication.getInstance().setLoginInfo(info);
				TrophyApplication.getInstance().saveLoginInfo(info);

				setAlias(info);

				// 登录成功后删除已保存的登录信息
				deleteLoginInfo();

				Map<String, String> map = new HashMap<String, String>();
				map.put(LOGIN_AUTO_TYPE, type + "");
				map.put(LOGIN_AUTO_UID, uid);
				saveMsg(map);

				if (info.all_auth != null && info.all_auth.size() > 1) {
					SwitchMyAccountActivity.startActivityWithParams(LoginActivity.this, 0);
				} else {
					startActivity(new Intent(LoginActivity.this, MainActivity.class));
				}
				TrophyApplication.getInstance().setRoleInfo();

				finish();
			}

			@Override
			public void onError(int errorCode, String errorMsg) {

				TrophyUtil.dismissLoading(mLoadingDialog);

				// Error code -20 sends the user to LoginThirdPartActivity with the type and uid
				// and closes this screen; any other error shows the message in a toast.
				if (errorCode == -20) {
					LoginThirdPartActivity.startActivity(LoginActivity.this, type, uid);
					finish();
				} else {
					TrophyDialogUtil.toast(LoginActivity.this, "登录失败！[" + errorMsg + "]", Toast.LENGTH_SHORT);
				}
			}

			@Override
			public void onFailure(RetrofitError error) {

				TrophyUtil.dismissLoading(mLoadingDialog);

				Toast.makeText(LoginActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

	/**
	 * Removes every key in TROPHY_LOGIN in a single commit.
	 */
	public void deleteLoginInfo() {
		SharedPreferences sp = getSharedPreferences("TROPHY_LOGIN", Context.MODE_PRIVATE);
		Map<String, ?> map = sp.getAll();
		SharedPreferences.Editor et = sp.edit();
		for (Map.Entry<String, ?> entry : map.entrySet()) {
			String key = entry.getKey();
			et.remove(key);
		}
		et.commit();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Hands the result to the SSO handler registered for this request code so an authorization
		// started by doOauthVerify can complete; request codes with no handler are ignored.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the injected fields after the superclass teardown.
		ButterKnife.reset(this);
	}

}
