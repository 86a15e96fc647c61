package com.sytatec.app.tiktok

import android.view.View
import android.view.ViewGroup

/** Helpers for moving the one shared player view between list items. */
object Utils {

    /** Takes the view out of its current parent, if it has one. */
    @JvmStatic
    fun removeViewFormParent(v: View?) {
        val parent = v?.parent as? ViewGroup ?: return
        parent.removeView(v)
    }
}
