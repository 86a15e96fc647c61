/*
 * Handles the transfer-out request from initStockOut. The dialog stays up for the whole call. On
 * success it clears the goods list and the adapter, posts the fixed-code Event and finishes the
 * activity, exactly as SaveTransferCallback does for drafts.
 */
package com.sytatec.app.ui.activity

import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import okhttp3.Call

class StockOutCallback(private  val activity: StockTransferActivity, listener: OnHttpListener<*>?) : HttpCallback<HttpData<*>>(listener) {
    override fun onStart(call: Call?) {
        activity.showDialog()
    }

    override fun onEnd(call: Call?) {
        activity.hideDialog()

    }

    /**
     * The data is typed HttpData<*>, so its payload is never read; only reaching onSucceed
     * matters.
     */
    override fun onSucceed(data: HttpData<*>) {
        activity.recordsBeanList.clear()
        activity.stockTransferAdapter.notifyDataSetChanged()
        EventBusUtil.sendEvent(Event(1118489))
        activity.finish()
    }

    override fun onFail(e: Exception) {
        super.onFail(e)
    }

}
