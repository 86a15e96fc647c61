/*
 * Builds a non-cancelable, undimmed dialog for a payment problem. It shows an image, a message and
 * one or two buttons, all set from the constructor arguments. The left button calls onCancle and
 * the right button calls onSelect on the registered callback, and each then dismisses the dialog.
 * setOnSelectCallBack has to be called before the dialog can be tapped, because both listeners
 * dereference the callback with !!.
 */
package com.sytatec.app.ui.popup

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import com.hjq.base.BaseDialog
import com.hjq.shape.view.ShapeTextView
import com.sytatec.app.R

class PayAbnormalDialog {

    class Builder(
        context: Context,
        content: String,
        leftText: String,
        rightText: String,
        imgId: Int
    ) : BaseDialog.Builder<Builder>(context) {

        private var onSelectCallBack: OnSelectCallBack? = null
        private val tv_left_buttom: ShapeTextView
        private val tv_right_buttom: ShapeTextView
        private val iv_img: ImageView
        private val mMessageView: TextView

        init {
            setContentView(R.layout.pay_abnormal_dialog)
            setAnimStyle(android.R.style.Animation_Toast)
            setBackgroundDimEnabled(false)
            setCancelable(false)
            tv_left_buttom = findViewById(R.id.tv_left_buttom)
            tv_right_buttom = findViewById(R.id.tv_right_buttom)
            iv_img = findViewById(R.id.iv_img)
            mMessageView = findViewById(R.id.tv_wait_message)

            iv_img.setImageResource(imgId)
            mMessageView.text = content
            tv_left_buttom.text = leftText
            // The right button appears only when rightText is non-empty. With "" the dialog has
            // just the left button, so onSelect can never fire.
            if (!TextUtils.isEmpty(rightText)){
                tv_right_buttom.text = rightText
                tv_right_buttom.visibility = View.VISIBLE
            }else{
                tv_right_buttom.visibility = View.GONE
            }


            // The callback runs before dismiss, so it sees the dialog still open.
            tv_left_buttom.setOnClickListener {
                onSelectCallBack!!.onCancle()
                dismiss()
            }

            tv_right_buttom.setOnClickListener {
                onSelectCallBack!!.onSelect()
                dismiss()
            }
        }
        //用外部函数
        fun setOnSelectCallBack(onSelectCallBack: OnSelectCallBack) {
            this.onSelectCallBack = onSelectCallBack
        }

        fun setMessage(@StringRes id: Int): Builder {
            return setMessage(getString(id))
        }

        /**
         * Passing null hides the message view instead of showing blank text. Any non-null text,
         * even an empty one, makes it visible.
         */
        fun setMessage(text: CharSequence?): Builder {
            mMessageView.text = text
            mMessageView.visibility = if (text == null) View.GONE else View.VISIBLE
            return this
        }
    }

    interface OnSelectCallBack{
        //左边回调
        fun onCancle()
        //右边回调
        fun onSelect()
    }
}
