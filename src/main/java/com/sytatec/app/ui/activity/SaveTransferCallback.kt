/*
 * Handles the draft-save request from StockTransferActivity. It shows the activity's dialog while
 * the call runs. On success it empties the goods list, broadcasts a fixed-code Event and closes
 * the screen.
 */
package com.sytatec.app.ui.activity

import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import okhttp3.Call

class SaveTransferCallback(private  val activity: StockTransferActivity, listener: OnHttpListener<*>?) : HttpCallback<HttpData<Boolean>>(listener) {
    override fun onStart(call: Call?) {
        activity.showDialog()
    }

    override fun onEnd(call: Call?) {
        activity.hideDialog()

    }

    override fun onSucceed(data: HttpData<Boolean>) {
        activity.recordsBeanList.clear()
        activity.stockTransferAdapter.notifyDataSetChanged()
        // The Event code is the same literal that StockOutCallback sends, so both save paths post
        // the same event.
        EventBusUtil.sendEvent(Event(1118489))
        activity.finish()
    }

    override fun onFail(e: Exception) {
        super.onFail(e)
    }

}
