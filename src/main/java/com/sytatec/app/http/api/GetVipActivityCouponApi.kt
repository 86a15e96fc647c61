/*
 * Describes one HTTP request to a market endpoint and the shape of its reply. Chained setters fill
 * four nullable request fields, getApi supplies the path, and the nested Bean classes receive the
 * parsed response. The setters may be called in any order or skipped, and a skipped field stays
 * null. The reply carries a list of activities, a list of coupons and two optimal ids.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import org.json.JSONArray

class GetVipActivityCouponApi : IRequestApi {

    private var productInfo: JSONArray? = null
    private var orderAmount: String? = null
    private var memberId: String? = null
    private var merchantId: String? = null

    /**
     * Fixed when the object is built and has no setter, so every request from this class carries
     * the same value.
     */
    private val useScene: String? = "2"

    /**
     * Each setter stores its argument and returns this, so all four can be chained on one
     * instance. Calling a setter twice keeps only the last value.
     */
    fun setProductInfo(productInfo: JSONArray?): GetVipActivityCouponApi {
        this.productInfo = productInfo
        return this
    }

    fun setOrderAmt(orderAmt: String?): GetVipActivityCouponApi {
        this.orderAmount = orderAmt
        return this
    }

    fun setMemberId(memberId: String?): GetVipActivityCouponApi {
        this.memberId = memberId
        return this
    }

    fun setMerchantId(merchantId: String?): GetVipActivityCouponApi {
        this.merchantId = merchantId
        return this
    }

    /**
     * Returns a constant path with no host part.
     */
    override fun getApi(): String {
        return "/api-market/can-use/query-can-use-activity-and-coupon-by-mer"
    }

    /**
     * Each SerializedName key must match the JSON key exactly. A property can be renamed freely,
     * but changing an annotation stops that field from being filled.
     */
    data class Bean(

        @SerializedName("activityList")
        var activityList: List<Activity>? = emptyList(),

        @SerializedName("couponList")
        var couponList: List<Coupon>? = emptyList(),

        @SerializedName("optimalActivityId")
        var optimalActivityId: Int? = 0,

        @SerializedName("optimalCouponId")
        var optimalCouponId: Int? = 0,

        ) {

        /**
         * Fields are mutable vars, so a parsed item can have isSelect changed in place.
         */
        data class Activity(

            @SerializedName("activityAmt")
            var activityAmt: Int? = 0,

            @SerializedName("activityId")
            var activityId: Int? = 0,

            @SerializedName("activityName")
            var activityName: String? = "",

            @SerializedName("endTime")
            var endTime: String? = "",

            @SerializedName("mutexCoupon")
            var mutexCoupon: Boolean? = false,

            @SerializedName("ruleFull")
            var ruleFull: Int? = 0,

            @SerializedName("ruleSubtract")
            var ruleSubtract: Int? = 0,

            @SerializedName("startTime")
            var startTime: String? = "",

            @SerializedName("type")
            var type: Int? = 0,

            @SerializedName("isSelect")
            var isSelect: Boolean? = false,
        )

        /**
         * Shares seven keys with Activity, with identical types: ruleFull, ruleSubtract,
         * mutexCoupon, startTime, endTime, type and isSelect. It adds its own ids plus expire and
         * recommend flags.
         */
        data class Coupon(

            @SerializedName("couponAmt")
            var couponAmt: Int? = 0,

            @SerializedName("couponConfigId")
            var couponConfigId: Int? = 0,

            @SerializedName("couponId")
            var couponId: Int? = 0,

            @SerializedName("couponName")
            var couponName: String? = "",

            @SerializedName("endTime")
            var endTime: String? = "",

            @SerializedName("expire")
            var expire: Boolean? = false,

            @SerializedName("mutexCoupon")
            var mutexCoupon: Boolean? = false,

            @SerializedName("recommend")
            var recommend: Boolean? = false,

            @SerializedName("ruleFull")
            var ruleFull: Int? = 0,

            @SerializedName("ruleSubtract")
            var ruleSubtract: Int? = 0,

            @SerializedName("startTime")
            var startTime: String? = "",

            @SerializedName("type")
            var type: Int? = 0,

            @SerializedName("isSelect")
            var isSelect: Boolean? = false,
        )

    }
}
