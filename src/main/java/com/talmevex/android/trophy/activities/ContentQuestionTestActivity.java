/*
 * Shows one free-text question from a `MyTestInfo`, takes the typed answer and submits it through
 * `ApiClient`. The launcher packs an item index, a last-item flag and the serialized course into
 * the intent. `onCreate` injects the views, then `loadParams` reads the extras and sets the button
 * label, and then the question title is shown. On a successful submit, control passes to
 * `DoTestActivity.changeTestItem` with the next index and this screen closes.
 */
package com.talmevex.android.trophy.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.MyTestInfo;
import com.talmevex.android.trophy.R;

import java.util.Map;

import retrofit.RetrofitError;

public class ContentQuestionTestActivity extends BaseActivity {

	@InjectView(R.id.content_question_text)
	EditText mContentText;

	@InjectView(R.id.content_question_title)
	TextView mContentThemeText;

	@InjectView(R.id.content_question_button)
	Button mSubmitButton;
	
	private MyTestInfo courseInfo ;
	/**
	 * Position in `courseInfo.test_items` of the question shown here; it must be a valid index for
	 * that list.
	 */
	private int index;
	private long beginTime;
	private long endTime;
	/**
	 * Nonzero when this is the last question, which switches the button label to the finish text.
	 */
	private int type;

	public static void startActivityWithParams(Context context, int index,
			MyTestInfo courseInfo) {
		Intent intent = new Intent();
		intent.setClass(context, ContentQuestionTestActivity.class);
		intent.putExtra("index", index);
		// With 5 items, index 4 gives type 1 (last question) and index 2 gives type 0;
		// `test_items` must be non-null here.
		intent.putExtra("type", index == courseInfo.test_items.size()-1?1:0);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("course", courseInfo);
		intent.putExtras(mBundle);
		context.startActivity(intent);
	}
	
	/**
	 * Same as the overload above, but the caller chooses the type flag directly instead of
	 * deriving it from the index.
	 */
	public static void startActivityWithParams(Context context, int index,
			MyTestInfo courseInfo ,int type) {
		Intent intent = new Intent();
		intent.setClass(context, ContentQuestionTestActivity.class);
		intent.putExtra("index", index);
		intent.putExtra("type", type);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("course", courseInfo);
		intent.putExtras(mBundle);
		context.startActivity(intent);
	}

	private void loadParams() {
		Intent intent = getIntent();
		Bundle mBundle = intent.getExtras();
		// With no extras, `index` and `type` stay 0, so the first item is shown with the next-step
		// label.
		if (mBundle != null) {
			index = mBundle.getInt("index");
			type = mBundle.getInt("type");
		}
		
		// This runs after `ButterKnife.inject`, because it writes to the injected button.
		if (type != 0) {
			mSubmitButton.setText(getResources().getString(R.string.btn_text_finish_test));
		}else {
			mSubmitButton.setText(getResources().getString(R.string.btn_text_next_step));
		}
		
		// The "course" extra is required: without it `courseInfo` is null and
		// `initContentQuestion` fails on `test_items`.
		courseInfo = (MyTestInfo)intent.getSerializableExtra("course");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_content);
		setTitle(R.string.title_question);
		ButterKnife.inject(this);
		
		// `loadParams` must come first, because `initContentQuestion` reads the `courseInfo` and
		// `index` it sets.
		loadParams();
		initContentQuestion();
	}

	/**
	 * 重置计时并重新加载当前问题
	 */
	private void resetContentQuestion() {
		beginTime = 0;
		initContentQuestion();
	}
	
	/**
	 * 根据数据初始化页面
	 */
	private void initContentQuestion(){
		// An index outside the list makes `get` throw `IndexOutOfBoundsException`.
		MyTestInfo.TestItem material = courseInfo.test_items.get(index);
		mContentThemeText.setText(material.name);
	}
	@OnClick(R.id.content_question_button)
	void onNextClick() {
		String content = mContentText.getText().toString();
		// An empty answer sends no request; the user only gets a toast.
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(this, "请填写内容", Toast.LENGTH_SHORT).show();
		}else {
			MyTestInfo.TestItem material = courseInfo.test_items.get(index);
			// Each answer is sent with the course's `node_recv_test_customer_id` plus the item's
			// own id.
			int nodeRecId = courseInfo.node_recv_test_customer_id;
			int id = material.id;
			ApiClient.myTestListService.answerTest(nodeRecId, id, content, new HttpRequestCallback<Map>() {

				@Override
				public void onSuccess(Map result) {
					// The next question opens at `index+1`, and `finish` removes this screen so it
					// is not left under the next one.
					DoTestActivity.changeTestItem(ContentQuestionTestActivity.this, courseInfo, index+1);
					finish();
				}

				@Override
				public void onError(int errorCode, String errorMsg) {
					// Both failure paths only show a toast and keep the screen open, so the user
					// can submit again.
					Toast.makeText(ContentQuestionTestActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onFailure(RetrofitError error) {
					Toast.makeText(ContentQuestionTestActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
				}
			});
			
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.reset(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed so the test cannot be left that way; all other keys get the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return true;
		else
			return super.onKeyDown(keyCode, event);
	}

}
