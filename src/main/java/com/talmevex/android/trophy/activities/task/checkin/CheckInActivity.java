package com.talmevex.android.trophy.activities.task.checkin;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.MapView;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.adapter.task.TaskMenuAdapter;
import com.talmevex.android.trophy.model.task.CheckIn;
import com.talmevex.android.trophy.model.task.Radius;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

/**
 * 签到: 当前位置在签到点的签到范围(半径, 米)之内才签到, 否则提示不在范围内.
 * 有签到点权限(TaskMenuAdapter.allow)时, 可把当前位置设为签到点并选择签到范围.
 */
public class CheckInActivity extends BaseActivity {

    /** 签到范围选项的分组 */
    private static final String GROUP_RADIUS = "checkin_radius";

    private Context context;
    private MapView mMapView;
    private TextView tvCheckinName;
    private TextView tvCheckinRadius;
    private Spinner spinnerRadius;

    private CheckIn checkIn; // 签到点, 未设置时为空
    private List<Radius> radiusList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in);
        context = this;
        setTitle(getIntent().getStringExtra("title"));
        showHomeButton();
        mMapView = (MapView) findViewById(R.id.bmapView);
        tvCheckinName = (TextView) findViewById(R.id.tv_checkin_name);
        tvCheckinRadius = (TextView) findViewById(R.id.tv_checkin_radius);
        Button btnCheckin = (Button) findViewById(R.id.btn_checkin);
        btnCheckin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkin();
            }
        });
        spinnerRadius = (Spinner) findViewById(R.id.spinner_checkin_radius);
        Button btnSetPoint = (Button) findViewById(R.id.btn_set_checkin_node);
        btnSetPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckinNode();
            }
        });
        findViewById(R.id.linear_set_checkin_node).setVisibility(TaskMenuAdapter.allow ? View.VISIBLE : View.GONE);
        requestRadius();
        requestCheckin();
    }

    /**
     * 签到范围的选项(key 为米数的文字), 用来显示签到点的范围
     */
    private void requestRadius() {
        ApiClient.checkinService.getCheckInRadius(GROUP_RADIUS, new HttpRequestCallback<List<Radius>>() {
            @Override
            public void onSuccess(List<Radius> data) {
                radiusList = data == null ? new ArrayList<Radius>() : data;
                List<String> texts = new ArrayList<>();
                for (Radius radius : radiusList) {
                    texts.add(radius.text);
                }
                spinnerRadius.setAdapter(new ArrayAdapter<String>(context, R.layout.item_simple_spinner_dropdown, texts));
                showCheckin();
            }

            @Override
            public void onError(int code, String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                Toast.makeText(context, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 当前的签到点
     */
    private void requestCheckin() {
        ApiClient.checkinService.getCheckin(new HttpRequestCallback<CheckIn>() {
            @Override
            public void onSuccess(CheckIn data) {
                checkIn = data != null && data.checkin_node_id != 0 ? data : null;
                showCheckin();
            }

            @Override
            public void onError(int code, String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                Toast.makeText(context, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 签到点名称与范围; 范围按选项的 key(米数的文字)显示其 text
     */
    private void showCheckin() {
        if (checkIn == null) {
            tvCheckinName.setText("尚未设置签到点");
            tvCheckinRadius.setText("");
            return;
        }
        tvCheckinName.setText("签到点：" + checkIn.name);
        String radiusText = checkIn.radius + "米";
        for (Radius radius : radiusList) {
            if (String.valueOf(checkIn.radius).equals(radius.key)) {
                radiusText = radius.text;
            }
        }
        tvCheckinRadius.setText("签到范围：" + radiusText);
    }

    /**
     * 把当前位置设为签到点: 尚无签到点时新设(PUT), 已有时更新(POST)
     */
    private void setCheckinNode() {
        if (radiusList.isEmpty()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("lng", mMapView.getLongitude());
        map.put("lat", mMapView.getLatitude());
        map.put("radius", radiusList.get(spinnerRadius.getSelectedItemPosition()).key);
        HttpRequestCallback<Object> callback = new HttpRequestCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                Toast.makeText(context, "签到点设置成功", Toast.LENGTH_SHORT).show();
                requestCheckin();
            }

            @Override
            public void onError(int code, String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                Toast.makeText(context, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            }
        };
        if (checkIn == null) {
            ApiClient.checkinService.setCheckIn(map, callback);
        } else {
            map.put("checkin_node_id", checkIn.checkin_node_id);
            ApiClient.checkinService.setCheckin(map, callback);
        }
    }

    /**
     * 在签到点的范围之内才向服务器签到
     */
    private void checkin() {
        if (checkIn == null) {
            Toast.makeText(context, "尚未设置签到点，无法签到", Toast.LENGTH_SHORT).show();
            return;
        }
        float[] distance = new float[1];
        Location.distanceBetween(mMapView.getLatitude(), mMapView.getLongitude(), checkIn.lat, checkIn.lng, distance);
        if (distance[0] > checkIn.radius) {
            Toast.makeText(context, "您不在签到范围内，无法签到", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("checkin_node_id", checkIn.checkin_node_id);
        map.put("lng", mMapView.getLongitude());
        map.put("lat", mMapView.getLatitude());
        ApiClient.checkinService.checkIN(map, new HttpRequestCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                Toast.makeText(context, "签到成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int code, String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                Toast.makeText(context, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
