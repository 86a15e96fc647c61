// Replacement for the EasyNavigation library (no registry serves it), written from the app's calls:
// dp conversion and screen width.
package com.next.easynavigation.utils

import android.content.Context

object NavigationUtil {
    @JvmStatic
    fun dip2px(context: Context, dpValue: Float): Int = (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
