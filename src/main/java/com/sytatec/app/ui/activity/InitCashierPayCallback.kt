/*
 * Tracks a cashier payment request, showing the pay dialog while it runs and hiding it when it
 * ends or fails. On success it posts an event, opens the success screen with the reply's order
 * number and finishes the activity.
 */
package com.sytatec.app.ui.activity

import com.blankj.utilcode.util.CollectionUtils
import com.hjq.http.listener.HttpCallback
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil

import okhttp3.Call

class InitCashierPayCallback(private val owner: CashierPayActivity) : HttpCallback<HttpData<com.sytatec.app.http.api.UserCashierPayApi.Bean>>(owner) {

    override fun onStart(call: Call) {
        owner.showPayDialog(false, "")
    }

    override fun onEnd(call: Call) {
        owner.hidePayDialog()
    }

    override fun onSucceed(data: HttpData<com.sytatec.app.http.api.UserCashierPayApi.Bean>) {
        EventBusUtil.sendEvent(Event(1118501, ""))
        owner.hidePayDialog()
        PaySuccessActivity.start(
                owner,
                data.getData()?.orderNo,
                CollectionUtils.isNotEmpty(owner.saveGoodsBean)
        )
        owner.finish()
    }

    override fun onFail(e: java.lang.Exception) {
        super.onFail(e)
        owner.hidePayDialog()
    }
}
