/*
 * Shows or hides the quality-supplier row on the home screen, depending on whether the reply holds
 * any suppliers. A loading dialog covers the request.
 */
package com.sytatec.app.ui.fragment

import android.view.View
import android.widget.LinearLayout

import com.blankj.utilcode.util.CollectionUtils
import com.hjq.http.listener.HttpCallback
import com.sytatec.app.R
import com.sytatec.app.http.api.HomeQualitySupplierApi
import com.sytatec.app.http.model.HttpData

import okhttp3.Call

class GetHomeQualitySupplierListener(private val fragment: HomeNewFragment) :
    HttpCallback<HttpData<HomeQualitySupplierApi.Bean>>(fragment) {
    override fun onStart(call: Call) {
        fragment.showDialog()
    }

    override fun onEnd(call: Call) {
        fragment.hideDialog()
    }

    override fun onSucceed(data: HttpData<HomeQualitySupplierApi.Bean>) {
        // The reply's data is taken as a collection; null and an empty one both count as empty and
        // hide the row.
        val isNotEmpty = CollectionUtils.isNotEmpty(data.data as Collection<*>?)
        if (isNotEmpty) {
            fragment.view?.findViewById<LinearLayout>(R.id.ll_supplier)!!.visibility = View.VISIBLE
        } else {
            fragment.view?.findViewById<LinearLayout>(R.id.ll_supplier)!!.visibility = View.GONE
        }
    }
}
