/*
 * Binds a list of channel beans into rows, showing each channel's nickname, its device id and an
 * online or offline icon.
 */
package com.sytatec.app.monitor.huawei.holosens.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sytatec.app.R;

import java.util.List;

public class ChannelListAdapter extends BaseQuickAdapter<ChannelResponseBean.ChannelsBean, BaseViewHolder> {

    public ChannelListAdapter(int layoutResId, List<ChannelResponseBean.ChannelsBean> data) {
        super(layoutResId, data);
        // These ids make the base adapter report taps on them through its child-click callback
        // rather than the item click.
        addChildClickViewIds(R.id.iv_more);
        addChildClickViewIds(R.id.ll_device);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChannelResponseBean.ChannelsBean deviceData) {
        TextView tv_device_name = helper.getView(R.id.tv_device_name);
        TextView tv_device_sn = helper.getView(R.id.tv_device_sn);
        // An empty or null channel name falls back to fixed placeholder text for a device
        // nickname.
        if (!TextUtils.isEmpty(deviceData.getChannel_name())) {
            tv_device_sn.setText(deviceData.getChannel_name());
        } else {
            tv_device_sn.setText("设备昵称");
        }
        tv_device_name.setText(deviceData.getDevice_id());
        // Only the exact state "ONLINE" gives the online icon; any other value, null included,
        // shows offline.
        if ("ONLINE".equals(deviceData.getChannel_state())) {
            helper.getView(R.id.device_state).setBackgroundResource(R.mipmap.ic_device_online);
        } else {
            helper.getView(R.id.device_state).setBackgroundResource(R.mipmap.ic_device_offline);
        }
    }
}
