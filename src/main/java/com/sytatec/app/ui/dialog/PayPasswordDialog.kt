/*
 * The builder builds its own three-column number pad when constructed. It keeps the typed digits
 * in a StringBuilder mirrored into the layout's boxes, and checks them as soon as the sixth digit
 * arrives. The close icon cancels, and after create so do back and outside touches, through the
 * cancel listener.
 */
package com.sytatec.app.ui.dialog

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.hjq.base.BaseDialog
import com.hjq.base.action.AnimAction
import com.hjq.toast.ToastUtils
import com.sytatec.app.R
import java.security.MessageDigest

/**
 * Asks for the member's 6-digit payment password on a number pad. The sixth digit checks the
 * password against the member's ([payPassword], as the member record holds it: as typed or as its
 * MD5): a match closes the dialog and goes to [OnListener.onCompleted], a mismatch clears the
 * boxes for another try. Closing the dialog goes to [OnListener.onCancel].
 */
class PayPasswordDialog {

    /**
     * A null or blank payPassword, or the text "null", makes every check fail.
     */
    class Builder(context: Context, private val payPassword: String?) :
        BaseDialog.Builder<Builder>(context) {

        private val titleView: TextView
        private val subTitleView: TextView
        private val moneyView: TextView
        private val boxes: List<TextView>
        /**
         * The digits typed so far, never more than PASSWORD_LENGTH; the length decides how many
         * boxes show a dot.
         */
        private val password = StringBuilder()

        private var listener: OnListener? = null
        /**
         * Kept so that create can apply it to a dialog made later.
         */
        private var canceledOnTouchOutside = true

        init {
            setContentView(R.layout.pay_password_dialog)
            setAnimStyle(AnimAction.ANIM_IOS)
            setGravity(Gravity.BOTTOM)
            titleView = findViewById(R.id.tv_pay_title)
            subTitleView = findViewById(R.id.tv_pay_sub_title)
            moneyView = findViewById(R.id.tv_pay_money)
            val boxLayout = findViewById<LinearLayout>(R.id.ll_pay_password)
            // Every child of the box row is cast to TextView; box i shows a dot once i+1 digits
            // are typed.
            boxes = (0 until boxLayout.childCount).map { boxLayout.getChildAt(it) as TextView }
            findViewById<View>(R.id.iv_pay_close).setOnClickListener {
                val dialog = getDialog()
                dismiss()
                listener?.onCancel(dialog)
            }
            buildKeyboard(findViewById(R.id.gl_pay_keyboard))
        }

        fun setTitle(title: CharSequence?): Builder = apply {
            titleView.text = title
        }

        fun setSubTitle(subTitle: CharSequence?): Builder = apply {
            subTitleView.text = subTitle
            subTitleView.visibility = if (TextUtils.isEmpty(subTitle)) View.GONE else View.VISIBLE
        }

        fun setMoney(money: CharSequence?): Builder = apply {
            moneyView.text = money
            moneyView.visibility = if (TextUtils.isEmpty(money)) View.GONE else View.VISIBLE
        }

        fun setCanceledOnTouchOutside(cancel: Boolean): Builder = apply {
            canceledOnTouchOutside = cancel
            // Before create there may be no dialog yet, so the saved field covers that case.
            getDialog()?.setCanceledOnTouchOutside(cancel)
        }

        fun setListener(listener: OnListener?): Builder = apply {
            this.listener = listener
        }

        override fun create(): BaseDialog {
            val dialog = super.create()
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            // Back and touches outside cancel like the close button.
            dialog.setOnCancelListener { listener?.onCancel(dialog) }
            return dialog
        }

        /** Keys 1 to 9, then an empty cell, 0 and delete. */
        private fun buildKeyboard(keyboard: GridLayout) {
            val keys = listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", KEY_DELETE)
            // 52dp per key row, converted to pixels for the screen's density.
            val height = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 52f, context.resources.displayMetrics
            ).toInt()
            keyboard.columnCount = 3
            for (key in keys) {
                val keyView = TextView(context)
                keyView.text = key
                keyView.gravity = Gravity.CENTER
                keyView.setTextColor(Color.parseColor("#333333"))
                keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
                keyView.setBackgroundColor(Color.WHITE)
                val params = GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED, 1f),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f)
                )
                // Width 0 with column weight 1 splits each row evenly, so each of the three keys
                // gets a third of the grid width.
                params.width = 0
                params.height = height
                params.setMargins(1, 1, 1, 1)
                keyboard.addView(keyView, params)
                when (key) {
                    "" -> keyView.isEnabled = false
                    KEY_DELETE -> keyView.setOnClickListener { delete() }
                    else -> keyView.setOnClickListener { input(key) }
                }
            }
        }

        private fun input(digit: String) {
            // Taps after the sixth digit change nothing.
            if (password.length >= PASSWORD_LENGTH) {
                return
            }
            password.append(digit)
            refreshBoxes()
            // Example: tapping 1, 2, 3, 4, 5 and 6 fills all six boxes, and the sixth tap runs
            // verify on "123456".
            if (password.length == PASSWORD_LENGTH) {
                verify(password.toString())
            }
        }

        private fun delete() {
            if (password.isNotEmpty()) {
                password.deleteCharAt(password.length - 1)
                refreshBoxes()
            }
        }

        private fun refreshBoxes() {
            boxes.forEachIndexed { index, box -> box.text = if (index < password.length) "●" else "" }
        }

        private fun verify(input: String) {
            // The toast tells an unknown stored password apart from a wrong entry. The input is
            // then cleared, so typing starts again at the first box.
            if (!matches(input)) {
                ToastUtils.show(if (isUnknown(payPassword)) "未获取到会员支付密码" else "支付密码错误，请重新输入")
                password.setLength(0)
                refreshBoxes()
                return
            }
            // The listener hears of success only after the dialog has closed.
            val dialog = getDialog()
            dismiss()
            listener?.onCompleted(dialog, input)
        }

        /** Equal as typed, or as its MD5 in hex; an unknown password never matches. */
        private fun matches(input: String): Boolean {
            val expected = payPassword?.trim()
            if (isUnknown(expected)) {
                return false
            }
            // Spaces around the stored value are ignored. Input "123456" matches a stored
            // "123456", or the stored MD5 hex of it in either letter case.
            return input == expected || md5(input).equals(expected, ignoreCase = true)
        }

        /**
         * The text "null" counts as unknown as well, so a value stringified from null never
         * matches.
         */
        private fun isUnknown(value: String?): Boolean = value.isNullOrBlank() || value.trim() == "null"

        /**
         * Each digest byte becomes two lowercase hex digits, giving 32 characters; toByteArray
         * uses UTF-8.
         */
        private fun md5(text: String): String =
            MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

        companion object {
            private const val PASSWORD_LENGTH = 6
            private const val KEY_DELETE = "⌫"
        }
    }

    interface OnListener {

        /** password: the six digits typed, already checked. */
        fun onCompleted(dialog: BaseDialog?, password: String)

        /**
         * Does nothing by default; called for the close icon, back and touches outside.
         */
        fun onCancel(dialog: BaseDialog?) {}
    }
}
