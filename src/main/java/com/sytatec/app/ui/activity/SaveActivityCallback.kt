/*
 * Drives the save request for VipActivityAddEditActivity. It shows the screen's dialog when the
 * call starts and hides it when the call ends. On success it posts event 1118484 with an empty
 * payload through EventBusUtil, then closes the screen. Failures are passed on to the base
 * handler.
 */
package com.sytatec.app.ui.activity

import com.hjq.http.listener.HttpCallback
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import okhttp3.Call

class SaveActivityCallback(private var activity: VipActivityAddEditActivity) :
    HttpCallback<HttpData<Void>>(activity) {

    override fun onStart(call: Call) {
        activity.showDialog()
    }

    override fun onEnd(call: Call) {
        activity.hideDialog()
    }

    override fun onSucceed(data: HttpData<Void>) {
        EventBusUtil.sendEvent(Event(1118484, ""))
        activity.finish()
    }

    override fun onFail(e: Exception) {
        super.onFail(e)
    }
}
