/*
 * A centered popup shows the amount to pay, the order total and the discount, takes an entered
 * amount and displays the change as the entered amount minus the amount to pay. onCreate fills the
 * views from the constructor strings, installs the amount filter and a text watcher that
 * recomputes the change, then wires the buttons. Confirm validates the entry, hands the amount and
 * change to the callback, hides the keyboard and dismisses.
 */
package com.sytatec.app.ui.dialog

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.KeyboardUtils
import com.hjq.shape.view.ShapeEditText
import com.hjq.shape.view.ShapeTextView
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.CenterPopupView
import com.sytatec.app.R
import com.sytatec.app.other.AmountFilter
import com.sytatec.app.other.PriceUtil
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * sfPrice may carry a "¥" prefix, which is stripped before any arithmetic; orderPrice and disPrice
 * are only displayed.
 */
class FindARetailPopup(
    context: Context,
    private var sfPrice: String,
    private var orderPrice: String,
    private var disPrice: String,
    private var onSelectCallBack: OnSelectCallBack
) :
    CenterPopupView(context) {
    interface OnSelectCallBack {
        /**
         * Receives the entered amount as typed and the change label's text, including its "¥"
         * prefix.
         */
        fun onSelect(newPrice: String, newMlPrice: String)
    }

    // Guards against re-entrant updates while the change amount is being recalculated
    private var flag = false

    private val ivClose by lazy { findViewById<ImageView>(R.id.iv_close) }
    private val tvActuallyPaidPrice by lazy { findViewById<TextView>(R.id.tv_actually_paid_price) }
    private val tvOrderPrice by lazy { findViewById<TextView>(R.id.tv_order_price) }
    private val tvDiscountPrice by lazy { findViewById<TextView>(R.id.tv_discount_price) }
    private val etReceivablePrice by lazy { findViewById<ShapeEditText>(R.id.et_receivable_price) }
    private val tvChangePrice by lazy { findViewById<TextView>(R.id.tv_change_price) }
    private val spCancle by lazy { findViewById<ShapeTextView>(R.id.sp_cacle) }
    private val spSure by lazy { findViewById<ShapeTextView>(R.id.sp_sure) }

    override fun onCreate() {
        super.onCreate()
        etReceivablePrice.filters = arrayOf<InputFilter>(AmountFilter(etReceivablePrice))
        tvActuallyPaidPrice.text = sfPrice
        // The field is prefilled before the watcher is attached, so the change label keeps its
        // layout text until the user edits.
        etReceivablePrice.setText(sfPrice.replace("¥", ""))
        tvOrderPrice.text = orderPrice
        tvDiscountPrice.text = disPrice

        etReceivablePrice.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                if (flag) return;
                flag = true
                // Clearing the field leaves the last change value on screen. Entering 100 against
                // "¥85.5" shows "¥" plus subtract("100", "85.5").
                if (!TextUtils.isEmpty(editable)) {
                    tvChangePrice.text =
                        "¥" + PriceUtil.subtract(editable.toString(), sfPrice.replace("¥", ""))
                }
                flag = false
            }

        })
        addOnClick()
    }

    private fun addOnClick() {
        spCancle.onClick {
            dismiss()
        }
        ivClose.onClick {
            dismiss()
        }
        spSure.onClick {
            if (!TextUtils.isEmpty(etReceivablePrice.text.toString())) {
                // Rejects zero and any amount below the amount to pay. An amount equal to it
                // passes, and if the field was never edited the callback gets the layout's default
                // change text.
                if (PriceUtil.compareTo(etReceivablePrice.text.toString(), "0") == 0 || PriceUtil.compareTo(
                        etReceivablePrice.text.toString(),
                        sfPrice.replace("¥", "")
                    ) == -1
                ) {
                    ToastUtils.show("请输入正确金额")
                    return@onClick
                }
                onSelectCallBack.onSelect(
                    etReceivablePrice.text.toString(),
                    tvChangePrice.text.toString()
                )
                // Hides the soft keyboard while the field still exists, before the popup is
                // dismissed.
                KeyboardUtils.hideSoftInput(etReceivablePrice)
                dismiss()
            } else {
                ToastUtils.show("请输入金额")
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_find_a_retail
    }
}
