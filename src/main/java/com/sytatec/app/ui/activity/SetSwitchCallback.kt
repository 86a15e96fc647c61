/*
 * Handles the result of a switch-setting request on the merchant settings screen. It shows the
 * activity's loading dialog while the request runs and then toasts either success or failure.
 */
package com.sytatec.app.ui.activity

import com.hjq.http.listener.HttpCallback
import com.hjq.toast.ToastUtils
import com.sytatec.app.http.model.HttpData

import okhttp3.Call

/**
 * 设置开关回调
 */
class SetSwitchCallback(private val activity: MineMerchantSettingsActivity) : HttpCallback<HttpData<Boolean>>(activity) {

    override fun onStart(call: Call) {
        activity.showDialog()
    }

    override fun onEnd(call: Call) {
        activity.hideDialog()
    }

    override fun onSucceed(data: HttpData<Boolean>) {
        ToastUtils.show("设置成功")
    }

    /**
     * super.onFail runs first so the base class handles the error, then the generic failure toast
     * is shown.
     */
    override fun onFail(e: Exception?) {
        super.onFail(e)
        ToastUtils.show("设置失败")
    }
}
