/*
 * Shows one multiple-choice question taken from a serialized MyTestInfo and submits the checked
 * answer ids for it. A caller starts it with startActivityWithParams, which packs the question
 * index, a last-question flag and the whole test into the Intent. In onCreate, views are bound
 * first, then loadParams reads the extras, then initMultipleQuestion looks up test_items at index.
 * onCheckAnswers, called with a grid position and a checked state, keeps selectedAnswers in step.
 * onNextClick joins that set into a comma list, sends it through answerTest, and on success hands
 * index + 1 to DoTestActivity and finishes.
 */
package com.talmevex.android.trophy.activities.task.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.adapter.task.MultipleQuestionTestAdapter;
import com.talmevex.android.trophy.model.task.test.MyTestInfo;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit.RetrofitError;

public class MultipleQuestionTestActivity extends BaseActivity{

    @Bind(R.id.course_multiple_question)
    GridView mQuestionView;
    @Bind(R.id.question_theme)
    TextView mQuestionThemeText;

    @Bind(R.id.next_step)
    Button mSubmitButton;
    /**
     * Holds answer ids, not grid positions, so checking the same answer twice stores it once and
     * unchecking removes it wherever it sits.
     */
    private Set<Integer> selectedAnswers = new HashSet<>();
    private MultipleQuestionTestAdapter mAdapter;
    private long beginTime;
    private long endTime;
    private boolean mSubmitting;
    private int index;
    private int type;//是否是最后一题，0表示不是最后一题，1表示是最后一题
    private MyTestInfo courseInfo;

    public static void startActivityWithParams(Context context, int index, MyTestInfo courseInfo) {
        Intent intent = new Intent();
        intent.setClass(context, MultipleQuestionTestActivity.class);
        intent.putExtra("index", index);
        // type is 1 only when index is the last position in test_items; with 5 items, index 4
        // gives 1 and indexes 0 to 3 give 0. courseInfo and its test_items must be non-null here.
        intent.putExtra("type", index == courseInfo.test_items.size() - 1 ? 1 : 0);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("course", courseInfo);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    /**
     * Lets the caller set the last-question flag directly instead of deriving it from the item
     * count.
     */
    public static void startActivityWithParams(Context context, int index,MyTestInfo courseInfo, int type) {
        Intent intent = new Intent();
        intent.setClass(context, MultipleQuestionTestActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("type", type);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("course", courseInfo);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    /**
     * Reads the extras written by startActivityWithParams. It sets the button text, so it must run
     * after ButterKnife.bind has filled mSubmitButton.
     */
    private void loadParams() {
        Intent intent = getIntent();
        Bundle mBundle = intent.getExtras();
        // With no extras, index and type keep their default 0, so the first question is shown with
        // the next-step label.
        if(mBundle!=null){
            index = mBundle.getInt("index");
            type = mBundle.getInt("type");
        }
        if (type != 0) {
            mSubmitButton.setText(getResources().getString(R.string.btn_text_finish_test));
        } else {
            mSubmitButton.setText(getResources().getString(R.string.btn_text_next_step));
        }
        // initMultipleQuestion dereferences courseInfo, so the "course" extra is required.
        courseInfo = (MyTestInfo) intent.getSerializableExtra("course");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_multiple);
        setTitle(R.string.title_question);
        ButterKnife.bind(this);
        loadParams();

        initMultipleQuestion();
    }

    private void resetMultipleQuestion() {
        beginTime = 0;
        selectedAnswers.clear();
        initMultipleQuestion();
    }

    /**
     * Builds a fresh adapter from the item's answers on each call, so checked state held by the
     * previous adapter is not carried over. beginTime is stored in whole seconds.
     */
    private void initMultipleQuestion() {
        beginTime = System.currentTimeMillis() / 1000;
        MyTestInfo.TestItem material = courseInfo.test_items.get(index);
        mQuestionThemeText.setText(material.name);
        List<MyTestInfo.TestAnswer> answers = material.answers;
        mAdapter = new MultipleQuestionTestAdapter(this, answers);
        mQuestionView.setAdapter(mAdapter);
    }


    /**
     * position indexes into the adapter built by initMultipleQuestion. Only the answer's id is
     * kept.
     */
    public void onCheckAnswers(int position, boolean isCheck) {
        MyTestInfo.TestAnswer answer = mAdapter.getItem(position);
        if (isCheck) {
            selectedAnswers.add(answer.id);
        } else {
            selectedAnswers.remove(answer.id);
        }
    }


    @OnClick(R.id.next_step)
    void onNextClick() {
        if (mSubmitting) {
            return;
        }
        //check
        boolean isSelected = selectedAnswers.size() > 0;
        // Submission is refused while the set is empty, and a toast tells the user that no answer
        // was chosen.
        if (!isSelected) {
            Toast.makeText(this,"你还没有选择答案", Toast.LENGTH_SHORT).show();
        } else {
            MyTestInfo.TestItem material = courseInfo.test_items.get(index);
            int nodeRecId = courseInfo.node_recv_test_customer_id;
            int id = material.id;
            // HashSet order is not defined, so ids 3 and 7 may be sent as "3,7" or "7,3".
            String answer = listToString(new ArrayList<>(selectedAnswers));
            mSubmitting = true;
            ApiClient.myTestListService.answerTest(nodeRecId,id,answer, new HttpRequestCallback<Map>() {
                @Override
                public void onSuccess(Map result) {
                    // index + 1 is passed even after the last item.
                    DoTestActivity.changeTestItem(MultipleQuestionTestActivity.this,courseInfo,index + 1);
                    finish();
                }

                // On a server error or a network failure only a toast is shown, and the activity
                // stays open so the user can submit again.
                @Override
                public void onError(int errorCode, String errorMsg) {
                    mSubmitting = false;
                    Toast.makeText(MultipleQuestionTestActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(RetrofitError error) {
                    mSubmitting = false;
                    Toast.makeText(MultipleQuestionTestActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

    /**
     * Joins elements with commas using their string form, with no trailing separator; [2, 5, 9]
     * gives "2,5,9", and a null or empty list gives "".
     */
    public static String listToString(List list) {
        StringBuilder sb = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i < list.size() - 1) {
                    sb.append(list.get(i) + ",");
                } else {
                    sb.append(list.get(i));
                }
            }
        }

        String s = sb.toString();

        return s;
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the question is left only by submitting. Other
        // keys get the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
