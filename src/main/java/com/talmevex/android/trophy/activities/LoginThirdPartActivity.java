package com.talmevex.android.trophy.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talmevex.android.trophy.R;

public class LoginThirdPartActivity extends BaseActivity {

	private int loginType; // 微信：2
	private String uid;

	public static void startActivity(Context context, int loginType, String uid) {
		Intent intent = new Intent();
		intent.setClass(context, LoginThirdPartActivity.class);
		intent.putExtra("loginType", loginType);
		intent.putExtra("uid", uid);
		context.startActivity(intent);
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

		ButterKnife.inject(this);

		loadParams();
	}

	private void loadParams() {
		Intent intent = getIntent();
		Bundle mBundle = intent.getExtras();
		if (mBundle != null) {
			loginType = mBundle.getInt("loginType", 0);
			uid = mBundle.getString("uid", "");
		}
	}

	@OnClick(R.id.third_login)
	void thirdLogin() {
		LoginActivity.startActivity(this, loginType, uid, true);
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
		ButterKnife.reset(this);
	}
}
