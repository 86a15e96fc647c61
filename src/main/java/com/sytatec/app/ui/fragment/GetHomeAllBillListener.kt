/*
 * Fills the home screen's trade figures from the all-bill reply. A loading dialog covers the
 * request from start to end. On success the trade count goes in as sent, while the trade total
 * passes through PriceUtil.changeF2Y first.
 */
package com.sytatec.app.ui.fragment

import android.widget.TextView

import com.hjq.http.listener.HttpCallback
import com.sytatec.app.R
import com.sytatec.app.http.api.HomeAllBillApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.PriceUtil

import okhttp3.Call

class GetHomeAllBillListener(private val fragment: HomeNewFragment) :
    HttpCallback<HttpData<HomeAllBillApi.Bean>>(fragment) {
    override fun onStart(call: Call) {
        fragment.showDialog()
    }

    override fun onEnd(call: Call) {
        fragment.hideDialog()
    }

    override fun onSucceed(data: HttpData<HomeAllBillApi.Bean>) {
        fragment.view?.findViewById<TextView>(R.id.tv_top_number)?.text = data.data?.tradeNum
        fragment.view?.findViewById<TextView>(R.id.tv_today_turnover)?.text =
            PriceUtil.changeF2Y(data.data?.tradeTotal)
    }
}
