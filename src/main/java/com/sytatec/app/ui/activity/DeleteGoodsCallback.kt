/*
 * Handles the delete-goods request: a loading dialog spans the call, and success closes the
 * confirm popup, broadcasts an event and finishes the screen.
 */
package com.sytatec.app.ui.activity

import com.hjq.http.listener.HttpCallback
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil

import okhttp3.Call

class DeleteGoodsCallback(private val activity : GoodsEditActivity) : HttpCallback<HttpData<Any>>(activity) {

    override fun onStart(call: Call) {
        activity.showDialog()
    }

    override fun onEnd(call: Call) {
        activity.hideDialog()
    }

    override fun onSucceed(data: HttpData<Any>) {
        activity.popupView?.dismiss()
        // Same event code AddGoodsCallback sends, but with a null payload.
        EventBusUtil.sendEvent(Event(1118502, null))
        activity.finish()
    }
}
