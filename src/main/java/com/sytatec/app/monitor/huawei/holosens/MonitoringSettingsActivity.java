/*
 * Shows the settings of one video channel. start() packs the channel bean into an intent under the
 * key "channelsBean", and onCreate reads it back, fills the name, device id and system state
 * labels, and wires the row clicks. Tapping the name row opens MonitorEditorActivity with the same
 * bean, and the add-device row opens MonitorAddActivity. A returned result with code 1 carries a
 * new name, which is written both into the held bean and onto the name label so the two stay in
 * step.
 */
package com.sytatec.app.monitor.huawei.holosens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytatec.app.R;
import com.sytatec.app.aop.Log;
import com.sytatec.app.monitor.base.BaseActivity;
import com.sytatec.app.monitor.huawei.holosens.adapter.ChannelResponseBean;

public class MonitoringSettingsActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_name, tv_type, tv_number;
    private LinearLayout ll_name, ll_type, ll_number, ll_add_device;

    private ChannelResponseBean.ChannelsBean channelsBean;

    @Log
    public static void start(Context context, ChannelResponseBean.ChannelsBean channelsBean) {
        Intent intent = new Intent(context, MonitoringSettingsActivity.class);
        Bundle bundle = new Bundle();
        // The key must match the one onCreate reads with getSerializableExtra.
        bundle.putSerializable("channelsBean", channelsBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitoring_settings);
        // This must be read before setData runs, since setData takes every label value from this
        // bean.
        channelsBean = (ChannelResponseBean.ChannelsBean) getIntent().getSerializableExtra("channelsBean");
        // The back button, identified as left_btn, is the only click this top-bar listener
        // handles, and it closes the screen.
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, "设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.left_btn:
                        finish();
                        break;
                }
            }
        });
        ll_name = findViewById(R.id.ll_name);
        ll_number = findViewById(R.id.ll_number);
        ll_type = findViewById(R.id.ll_type);
        ll_add_device = findViewById(R.id.ll_add_device);
        tv_name = findViewById(R.id.tv_name);
        tv_number = findViewById(R.id.tv_number);
        tv_type = findViewById(R.id.tv_type);
        // This runs after all views are found, since it writes into the three labels.
        setData();
        ll_name.setOnClickListener(this);
        ll_add_device.setOnClickListener(this);
    }

    public void setData() {
        tv_name.setText(channelsBean.getChannel_name());
        tv_number.setText(channelsBean.getDevice_id());
        tv_type.setText(channelsBean.getChannel_system_state());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.ll_add_device) {
            MonitorAddActivity.start(this);
        } else if (id == R.id.ll_name) {
            MonitorEditorActivity.start(this, 0, channelsBean);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            channelsBean.setChannel_name(data.getStringExtra("name"));
            tv_name.setText(data.getStringExtra("name"));
        }
    }
}
