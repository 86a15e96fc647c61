/*
 * Builds a non-cancelable, undimmed dialog that shows a payment waiting message. A close button,
 * shown or hidden by setLoading, calls onCancle on the registered callback and then dismisses. The
 * callback must be set before close can be tapped, since the listener uses !!.
 */
package com.sytatec.app.ui.popup

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.hjq.base.BaseDialog
import com.hjq.shape.view.ShapeTextView
import com.sytatec.app.R

class PayWaitDialog {

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {

        private var onSelectCallBack: OnSelectCallBack? = null
        private var isLoading: Boolean = false
        private val tv_close: ShapeTextView
        private val mMessageView: TextView

        init {
            setContentView(R.layout.pay_wait_dialog)
            setAnimStyle(android.R.style.Animation_Toast)
            setBackgroundDimEnabled(false)
            setCancelable(false)
            tv_close = findViewById(R.id.tv_close)
            mMessageView = findViewById(R.id.tv_wait_message)

            tv_close.setOnClickListener {
                onSelectCallBack!!.onCancle()
                dismiss()
            }
        }
        //用外部函数
        fun setOnSelectCallBack(onSelectCallBack: OnSelectCallBack) {
            this.onSelectCallBack = onSelectCallBack
        }

        /**
         * true shows the close button and false removes it from layout. Until this is called, the
         * button keeps whatever visibility the layout gives it.
         */
        fun setLoading(loading: Boolean) {
            isLoading = loading
            if (loading) {
                tv_close.visibility = View.VISIBLE
            } else {
                tv_close.visibility = View.GONE
            }
        }

        fun setMessage(@StringRes id: Int): Builder {
            return setMessage(getString(id))
        }

        /**
         * A null message hides the text view, and any non-null value shows it.
         */
        fun setMessage(text: CharSequence?): Builder {
            mMessageView.text = text
            mMessageView.visibility = if (text == null) View.GONE else View.VISIBLE
            return this
        }
    }

    interface OnSelectCallBack {
        fun onCancle()
    }
}
