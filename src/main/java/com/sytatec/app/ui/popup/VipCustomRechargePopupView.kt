/*
 * Centered popup that collects a payment amount and a second amount, checks the first and hands
 * both to the caller's OnSelectCallBack. onCreate puts an AmountFilter on each field and wires the
 * clicks. Close and cancel just dismiss, while save checks the amount and then reports. The
 * callback fires only from save, before dismiss, and every dismissal hides the soft keyboard.
 */
package com.sytatec.app.ui.popup

import android.content.Context
import android.text.InputFilter
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.KeyboardUtils
import com.hjq.shape.layout.ShapeLinearLayout
import com.hjq.shape.view.ShapeEditText
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.CenterPopupView
import com.sytatec.app.R
import com.sytatec.app.other.AmountFilter
import com.sytatec.app.other.PriceUtil
import org.jetbrains.anko.sdk27.coroutines.onClick

class VipCustomRechargePopupView(
    context: Context, private val onSelectCallBack: OnSelectCallBack,
) : CenterPopupView(context) {

    private val llTop: ShapeLinearLayout by lazy { findViewById(R.id.llTop) }

    private val ivClose: ImageView by lazy { findViewById(R.id.ivClose) }
    private val tvPaymentAmount: ShapeEditText by lazy { findViewById(R.id.tvPaymentAmount) }
    private val etTwo: ShapeEditText by lazy { findViewById(R.id.etTwo) }
    private val spCancle: TextView by lazy { findViewById(R.id.spCancle) }
    private val spSave: TextView by lazy { findViewById(R.id.spSave) }

    interface OnSelectCallBack {
        fun onSelect(one: String?, two: String?)
    }


    override fun onCreate() {
        super.onCreate()
        // Each field gets its own filter bound to that field, and assigning the array replaces any
        // filters set in the layout.
        tvPaymentAmount.filters = arrayOf<InputFilter>(AmountFilter(tvPaymentAmount))
        etTwo.filters = arrayOf<InputFilter>(AmountFilter(etTwo))


        addOnClick()

    }

    private fun addOnClick() {
        ivClose.onClick {
            dismiss()
        }
        spCancle.onClick {
            dismiss()
        }
        spSave.onClick {
            // The outer test passes an empty amount or one where PriceUtil.compareTo against "0"
            // returns 1, and anything else, such as "0", gets the error toast. The empty case is
            // split out below so it gets its own message instead of reaching the callback.
            if (TextUtils.isEmpty(tvPaymentAmount.text.toString()) || PriceUtil.compareTo(
                    tvPaymentAmount.text.toString(),
                    "0"
                ) == 1
            ) {
                //用于判断是否为空
                if (TextUtils.isEmpty(tvPaymentAmount.text.toString())) {
                    ToastUtils.show("实付金额不能为空")
                } else {
                    onSelectCallBack.onSelect(
                        tvPaymentAmount.text.toString(),
                        if (TextUtils.isEmpty(etTwo.text.toString())) "0" else etTwo.text.toString()
                    )
                    dismiss()
                }
            } else {
                ToastUtils.show("实付金额错误")
            }

        }

    }

    override fun onShow() {
        super.onShow()
    }

    override fun onDismiss() {
        super.onDismiss()
        // This runs on every dismiss path, so a keyboard opened by either field does not stay up
        // after the popup closes.
        KeyboardUtils.hideSoftInput(this)
    }

    override fun getImplLayoutId(): Int = R.layout.popup_vip_custom_recharge
}
