/*
 * Shows one free-text test item taken from a serialized MyTestInfo in the starting Intent, posts
 * the typed answer to the server and, on success, passes index+1 to DoTestActivity.changeTestItem,
 * which opens the next item's screen or the result screen. The static starters put the item index,
 * a type flag and the whole test into the Intent. onCreate binds the views before loadParams runs,
 * because loadParams writes the button label, and before the item title is shown. The back key is
 * consumed, so the screen is left only by a successful submit.
 */
package com.talmevex.android.trophy.activities.task.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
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

import java.util.Map;

import retrofit.RetrofitError;

/**
 * 功能：需要填写内容的选项
 */
public class ContentQuestionTestActivity extends BaseActivity {

    private int index;
    private long beginTime;
    private long endTime;
    private int type;
    private boolean mSubmitting;

    /**
     * Derives the type flag from the position: it is 1 only for the last item and 0 otherwise. For
     * example, with 5 items, index 4 gives 1 and index 3 gives 0. The flag later picks the finish
     * or next-step button label.
     */
    public static void startActivityWithParams(Context context,int index,MyTestInfo courseInfo){

        Intent intent = new Intent();
        intent.setClass(context, ContentQuestionTestActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("type", index == courseInfo.test_items.size() - 1 ? 1 : 0);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("course", courseInfo);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }
    /**
     * Same Intent layout as the other starter, but the caller supplies the type flag instead of
     * having it derived from the index.
     */
    public static void startActivityWithParams(Context context,int index,MyTestInfo courseInfo , int type){

        Intent intent = new Intent();
        intent.setClass(context,ContentQuestionTestActivity.class);
        intent.putExtra("index",index);
        intent.putExtra("type",type);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("course", courseInfo);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    @Bind(R.id.content_question_text)
    EditText mContentText;
    @Bind(R.id.content_question_title)
    TextView mContentThemeText;
    @Bind(R.id.content_question_button)
    Button mSubmitButton;

    private MyTestInfo courseInfo;

    /**
     * Without extras, index and type stay at their field default of 0, which means the first item
     * with the next-step label. Any nonzero type shows the finish label. This method must run
     * after ButterKnife.bind, since it writes to mSubmitButton.
     */
    private void loadParams() {
        Intent intent = getIntent();
        Bundle mBundle = intent.getExtras();
        if (null != mBundle) {
            index = mBundle.getInt("index");
            type = mBundle.getInt("type");
        }
        if(type != 0){
            mSubmitButton.setText(getResources().getString(R.string.btn_text_finish_test));
        }else{
            mSubmitButton.setText(getResources().getString(R.string.btn_text_next_step));
        }
        // The test comes back under the same "course" key that the starters put in through the
        // Bundle.
        courseInfo = (MyTestInfo) intent.getSerializableExtra("course");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_content);
        setTitle(R.string.title_question);
        // Binding has to come first, because both loadParams and initContentQuestion write to
        // bound views.
        ButterKnife.bind(this);
        loadParams();
        initContentQuestion();
    }

    private void resetContentQuestion() {

        beginTime = 0;
        initContentQuestion();
    }

    private void initContentQuestion() {
        // index must lie within test_items, or get throws and the screen fails to open.
        MyTestInfo.TestItem material = courseInfo.test_items.get(index);
        mContentThemeText.setText(material.name);
    }

    @OnClick(R.id.content_question_button)
    void onNextClick(){
        if (mSubmitting) {
            return;
        }
        String content = mContentText.getText().toString();
        // Empty input only shows a toast, and no request is sent.
        if(TextUtils.isEmpty(content)){
          Toast.makeText(this,"请填写内容",Toast.LENGTH_SHORT).show();
        }else{
          final MyTestInfo.TestItem material = courseInfo.test_items.get(index);
          // The answer is filed under the test's customer record id together with the item's own
          // id.
          int nodeRecId = courseInfo.node_recv_test_customer_id;
          int id = material.id;
          mSubmitting = true;
          ApiClient.myTestListService.answerTest(nodeRecId, id, content, new HttpRequestCallback<Map>() {
              @Override
              public void onSuccess(Map result) {
                  // Finishing after starting the next screen keeps answered items from stacking up
                  // behind it.
                  DoTestActivity.changeTestItem(ContentQuestionTestActivity. this,courseInfo,index+1);
                  finish();
              }

              @Override
              public void onError(int errorCode, String errorMsg) {
                  // Both error paths only toast and keep the screen open with the typed text, so
                  // the user can submit again.
                  mSubmitting = false;
                  Toast.makeText(ContentQuestionTestActivity.this,errorMsg,Toast.LENGTH_SHORT).show();
              }

              @Override
              public void onFailure(RetrofitError error) {
                  mSubmitting = false;
                  Toast.makeText(ContentQuestionTestActivity. this,getResources().getString(R.string.v2_network_error_tip),Toast.LENGTH_SHORT).show();
              }
          });
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is destroyed.
        ButterKnife.unbind(this);
    }

    /**
     * 功能：监听系统返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so the activity stays. All other keys go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
