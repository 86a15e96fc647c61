/*
 * Checks goods before saving for barcodes the server flags as repeated. An empty or null warning
 * list goes straight to GoodsEditActivity.upload; otherwise a RepeatBarcodePopupView lists the
 * repeated entries, and upload runs only when the user selects in it. The popup is kept on the
 * activity so AddGoodsCallback can dismiss it once the save succeeds.
 */
package com.sytatec.app.ui.activity

import android.content.Context

import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.sytatec.app.http.api.GoodsSaveProductWarningApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.ui.dialog.RepeatBarcodePopupView

import okhttp3.Call

/**
 * The context must implement OnHttpListener, or this cast fails at construction.
 */
class ExamineCallback(private val activity: GoodsEditActivity, context: Context) : HttpCallback<HttpData<List<GoodsSaveProductWarningApi.Bean?>?>>(context as OnHttpListener<*>) {
    override fun onStart(call: Call) {
    }


    override fun onEnd(call: Call) {
    }

    override fun onSucceed(result: HttpData<List<GoodsSaveProductWarningApi.Bean?>?>) {
        try {
            if (result.data == null || result.data!!.isEmpty()) {
                activity.upload()
            } else {
                // the list is non-null here, so this cast holds
                val repeatBarCodeList: List<GoodsSaveProductWarningApi.Bean> = result.data as List<GoodsSaveProductWarningApi.Bean>
                activity.repeatBarcodePopupView = RepeatBarcodePopupView(activity.context, repeatBarCodeList, object : RepeatBarcodePopupView.OnSelectCallBack{
                    override fun onSelect() {
                        activity.upload()
                    }
                })

                XPopup.Builder(activity.context)
                    .autoOpenSoftInput(false)
                    .asCustom(activity.repeatBarcodePopupView)
                    .show()
            }

        }
        catch (e: Exception){
            // Any exception raised while building or showing the popup surfaces only as a toast of
            // its message.
            ToastUtils.show(e.message)
        }

    }


    override fun onFail(e: Exception?) {
        super.onFail(e)

    }

}
