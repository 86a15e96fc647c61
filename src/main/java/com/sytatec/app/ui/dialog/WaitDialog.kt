/*
 * Builds a small, undimmed wait dialog whose message view is found once in init. Both setMessage
 * overloads end in the CharSequence one, which sets the text and its visibility together.
 */
package com.sytatec.app.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.hjq.base.BaseDialog
import com.hjq.base.action.AnimAction
import com.sytatec.app.R

/** A spinning wheel with a short message, shown while something loads. */
class WaitDialog {

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {

        private val messageView: TextView

        init {
            setContentView(R.layout.wait_dialog)
            setAnimStyle(AnimAction.ANIM_TOAST)
            setBackgroundDimEnabled(false)
            messageView = findViewById(R.id.tv_wait_message)
        }

        fun setMessage(@StringRes id: Int): Builder = setMessage(getString(id))

        /** A null text shows the wheel alone. */
        fun setMessage(text: CharSequence?): Builder = apply {
            messageView.text = text
            // Only null hides the view. An empty string keeps it visible with no text, unlike
            // UpdateDialog's log, which also hides on empty.
            messageView.visibility = if (text == null) View.GONE else View.VISIBLE
        }
    }
}
