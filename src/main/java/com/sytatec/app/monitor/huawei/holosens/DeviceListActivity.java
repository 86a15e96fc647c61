/*
 * Shows the device list screen: it clears the shared player-window maps, colors the status bar
 * white on API 21 and above, wires the top bar's back and add buttons, and places a
 * DeviceListFragment in the container.
 */
package com.sytatec.app.monitor.huawei.holosens;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.huawei.holobasic.utils.StatusBarUtil;
import com.sytatec.app.R;
import com.sytatec.app.app.AppApplication;
import com.sytatec.app.monitor.base.BaseActivity;
import com.sytatec.app.monitor.huawei.holosens.utils.JniUtil;

public class DeviceListActivity extends BaseActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        // Runs before the fragment is created, so the fragment starts with both shared maps empty.
        initHoloPlayer();
        //改变状态栏的颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Use a light status bar
            StatusBarUtil.setLightStatusBarColor(this);
            // Set the color of status bar
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
        // One listener serves both top-bar buttons and tells them apart by view id; any other id
        // is ignored.
        getTopBarView().setTopBar(R.drawable.selector_back_icon, R.mipmap.icon_add, "设备列表", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.left_btn:
                        finish();
                        break;
                    case R.id.right_btn:
                        MonitorAddActivity.start(DeviceListActivity.this);
                        break;
                    default:
                        break;
                }
            }
        });
        DeviceListFragment fragment = new DeviceListFragment();
        // replace swaps out any fragment already in the container instead of stacking a new one on
        // top.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    /**
     * 清空HoloPlayer缓存信息
     */
    private void initHoloPlayer() {
        // Both maps outlive this activity, one held by the application object and one static in
        // JniUtil, so both are emptied explicitly.
        AppApplication.getInstance().getPlayerIdWindowMap().clear();
        //清空网络播放HoloPlayer信息
        JniUtil.windowPlayerIdMap.clear();
    }
}
