/*
 * Shows a menu of three target entries, set, resolve and progress, titled from items 0, 1 and 2 of
 * the "menu" list passed in the intent extras. onCreate enables or greys out the resolve entry by
 * item 1's allow flag and shows a red badge for resolve or progress when its count in shared
 * preferences is above zero. Tapping resolve or progress with a badge hides the badge and starts a
 * server call to clear it; on success getNoRedType fetches all badge counts again and writes them
 * to preferences. The search screen opens at once without waiting for either call.
 */
package com.talmevex.android.trophy.activities.task.target;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.model.task.RoleMenu;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.utils.TrophySharedDataUtil;
import com.talmevex.android.trophy.utils.YzLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;

public class TargetActivity extends BaseActivity {


    @Bind(R.id.tv_target_set)
    TextView tvTargetSet;
    @Bind(R.id.tv_target_resolve)
    TextView tvTargetResolve;
    @Bind(R.id.tv_target_progress)
    TextView tvTargetProgress;
    @Bind(R.id.iv_red_resolve)
    ImageView ivRedResolve;
    @Bind(R.id.iv_red_progress)
    ImageView ivRedProgress;

    private Context context;
    /**
     * Both counts are read once in onCreate, so a second tap in the same session still sees the
     * old value and calls clearRed again.
     */
    private int targetResolveCount;
    private int targetProgressCount;
    /**
     * Must hold at least three items: get(1) runs in onCreate and get(2) on a progress tap, and
     * fewer items throw IndexOutOfBoundsException.
     */
    private List<RoleMenu.MenuItem> childs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target);
        ButterKnife.bind(this);
        context = this;

        Bundle bundle = getIntent().getExtras();
        // The starting intent must carry extras; getExtras returns null without them and this line
        // would throw.
        childs = (List<RoleMenu.MenuItem>) bundle.getSerializable("menu");
        showHomeButton();
        String title = getIntent().getStringExtra("title");
        setTitle(title);

        // The guide image shows on the first visit only, because the flag is saved as false right
        // after.
        if (TrophySharedDataUtil.getFirstGuideState(context, "isFirstTarget")) {
            ivGuide.setVisibility(View.VISIBLE);
            ivGuide.setBackgroundResource(R.mipmap.iv_guide_target);
            TrophySharedDataUtil.saveFirstGuideState(context, "isFirstTarget", false);
        }
        int nativeId = 0;
        // Item 1's allow flag sets the resolve entry's colour, enabled state and icon.
        if (childs.get(1).allow) {
            nativeId = R.mipmap.ic_target_fenjie;
            tvTargetResolve.setTextColor(getResources().getColor(R.color.target_search_text_black));
            tvTargetResolve.setEnabled(true);
        } else {
            nativeId = R.mipmap.ic_target_fenjie_dispress;
            tvTargetResolve.setTextColor(getResources().getColor(R.color.target_search_text_grey_remind));
            tvTargetResolve.setEnabled(false);
        }
        Drawable drawable = context.getResources().getDrawable(nativeId);
        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
        // natural size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvTargetResolve.setCompoundDrawables(null, drawable, null, null);


        // Badge counts come from values saved by getNoRedType and default to 0 when absent.
        targetResolveCount = TrophyApplication.getInstance().getmShared().getInt("target_resolve", 0);
        targetProgressCount = TrophyApplication.getInstance().getmShared().getInt("target_progress", 0);
        if (targetResolveCount > 0) {
            ivRedResolve.setVisibility(View.VISIBLE);
        } else {
            ivRedResolve.setVisibility(View.GONE);
        }
        if (targetProgressCount > 0) {
            ivRedProgress.setVisibility(View.VISIBLE);
        } else {
            ivRedProgress.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_target_set, R.id.tv_target_resolve, R.id.tv_target_progress})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_target_set:
                Intent intentTargetSet = new Intent(context, TargetSetActivity.class);
                intentTargetSet.putExtra("title", childs.get(0).name);
                startActivity(intentTargetSet);
                break;
            case R.id.tv_target_resolve:
                // The badge is hidden locally before the server confirms, and it stays hidden even
                // if clearRed fails.
                if (targetResolveCount > 0) {
                    clearRed("target_resolve", "true");
                    ivRedResolve.setVisibility(View.GONE);
                }
                Intent intentTargetResolve = new Intent(context, TargetSearchActivity.class);
                intentTargetResolve.putExtra("type", "resolve");
                intentTargetResolve.putExtra("title", childs.get(1).name);
                startActivity(intentTargetResolve);
                break;
            case R.id.tv_target_progress:
                if (targetProgressCount > 0) {
                    clearRed("target_progress", "true");
                    ivRedProgress.setVisibility(View.GONE);
                }
                Intent intentTargetProgress = new Intent(context, TargetSearchActivity.class);
                intentTargetProgress.putExtra("type", "progress");
                intentTargetProgress.putExtra("title", childs.get(2).name);
                startActivity(intentTargetProgress);
                break;
        }
    }

    public void clearRed(String type, String isRefresh) {
        // Errors and failures are ignored; only success goes on to refresh the stored counts.
        ApiClient.notiRedService.deleRed(type, new HttpRequestCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                YzLog.e("target clearRed", o + "");

                getNoRedType();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }

            @Override
            public void onFailure(RetrofitError error) {

            }
        });
    }

    /**
     * Parses the reply's string form as JSON with keys bb, kb and task holding class, test and
     * target.target_resolve/target_progress. All reads happen before the editor is used, so a
     * missing key throws JSONException and nothing is saved.
     */
    public void getNoRedType() {
        ApiClient.notiRedService.getNofitRedType(new HttpRequestCallback<Object>() {
            @Override
            public void onSuccess(Object redInfo) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(redInfo.toString());
                    int bb = jsonObject.getInt("bb");
                    int kb = jsonObject.getInt("kb");
                    JSONObject object = jsonObject.getJSONObject("task");
                    int classes = object.getInt("class");
                    int test = object.getInt("test");
                    JSONObject target = object.getJSONObject("target");
                    int target_resolve = target.getInt("target_resolve");
                    int target_progress = target.getInt("target_progress");


                    YzLog.e("111111 target 目标进度", String.valueOf(target_progress));
                    YzLog.e("111111 target 目标分配", String.valueOf(target_resolve));
                    SharedPreferences.Editor editor = TrophyApplication.getInstance().getmShared().edit();
                    editor.putInt("classes", classes);
                    editor.putInt("test", test);
                    editor.putInt("bb", bb);
                    editor.putInt("kb", kb);
                    editor.putInt("target_progress", target_progress);
                    editor.putInt("target_resolve", target_resolve);
                    // commit writes synchronously, so onCreate of the next instance reads the new
                    // counts.
                    editor.commit();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }

            @Override
            public void onFailure(RetrofitError error) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        // Returns true for every item whatever super returned, so this activity treats each menu
        // event as handled.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the five bound views.
        ButterKnife.unbind(this);
    }
}
