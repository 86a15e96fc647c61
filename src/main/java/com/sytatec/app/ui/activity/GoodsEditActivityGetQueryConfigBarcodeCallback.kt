/*
 * Reads the barcode configuration for GoodsEditActivity, with the activity's dialog shown during
 * the call. The response sets the activity's enableBatch flag.
 */
package com.sytatec.app.ui.activity

import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.sytatec.app.http.api.MineQueryConfigBarcodeApi
import com.sytatec.app.http.model.HttpData
import okhttp3.Call

internal class GoodsEditActivityGetQueryConfigBarcodeCallback(private val activity: GoodsEditActivity) :
    HttpCallback<HttpData<MineQueryConfigBarcodeApi.Bean?>>(activity as OnHttpListener<*>) {
    override fun onStart(call: Call) {
        activity.showDialog()
    }

    override fun onEnd(call: Call) {
        activity.hideDialog()
    }

    override fun onSucceed(data: HttpData<MineQueryConfigBarcodeApi.Bean?>) {
        // enableBatch becomes true only when the body exists and its enableBatch equals true. A
        // null body, or a null or false field, gives false.
        activity.enableBatch = if(data.data!=null){
            data.data?.enableBatch == true
        }else{
            false
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
    }
}
