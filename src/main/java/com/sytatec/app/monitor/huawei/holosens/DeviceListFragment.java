/*
 * Lists the channels bound on the app's server and plays a chosen one in a single play window. The
 * fragment is registered with EventBus from onCreate to onDestroy, builds the list and adapter in
 * onCreateView, and loads the channels once the view exists; a matching event loads them again. A
 * row tap makes the fragment the application's current notifier before playback starts, and
 * onNotify stops the window when a connection fails.
 */
package com.sytatec.app.monitor.huawei.holosens;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.holobasic.play.IHandlerLikeNotify;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.sytatec.app.R;
import com.sytatec.app.app.AppApplication;
import com.sytatec.app.http.api.MonitorGetCloudLiveApi;
import com.sytatec.app.http.model.HttpData;
import com.sytatec.app.monitor.huawei.holosens.adapter.ChannelListAdapter;
import com.sytatec.app.monitor.huawei.holosens.adapter.ChannelResponseBean;
import com.sytatec.app.monitor.huawei.holosens.utils.JniUtil;
import com.sytatec.app.other.eventbus.Event;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's cameras (channels bound on the app's server). "More" opens the channel settings; a row
 * tap asks the player for live view in window 0. Reloads when a device is bound or renamed
 * (event 1118512).
 */
public class DeviceListFragment extends Fragment implements IHandlerLikeNotify {
    private static final int EVENT_DEVICES_CHANGED = 1118512;
    /**
     * Every channel of this list plays in this window; startPlay first stops whatever is already
     * playing in it.
     */
    private static final int PLAY_WINDOW = 0;

    private ChannelListAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts empty, so the empty view shows until loadChannels fills it.
        adapter = new ChannelListAdapter(R.layout.item_channel_list, new ArrayList<>());
        TextView empty = new TextView(context);
        empty.setText("暂无设备，点击右上角添加");
        empty.setGravity(Gravity.CENTER);
        // These paddings are raw pixels, not dp.
        empty.setPadding(0, 200, 0, 200);
        adapter.setEmptyView(empty);
        // Child clicks reach onChannelClick together with that row's channel, and onChannelClick
        // tells the views apart by id.
        adapter.setOnItemChildClickListener((a, view, position) -> onChannelClick(view, adapter.getItem(position)));
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadChannels();
    }

    @Override
    public void onDestroy() {
        // Matches the register call in onCreate. stopPlay does nothing when no player is mapped to
        // the window.
        EventBus.getDefault().unregister(this);
        JniUtil.stopPlay(PLAY_WINDOW);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event<?> event) {
        // adapter is null until onCreateView has run, so an earlier event is ignored;
        // onViewCreated does the first load anyway.
        if (event != null && event.getCode() == EVENT_DEVICES_CHANGED && adapter != null) {
            loadChannels();
        }
    }

    private void loadChannels() {
        EasyHttp.post(this)
                .api(new MonitorGetCloudLiveApi())
                .request(new OnHttpListener<HttpData<MonitorGetCloudLiveApi.Bean>>() {
                    @Override
                    public void onSucceed(HttpData<MonitorGetCloudLiveApi.Bean> data) {
                        // A null data list leaves this empty, and the list then shows the empty
                        // view.
                        List<ChannelResponseBean.ChannelsBean> channels = new ArrayList<>();
                        if (data.getData() != null) {
                            for (MonitorGetCloudLiveApi.Bean.BeanItem item : data.getData()) {
                                // A null deleted flag counts as not deleted; Boolean.TRUE.equals
                                // never unboxes it.
                                if (Boolean.TRUE.equals(item.getDeleted())) continue;
                                channels.add(new ChannelResponseBean.ChannelsBean(String.valueOf(item.getId()),
                                        item.getDeviceId(), item.getDeviceName(), item.getChannelId(), item.getChannelName(),
                                        item.getChannelState(), item.getChannelSystemState()));
                            }
                        }
                        // Each successful load replaces the whole list with the new channels.
                        adapter.setList(channels);
                    }

                    @Override
                    public void onFail(Exception e) {
                        // On failure the list keeps its earlier rows, and only the message is
                        // shown.
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    private void onChannelClick(View view, ChannelResponseBean.ChannelsBean channel) {
        int id = view.getId();
        if (id == R.id.iv_more) {
            MonitoringSettingsActivity.start(requireContext(), channel);
        } else if (id == R.id.ll_device) {
            // This is set before startPlay so that the new stream's events are sent to this
            // fragment's onNotify.
            AppApplication.getInstance().setCurrentNotifier(this);
            JniUtil.startPlay(PLAY_WINDOW, channel.getDevice_id(), channel.getChannel_id());
        }
    }

    /** Player events for the play window, on the main thread. */
    @Override
    public void onNotify(int what, int window, int state, Object json) {
        // Only a failed connect is handled, and all other events are ignored. stopPlay removes the
        // window's player mappings, and the toast shows only while the fragment is attached.
        if (what == JniUtil.EVENT_CONNECT && state == JniUtil.STATE_CONNECT_FAILED) {
            JniUtil.stopPlay(window);
            if (isAdded()) ToastUtils.show("设备连接失败，无法播放");
        }
    }
}
