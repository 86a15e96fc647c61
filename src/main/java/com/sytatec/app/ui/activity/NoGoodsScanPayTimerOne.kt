/*
 * Asks the activity to check the no-goods order's pay status once a second for 20 seconds. On
 * timeout it shows a warning for the order and hides the pay dialog.
 */
package com.sytatec.app.ui.activity

import android.os.CountDownTimer

import com.sytatec.app.http.api.NoGoodsScanPayApi
import com.sytatec.app.http.model.HttpData

class NoGoodsScanPayTimerOne(private val activity: CashierPayActivity, private val data: HttpData<NoGoodsScanPayApi.Bean>) : CountDownTimer(20 * 1000, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        activity.noGoodsCheckCodePayStatus(data.data!!.orderNo.toString())
    }

    override fun onFinish() {
        //轮询超时
        activity.showWarningDialog(data.data!!.orderNo.toString())
        activity.hidePayDialog()
    }
}
