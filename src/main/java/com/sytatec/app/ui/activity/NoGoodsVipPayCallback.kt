/*
 * Handles the reply to a no-goods member payment, showing the pay dialog while the request runs
 * and hiding it on end or failure. Any success reply posts event 1118501, then opens the success
 * screen. That screen gets the returned string as the order and a flag for whether saved goods
 * exist. The activity then closes.
 */
package com.sytatec.app.ui.activity

import com.blankj.utilcode.util.CollectionUtils
import com.hjq.http.listener.HttpCallback
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil

import okhttp3.Call

class NoGoodsVipPayCallback internal constructor(private val activity: CashierPayActivity) : HttpCallback<HttpData<String?>>(activity) {
    override fun onStart(call: Call) {
        activity.showPayDialog(false, "")
    }

    override fun onEnd(call: Call) {
        activity.hidePayDialog()
    }

    override fun onSucceed(data: HttpData<String?>) {
        EventBusUtil.sendEvent(Event(1118501, ""))
        activity.hidePayDialog()
        PaySuccessActivity.start(activity, data.data, CollectionUtils.isNotEmpty(activity.saveGoodsBean))
        activity.finish()
    }

    override fun onFail(e: Exception) {
        super.onFail(e)
        activity.hidePayDialog()
    }
}
