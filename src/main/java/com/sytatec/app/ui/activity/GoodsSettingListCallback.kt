/*
 * Handles the reply to the points product list request for PointsProductSettingActivity: it shows
 * the activity's dialog when the call starts and fills the activity's adapter with the returned
 * rows on success. At the end it hides the dialog and sets the no-data layout as the adapter's
 * empty view.
 */
package com.sytatec.app.ui.activity

import com.hjq.http.listener.HttpCallback
import com.sytatec.app.R
import com.sytatec.app.http.api.PointsProductListApi
import com.sytatec.app.http.model.HttpData
import okhttp3.Call

/**
 * 获取设置商品清单
 */
class GoodsSettingListCallback(private val activity: PointsProductSettingActivity) :
    HttpCallback<HttpData<PointsProductListApi.Bean>>(
        activity
    ) {
    override fun onStart(call: Call) {
        activity.showDialog()
    }

    override fun onEnd(call: Call) {
        activity.hideDialog()
        activity.pointsProductAdapter?.setEmptyView(R.layout.activity_points_product_nodata)
    }

    override fun onSucceed(data: HttpData<PointsProductListApi.Bean>) {
        activity.pointsProductAdapter?.setList(data.data)
    }
}
