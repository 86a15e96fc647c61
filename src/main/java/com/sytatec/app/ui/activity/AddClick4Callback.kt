/*
 * Handles a pick from the VIP activity popup by updating the activity selection kept on
 * CashierPayActivity and the running payTotalPrice string. Each discount is kept in its own price
 * field, so it can be added back before another is subtracted. Picking an activity can also drop
 * the selected coupon when either one is marked mutexCoupon. Every path then resets the overall
 * discount, unchecks the wipe-zero switch and recomputes the shown prices from the new total.
 */
package com.sytatec.app.ui.activity

import android.widget.TextView

import com.blankj.utilcode.util.CollectionUtils
import com.hjq.widget.view.SwitchButton
import com.sytatec.app.R
import com.sytatec.app.http.api.GetVipActivityCouponApi
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.ui.popup.VipActivityPopupView

import java.util.stream.Collectors

class AddClick4Callback(private val owner: CashierPayActivity) : VipActivityPopupView.OnSelectCallBack {

    override fun onSelect(activityListBean: GetVipActivityCouponApi.Bean.Activity?) {
        // A null pick clears the activity and returns its price to the total. For example, a total
        // of 90 with activtiyPrice 10 becomes 100. The price is then zeroed so a later add-back
        // does not count it twice.
        if (activityListBean == null) {
          owner.findViewById<TextView>(R.id.tv_activity).text = "选择优惠活动"
          owner.activityID = ""
          owner.payTotalPrice = PriceUtil.add(owner.payTotalPrice, owner.activtiyPrice).toString() + ""
          owner.activtiyPrice = "0"
        } else {
          //重新计算参数
          if (owner.activityID != "" + activityListBean.activityId) {
            if (CollectionUtils.isNotEmpty(owner.vipActivityCouponBean?.couponList)!!) {
              // Despite its name, this list holds the coupons whose couponId equals the selected
              // couponID. Only its first entry's mutexCoupon is checked.
              val notHitCouponList = owner.vipActivityCouponBean?.couponList?.stream()?.filter { couponListBean ->
                  "" + couponListBean!!.couponId == owner.couponID//判断选择的优惠券
              }!!.collect(Collectors.toList())

              if (activityListBean.mutexCoupon!! || (CollectionUtils.isNotEmpty(notHitCouponList) && notHitCouponList[0]?.mutexCoupon!!)) {//如果优惠券和当前选择互斥
                owner.findViewById<TextView>(R.id.tv_coupon).text = "选择优惠券"
                owner.couponID = ""
                owner.payTotalPrice = PriceUtil.add(owner.payTotalPrice, owner.couponPrice).toString() + ""
                owner.couponPrice = "0"
              }
            }
            //keep
            owner.payTotalPrice = PriceUtil.add(owner.payTotalPrice, owner.activtiyPrice).toString() + ""
            //set
            owner.findViewById<TextView>(R.id.tv_activity).text = "-¥" + (PriceUtil.changeF2Y("" + activityListBean.activityAmt))
            owner.activityID = "" + activityListBean.activityId
            owner.activtiyPrice = PriceUtil.changeF2Y("" + activityListBean.activityAmt)
            // The old activity price was added back just above. For example, a total of 90 with an
            // old price of 10 becomes 100, and if changeF2Y gives 5 the total ends at 95.
            owner.payTotalPrice = PriceUtil.subtract(owner.payTotalPrice, owner.activtiyPrice).toString() + ""
          } else {
            //keep
            owner.payTotalPrice = PriceUtil.add(owner.payTotalPrice, owner.activtiyPrice).toString() + ""
            //set
            owner.findViewById<TextView>(R.id.tv_activity).text = "-¥" + (PriceUtil.changeF2Y("" + activityListBean.activityAmt))
            owner.activityID = "" + activityListBean.activityId
            owner.activtiyPrice = PriceUtil.changeF2Y("" + activityListBean.activityAmt)
            // A re-pick of the current activity runs the same recompute without the mutex check,
            // so the total is unchanged when its amount is unchanged.
            owner.payTotalPrice = PriceUtil.subtract(owner.payTotalPrice, owner.activtiyPrice).toString() + ""
          }
        }
        owner.setAllDiscount(100)
        if (owner.findViewById<SwitchButton>(R.id.sb_wipe_zero_switch).isChecked) {
          owner.findViewById<SwitchButton>(R.id.sb_wipe_zero_switch).isChecked = false
        }
        owner.resetNewPriceMlPrice(owner.payTotalPrice!!)
        owner.calculateRightPrice(owner.payTotalPrice!!)
    }

}
