/*
 * Loads VIP activity and coupon data, showing a dialog while the request runs. A non-null reply
 * replaces vipActivityCouponBean, which the activity and coupon pick handlers read for their mutex
 * checks. It then copies vipInfo, payTotalPrice and the activity into calculateUtil and calls
 * calculateActivityCoupon with the reply.
 */
package com.sytatec.app.ui.activity

import com.hjq.http.listener.HttpCallback
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.model.HttpData

import okhttp3.Call

class InitGetVipActivityCouponCallback(private val owner: CashierPayActivity) : HttpCallback<HttpData<com.sytatec.app.http.api.GetVipActivityCouponApi.Bean>>(owner) {

    override fun onStart(call: Call) {
        owner.showDialog()
    }

    override fun onEnd(call: Call) {
        owner.hideDialog()
    }

    override fun onSucceed(data: HttpData<com.sytatec.app.http.api.GetVipActivityCouponApi.Bean>) {
        if (data.data != null) {
          //将信息允许赋值给全局属性变量
          owner.vipActivityCouponBean = null
          owner.vipActivityCouponBean = data.getData()
          //请求获取优惠券列表成功后赋值后方便后面使用
          owner.calculateUtil.vipInfo = owner.vipInfo
          owner.calculateUtil.payTotalPrice = owner.payTotalPrice.toString()
          // This cast throws ClassCastException if owner.activity is not an AppActivity.
          owner.calculateUtil.activity = owner.activity as AppActivity
          //计算优惠卷
          owner.calculateUtil.calculateActivityCoupon(data.getData())
        }
    }

    override fun onFail(e: java.lang.Exception) {
        super.onFail(e)
    }
}
