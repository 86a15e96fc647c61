/*
 * Handles the coupon save request for CouponAddEditActivity: a wait dialog covers the request, and
 * on success event 1118483 is posted with an empty string before the screen closes.
 */
package com.sytatec.app.ui.activity

import com.hjq.http.listener.HttpCallback
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import okhttp3.Call

class SaveCouponListener(private var activity: CouponAddEditActivity)  :
    HttpCallback<HttpData<Void>>(activity) {

    override fun onStart(call: Call) {
        activity.showDialog()
    }

    /**
     * Runs after success and failure alike, so the dialog is hidden either way.
     */
    override fun onEnd(call: Call) {
        activity.hideDialog()
    }

    override fun onSucceed(data: HttpData<Void>) {
        EventBusUtil.sendEvent(Event(1118483,""))
        activity.finish()
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
    }
}
