package com.hjq.umeng;

import android.app.Activity;
import android.app.Application;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

/**
 * Umeng entry points: analytics pre-init / init and link sharing.
 */
public final class UmengClient {

    /** Umeng app key and channel; placeholders, like the app's WeChat APP_ID. */
    private static final String APP_KEY = "UMENG_APP_KEY_PLACEHOLDER";
    private static final String CHANNEL = "android";

    private UmengClient() {
    }

    /** Before the privacy agreement is accepted: only pre-initialises. */
    public static void preInit(Application application, boolean logEnable) {
        UMConfigure.setLogEnabled(logEnable);
        UMConfigure.preInit(application, APP_KEY, CHANNEL);
    }

    /** After the privacy agreement is accepted. */
    public static void init(Application application, boolean logEnable) {
        UMConfigure.setLogEnabled(logEnable);
        UMConfigure.init(application, APP_KEY, CHANNEL);
    }

    /** Shares a web link to the platform; the result comes back through the listener. */
    public static void share(Activity activity, Platform platform, UMWeb web, UmengShare.OnShareListener listener) {
        new ShareAction(activity)
                .setPlatform(platform.getMedia())
                .withMedia(web)
                .setCallback(new UmengShare.ListenerWrapper(listener))
                .share();
    }
}
