/*
 * Shows one multiple-choice item from a serialized course, collects the ids of the ticked answers
 * and posts them to the test service when the bottom button is pressed. Callers start it through
 * startActivityWithParams, which packs the item index, a button mode and the course into the
 * intent. onCreate binds the views before loadParams runs, because loadParams sets the button
 * label. initMultipleQuestion then builds the grid. After a successful answer, control passes to
 * DoTestActivity.changeTestItem with the next index and this screen finishes. After a failed
 * answer the screen stays open so the user can retry.
 */
package com.talmevex.android.trophy.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.MyTestInfo;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.adapters.task.MultipleQuestionTestAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit.RetrofitError;

public class MultipleQuestionTestActivity extends BaseActivity {

    @InjectView(R.id.course_multiple_question)
    GridView mQuestionView;
    @InjectView(R.id.question_theme)
    TextView mQuestionThemeText;
    @InjectView(R.id.next_step)
    Button mSubmitButton;

    private MultipleQuestionTestAdapter mAdapter;

    private MyTestInfo courseInfo;

    private int index;

    private int type;

    private Set<Integer> selectedAnswers = new HashSet<>();

    private long beginTime;

    private long endTime;

    private boolean mSubmitting;

    /**
     * A non-zero type makes the button show the finish-test label, and zero shows the next-step
     * label.
     */
    public static void startActivityWithParams(Context context, int index, MyTestInfo courseInfo, int type) {
        Intent intent = new Intent();
        intent.setClass(context, MultipleQuestionTestActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("type", type);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("course", courseInfo);
        intent.putExtras(mBundle);

        context.startActivity(intent);
    }

    public static void startActivityWithParams(Context context, int index, MyTestInfo courseInfo) {
        Intent intent = new Intent();
        intent.setClass(context, MultipleQuestionTestActivity.class);
        intent.putExtra("index", index);
        // Derives the mode from position: with five items, index 4 gives type 1 (finish) and
        // indices 0 to 3 give type 0.
        intent.putExtra("type", (index == courseInfo.test_items.size() - 1) ? 1 : 0);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("course", courseInfo);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    private void loadParams() {
        Intent intent = getIntent();
        Bundle mBundle = intent.getExtras();
        // Without extras, index and type stay 0, so the first item is shown with the next-step
        // label.
        if (mBundle != null) {
            index = mBundle.getInt("index");
            type = mBundle.getInt("type");
        }
        if (type != 0) {
            mSubmitButton.setText(getResources().getString(R.string.btn_text_finish_test));
        } else {
            mSubmitButton.setText(getResources().getString(R.string.btn_text_next_step));
        }

        courseInfo = (MyTestInfo) intent
                .getSerializableExtra("course");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_multiple);
        setTitle(R.string.title_question);
        ButterKnife.inject(this);
        loadParams();
        initMultipleQuestion();
    }

    /**
     * Zeroes the start time and forgets all ticked ids, then shows the same item again.
     */
    private void resetMultipleQuestion() {
        beginTime = 0;
        selectedAnswers.clear();
        initMultipleQuestion();
    }

    /**
     * Records the start in whole seconds and builds a new adapter, so the grid lists the answers
     * of the item at index afresh.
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
     * Maps a grid position to its answer through the adapter and keeps only the id; ticking the
     * same id twice leaves one entry in the set.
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
        // Blocks a second submission while a request is in flight. The flag is cleared only on
        // error or failure, since success finishes the screen.
        if (mSubmitting) {
            return;
        }
        boolean isSelected = selectedAnswers.size() > 0;
        if (!isSelected) {
            Toast.makeText(this, "你还没有选择答案", Toast.LENGTH_SHORT).show();
        } else {
            MyTestInfo.TestItem material = courseInfo.test_items.get(index);
            int nodeRecId = courseInfo.node_recv_test_customer_id;
            int id = material.id;
            // The ids are joined in the set's iteration order, not the order in which they were
            // ticked.
            String answer = listToString(new ArrayList<>(selectedAnswers));
            mSubmitting = true;
            ApiClient.myTestListService.answerTest(nodeRecId, id, answer,
                    new HttpRequestCallback<Map>() {
                        @Override
                        public void onSuccess(Map result) {
                            DoTestActivity.changeTestItem(MultipleQuestionTestActivity.this, courseInfo, index + 1);
                            finish();
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            mSubmitting = false;
                            Toast.makeText(MultipleQuestionTestActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(RetrofitError error) {
                            mSubmitting = false;
                            Toast.makeText(MultipleQuestionTestActivity
                                    .this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                        }
                    }
            );
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields once the activity is destroyed.
        ButterKnife.reset(this);
    }

    /**
     * Joins elements with commas and no trailing separator: [3, 7, 9] gives "3,7,9", a single
     * element gives just that element, and null or empty gives an empty string.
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
        return sb.toString();
    }

    /**
     * 屏蔽掉后退
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so it cannot leave the test mid-item, while other
        // keys keep their default handling.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
