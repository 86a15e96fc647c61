/*
 * Handles the reply to saving the barcode configuration. The activity's dialog covers the request,
 * and on success the server's errmsg is shown as a toast.
 */
package com.sytatec.app.ui.activity

import com.hjq.http.listener.HttpCallback
import com.hjq.toast.ToastUtils
import com.sytatec.app.http.model.HttpData

import okhttp3.Call

class SetSaveConfigBarcodeCallback(activity: MineMerchantSettingsActivity) :
    HttpCallback<HttpData<Any>>(activity) {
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

    override fun onSucceed(result: HttpData<Any>) {
        // onFail is not overridden, so failures go to the base HttpCallback handling.
        ToastUtils.show(result.errmsg)
    }
}
