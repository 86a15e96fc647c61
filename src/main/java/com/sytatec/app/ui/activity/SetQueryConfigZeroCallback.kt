/*
 * Handles the reply to saving the wipe-zero settings, showing the activity's dialog while the
 * request runs.
 */
package com.sytatec.app.ui.activity

import com.hjq.http.listener.HttpCallback
import com.hjq.toast.ToastUtils
import com.sytatec.app.http.model.HttpData

import okhttp3.Call

class SetQueryConfigZeroCallback(activity: MineMerchantSettingsActivity) :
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
        // The activity's flagToast decides whether the server message is shown. When it is false,
        // a successful save shows nothing.
        if (activity.flagToast) {
            ToastUtils.show(result.errmsg)
        }
    }
}
