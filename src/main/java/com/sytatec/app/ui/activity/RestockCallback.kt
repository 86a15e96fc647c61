/*
 * Handles the wholesale-return request for StockWholesaleReturnsActivity. The activity's loading
 * dialog shows while the call runs and hides afterwards. On success it posts an Event with code
 * 1118489 through EventBusUtil, shows a success toast and closes the activity. Failures go to the
 * base HttpCallback.
 */
package com.sytatec.app.ui.activity

import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.hjq.toast.ToastUtils
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil

import okhttp3.Call

class RestockCallback(private val activity: StockWholesaleReturnsActivity, listener: OnHttpListener<*>?) : HttpCallback<HttpData<*>?>(listener) {
    override fun onStart(call: Call) {
        activity.showDialog()
    }

    override fun onEnd(call: Call) {
        activity.hideDialog()
    }

    override fun onSucceed(data: HttpData<*>?) {
        val event = Event<Nothing>(1118489)
        EventBusUtil.sendEvent(event)
        ToastUtils.show("批发退货成功")
        activity.finish()
    }

    override fun onFail(e: Exception) {
        super.onFail(e)
    }
}
