/*
 * Describes one paged query for stock operation records and the shape of its reply. Callers
 * construct it with a page number, narrow it with the chained setters, and hand it to the HTTP
 * library, which takes the endpoint from getApi. The private fields hold the filter values that go
 * with the request. The nested Bean and Record classes mirror the paged JSON reply and are
 * Serializable.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import java.io.Serializable

/**
 *    desc   :  入库明细列表
 */
class StockOperateListApi(pageNum :Int) : IRequestApi {
    /**
     * Defaults to "0" until shopId() is called, so the string "0" is sent rather than an empty
     * value; type below does the same.
     */
    private var shopId : String = "0" //门店id
    private var objectId : String = "" //供应商id
    /**
     * Set only through the constructor and has no setter, so each page needs a new instance.
     */
    private var pageNum : Int = pageNum //页数
    /**
     * Fixed at 10 with no setter, so every request asks for ten records per page.
     */
    private var pageSize : Int = 10 //每页大小
    private var keyword : String = "" // 关键字
    private var stockOrderNo : String = "" // 单号
    private var endTime : String = "" //截止日期
    private var startTime : String = "" // 开始时间
    private var type : String  = "0" // 入库类型
    private var createUser : String = "" // 操作人
    /**
     * Filled by usernames(), whose name differs from the field it sets.
     */
    private var username : String = ""
    /**
     * Each setter stores its argument and returns this, so calls chain, for example
     * StockOperateListApi(1).shopId("5").keyword("abc").
     */
    fun shopId(key: String): StockOperateListApi {
        shopId = key
        return this
    }

    /**
     * The this. prefix is needed because the parameter shadows the field of the same name.
     */
    fun objectId(objectId: String): StockOperateListApi {
        this.objectId = objectId
        return this
    }
    fun usernames(key: String): StockOperateListApi {
        username = key
        return this
    }
    fun keyword(keyword: String): StockOperateListApi {
        this.keyword = keyword
        return this
    }
    fun stockOrderNo(stockOrderNo: String): StockOperateListApi {
        this.stockOrderNo = stockOrderNo
        return this
    }

    fun endTime(key: String): StockOperateListApi {
        endTime = key
        return this
    }

    fun startTime(key: String): StockOperateListApi {
        startTime = key
        return this
    }
   fun type(key: String): StockOperateListApi {
       type = key
       return this
   }
    fun createUser(key: String): StockOperateListApi {
        createUser = key
        return this
    }
    /**
     * Returns a relative path and no host, and the path is the same whatever filters are set.
     */
    override fun getApi(): String {
        return "/merchant-appapi/api-stock/query-stock-business-to-app"
    }

    /**
     * Page wrapper: current and pages count pages, and records holds this page's rows.
     */
    data class Bean(
        @SerializedName("current") var current: Int? = 0,
        @SerializedName("pages") var pages: Int? = 0,
        @SerializedName("records") var records: List<Record>? = listOf(),
        @SerializedName("size") var size: Int? = 0,
        @SerializedName("total") var total: Int? = 0
    ) : Serializable {
        /**
         * Every property is nullable and has a default, so Kotlin emits a no-arg constructor. Gson
         * then keeps the default for a key missing from the JSON but stores null for an explicit
         * null, so readers must still check for null. state defaults to true.
         */
        data class Record(
            @SerializedName("allotNum") var allotNum: Int? = 0,
            @SerializedName("checkNum") var checkNum: Int? = 0,
            @SerializedName("createTime") var createTime: String? = "",
            @SerializedName("createUser") var createUser: String? = "",
            @SerializedName("id") var id: Int? = 0,
            @SerializedName("inNum") var inNum: Int? = 0,
            @SerializedName("inShopId") var inShopId: Int? = 0,
            @SerializedName("inShopName") var inShopName: String? = "",
            @SerializedName("shopName") var shopName: String? = "",
            @SerializedName("lossNumSum") var lossNumSum: Int? = 0,
            @SerializedName("lossTotalSum") var lossTotalSum: Int? = 0,
            @SerializedName("moldSum") var moldSum: Int? = 0,
            @SerializedName("numSum") var numSum: Int? = 0,
            @SerializedName("outNum") var outNum: Int? = 0,
            @SerializedName("outShopId") var outShopId: Int? = 0,
            @SerializedName("outShopName") var outShopName: String? = "",
            @SerializedName("priceTotal") var priceTotal: Int? = 0,
            @SerializedName("profitNumSum") var profitNumSum: Int? = 0,
            @SerializedName("profitTotalSum") var profitTotalSum: Int? = 0,
            @SerializedName("remark") var remark: String? = "",
            @SerializedName("shopId") var shopId: Int? = 0,
            @SerializedName("stockOrderNo") var stockOrderNo: String? = "",
            @SerializedName("type") var type: Int? = 0,
            @SerializedName("state") var state: Boolean? = true,
            @SerializedName("username") var username: String? = "",
            @SerializedName("objectIdId") var objectIdId: String? = "",
            @SerializedName("objectName")  var objectName: String? = "",
            @SerializedName("objectContacts")  var objectContacts: String? = "",
            @SerializedName("objectPhone") var objectPhone: String? = "",
        ) : Serializable
    }

}
