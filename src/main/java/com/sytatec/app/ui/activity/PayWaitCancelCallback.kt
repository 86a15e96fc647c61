/*
 * When the user cancels the pay-wait dialog, hides it, stops any running polling timer and shows a
 * warning for the given order.
 */
package com.sytatec.app.ui.activity

import com.sytatec.app.ui.popup.PayWaitDialog

class PayWaitCancelCallback internal constructor(private val activity: CashierPayActivity, private val order: String) : PayWaitDialog.OnSelectCallBack {
    override fun onCancle() {
        activity.hidePayDialog()
        if (activity.countDownTimer != null) {
            activity.countDownTimer!!.cancel()
        }
        activity.showWarningDialog(order)
    }
}
