/*
 * Drives the add-goods request for GoodsEditActivity: a loading dialog spans the call, and on
 * success it broadcasts an event, leaves edit mode and closes the screen.
 */
package com.sytatec.app.ui.activity

import com.hjq.http.listener.HttpCallback
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil

import okhttp3.Call

class AddGoodsCallback(private val activity : GoodsEditActivity) : HttpCallback<HttpData<Any>>(activity) {

    override fun onStart(call: Call) {
        activity.showDialog()
    }

    override fun onEnd(call: Call) {
        activity.hideDialog()
    }

    override fun onSucceed(result: HttpData<Any>) {
        // Same event code DeleteGoodsCallback sends, with an empty-string payload here.
        EventBusUtil.sendEvent(Event(1118502, ""))
        activity.editType = false
        activity.setEnabled(activity.editType)
        activity.repeatBarcodePopupView?.dismiss()
        activity.finish()

    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
    }
}
