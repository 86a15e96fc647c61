/*
 * Calls the activity's status check for a scan-code order every second for 20 seconds. On timeout
 * it cancels the activity's stored timer, hides both dialogs and warns with the order number.
 */
package com.sytatec.app.ui.activity

import android.os.CountDownTimer

import com.sytatec.app.http.api.UserScanCodePayApi
import com.sytatec.app.http.model.HttpData

class ScanCodePayTimer(private val activity: CashierPayActivity, private val data: HttpData<UserScanCodePayApi.Bean>) : CountDownTimer(20 * 1000, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        activity.checkCodePayStatus(data.data!!.orderNo)
    }

    override fun onFinish() {
        //轮询超时
        activity.countDownTimer!!.cancel()
        activity.hideDialog()
        activity.hidePayDialog()
        activity.showWarningDialog(data.data!!.orderNo.toString())
    }
}
