/*
 * Binds a list of device beans into rows, each showing a label and a state icon. The icon is
 * picked from two checks: whether the device is online and whether its type is NVR.
 */
package com.sytatec.app.monitor.huawei.holosens.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sytatec.app.R;

import java.util.List;

public class DeviceListAdapter extends BaseQuickAdapter<DeviceResponseBean.DevicesBean, BaseViewHolder> {
    public DeviceListAdapter(int layoutResId, List<DeviceResponseBean.DevicesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceResponseBean.DevicesBean deviceData) {
        TextView tv_device_sn = helper.getView(R.id.tv_device_name);
        String name = deviceData.getDevice_name();
        ImageView iv_state = helper.getView(R.id.device_state);
        // The icon is made visible on every bind, so a recycled row always shows it.
        iv_state.setVisibility(View.VISIBLE);
        // TextUtils.equals returns false for a null state, so a missing state picks an offline
        // icon; the two nested checks choose among four icons.
        if (TextUtils.equals(deviceData.getDevice_state(), "ONLINE")) {
            if (deviceData.getDevice_type().equals("NVR")) {
                iv_state.setImageResource(R.mipmap.ic_nvr_online);
            } else {
                iv_state.setImageResource(R.mipmap.ic_device_online);
            }
        } else {
            if (deviceData.getDevice_type().equals("NVR")) {
                iv_state.setImageResource(R.mipmap.icon_nvr_offline);
            } else {
                iv_state.setImageResource(R.mipmap.ic_device_offline);
            }
        }
        // When the name is null or empty, the row shows the device id instead.
        if (!TextUtils.isEmpty(name)) {
            tv_device_sn.setText(deviceData.getDevice_name());
        } else {
            tv_device_sn.setText(deviceData.getDevice_id());
        }
    }
}
