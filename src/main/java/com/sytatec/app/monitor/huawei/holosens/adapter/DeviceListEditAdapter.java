/*
 * Binds device beans into selectable rows, using the same state icon and name rules as the plain
 * device list, and reports a tapped row's bean to a registered DeviceSelectedListener. The
 * listener is held in one field and read at click time, so it may be set before or after rows are
 * bound.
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

public class DeviceListEditAdapter extends BaseQuickAdapter<DeviceResponseBean.DevicesBean, BaseViewHolder> {
    private DeviceSelectedListener listener;

    public DeviceListEditAdapter(int layoutResId, List<DeviceResponseBean.DevicesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DeviceResponseBean.DevicesBean deviceData) {
        TextView tv_device_sn = holder.getView(R.id.tv_device_name);
        View iv_checked = holder.getView(R.id.iv_checked);
        // The check mark is hidden on every bind, so no recycled row keeps showing it.
        iv_checked.setVisibility(View.GONE);
        String name = deviceData.getDevice_name();
        ImageView iv_state = holder.getView(R.id.device_state);
        iv_state.setVisibility(View.VISIBLE);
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
        // A null or empty name falls back to the device id.
        if (!TextUtils.isEmpty(name)) {
            tv_device_sn.setText(deviceData.getDevice_name());
        } else {
            tv_device_sn.setText(deviceData.getDevice_id());
        }


        // A new click listener is attached on each bind so that a tap reports the bean this row
        // currently shows; with no listener registered, the tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeviceSelected(deviceData);
                }
            }
        });
    }

    public interface DeviceSelectedListener {
        void onDeviceSelected(DeviceResponseBean.DevicesBean deviceData);
    }

    /**
     * This replaces any earlier listener, and passing null stops selection callbacks.
     */
    public void setDeviceSelectedListener(DeviceSelectedListener listener) {
        this.listener = listener;
    }
}
