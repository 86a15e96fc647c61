/*
 * Holds one promotion or coupon entry as mutable fields with zero, false or null defaults, so an
 * instance can be created empty and then filled field by field.
 */
package com.sytatec.app.http.model

class PromotionsBean {
    var activityAmt: Int = 0
    var activityId: Int = 0
    var activityName: String? = null
    var couponAmt: Int = 0
    var couponId: Int = 0
    var couponName: String? = null
    var endTime: String? = null
    var isMutexCoupon: Boolean = false
    var ruleFull: Int = 0
    var ruleSubtract: Int = 0
    var startTime: String? = null
    var type: Int = 0
     //是否是推荐
    var isRecommend:Boolean = false
    var isSelect: Boolean = false
    var amount:Int = 0
}
