/*
 * Handles the reply to saving the member-privacy setting. The activity's dialog covers the
 * request, and on success the server's errmsg is shown as a toast.
 */
package com.sytatec.app.ui.activity

import com.hjq.http.listener.HttpCallback
import com.hjq.toast.ToastUtils
import com.sytatec.app.http.model.HttpData

import okhttp3.Call

class SetMemberPrivacyCallback(activity: MineMerchantSettingsActivity) :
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
        // The toast text comes from the server's errmsg rather than a fixed string.
        ToastUtils.show(result.errmsg)
    }
}
