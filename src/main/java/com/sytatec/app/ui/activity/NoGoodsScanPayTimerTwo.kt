/*
 * Polls the no-goods order's pay status through the activity every second for 20 seconds. When
 * time runs out it warns with the order number and hides the pay dialog.
 */
package com.sytatec.app.ui.activity

import android.os.CountDownTimer

import com.sytatec.app.http.api.NoGoodsScanPayApi
import com.sytatec.app.http.model.HttpData

class NoGoodsScanPayTimerTwo(private val activity: CashierPayActivity, private val data: HttpData<NoGoodsScanPayApi.Bean>) : CountDownTimer(20 * 1000, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        activity.noGoodsCheckCodePayStatus(data.data!!.orderNo.toString())
    }

    override fun onFinish() {
        activity.showWarningDialog(data.data!!.orderNo.toString())
        activity.hidePayDialog()
    }
}
