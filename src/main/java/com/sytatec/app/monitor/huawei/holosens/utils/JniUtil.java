package com.sytatec.app.monitor.huawei.holosens.utils;

import android.util.Log;

import com.huawei.holobasic.play.HoloPlayer;
import com.sytatec.app.app.AppApplication;

import java.util.HashMap;

/**
 * Bridge to the HoloSens native player: player events come back to AppApplication.OnEvent.
 * windowPlayerIdMap maps a play window to its player id (AppApplication.playerIdWindowMap the
 * other way round).
 */
public final class JniUtil {
    private static final String TAG = "JniUtil";

    /** Player event "connect" and its "failed" state. */
    public static final int EVENT_CONNECT = HoloPlayer.EVENT_CONNECT;
    public static final int STATE_CONNECT_FAILED = HoloPlayer.STATE_CONNECT_FAILED;

    public static final HashMap<Integer, Integer> windowPlayerIdMap = new HashMap<>();

    private JniUtil() {
    }

    public static int holosensPlayerLogConfig(String logDir, int level) {
        return HoloPlayer.logConfig(logDir, level);
    }

    public static int holosensPlayerInit(AppApplication application) {
        return HoloPlayer.init((playerId, eventType, eventState, json) ->
                application.OnEvent(playerId, eventType, eventState, json));
    }

    /** Starts playing a channel in a window; returns the player id. */
    public static int startPlay(int window, String deviceId, String channelId) {
        stopPlay(window);
        int playerId = HoloPlayer.startPlay(deviceId, channelId);
        windowPlayerIdMap.put(window, playerId);
        AppApplication.getInstance().getPlayerIdWindowMap().put(playerId, window);
        Log.d(TAG, "window " + window + " -> player " + playerId);
        return playerId;
    }

    public static void stopPlay(int window) {
        Integer playerId = windowPlayerIdMap.remove(window);
        if (playerId != null) {
            HoloPlayer.stopPlay(playerId);
            AppApplication.getInstance().getPlayerIdWindowMap().remove(playerId);
        }
    }
}
