/*
 * Handles a pick from the VIP coupon popup in the same way as the activity handler, with the roles
 * swapped. couponPrice is added back to payTotalPrice before a new coupon amount is subtracted. A
 * coupon marked mutexCoupon, or a selected activity marked so, clears that activity and returns
 * its price to the total. Each path then resets the overall discount, unchecks the wipe-zero
 * switch and recomputes the shown prices.
 */
package com.sytatec.app.ui.activity

import android.widget.TextView

import com.blankj.utilcode.util.CollectionUtils
import com.hjq.widget.view.SwitchButton
import com.sytatec.app.R
import com.sytatec.app.http.api.GetVipActivityCouponApi
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.ui.popup.VipCouponPopupView

import java.util.stream.Collectors

class AddClick5Callback(private val owner: CashierPayActivity) : VipCouponPopupView.OnSelectCallBack {

    override fun onSelect(couponListBean: GetVipActivityCouponApi.Bean.Coupon?) {
        // Clearing the coupon returns its amount. For example, a total of 80 with couponPrice 20
        // becomes 100, and couponPrice goes to 0 so it is not added back again.
        if (couponListBean == null) {
          owner.findViewById<TextView>(R.id.tv_coupon).text = "选择优惠券"
          owner.couponID = ""
          owner.payTotalPrice = PriceUtil.add(owner.payTotalPrice, owner.couponPrice).toString() + ""
          owner.couponPrice = "0"
        } else {
          //重新计算参数
          if (owner.couponID != "" + couponListBean.couponId) {
            if (CollectionUtils.isNotEmpty(owner.vipActivityCouponBean?.activityList)!!) {
              // Holds the activities whose activityId matches the selected activityID. Only its
              // first entry's mutexCoupon is checked.
              val notHitActivityList = owner.vipActivityCouponBean?.activityList?.stream()?.filter { activityListBean ->
                  activityListBean!!.activityId.toString() == owner.activityID
              }!!.collect(Collectors.toList())

              if (couponListBean.mutexCoupon!! || (CollectionUtils.isNotEmpty(notHitActivityList) && notHitActivityList[0]?.mutexCoupon!!)) {//如果互斥要清除折扣然后选中券
                owner.findViewById<TextView>(R.id.tv_activity).text = "选择优惠活动"
                owner.activityID = ""
                owner.payTotalPrice = PriceUtil.add(owner.payTotalPrice, owner.activtiyPrice).toString() + ""
                owner.activtiyPrice = "0"
              }
            }
            //keep
            owner.payTotalPrice = PriceUtil.add(owner.payTotalPrice, owner.couponPrice).toString() + ""
            //set
            owner.findViewById<TextView>(R.id.tv_coupon).text = "-¥" + (PriceUtil.changeF2Y("" + couponListBean.couponAmt))
            owner.couponID = "" + couponListBean.couponId
            owner.couponPrice = PriceUtil.changeF2Y("" + couponListBean.couponAmt)
            // The old coupon price was added back above. For example, a total of 80 with an old
            // price of 20 becomes 100, and if changeF2Y gives 15 this leaves 85.
            owner.payTotalPrice = PriceUtil.subtract(owner.payTotalPrice, owner.couponPrice).toString() + ""
          } else {
            //keep
            owner.payTotalPrice = PriceUtil.add(owner.payTotalPrice, owner.couponPrice).toString() + ""
            //set
            owner.findViewById<TextView>(R.id.tv_coupon).text = "-¥" + (PriceUtil.changeF2Y("" + couponListBean.couponAmt))
            owner.couponID = "" + couponListBean.couponId
            owner.couponPrice = PriceUtil.changeF2Y("" + couponListBean.couponAmt)
            // Re-picking the current coupon adds back and subtracts its amount, which leaves the
            // total unchanged.
            owner.payTotalPrice = PriceUtil.subtract(owner.payTotalPrice, owner.couponPrice).toString() + ""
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
