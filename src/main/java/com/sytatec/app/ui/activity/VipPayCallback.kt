/*
 * Handles the reply to a member payment, showing the pay dialog while the request runs and hiding
 * it afterwards or on failure. Any success reply posts the shared event and opens the success
 * screen, then finishes the activity. The screen gets the order number, or null when the reply has
 * no data, plus whether saved goods exist.
 */
package com.sytatec.app.ui.activity

import com.blankj.utilcode.util.CollectionUtils
import com.hjq.http.listener.HttpCallback
import com.sytatec.app.http.api.UserVipPayApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil

import okhttp3.Call

class VipPayCallback internal constructor(private val activity: CashierPayActivity) : HttpCallback<HttpData<UserVipPayApi.Bean?>>(activity) {
    override fun onStart(call: Call) {
        activity.showPayDialog(false, "")
    }

    override fun onEnd(call: Call) {
        activity.hidePayDialog()
    }

    override fun onSucceed(data: HttpData<UserVipPayApi.Bean?>) {
        EventBusUtil.sendEvent(Event(1118501, ""))
        activity.hidePayDialog()
        PaySuccessActivity.start(activity, data.data?.orderNo, CollectionUtils.isNotEmpty(activity.saveGoodsBean))
        activity.finish()
    }

    override fun onFail(e: Exception) {
        super.onFail(e)
        activity.hidePayDialog()
    }
}
