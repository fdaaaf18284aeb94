/*
 * Shows one single-choice question from a serialized MyTestInfo as a radio group and submits the
 * id of the checked answer. startActivityWithParams packs the index, a last-question flag and the
 * test into the Intent. In onCreate, loadParams reads those extras before initQuestion looks up
 * test_items at index and adds one radio button per answer. onNextClick reads the checked id,
 * sends it through answerTest, and on success passes index + 1 to DoTestActivity and finishes.
 */
package com.talmevex.android.trophy.activities.task.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.model.task.test.MyTestInfo;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.utils.TrophyUtil;

import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

public class SingleQuestionTestActivity extends BaseActivity {

    @Bind(R.id.single_question_theme)
    TextView mSingleQuestionThemeText;
    @Bind(R.id.single_question_radio_group)
    RadioGroup mSingleQuestionRadio;

    @Bind(R.id.single_question_next_step)
    Button mSubmitButton;


    private long beginTime;
    private long endTime;
    private boolean mSubmitting;
    private int index;
    private int type;//是否是最后一题，0表示不是最后一题，1表示是最后一题
    private String theme;
    private List<String> items;
    private MyTestInfo courseInfo;


    public static void startActivityWithParams(Context context, int index, MyTestInfo courseInfo) {
        Intent intent = new Intent();
        intent.setClass(context, SingleQuestionTestActivity.class);
        intent.putExtra("index", index);
        // With 4 items, only index 3 yields type 1. courseInfo.test_items must be non-null here.
        intent.putExtra("type", index == courseInfo.test_items.size() - 1 ? 1 : 0);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("course", courseInfo);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    /**
     * The caller sets the last-question flag explicitly.
     */
    public static void startActivityWithParams(Context context, int index, MyTestInfo courseInfo, int type) {
        Intent intent = new Intent();
        intent.setClass(context, SingleQuestionTestActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("type", type);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("course", courseInfo);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    /**
     * It sets mSubmitButton's text, so it must run after ButterKnife.bind.
     */
    private void loadParams() {
        Intent intent = getIntent();
        Bundle mBundle = intent.getExtras();
        // Missing extras leave index and type at 0.
        if (mBundle != null) {
            index = mBundle.getInt("index");
            type = mBundle.getInt("type");
        }
        if (type != 0) {
            mSubmitButton.setText(getResources().getString(R.string.btn_text_finish_test));
        } else {
            mSubmitButton.setText(getResources().getString(R.string.btn_text_next_step));
        }
        courseInfo = (MyTestInfo) intent.getSerializableExtra("course");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_single);
        setTitle(R.string.title_question);
        ButterKnife.bind(this);
        loadParams();
        initQuestion();

    }

    /**
     * Each radio's view id is set to its answer id, so getCheckedRadioButtonId returns the answer
     * id directly. An item's answer ids must therefore be distinct and non-negative for the check
     * in onNextClick to see them.
     */
    private void initQuestion() {
        MyTestInfo.TestItem material = courseInfo.test_items.get(index);
        mSingleQuestionThemeText.setText(material.name);
        List<MyTestInfo.TestAnswer> answers = material.answers;
        for (MyTestInfo.TestAnswer answer : answers) {
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Margins are given in dp and converted to pixels: 28 on top and 6 on the right.
            params.setMargins(0, TrophyUtil.dip2px(this, 28), TrophyUtil.dip2px(this, 6), 0);

            // The button is inflated with no parent, so the params given to addView decide its
            // layout.
            RadioButton radio = (RadioButton) getLayoutInflater().inflate(R.layout.item_radio_button, null);
            radio.setText(answer.answer);
            radio.setId(answer.id);
            mSingleQuestionRadio.addView(radio,params);
        }
    }



    private void resetSingleQuestion() {
        beginTime = 0;
        initQuestion();
    }

    @OnClick(R.id.single_question_next_step)
    void onNextClick() {
        if (mSubmitting) {
            return;
        }
        int checkId = mSingleQuestionRadio.getCheckedRadioButtonId();
        // RadioGroup reports −1 when nothing is checked, so a negative id means no choice was
        // made.
        if(checkId<0){
            Toast.makeText(this,"你还没有选择答案", Toast.LENGTH_SHORT).show();
        }else{
            MyTestInfo.TestItem material = courseInfo.test_items.get(index);
            int nodeRecId = courseInfo.node_recv_test_customer_id;
            int id = material.id;
            // The single answer id is sent as its decimal string, the one-element form of the
            // comma list used for multiple choice.
            mSubmitting = true;
            ApiClient.myTestListService.answerTest(nodeRecId, id, ""+checkId, new HttpRequestCallback<Map>() {
                @Override
                public void onSuccess(Map result) {
                    DoTestActivity.changeTestItem(SingleQuestionTestActivity.this,courseInfo,index + 1);
                    finish();
                }

                // On a server error or a network failure only a toast is shown, and the question
                // stays open so the user can resubmit.
                @Override
                public void onError(int errorCode, String errorMsg) {
                    mSubmitting = false;
                    Toast.makeText(SingleQuestionTestActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(RetrofitError error) {
                    mSubmitting = false;
                    Toast.makeText(SingleQuestionTestActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                }
            });
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key, so the question is left only through a successful submission.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
