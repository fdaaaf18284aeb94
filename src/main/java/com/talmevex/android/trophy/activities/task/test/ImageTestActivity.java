/*
 * Shows one image-choice test item as a grid whose adapter is built from the item's answers. It
 * sends the selected answer ids as a comma-joined string and, on success, calls
 * DoTestActivity.changeTestItem with index+1 before finishing. It expects the same Intent layout
 * as the text item screen: index, type flag and the serialized test under "course". The back key
 * is consumed, so the user leaves only by answering.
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
import com.talmevex.android.trophy.adapter.task.test.ImageTestAdapter;
import com.talmevex.android.trophy.model.task.test.MyTestInfo;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit.RetrofitError;

public class ImageTestActivity extends BaseActivity {

    private int index;
    private long beginTime;
    private long endTime;
    private int type;


    /**
     * The type flag is 1 only when index is the last position. For example, with 4 items, index 3
     * gives 1 and index 2 gives 0.
     */
    public static void startActivityWithParams(Context context, int index, MyTestInfo courseInfo) {

        Intent intent = new Intent();
        intent.setClass(context, ImageTestActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("type", index == courseInfo.test_items.size() - 1 ? 1 : 0);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("course", courseInfo);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    /**
     * Same extras, but the caller picks the type flag.
     */
    public static void startActivityWithParams(Context context, int index, MyTestInfo courseInfo, int type) {

        Intent intent = new Intent();
        intent.setClass(context, ImageTestActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("type", type);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("course", courseInfo);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    @Bind(R.id.grid_img)
    GridView mGridMenu;
    @Bind(R.id.content_question_title)
    TextView mContentThemeText;
    @Bind(R.id.content_question_button)
    Button mSubmitButton;

    private ImageTestAdapter mAdapter;

    private MyTestInfo courseInfo;

    /**
     * Missing extras leave index and type at 0. This method writes the button label, so it must
     * follow ButterKnife.bind.
     */
    private void loadParams() {

        Intent intent = getIntent();
        Bundle mBundle = intent.getExtras();
        if (null != mBundle) {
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
        setContentView(R.layout.activity_question_image);
        setTitle(R.string.title_question);
        ButterKnife.bind(this);
        loadParams();
        // context has to be set before initContentQuestion, which hands it to the adapter. The
        // callbacks also use it later for toasts.
        context = this;
        initContentQuestion();
    }

    private Context context;

    private boolean submitting;

    private void resetContentQuestion() {

        beginTime = 0;
        initContentQuestion();
    }

    private void initContentQuestion() {

        // index must fall within test_items, or get throws.
        MyTestInfo.TestItem material = courseInfo.test_items.get(index);
        mContentThemeText.setText(material.name);
        mAdapter = new ImageTestAdapter(context,material.answers);
        mGridMenu.setAdapter(mAdapter);

    }

    @OnClick(R.id.content_question_button)
    void onNextClick() {

        if (submitting) {
            return;
        }

        // No selected id means a toast and no request.
        Set<Integer> selectedAnswers = mAdapter.getSelectedAnswers();
        boolean isSelected ;
        if(selectedAnswers.size() > 0){
            isSelected = true;
        }else{
            isSelected = false;
        }

        if (!isSelected) {
            Toast.makeText(context, "你还没有选择答案", Toast.LENGTH_SHORT).show();
        } else {
             MyTestInfo.TestItem material = courseInfo.test_items.get(index);
            int nodeRecId = courseInfo.node_recv_test_customer_id;
            int id = material.id;
            Set<Integer> set = selectedAnswers;
            // The set is copied into a list so listToString can index it. The ids come out in the
            // set's iteration order.
            String answer = listToString(new ArrayList<Integer>(set));

           // The answer is filed under the test's customer record id and this item's id.
           submitting = true;
           ApiClient.myTestListService.answerTest(nodeRecId, id, answer, new HttpRequestCallback<Map>() {
               @Override
               public void onSuccess(Map result) {
                   // On success, the next item or the result screen opens and this one closes.
                   DoTestActivity.changeTestItem(ImageTestActivity.this,courseInfo,index+1);
                   finish();
               }

               @Override
               public void onError(int errorCode, String errorMsg) {
                   // Errors only toast, leaving the selection in place for another try.
                   submitting = false;
                   Toast.makeText(context,errorMsg,Toast.LENGTH_SHORT).show();
               }

               @Override
               public void onFailure(RetrofitError error) {
                   submitting = false;
                   Toast.makeText(context,getResources().getString(R.string.v2_network_error_tip),Toast.LENGTH_SHORT).show();

               }
           });

        }
    }


    /**
     * Joins elements with commas and no trailing comma, so [3, 7, 12] gives "3,7,12" and [7] gives
     * "7". A null or empty list gives "". Elements are turned into text by string concatenation.
     */
    public static String listToString(List list) {
        StringBuilder sb = new StringBuilder();
        if (list!= null && list.size() > 0) {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views after destruction.
        ButterKnife.unbind(this);
    }

    /**
     * 功能：监听系统返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back so this screen stays open. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
