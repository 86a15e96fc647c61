package com.hjq.base.action;

import com.sytatec.app.R;

/** Window animations for dialogs and popups, as style resource ids. */
public interface AnimAction {

    /** The theme's own animation. */
    int ANIM_DEFAULT = -1;

    /** No animation. */
    int ANIM_EMPTY = 0;

    /** Grows from and shrinks to the middle. */
    int ANIM_SCALE = R.style.ScaleAnimStyle;

    /** Fades in slightly enlarged, as iOS alerts do. */
    int ANIM_IOS = R.style.IOSAnimStyle;

    int ANIM_TOAST = android.R.style.Animation_Toast;
}
