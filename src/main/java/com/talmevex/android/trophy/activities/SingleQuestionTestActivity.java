/*
 * Shows one multiple-choice question from a MyTestInfo passed in the intent, builds a radio button
 * per answer, and posts the chosen answer to the server. The launchers put index, type and the
 * serialized course into the extras. onCreate injects the views, loadParams reads the extras and
 * labels the button, and initQuestion fills the radio group. After a successful answer it hands
 * index + 1 to DoTestActivity and finishes. mSubmitting stops a second submission while a request
 * is pending.
 */
package com.talmevex.android.trophy.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.MyTestInfo;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.utils.TrophyUtil;

import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

public class SingleQuestionTestActivity extends BaseActivity {

    @InjectView(R.id.single_question_radio_group)
    RadioGroup mSingleQuestionRadio;
    @InjectView(R.id.single_question_theme)
    TextView mSingleQuestionThemeText;
    @InjectView(R.id.single_question_next_step)
    Button mSubmitButton;

    private int index;
    private MyTestInfo courseInfo;
    private int type;

    private String theme;
    private List<String> items;


    private long beginTime;
    private long endTime;

    private boolean mSubmitting;

    /**
     * type is derived from the position: it is 1 when index is the last test item and 0 otherwise.
     * For example, with 5 items, index 4 gives type 1 and index 3 gives 0. courseInfo and its
     * test_items must be non-null.
     */
    public static void startActivityWithParams(Context from, int index, MyTestInfo courseInfo) {
        Intent i = new Intent();
        i.setClass(from, SingleQuestionTestActivity.class);
        i.putExtra("index", index);
        i.putExtra("type", (index == (courseInfo.test_items.size() - 1)) ? 1 : 0);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("course", courseInfo);
        i.putExtras(mBundle);
        from.startActivity(i);
    }

    /**
     * Lets the caller choose type directly instead of deriving it from the item's position.
     */
    public static void startActivityWithParams(Context from, int index, MyTestInfo courseInfo, int type) {
        Intent i = new Intent();
        i.setClass(from, SingleQuestionTestActivity.class);
        i.putExtra("index", index);
        i.putExtra("type", type);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("course", courseInfo);
        i.putExtras(mBundle);
        from.startActivity(i);
    }

    /**
     * Must run after ButterKnife.inject because it sets mSubmitButton's text. If there are no
     * extras, index and type stay 0, which means the first item with the next-step label.
     */
    private void loadParams() {
        Intent intent = getIntent();
        Bundle mBundle = intent.getExtras();
        if (mBundle != null) {
            index = mBundle.getInt("index");
            type = mBundle.getInt("type");
        }
        // Any non-zero type shows the finish label. Only 0 shows next step.
        if (type != 0) {
            mSubmitButton.setText(getResources().getString(R.string.btn_text_finish_test));
        } else {
            mSubmitButton.setText(getResources().getString(R.string.btn_text_next_step));
        }

        // courseInfo is read even when the Bundle was null. initQuestion dereferences it straight
        // away, so a launch without the course extra fails there.
        courseInfo = (MyTestInfo)intent.getSerializableExtra("course");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_single);
        setTitle(R.string.title_question);
        ButterKnife.inject(this);

        loadParams();

        initQuestion();
    }

    private void initQuestion() {

        // index must be a valid position in test_items, or get throws.
        MyTestInfo.TestItem material = courseInfo.test_items.get(index);

        mSingleQuestionThemeText.setText(material.name);
        List<MyTestInfo.TestAnswer> answers = material.answers;
        for (MyTestInfo.TestAnswer answer : answers) {
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT);

            // The margins are 28dp on top and 6dp on the right, converted to pixels for this
            // screen's density.
            params.setMargins(0, TrophyUtil.dip2px(this, 28), TrophyUtil.dip2px(this, 6), 0);

            RadioButton radio = (RadioButton) getLayoutInflater().inflate(R.layout.item_radio_button, null);
            radio.setText(answer.answer);
            // The server's answer id becomes the view id. That way getCheckedRadioButtonId in
            // onNextClick returns the answer id to submit.
            radio.setId(answer.id);
            mSingleQuestionRadio.addView(radio, params);
        }
    }

    private void resetSingleQuestion() {

        beginTime = 0;

        initQuestion();
    }

    @OnClick(R.id.single_question_next_step)
    void onNextClick() {
        // Ignores taps while a request is pending. The flag is cleared only on error or failure,
        // because success finishes the activity.
        if (mSubmitting) {
            return;
        }
        int checkId = mSingleQuestionRadio.getCheckedRadioButtonId();
        // getCheckedRadioButtonId returns -1 when no radio is selected, so the user only gets a
        // toast.
        if (checkId < 0) {
            Toast.makeText(this, "你还没有选择答案", Toast.LENGTH_SHORT).show();
        } else {
            MyTestInfo.TestItem material = courseInfo.test_items.get(index);
            int nodeRecId = courseInfo.node_recv_test_customer_id;
            int id = material.id;
            mSubmitting = true;
            // The checked answer id is sent as a string; for example, id 12 is sent as "12".
            ApiClient.myTestListService.answerTest(nodeRecId, id, checkId + "", new HttpRequestCallback<Map>() {

                @Override
                public void onSuccess(Map result) {
                    // Passes the next position; after item 2 it asks for item 3. It then closes
                    // this screen.
                    DoTestActivity.changeTestItem(SingleQuestionTestActivity.this, courseInfo, index + 1);
                    finish();
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    mSubmitting = false;
                    Toast.makeText(SingleQuestionTestActivity.this,
                            errorMsg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(RetrofitError e) {
                    mSubmitting = false;
                    Toast.makeText(SingleQuestionTestActivity.this,
                            getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the injected view fields once the activity is destroyed.
        ButterKnife.reset(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// back key is swallowed
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
