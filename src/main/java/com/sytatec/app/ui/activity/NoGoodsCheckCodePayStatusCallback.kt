/*
 * Handles one reply to a pay-status query for a no-goods order. Status 1 stops the activity's
 * polling timer, opens the success screen, posts event 1118501 and closes the activity. Status 4
 * stops the timer, hides both dialogs and shows a warning for the order. Any other status, or a
 * reply with no data, changes nothing, so polling keeps running. A failure hides both dialogs but
 * leaves the timer running.
 */
package com.sytatec.app.ui.activity

import com.blankj.utilcode.util.CollectionUtils
import com.hjq.http.listener.HttpCallback
import com.sytatec.app.http.api.NoGoodsCheckCodePayStatusApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil

import okhttp3.Call

class NoGoodsCheckCodePayStatusCallback internal constructor(private val activity: CashierPayActivity, private val orderNo: String) : HttpCallback<HttpData<NoGoodsCheckCodePayStatusApi.Bean?>>(activity) {
    override fun onSucceed(data: HttpData<NoGoodsCheckCodePayStatusApi.Bean?>) {
        val bean = data.data
        if (bean != null) {
            when (bean.payStatus) {
                1 -> {
                    activity.hideDialog()
                    val timer = activity.countDownTimer
                    // The `!!` throws if the activity's timer is null, so this branch expects that
                    // polling was already started.
                    timer!!.cancel()
                    PaySuccessActivity.start(activity, orderNo, CollectionUtils.isNotEmpty(activity.saveGoodsBean))
                    activity.hidePayDialog()
                    EventBusUtil.sendEvent(Event(1118501, ""))
                    activity.finish()
                }
                4 -> {
                    activity.countDownTimer!!.cancel()
                    activity.hideDialog()
                    activity.hidePayDialog()
                    activity.showWarningDialog(bean.orderNo.toString())
                }
                else -> {}
            }
        }
    }

    override fun onFail(e: Exception) {
        super.onFail(e)
        activity.hideDialog()
        activity.hidePayDialog()
    }

    override fun onEnd(call: Call) {
    }

    override fun onStart(call: Call) {
    }
}
