/*
 * Handles the reply to a scan-code payment, with the pay dialog shown while the request runs.
 * Status 3 or 0 shows tips. If the message code is then empty or "0", it shows the dialog with
 * true and starts a 20-second timer that polls the order. Status 4 shows tips, hides both dialogs
 * and warns with the order number. Any other status is treated as paid: it posts the event, opens
 * the success screen and closes the activity. A failure hides both dialogs.
 */
package com.sytatec.app.ui.activity

import android.text.TextUtils

import com.blankj.utilcode.util.CollectionUtils
import com.hjq.http.listener.HttpCallback
import com.sytatec.app.http.api.UserScanCodePayApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.PayStatusTips
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil

import okhttp3.Call

/**
 * 功能描述:扫码付款
 */
class ScanCodePayCallback internal constructor(private val activity: CashierPayActivity) : HttpCallback<HttpData<UserScanCodePayApi.Bean>>(activity) {
    override fun onStart(call: Call) {
        activity.showPayDialog(false, "")
    }

    override fun onEnd(call: Call) {
        activity.hidePayDialog()
    }

    override fun onSucceed(data: HttpData<UserScanCodePayApi.Bean>) {
        val bean = data.data
        if (bean != null) {
            if (bean.payStatus == 3 || bean.payStatus == 0) {
                PayStatusTips.PayTips(bean.isNeedInputPwd, bean.payMessageCode, bean.payMessage)
                if (TextUtils.isEmpty(bean.payMessageCode) || bean.payMessageCode == "0") {
                    activity.showPayDialog(true, bean.orderNo.toString())
                    activity.countDownTimer = ScanCodePayTimer(activity, data)
                    // Stored on the activity so the cancel callback and the timeout can stop it.
                    activity.countDownTimer!!.start()
                }
            } else if (bean.payStatus == 4) {
                PayStatusTips.PayTips(bean.isNeedInputPwd, bean.payMessageCode, bean.payMessage)
                activity.hideDialog()
                activity.hidePayDialog()
                activity.showWarningDialog(bean.orderNo.toString())
            } else {
                EventBusUtil.sendEvent(Event(1118501, ""))
                activity.hideDialog()
                activity.hidePayDialog()
                PaySuccessActivity.start(activity, bean.orderNo, CollectionUtils.isNotEmpty(activity.saveGoodsBean))
                activity.finish()
            }
        }
    }

    override fun onFail(e: Exception) {
        super.onFail(e)
        activity.hideDialog()
        activity.hidePayDialog()
    }
}
