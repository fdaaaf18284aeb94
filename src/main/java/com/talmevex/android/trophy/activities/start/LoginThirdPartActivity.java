/*
 * Shown for a third-party account that is not yet linked, it offers two ways forward. One returns
 * the account's type, uid and nickname to the caller as a RESULT_OK result; the other opens
 * registration with the type and uid. The values come from the launch extras through loadParams.
 * startActivity uses startActivityForResult, so the caller receives them in onActivityResult under
 * its own request code.
 */
package com.talmevex.android.trophy.activities.start;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;

public class LoginThirdPartActivity extends BaseActivity {

	private int loginType; // 微信：2
	private String uid;
	private String nickname;

	public static void startActivity(Activity activity, int loginType, String uid, String nickname, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(activity, LoginThirdPartActivity.class);
		intent.putExtra("loginType", loginType);
		intent.putExtra("uid", uid);
		intent.putExtra("nickname", nickname);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_third_login);
		setTitle(R.string.title_login);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
			getSupportActionBar().setHomeAsUpIndicator(R.mipmap.fanhui);
		}

		// Wires the two @OnClick methods; onDestroy releases the binding with unbind.
		ButterKnife.bind(this);

		loadParams();
	}

	private void loadParams() {
		Intent intent = getIntent();
		Bundle mBundle = intent.getExtras();
		// Without extras, loginType stays 0 and uid and nickname stay null, and those values are
		// what get returned or passed on.
		if (mBundle != null) {
			loginType = mBundle.getInt("loginType", 0);
			uid = mBundle.getString("uid", "");
			nickname = mBundle.getString("nickname", "");
		}
	}

	@OnClick(R.id.third_login)
	void thirdLogin() {
		// 回到登录页, 用账号密码登录时绑定此三方账号
		Intent data = new Intent();
		data.putExtra("loginType", loginType);
		data.putExtra("uid", uid);
		data.putExtra("nickname", nickname);
		setResult(RESULT_OK, data);
		finish();
	}

	@OnClick(R.id.register)
	void register() {
		RegisterActivity.startActivity(this, loginType, uid);
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		final int id = item.getItemId();
		switch (id) {
			// Finishing here without calling setResult means the caller receives RESULT_CANCELED.
			case android.R.id.home: {
				finish();
				getSupportFragmentManager().popBackStack();
				break;
			}
			default:
				handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}
}
