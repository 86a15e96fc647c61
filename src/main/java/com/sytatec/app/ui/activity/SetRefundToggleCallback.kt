/*
 * Reports the result of changing the partial-refund setting with fixed toast messages, showing the
 * activity's dialog during the request.
 */
package com.sytatec.app.ui.activity

import com.hjq.http.listener.HttpCallback
import com.hjq.toast.ToastUtils
import com.sytatec.app.http.model.HttpData

import okhttp3.Call

class SetRefundToggleCallback(activity: MineMerchantSettingsActivity) :
    HttpCallback<HttpData<Boolean>>(activity) {
    private val activity: MineMerchantSettingsActivity

    init {
        this.activity = activity
    }

    override fun onStart(call: Call) {
        activity.showDialog()
    }

    override fun onEnd(call: Call) {
        activity.hideDialog()
    }

    override fun onSucceed(result: HttpData<Boolean>) {
        // The returned Boolean is not read; any successful reply shows the same message.
        ToastUtils.show("部分退款设置成功")
    }

    override fun onFail(e: Exception?) {
        // The base failure handling runs first, and then the fixed failure toast is shown.
        super.onFail(e)
        ToastUtils.show("部分退款设置失败")
    }
}
