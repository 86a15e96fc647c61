package com.sytatec.app.other

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

/**
 * Keeps a screen's content above the soft keyboard when the window does not resize for it (for
 * example with a translucent status bar): the content is shortened to the height the keyboard
 * leaves visible, and given back its full height once the keyboard closes.
 */
class SoftHideKeyBoardUtil private constructor(activity: Activity) {

    private val childOfContent: View?
    private val frameLayoutParams: FrameLayout.LayoutParams?
    private var usableHeightPrevious = 0

    init {
        val content = activity.findViewById<FrameLayout>(android.R.id.content)
        childOfContent = content?.getChildAt(0)
        frameLayoutParams = childOfContent?.layoutParams as? FrameLayout.LayoutParams
        childOfContent?.viewTreeObserver?.addOnGlobalLayoutListener { possiblyResizeChildOfContent() }
    }

    private fun possiblyResizeChildOfContent() {
        val child = childOfContent ?: return
        val params = frameLayoutParams ?: return
        val usableHeightNow = computeUsableHeight(child)
        if (usableHeightNow == usableHeightPrevious) {
            return
        }
        val usableHeightSansKeyboard = child.rootView.height
        val heightDifference = usableHeightSansKeyboard - usableHeightNow
        // A difference above a quarter of the screen can only be the keyboard; smaller ones are
        // system bars.
        params.height = if (heightDifference > usableHeightSansKeyboard / 4) {
            usableHeightSansKeyboard - heightDifference
        } else {
            FrameLayout.LayoutParams.MATCH_PARENT
        }
        child.requestLayout()
        usableHeightPrevious = usableHeightNow
    }

    /** Bottom of the part of the window that is still visible, so the content may end there. */
    private fun computeUsableHeight(view: View): Int {
        val r = Rect()
        view.getWindowVisibleDisplayFrame(r)
        return r.bottom
    }

    companion object {
        /** Call once, after setContentView, from the screen whose inputs the keyboard may cover. */
        @JvmStatic
        fun assistActivity(activity: Activity) {
            SoftHideKeyBoardUtil(activity)
        }
    }
}
