// Stand-in for the Huawei HoloSens native player (camera device library; can't run here). Calls
// return normally; a play request gets a player id, and, since no camera stream can be opened here,
// one event is reported on the main thread: EVENT_CONNECT with STATE_CONNECT_FAILED and a JSON reason.
package com.huawei.holobasic.play;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;

public final class HoloPlayer {

    /** Receives player events, as the native library's OnEvent callback would. */
    public interface EventCallback {
        void onEvent(int playerId, int eventType, int eventState, String json);
    }

    public static final int EVENT_CONNECT = 0;
    public static final int STATE_CONNECT_FAILED = 2;

    private static final String TAG = "HoloPlayerStandIn";
    private static EventCallback callback;
    private static int nextPlayerId = 1;

    private HoloPlayer() {
    }

    public static int logConfig(String logDir, int level) {
        if (logDir != null) new File(logDir).mkdirs();
        Log.i(TAG, "logConfig " + logDir + " level " + level);
        return 0;
    }

    public static int init(EventCallback eventCallback) {
        callback = eventCallback;
        Log.i(TAG, "init");
        return 0;
    }

    public static synchronized int startPlay(String deviceId, String channelId) {
        final int playerId = nextPlayerId++;
        Log.i(TAG, "startPlay " + deviceId + "/" + channelId + " -> player " + playerId);
        final EventCallback cb = callback;
        if (cb != null) {
            final String json = "{\"device_id\":\"" + deviceId + "\",\"channel_id\":\"" + channelId
                    + "\",\"reason\":\"no camera stream on this host\"}";
            new Handler(Looper.getMainLooper()).post(() -> cb.onEvent(playerId, EVENT_CONNECT, STATE_CONNECT_FAILED, json));
        }
        return playerId;
    }

    public static int stopPlay(int playerId) {
        Log.i(TAG, "stopPlay " + playerId);
        return 0;
    }
}
