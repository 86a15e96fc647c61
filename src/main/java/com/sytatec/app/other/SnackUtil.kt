/*
 * Shows one shared Snackbar pinned to the top of the screen, with black text on white, below the
 * status bar. setSnackBarInfo replaces the stored reference on each call without dismissing the
 * previous bar, so setSnackGone only reaches the most recent one.
 */
package com.sytatec.app.other

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import com.gyf.immersionbar.ImmersionBar

object SnackUtil {

    private var snackbar: Snackbar? = null

    fun setSnackBarInfo(context: Context, view: View, textView: CharSequence, duration: Int) {
        // A duration of -1 is mapped to LENGTH_INDEFINITE; other values are passed through as
        // given.
        snackbar = Snackbar.make(view, textView, if (duration == -1) Snackbar.LENGTH_INDEFINITE else duration)
        snackbar?.addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                // The identity check stops an older bar's late dismissal from clearing a newer
                // bar's reference.
                if (snackbar === transientBottomBar) snackbar = null
            }
        })
        snackbar?.setTextColor(Color.BLACK)
        val snackBarView = snackbar!!.view
        snackBarView.setBackgroundColor(Color.WHITE)
        val layoutParams = snackBarView.layoutParams
        val params = CoordinatorLayout.LayoutParams(layoutParams.width, layoutParams.height)
        params.gravity = Gravity.TOP
        // The top margin equals the status bar height, so the bar sits just below it.
        params.topMargin = ImmersionBar.getStatusBarHeight(context)
        snackBarView.layoutParams = params

        snackbar?.show()
    }

    fun setSnackGone() {
        // This does nothing if no bar is stored or the last one was already dismissed.
        snackbar?.dismiss()
    }
}
