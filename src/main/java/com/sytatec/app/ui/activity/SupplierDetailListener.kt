package com.sytatec.app.ui.activity

import com.hjq.http.listener.HttpCallback
import com.sytatec.app.http.api.HomeSupplierDetailApi
import com.sytatec.app.http.model.HttpData

import okhttp3.Call

/** Keeps the supplier of the shown goods, which the supplier, spec and call buttons read. */
internal class SupplierDetailListener(private val activity: SupplierGoodsDetailActivity) :
    HttpCallback<HttpData<HomeSupplierDetailApi.Bean>>(activity) {

    override fun onStart(call: Call) {
        activity.showDialog()
    }

    override fun onEnd(call: Call) {
        activity.hideDialog()
    }

    override fun onSucceed(data: HttpData<HomeSupplierDetailApi.Bean>) {
        activity.detailBean = data.data
    }
}
