/*
 * Follows the same flow as RestockCallback but for saving a draft. The activity's loading dialog
 * spans the call. On success it posts the same 1118489 Event and finishes the activity without a
 * toast. Failures are left to HttpCallback.
 */
package com.sytatec.app.ui.activity

import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil

import okhttp3.Call

class SaveOrderCallback(private val activity: StockWholesaleReturnsActivity, listener: OnHttpListener<*>?) : HttpCallback<HttpData<*>?>(listener) {
    override fun onStart(call: Call) {
        activity.showDialog()
    }

    override fun onEnd(call: Call) {
        activity.hideDialog()
    }

    override fun onSucceed(data: HttpData<*>?) {
        val event = Event<Nothing>(1118489)
        EventBusUtil.sendEvent(event)
        activity.finish()
    }

    override fun onFail(e: Exception) {
        super.onFail(e)
    }
}
