/*
 * Fills the home screen's member statistics: the member total, today's new members, and today's
 * recharge and consumption counts with their amounts. A loading dialog covers the request. When it
 * ends, the pull-to-refresh layout finishes both refresh and load-more.
 */
package com.sytatec.app.ui.fragment

import android.widget.TextView

import com.hjq.http.listener.HttpCallback
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sytatec.app.R
import com.sytatec.app.http.api.VipManagementApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.PriceUtil

import okhttp3.Call

class GetVipManagemenListener(private val fragment: HomeNewFragment) :
    HttpCallback<HttpData<VipManagementApi.Bean>>(fragment) {
    override fun onStart(call: Call) {
        fragment.showDialog()
    }

    override fun onEnd(call: Call) {
        fragment.hideDialog()
        fragment.view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
        fragment.view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
    }

    override fun onSucceed(data: HttpData<VipManagementApi.Bean>) {
        // Any exception here, such as a !! on a missing view, is caught and ends the update, so
        // the fields after the failing one keep their old text.
        try {
            fragment.view?.findViewById<TextView>(R.id.tv_vip_total)!!.text = data.data?.memberNum
            fragment.view?.findViewById<TextView>(R.id.tv_today_vip_add)!!.text =
                data.data?.todayMemberNum
            fragment.view?.findViewById<TextView>(R.id.tv_today_vip_recharge)!!.text =
                data.data?.todayRecMemPeNum
            // The amount goes through toString() first, so a null todayBalance reaches changeF2Y
            // as the text "null".
            fragment.view?.findViewById<TextView>(R.id.tv_today_vip_recharge_price)!!.text =
                PriceUtil.changeF2Y(data.data?.todayBalance.toString())
            fragment.view?.findViewById<TextView>(R.id.tv_today_vip_consume)!!.text =
                data.data?.todayConsumeNum
            fragment.view?.findViewById<TextView>(R.id.tv_today_vip_consume_price)!!.text =
                PriceUtil.changeF2Y(data.data?.todayMemberConsume.toString())
        } catch (e: java.lang.Exception) {

        }

    }
}
