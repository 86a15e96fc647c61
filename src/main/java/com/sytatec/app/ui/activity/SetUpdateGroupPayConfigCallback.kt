/*
 * Handles the result of a combined-payment configuration update for the merchant settings screen.
 * It wraps the request in the activity's loading dialog and reports the outcome with a toast.
 */
package com.sytatec.app.ui.activity

import com.hjq.http.listener.HttpCallback
import com.hjq.toast.ToastUtils
import com.sytatec.app.http.model.HttpData

import okhttp3.Call

/**
 * 设置组合支付配置回调
 */
class SetUpdateGroupPayConfigCallback(private val activity: MineMerchantSettingsActivity) : HttpCallback<HttpData<Any>>(activity) {

    override fun onStart(call: Call) {
        activity.showDialog()
    }

    override fun onEnd(call: Call) {
        activity.hideDialog()
    }

    /**
     * The response body is typed as Any and never read, so any successful response counts as
     * success.
     */
    override fun onSucceed(data: HttpData<Any>) {
        ToastUtils.show("组合支付设置成功")
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        ToastUtils.show("组合支付设置失败，请重试")
    }
}
