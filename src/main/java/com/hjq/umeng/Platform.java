package com.hjq.umeng;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Share targets: WeChat friends and WeChat moments (the app's WXEntryActivity is WeChat's callback).
 */
public enum Platform {
    WECHAT(SHARE_MEDIA.WEIXIN),
    CIRCLE(SHARE_MEDIA.WEIXIN_CIRCLE);

    private final SHARE_MEDIA media;

    Platform(SHARE_MEDIA media) {
        this.media = media;
    }

    SHARE_MEDIA getMedia() {
        return media;
    }

    static Platform of(SHARE_MEDIA media) {
        for (Platform platform : values()) {
            if (platform.media == media) return platform;
        }
        return null;
    }
}
