// Stand-in for the Umeng share SDK (share service; can't run here): an image given as a resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    @Override
    public String toString() {
        return "UMImage{res=" + resId + "}";
    }
}
