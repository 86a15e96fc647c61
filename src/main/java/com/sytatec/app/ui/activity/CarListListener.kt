/*
 * Counts the goods in the cart response and shows the total on SupplierGoodsDetailActivity's
 * badge. It also drives the activity's loading dialog and ends the refresh layout's load-more and
 * refresh states when the request finishes.
 */
package com.sytatec.app.ui.activity

import com.hjq.http.listener.HttpCallback
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sytatec.app.R
import com.sytatec.app.http.api.CarListApi
import com.sytatec.app.http.model.HttpData

import okhttp3.Call

internal class CarListListener(
    private val activity: SupplierGoodsDetailActivity,
) : HttpCallback<HttpData<CarListApi.Bean>?>(activity) {

    override fun onStart(call: Call) {
        activity.showDialog()
    }

    override fun onEnd(call: Call) {
        activity.hideDialog()
        (activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout))?.finishLoadMore()
        (activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout))?.finishRefresh()
    }

    override fun onSucceed(data: HttpData<CarListApi.Bean>?) {
        // The total is the sum of spus sizes over all entries. Example: entries with 2, null and 3
        // spus give a badge of 5.
        var count = 0
        try {
            data?.data?.forEach {
                if (it.spus != null) count += it.spus?.size ?: 0
            }
        } catch (e: Exception) {

        }
        activity.badgeView?.badgeCount = count
    }
}
