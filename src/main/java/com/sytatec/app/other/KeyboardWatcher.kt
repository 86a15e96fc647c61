package com.sytatec.app.other

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Tells a [SoftKeyboardStateListener] when the soft keyboard opens (with its height) and closes,
 * from the changes of the visible part of the Activity's window.
 */
class KeyboardWatcher private constructor(private val contentView: View) :
    ViewTreeObserver.OnGlobalLayoutListener, View.OnAttachStateChangeListener {

    private var listener: SoftKeyboardStateListener? = null

    private var keyboardOpened = false

    init {
        contentView.viewTreeObserver.addOnGlobalLayoutListener(this)
        contentView.addOnAttachStateChangeListener(this)
    }

    fun setListener(listener: SoftKeyboardStateListener?) {
        this.listener = listener
    }

    override fun onGlobalLayout() {
        val visible = Rect()
        contentView.getWindowVisibleDisplayFrame(visible)
        val keyboardHeight = contentView.rootView.height - visible.bottom
        // Less than a fifth of the screen is taken as the navigation bar, not a keyboard.
        val opened = keyboardHeight > contentView.rootView.height / 5
        if (opened == keyboardOpened) {
            return
        }
        keyboardOpened = opened
        if (opened) {
            listener?.onSoftKeyboardOpened(keyboardHeight)
        } else {
            listener?.onSoftKeyboardClosed()
        }
    }

    override fun onViewAttachedToWindow(view: View) {}

    override fun onViewDetachedFromWindow(view: View) {
        contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        contentView.removeOnAttachStateChangeListener(this)
    }

    interface SoftKeyboardStateListener {

        fun onSoftKeyboardOpened(keyboardHeight: Int)

        fun onSoftKeyboardClosed()
    }

    companion object {

        fun with(activity: Activity): KeyboardWatcher =
            KeyboardWatcher(activity.findViewById(android.R.id.content))
    }
}
