/*
 * Handles the reply to a no-goods scan payment. The pay dialog is shown while the request runs and
 * hidden when it ends or fails. Status 3 or 0 shows tips, then starts the first 20-second polling
 * timer, but only when the message code is "0" or empty. Status 4 shows tips and a failure toast.
 * Any other status starts polling with the second timer class.
 */
package com.sytatec.app.ui.activity

import android.text.TextUtils

import com.blankj.utilcode.util.ToastUtils
import com.hjq.http.listener.HttpCallback
import com.sytatec.app.http.api.NoGoodsScanPayApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.PayStatusTips

import okhttp3.Call

class NoGoodsScanPayCallback internal constructor(private val activity: CashierPayActivity) : HttpCallback<HttpData<NoGoodsScanPayApi.Bean>>(activity) {
    override fun onStart(call: Call) {
        activity.showPayDialog(false, "")
    }

    override fun onEnd(call: Call) {
        activity.hidePayDialog()
    }

    override fun onSucceed(data: HttpData<NoGoodsScanPayApi.Bean>) {
        val bean = data.data
        if (bean != null) {
            when (bean.payStatus) {
                3, 0 -> {
                    // isNeedInputPwd must be non-null, or the call throws. A null message code is
                    // passed on as null.
                    PayStatusTips.PayTips(bean.isNeedInputPwd!!, bean.payMessageCode?.toString(), bean.payMessage)
                    // A null code counts as empty, so it polls just like "0". Any other code ends
                    // here and no timer starts.
                    if ((bean.payMessageCode?.toString() == "0") || TextUtils.isEmpty(bean.payMessageCode?.toString())) {
                        activity.showPayDialog(false, bean.orderNo.toString())
                        // The timer is kept on the activity so that the status replies and the
                        // cancel callback can stop it.
                        activity.countDownTimer = NoGoodsScanPayTimerOne(activity, data)
                        activity.countDownTimer!!.start()
                    }
                }
                4 -> {
                    activity.hidePayDialog()
                    PayStatusTips.PayTips(bean.isNeedInputPwd!!, bean.payMessageCode.toString(), bean.payMessage)
                    ToastUtils.showShort("支付失败")
                }
                else -> {
                    activity.showPayDialog(false, bean.orderNo.toString())
                    activity.countDownTimer = NoGoodsScanPayTimerTwo(activity, data)
                    activity.countDownTimer!!.start()
                }
            }
        }
    }

    override fun onFail(e: Exception) {
        super.onFail(e)
        activity.hidePayDialog()
    }
}
