package com.sytatec.app.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.hjq.base.BaseDialog
import com.hjq.base.action.AnimAction
import com.sytatec.app.R

/**
 * A question with confirm and cancel buttons; each button closes the dialog, then tells the
 * listener.
 */
class MessageDialog {

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {

        private var listener: OnListener? = null

        private val titleView: TextView
        private val messageView: TextView
        private val cancelView: TextView
        private val lineView: View
        private val confirmView: TextView

        init {
            setContentView(R.layout.message_dialog)
            setAnimStyle(AnimAction.ANIM_IOS)
            titleView = findViewById(R.id.tv_message_title)
            messageView = findViewById(R.id.tv_message_message)
            cancelView = findViewById(R.id.tv_message_cancel)
            lineView = findViewById(R.id.v_message_line)
            confirmView = findViewById(R.id.tv_message_confirm)
            cancelView.setOnClickListener {
                val dialog = getDialog()
                dismiss()
                listener?.onCancel(dialog)
            }
            confirmView.setOnClickListener {
                val dialog = getDialog()
                dismiss()
                listener?.onConfirm(dialog)
            }
        }

        fun setTitle(text: CharSequence?): Builder = apply {
            titleView.text = text
            titleView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        fun setMessage(text: CharSequence?): Builder = apply {
            messageView.text = text
        }

        fun setConfirm(text: CharSequence?): Builder = apply {
            confirmView.text = text
        }

        /** An empty text removes the cancel button. */
        fun setCancel(text: CharSequence?): Builder = apply {
            cancelView.text = text
            val visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
            cancelView.visibility = visibility
            lineView.visibility = visibility
        }

        fun setListener(listener: OnListener?): Builder = apply {
            this.listener = listener
        }
    }

    interface OnListener {

        fun onConfirm(dialog: BaseDialog?)

        fun onCancel(dialog: BaseDialog?) {}
    }
}
