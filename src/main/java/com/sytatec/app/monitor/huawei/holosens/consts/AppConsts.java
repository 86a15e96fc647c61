/*
 * Builds the app's storage paths once, when the class is first loaded. Most paths sit under the
 * external cache directory, and the album, album-video and QR paths sit under the shared external
 * storage root. Each path ends with File.separator so a file name can be appended directly. The
 * class also holds file-extension strings, a date format pattern, recording-format codes and a
 * debug flag.
 */
package com.sytatec.app.monitor.huawei.holosens.consts;

import android.os.Environment;

import com.sytatec.app.monitor.huawei.holosens.utils.AppUtils;

import java.io.File;

public class AppConsts {

    /**
     * Computed in the static initializer, so AppUtils.getApp() must already return the application
     * before any AppConsts field is first read. Otherwise class initialization fails and every
     * later access to this class fails too.
     */
    public static String SD_CARD_PATH = AppUtils.getApp().getExternalCacheDir().getPath() + File.separator;
    public static final String APP_NAME = "YJSY";
    /**
     * Static fields are set in textual order, and each path below builds on this one. For example,
     * a cache dir of <cache> makes LOG_PATH equal <cache>/YJSY/log/.
     */
    public static final String APP_PATH = SD_CARD_PATH + APP_NAME + File.separator;
    public static final String LOG_PATH = APP_PATH + "log" + File.separator;
    public static final String LOG_ACCOUNT_PATH = APP_PATH + "log_accout" + File.separator;
    public static final String LOG_CLOUD_PATH = APP_PATH + "log_cloud" + File.separator;
    public static String LOG_MIX_PATH = APP_PATH + "log_mix" + File.separator;
    public static final String LOG_PUSH_PATH = APP_PATH + "log_push" + File.separator;
    public static final String LOG_PUSH_TEMP_PATH = APP_PATH + "temp_push" + File.separator;
    public static final String CAPTURE_PATH = APP_PATH + "capture" + File.separator;
    public static final String VIDEO_PATH = APP_PATH + "video" + File.separator;
    public static final String DOWNLOAD_VIDEO_PATH = APP_PATH + "downvideo" + File.separator;
    public static final String USERCENTER_IMAGE_HEAD = APP_PATH + "head" + File.separator;
    public static final String AD_PATH = APP_PATH + ".ad" + File.separator;
    public static final String WELCOME_IMG_PATH = APP_PATH + "welcome" + File.separator;
    public static final String FEEDBACK_PATH = APP_PATH + "feedback" + File.separator;
    public static final String SCENE_PATH = APP_PATH + "scene" + File.separator;
    public static final String DOWNLOAD = APP_PATH + "download" + File.separator;
    public static final String ALARM_IMG_PATH = APP_PATH + "alarmimage" + File.separator;
    public static final String ALARM_IMG_PATH_E = APP_PATH + "alarmimage_jav" + File.separator;
    public static final String ALARM_IMG_PATH_DETAIL = APP_PATH + "alarmimage_detail" + File.separator;
    public static final String CLOUD_PATH = APP_PATH + "cloudimage" + File.separator;
    public static final String JNI_CACHE_PATH = APP_PATH + "cache_jni" + File.separator;
    /**
     * A relative path with no directory prefix, so it must be resolved against some base by the
     * caller.
     */
    public static final String CAPTURE_SOUND_FILE = "capture" + File.separator + "capture.wav";
    /**
     * Built from SD_CARD_PATH and APP_NAME, so at load time it equals APP_PATH + ".logpush/". It
     * is not final, so it can be reassigned later.
     */
    public static String LOG_PATH_EXT = SD_CARD_PATH + APP_NAME + File.separator + ".logpush" + File.separator;
    /**
     * This root is public external storage rather than the app cache, so the album, video and QR
     * folders below live outside the app-specific directory.
     */
    public static final String SD_CARD_ALBUM_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator;
    public static final String CAPTURE_ALBUM_PATH = SD_CARD_ALBUM_PATH + APP_NAME + File.separator + "album" + File.separator;
    public static final String CAPTURE_ALBUM_VIDEO_PATH = SD_CARD_ALBUM_PATH + APP_NAME + File.separator + "video" + File.separator;
    public static final String QR_PATH = SD_CARD_ALBUM_PATH + APP_NAME + File.separator + "qr" + File.separator;

    /**
     * String.format pattern that zero-pads the year to four digits and the month and day to two,
     * joined with hyphens.
     */
    public static final String FORMATTER_REMOTE_DATE = "%04d-%02d-%02d";

    public static final String IMAGE_JPG_KIND = ".jpg";
    public static final String IMAGE_PNG_KIND = ".png";
    public static final String VIDEO_MP4_KIND = ".mp4";
    public static final String VIDEO_M3U8_KIND = ".m3u8";
    /**
     * Codes that pick the voice-recording format, with 0 for AMR and 1 for A-law.
     */
    public static final int RECORD_AMR = 0;
    public static final int RECORD_ALAW = 1;


    public static final int BIZ_ACC_ANDROID = 16;


    /**
     * Compile-time constant false, so any branch that tests it never runs unless this value is
     * changed.
     */
    public static final boolean DEBUG_STATE = false;

}
