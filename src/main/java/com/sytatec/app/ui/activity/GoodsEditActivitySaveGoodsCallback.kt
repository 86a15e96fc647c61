/*
 * Handles the save response for GoodsEditActivity and shows its dialog during the call. On
 * success, it posts an event and takes the activity out of edit mode.
 */
package com.sytatec.app.ui.activity

import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import okhttp3.Call

internal class GoodsEditActivitySaveGoodsCallback(private val activity: GoodsEditActivity) :
    HttpCallback<HttpData<Any?>>(activity as OnHttpListener<*>) {
    override fun onStart(call: Call) {
        activity.showDialog()
    }

    override fun onEnd(call: Call) {
        activity.hideDialog()
    }

    override fun onSucceed(data: HttpData<Any?>) {
        // Posts event code 1118502 with an empty payload through EventBusUtil.
        EventBusUtil.sendEvent(Event(1118502, ""))
        // editType is set to false before setEnabled reads it, so the controls follow the non-edit
        // state. The repeat-barcode popup is then dismissed if it exists.
        activity.editType=false
        activity.setEnabled(activity.editType)
        activity.repeatBarcodePopupView?.dismiss()
    }

    override fun onFail(e: Exception) {
        super.onFail(e)
    }
}
