/*
 * Adapts Umeng's share callbacks to OnShareListener: ListenerWrapper receives each SHARE_MEDIA
 * event, maps it to a Platform and forwards it, and drops all events when no listener was given.
 */
package com.hjq.umeng;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Share callbacks in the app's own terms ({@link Platform}), adapted from Umeng's listener.
 */
public final class UmengShare {

    private UmengShare() {
    }

    public interface OnShareListener {

        /**
         * Default no-op, so implementers need only handle the three outcomes.
         */
        default void onStart(Platform platform) {
        }

        void onSucceed(Platform platform);

        void onError(Platform platform, Throwable t);

        void onCancel(Platform platform);
    }

    /** Hands Umeng's callbacks on to an {@link OnShareListener}. */
    static final class ListenerWrapper implements UMShareListener {
        private final OnShareListener listener;

        ListenerWrapper(OnShareListener listener) {
            this.listener = listener;
        }

        @Override
        public void onStart(SHARE_MEDIA media) {
            // Platform.of gives null for a media other than WEIXIN or WEIXIN_CIRCLE, so a listener
            // may receive a null platform.
            if (listener != null) listener.onStart(Platform.of(media));
        }

        @Override
        public void onResult(SHARE_MEDIA media) {
            // Umeng's result callback is reported as success.
            if (listener != null) listener.onSucceed(Platform.of(media));
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable t) {
            if (listener != null) listener.onError(Platform.of(media), t);
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
            if (listener != null) listener.onCancel(Platform.of(media));
        }
    }
}
