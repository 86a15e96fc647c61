/*
 * Describes one paged request for the coupon list at a fixed path, along with the shape of its
 * reply. The caller sets only the page number and an optional status, and every other query field
 * keeps its default, such as ten rows per page and ascending order. The reply is read into Bean,
 * whose records list holds one Record per coupon.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

/**
 * pageNum and status are plain constructor parameters, not properties; the init block copies them
 * into the private fields of the same names.
 */
class VipCouponListApi(pageNum: Int, status: Int?) : IRequestApi {

    /**
     * Returns only the relative path, with no host and no query string.
     */
    override fun getApi(): String {
        return "/api-market/coupon/list"
    }

    /** 当前页码数 */
    private var pageNum = 1

    /** 每页条数 */
    private var pageSize = 10

    /** 手机号码 */
    private var mobile = ""

    /** 结束时间 */
    private var endTime = ""

    /** 开始时间 */
    private var startTime = ""

    /** 排序方式 */
    private var sortOrder = "asc"

    /** 排序字段 */
    private var sortField = ""

    /** 是否导出Excel */
    private var exportExcel = false

    /** 状态 */
    private var status: Int? = null

    /**
     * Property initializers and init blocks run in the order they are declared, so this block must
     * stay below the fields. If it were placed above them, the defaults 1 and null would overwrite
     * the page number and status that were passed in.
     */
    init {
        // Inside init the bare name means the constructor parameter, which shadows the property,
        // so the this. qualifier is what reaches the field.
        this.pageNum = pageNum
        this.status = status
    }

    /**
     * Every parameter has a default, so Kotlin also emits a no-argument constructor that Gson can
     * use. A reply with no records key therefore leaves an empty list rather than null.
     */
    data class Bean(
        /** 当前页 */
        @SerializedName("current")
        var current: Int = 0,
        /** 总页数 */
        @SerializedName("pages")
        var pages: Int = 0,
        /** 列表 */
        @SerializedName("records")
        var records: List<Record> = emptyList(),
        /** 每页条数 */
        @SerializedName("size")
        var size: Int = 0,
        /** 总条数 */
        @SerializedName("total")
        var total: Int = 0
    ) {
        /**
         * The same rule applies to each coupon: a missing ruleFull or couponEnd reads as 0 or an
         * empty string, so an absent key looks the same as a zero or empty value.
         */
        data class Record(
            /** 开始日期 */
            @SerializedName("couponBegin")
            var couponBegin: String = "",
            /** 券数量 */
            @SerializedName("couponCount")
            var couponCount: Int = 0,
            /** 结束日期 */
            @SerializedName("couponEnd")
            var couponEnd: String = "",
            @SerializedName("couponObj")
            var couponObj: String = "",
            @SerializedName("couponProduct")
            var couponProduct: Boolean = false,
            @SerializedName("couponRecharge")
            var couponRecharge: Int = 0,
            @SerializedName("couponResume")
            var couponResume: Int = 0,
            /** 优惠券使用场景 */
            @SerializedName("couponScene")
            var couponScene: String = "",
            /** 创建时间 */
            @SerializedName("createTime")
            var createTime: String = "",
            /** 结束时间 */
            @SerializedName("endTime")
            var endTime: String = "",
            /** 用户领取后过期时间 */
            @SerializedName("failDay")
            var failDay: Int = 0,
            /** 可以领取的最大数量 */
            @SerializedName("getCountMax")
            var getCountMax: Int = 0,
            /** 已发放数量 */
            @SerializedName("grantCount")
            var grantCount: Int = 0,
            /** 优惠券ID */
            @SerializedName("id")
            var id: Int = 0,
            /** 商户名称 */
            @SerializedName("merchantName")
            var merchantName: String = "",
            /** 是否与其他优惠券互斥 */
            @SerializedName("mutexCoupon")
            var mutexCoupon: Boolean = false,
            /** 优惠券名称 */
            @SerializedName("name")
            var name: String = "",
            /** 产品详细描述 */
            @SerializedName("productDetail")
            var productDetail: String = "",
            /** 满减规则中满的金额 */
            @SerializedName("ruleFull")
            var ruleFull: Int = 0,
            /** 满减规则中减的金额 */
            @SerializedName("ruleSubtract")
            var ruleSubtract: Int = 0,
            /** 门店ID */
            @SerializedName("shopId")
            var shopId: String = "",
            /** 门店名称 */
            @SerializedName("shopNames")
            var shopNames: String = "",
            /** 开始时间 */
            @SerializedName("startTime")
            var startTime: String = "",
            /** 状态 */
            @SerializedName("status")
            var status: Int = 0,
            /** 类型 */
            @SerializedName("type")
            var type: Int = 0,
            /** 最大使用数量 */
            @SerializedName("useCountMax")
            var useCountMax: Int = 0,
            /** 已使用数量 */
            @SerializedName("usedCount")
            var usedCount: Int = 0,
            /** 领取的券，多少天后才生效 */
            @SerializedName("waitDay")
            var waitDay: Int = 0
        )
    }
}
