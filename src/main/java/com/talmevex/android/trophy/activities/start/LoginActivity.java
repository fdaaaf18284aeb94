/*
 * Login screen that signs in with an account and password or through WeChat authorization, then
 * hands off to the main screen or the role-switching screen. Both sign-in paths call
 * ApiClient.loginService, store the result in TrophyApplication, register a JPush alias through
 * MyHandler, and save data to the TROPHY_LOGIN preferences that autoLogin and the login button
 * read later. When a third-party login fails with code -20, LoginThirdPartActivity is opened. The
 * values it returns wait in loginType, uid and nickname until a password login succeeds and
 * bind3Login links them. The loading dialog is shown only before automatic attempts and is
 * dismissed in every login callback.
 */
package com.talmevex.android.trophy.activities.start;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.activities.MainActivity;
import com.talmevex.android.trophy.activities.me.FindPassActivity;
import com.talmevex.android.trophy.activities.me.SwitchMyAccountActivity;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.global.TrophyConstants;
import com.talmevex.android.trophy.global.TrophyPreferences;
import com.talmevex.android.trophy.model.WebData;
import com.talmevex.android.trophy.model.user.LoginInfo;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.utils.TrophySharedDataUtil;
import com.talmevex.android.trophy.utils.YzLog;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import retrofit.RetrofitError;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {

	@Bind(R.id.account)
	EditText mEditAccount;
	@Bind(R.id.password)
	EditText mEditPassword;
	// 体验帐号按钮
	@Bind(R.id.btn_experience)
	Button btnExperience;

	/**
	 * Progress dialog labelled for auto-login. autoLogin shows it, and the success, error and
	 * failure callbacks of login and thirdLogin dismiss it.
	 */
	private Dialog mLoadingDialog;
	private MyHandler myHandler;
	private String customerId;
	public static final String IS_NOT_AUTO_LOGIN = "IS_NOT_AUTO_LOGIN";

	/**
	 * Set from the intent in onResume. It is null when the intent has no extras; otherwise it is
	 * the IS_NOT_AUTO_LOGIN extra, which Bundle.getBoolean reads as false when the key is absent.
	 */
	private Boolean isNotAutoLogin = true;

	/**
	 * Opens this screen with a pending third-party binding (loginType, uid, nickname) that
	 * loadParams reads. autoFlag is stored under IS_NOT_AUTO_LOGIN, and false makes onResume try
	 * autoLogin.
	 */
	public static void startActivity(Context context, int loginType, String uid, String nickname, boolean autoFlag) {
		Intent intent = new Intent();
		intent.setClass(context, LoginActivity.class);
		intent.putExtra("loginType", loginType);
		intent.putExtra("uid", uid);
		intent.putExtra("nickname", nickname);
		intent.putExtra(IS_NOT_AUTO_LOGIN, autoFlag);
		context.startActivity(intent);
	}

	@Override
	protected void onResume() {
		isNotAutoLogin = getIntent().getExtras() == null ? null : getIntent().getExtras().getBoolean(IS_NOT_AUTO_LOGIN);
		// Runs on every resume, not just the first, so coming back to this screen with such an
		// intent retries the login.
		if (isNotAutoLogin != null&&!isNotAutoLogin) {
			autoLogin();
		}
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		setTitle(R.string.title_login);
		ButterKnife.bind(this);

		context=this;
		// Reads the pending binding before any login can succeed, because login's success path
		// checks loginType and uid.
		loadParams();
		mLoadingDialog = TrophyDialogUtil.getProgressDialog(LoginActivity.this, "自动登录中...");
		myHandler = new MyHandler(LoginActivity.this);
		configPlatforms();
		getHasExperience();
	}

	/**
	 * 获取是否显示体验登录
	 */
	private void getHasExperience() {
		Map<String, String> parmars = new HashMap<String, String>();

		YzLog.e("aaaaaa 登录体验是否显示", parmars.toString());

		ApiClient.loginService.hasExperience(new HttpRequestCallback<WebData>() {
			@Override
			public void onSuccess(WebData result) {

				// result.has decides visibility; the server-supplied title replaces the button
				// text only when the button is shown.
				if (result.has) {
					btnExperience.setVisibility(View.VISIBLE);
					btnExperience.setText(result.title);
				} else {
					btnExperience.setVisibility(View.GONE);
				}
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(RetrofitError error) {
				Toast.makeText(context, context.getResources().getString(R.string.v2_network_error_tip),
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	private String Login_name;
	private String Login_pwd;
	/**
	 * Set in onCreate before getHasExperience, whose callbacks toast through it.
	 */
	private Context context;

	private void loadParams() {
		Intent intent = getIntent();
		Bundle mBundle = intent.getExtras();
		if (mBundle != null) {
			// The defaults 0 and empty mean no pending binding, which login's success check treats
			// as nothing to bind.
			loginType = mBundle.getInt("loginType", 0);
			uid = mBundle.getString("uid", "");
			nickname = mBundle.getString("nickname", "");
		}
	}

	private int loginType;
	private String uid;

	/**
	 * Tries a silent login. Credentials in the intent extras login_name and login_pwd come first
	 * and are sent as given, without hashing. Otherwise the third-party type, uid and nickname
	 * saved by thirdLogin are replayed. Any exception, such as a non-numeric LOGIN_TYPE, ends the
	 * attempt without a message.
	 */
	private void autoLogin() {
		try {
			Map<String, ?> msg = getMsg();
			Login_name = getIntent().getExtras() == null ? "" : getIntent().getExtras().getString("login_name");
			Login_pwd = getIntent().getExtras() == null ? "" : getIntent().getExtras().getString("login_pwd");

			mEditAccount.setText(Login_name);
			mEditPassword.setText(Login_pwd);

			if (null != Login_name && !"".equals(Login_name.toString()) && null != Login_pwd
					&& !"".equals(Login_pwd.toString())) {
				TrophyDialogUtil.showLoading(mLoadingDialog);
				login(Login_name.toString(), Login_pwd.toString());
			} else {
				Object loginType = msg.get("LOGIN_TYPE");
				Object uid = msg.get("LOGIN_UID");
				Object LOGIN_NICKNAME = msg.get("LOGIN_NICKNAME");
				if (null != loginType && !"".equals(loginType.toString()) && null != uid
						&& !"".equals(uid.toString())) {
					TrophyDialogUtil.showLoading(mLoadingDialog);
					// LOGIN_TYPE was saved as text by thirdLogin, so it is parsed back to an int;
					// for example, "2" becomes 2.
					thirdLogin(Integer.parseInt(loginType.toString()), uid.toString(), LOGIN_NICKNAME.toString());
				}

			}
		} catch (Exception e) {
		}
	}

	/**
	 * 登录事件链接
	 */
	private void login(final String loginId, final String password) {

		ApiClient.loginService.login(loginId, password, new HttpRequestCallback<LoginInfo>() {
			@Override
			public void onSuccess(LoginInfo loginInfo) {
				TrophyDialogUtil.dismissLoading(mLoadingDialog);
				TrophyApplication.getInstance().setLoginInfo(loginInfo);
				TrophyApplication.getInstance().saveLoginInfo(loginInfo);
				setAlias(loginInfo);
				Map<String, String> maps = new HashMap<String, String>();
				// Saves the credentials exactly as sent, so after a button login LOGIN_PASSWD
				// holds the hash, not the typed text.
				maps.put("LOGIN_NAME", loginId);
				maps.put("LOGIN_PASSWD", password);
				saveMsg(maps);

				YzLog.e("aaaaaaaiiii", loginType + " aaaaaa " + uid);
				// 存在三方登录绑定
				if (loginType > 0 && !TextUtils.isEmpty(uid)) {
					YzLog.e("aaaaaaa", "aaaaaa");
					bind3Login(loginType, uid, nickname);
				}

				// More than one entry in all_auth sends the user to pick a role. With zero or one
				// entry, the identity and last customer id are saved and the task tab opens
				// directly.
				if (loginInfo.all_auth != null && loginInfo.all_auth.size() > 1) { // 多角色，跳转弹框选择
					SwitchMyAccountActivity.startActivityWithParams(LoginActivity.this, 0,
							loginInfo.customer.customer_id);
				} else { // 单角色不弹框选择
					TrophyApplication.getInstance().setLoginInfo(loginInfo);
					TrophyApplication.getInstance().saveLoginInfo(loginInfo);
					TrophyApplication.getInstance().saveLoginIdentityInfo(loginInfo);
					// 保存当前客户id
					TrophySharedDataUtil.saveLastCustomID(LoginActivity.this, "last_customer_id",
							loginInfo.customer.customer_id);
					MainActivity.startActivityWithParams(LoginActivity.this, TrophyConstants.TAB_TASK);
				}
				TrophyApplication.getInstance().setRoleInfo();
				LoginActivity.this.finish();
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				TrophyDialogUtil.dismissLoading(mLoadingDialog);
				Toast.makeText(LoginActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(RetrofitError error) {
				TrophyDialogUtil.dismissLoading(mLoadingDialog);
				Toast.makeText(LoginActivity.this, getResources().getString(R.string.v2_network_error_tip),
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 第三方绑定登录账号
	 * 
	 * @param loginType
	 * @param openid
	 * @param nickname
	 */
	private void bind3Login(final int loginType, final String openid, final String nickname) {
		ApiClient.loginService.bind3Login(loginType, openid, nickname, new HttpRequestCallback<Object>() {

			@Override
			public void onSuccess(Object object) {
				Toast.makeText(LoginActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				Toast.makeText(LoginActivity.this, "绑定失败！" + "[" + errorMsg + "]", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(RetrofitError error) {
				Toast.makeText(LoginActivity.this, getResources().getString(R.string.v2_network_error_tip),
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 设置推送别名
	 */
	private void setAlias(LoginInfo loginInfo) {

		// Without a customer id there is nothing to alias, so no push registration happens.
		if (loginInfo == null || loginInfo.customer == null || TextUtils.isEmpty(loginInfo.customer.customer_id))
			return;

		customerId = loginInfo.customer.customer_id;
		// Per-customer flag that mAliasCallback sets on code 0, so each customer is registered
		// only once across logins.
		boolean hasAlias = TrophyPreferences.getPreferences(LoginActivity.this).getAliasFlag(customerId);

		if (!hasAlias) {
			// The alias is jpush_prefix, an underscore, then the customer id; for example, prefix
			// "t" and id "42" give "t_42". MyHandler passes it to JPushInterface.setAlias.
			myHandler.sendMessage(myHandler.obtainMessage(MSG_SET_ALIAS, loginInfo.jpush_prefix + "_" + customerId));
		}

	}

	private static final int MSG_SET_ALIAS = 1000;
	/**
	 * Handles the JPush result. Code 0 stores the alias flag for customerId, and 6002 re-queues
	 * the same alias through MyHandler after 30 000 ms. Any other code is ignored, so the flag
	 * stays unset and the next login tries again.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
			case 0:
				TrophyPreferences.getPreferences(LoginActivity.this).setAliasFlag(customerId);
				break;
			case 6002:
				myHandler.sendMessageDelayed(myHandler.obtainMessage(MSG_SET_ALIAS, alias),
						1000 * 30);
				break;
			}
		}
	};

	private long mExitTime;

	/**
	 * 二次点击退出程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// mExitTime starts at 0, so the first press always shows the hint. A second press
			// within 2000 ms (say 1500 ms later) kills the process, while one 2500 ms later shows
			// the hint again and restarts the window.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(LoginActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
			// Back is always consumed here, so this screen never finishes through the back key.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private final static String LOGIN_AUTO_NAME = "LOGIN_NAME";
	private final static String LOGIN_AUTO_PASSWD = "LOGIN_PASSWD";
	private final static String LOGIN_AUTO_TYPE = "LOGIN_TYPE";
	private final static String LOGIN_AUTO_UID = "LOGIN_UID";
	private final static String LOGIN_AUTO_NICKNAME = "LOGIN_NICKNAME";

	/**
	 * 登录信息存储用于自动登录
	 */
	public void saveMsg(Map<String, String> data) {
		// Each entry in data overwrites its key, and keys absent from data are kept. commit writes
		// synchronously before returning.
		SharedPreferences sp = getSharedPreferences("TROPHY_LOGIN", MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();

		Set<Map.Entry<String, String>> entrySet = data.entrySet();
		for (Map.Entry<String, String> entry : entrySet) {
			String key = entry.getKey();
			String value = entry.getValue();
			edit.putString(key, value);
		}
		edit.commit();
	}

	/**
	 * 登录信息返回用于自动登录
	 */
	public Map<String, ?> getMsg() {
		// Reads the same TROPHY_LOGIN file that saveMsg writes. The map holds whatever mix of
		// password and third-party keys is stored.
		SharedPreferences sp = getSharedPreferences("TROPHY_LOGIN", MODE_APPEND);
		return sp.getAll();
	}

	@OnClick(R.id.login)
	void login() {
		String mUsername = mEditAccount.getText().toString().trim();
		if (TextUtils.isEmpty(mUsername)) {
			TrophyDialogUtil.toast(this, "用户名不能为空", Toast.LENGTH_SHORT);
			return;
		}

		String password = mEditPassword.getText().toString().trim();
		if (TextUtils.isEmpty(password)) {
			TrophyDialogUtil.toast(this, "密码不能为空", Toast.LENGTH_SHORT);
			return;
		}

		// Stays empty or becomes null when nothing is stored or the stored value is not a String,
		// which forces hashing below.
		String oldPasswd = "";
		try {
			Map<String, ?> msg = getMsg();
			oldPasswd = (String) msg.get(LOGIN_AUTO_PASSWD);
		} catch (Exception e1) {
		}

		// 输入框中已是保存的加密密码时直接使用，否则先做MD5
		String pass = "";
		// Example: a first login with "abc" sends and stores encryptMd5("abc"). If autoLogin later
		// puts that hash in the field, it equals oldPasswd and is sent unchanged instead of being
		// hashed twice.
		if (oldPasswd != null && oldPasswd.equals(password)) {
			pass = oldPasswd;
		} else {
			pass = TrophyApplication.encryptMd5(password);
		}

		login(mUsername, pass);
	}

	/**
	 * 找回密码
	 */
	@OnClick(R.id.find_password)
	void findPass() {
		Intent intent = new Intent(LoginActivity.this, FindPassActivity.class);
		startActivity(intent);
	}

	/**
	 * 体验帐号
	 */
	@OnClick(R.id.btn_experience)
	void gotoExperience() {
		Intent intent = new Intent(LoginActivity.this, ExperienceActivity.class);
		startActivity(intent);
	}

	/**
	 * 微信登录按钮（第三方）
	 */
	@OnClick(R.id.wechat_login)
	void weichatLogin() {
		login(SHARE_MEDIA.WEIXIN);
	}

	private UMShareAPI mShareAPI = null;

	/**
	 * Registers the WeChat app id and secret with Umeng's PlatformConfig and obtains mShareAPI,
	 * which weichatLogin and onActivityResult use later.
	 */
	private void configPlatforms() {
		String weiAppId = "YOUR_WEIXIN_APP_ID";
		String weiAppSecret = "YOUR_WEIXIN_APP_SECRET";

		PlatformConfig.setWeixin(weiAppId, weiAppSecret);
		mShareAPI = UMShareAPI.get(this);
		// 禁止掉友盟默认的ProgressDialog
		Config.dialogSwitch = false;
		Config.dialog = null;
	}

	/**
	 * 发起第三方授权
	 *
	 * @param platform
	 *            平台名称
	 */
	private void login(SHARE_MEDIA platform) {
		Toast.makeText(this, "授权开始", Toast.LENGTH_SHORT).show();
		// The result arrives in umAuthListener. onActivityResult forwards results to mShareAPI for
		// the screens the SDK opens.
		mShareAPI.doOauthVerify(LoginActivity.this, platform, umAuthListener);

	}

	// 授权回调监听
	private UMAuthListener umAuthListener = new UMAuthListener() {
		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			// An openid only confirms authorization; the nickname that thirdLogin needs comes from
			// getUserInfo.
			String openid = data.get("openid").toString();
			YzLog.e("aaaaa value", " bbb " + action);
			if (!TextUtils.isEmpty(openid)) {
				getUserInfo(platform);
			} else {
				Toast.makeText(LoginActivity.this, "无法获取授权信息", Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			Toast.makeText(LoginActivity.this, "授权取消", Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * 第三方账号登录
	 */
	private void thirdLogin(final int type, final String uid, final String nickname) {

		// Sends the platform type and uid. On success these, not a password, become the stored
		// auto-login data.
		ApiClient.loginService.login(type, uid, nickname, new HttpRequestCallback<LoginInfo>() {
			@Override
			public void onSuccess(LoginInfo loginInfo) {
				TrophyDialogUtil.dismissLoading(mLoadingDialog);
				TrophyApplication.getInstance().setLoginInfo(loginInfo);
				TrophyApplication.getInstance().saveLoginInfo(loginInfo);
				setAlias(loginInfo);
				// Clearing every TROPHY_LOGIN key first drops any saved LOGIN_NAME and
				// LOGIN_PASSWD, leaving only the three third-party keys written next.
				deleteLoginInfo();
				Map<String, String> maps = new HashMap<String, String>();
				// type is stored as text, for example 2 becomes "2", and autoLogin parses it back.
				maps.put(LOGIN_AUTO_TYPE, type + "");
				maps.put(LOGIN_AUTO_UID, uid);
				maps.put(LOGIN_AUTO_NICKNAME, nickname);
				saveMsg(maps);
				if (loginInfo.all_auth != null && loginInfo.all_auth.size() > 1) { // 多角色，跳转弹框选择
					SwitchMyAccountActivity.startActivityWithParams(LoginActivity.this, 0,
							loginInfo.customer.customer_id);
				} else { // 单角色不弹框选择
					TrophyApplication.getInstance().setLoginInfo(loginInfo);
					TrophyApplication.getInstance().saveLoginInfo(loginInfo);
					TrophyApplication.getInstance().saveLoginIdentityInfo(loginInfo);
					// 保存当前客户id
					TrophySharedDataUtil.saveLastCustomID(LoginActivity.this, "last_customer_id",
							loginInfo.customer.customer_id);
					// Unlike the password path, MainActivity opens here without the TAB_TASK
					// parameter.
					startActivity(new Intent(LoginActivity.this, MainActivity.class));
				}
				TrophyApplication.getInstance().setRoleInfo();
				LoginActivity.this.finish();
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				TrophyDialogUtil.dismissLoading(mLoadingDialog);

				// For -20 the user goes to LoginThirdPartActivity, passing 101, the request code
				// that onActivityResult handles to read the binding data.
				if (errorCode == -20) {
					YzLog.e("aaaaaa", type + "  sss " + uid);

					LoginThirdPartActivity.startActivity(LoginActivity.this, type, uid, nickname, 101);
				} else {
					TrophyDialogUtil.toast(LoginActivity.this, "登录失败！" + "[" + errorMsg + "]", Toast.LENGTH_SHORT);
				}
			}

			@Override
			public void onFailure(RetrofitError error) {
				TrophyDialogUtil.dismissLoading(mLoadingDialog);
				Toast.makeText(LoginActivity.this, getResources().getString(R.string.v2_network_error_tip),
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	// 获取授权信息
	private void getUserInfo(SHARE_MEDIA platform) {
		mShareAPI.getPlatformInfo(LoginActivity.this, platform, new UMAuthListener() {
			@Override
			public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
				String openid = data.get("openid").toString();
				String nickname = data.get("nickname").toString();
				// Type 2 is fixed here. Every login through this WeChat flow uses it, and
				// thirdLogin saves it as LOGIN_TYPE.
				thirdLogin(2, openid, nickname);

				YzLog.e("aaaaa infoStr", " bbb");
			}

			@Override
			public void onError(SHARE_MEDIA platform, int action, Throwable t) {
				Toast.makeText(LoginActivity.this, "error", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel(SHARE_MEDIA platform, int action) {
				Toast.makeText(LoginActivity.this, "cancel", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 删除登录信息
	 */
	public void deleteLoginInfo() {
		// Removes every key currently in TROPHY_LOGIN and commits once; an empty file commits with
		// no changes.
		SharedPreferences sp = getSharedPreferences("TROPHY_LOGIN", MODE_PRIVATE);
		Map<String, ?> allall = sp.getAll();
		SharedPreferences.Editor edit = sp.edit();

		Set<? extends Map.Entry<String, ?>> entrySet = allall.entrySet();
		for (Map.Entry<String, ?> entry : entrySet) {
			String key = entry.getKey();
			edit.remove(key);
		}
		edit.commit();
	}

	/**
	 * Holds the activity weakly so a message delayed 30 s does not keep a finished LoginActivity
	 * in memory. If the activity has been collected, the message is dropped.
	 */
	static class MyHandler extends Handler {
		WeakReference<LoginActivity> mActivity;

		MyHandler(LoginActivity activity) {
			mActivity = new WeakReference<LoginActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			LoginActivity theActivity = mActivity.get();
			if (theActivity == null) {
				return;
			}

			switch (msg.what) {
			case MSG_SET_ALIAS:
				JPushInterface.setAlias(theActivity, (String) msg.obj, theActivity.mAliasCallback);
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Request code 101 carries binding data from LoginThirdPartActivity into loginType, uid
		// and nickname, for bind3Login after the next password login. A null intent leaves them
		// unchanged.
		switch (requestCode) {
		case 101:
			if (intent == null) {
				return;
			} else {
				Bundle mBundle = intent.getExtras();
				if (mBundle != null) {
					loginType = mBundle.getInt("loginType", 0);
					uid = mBundle.getString("uid", "");
					nickname = mBundle.getString("nickname", "");
				}
			}
			break;

		default:
			// Every other request code goes to the Umeng SDK so its authorization flow can
			// complete.
			mShareAPI.onActivityResult(requestCode, resultCode, intent);
			break;
		}

	}

	private String nickname;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}
}
