/*
 * Asks whether partial refunds are enabled and shows the answer on the rb_refund_one checkbox,
 * with the activity's dialog shown during the request.
 */
package com.sytatec.app.ui.activity

import androidx.appcompat.widget.AppCompatCheckBox

import com.hjq.http.listener.HttpCallback
import com.sytatec.app.R
import com.sytatec.app.http.model.HttpData

import okhttp3.Call

class GetQueryEnableRefundPartPayCallback(activity: MineMerchantSettingsActivity) :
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
        // A null body counts as disabled, so the box is checked only for an explicit true.
        activity.findViewById<AppCompatCheckBox>(R.id.rb_refund_one).setChecked(result.data == true)
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
    }
}
