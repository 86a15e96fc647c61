/*
 * Builds the request for the member query-list endpoint and models its paged reply. The
 * constructor sets only the page number and the multi-select filter; every other filter keeps its
 * default. getApi supplies the endpoint path, and Bean holds the paging counters plus one Record
 * per member row, mapped by Gson through the SerializedName keys.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

// 搜索收银会员
class CashierSearchVipApi(pageNum: Int, multipleSelect: String?) : IRequestApi {

    private var exportExcel: Boolean = false                    // 是否导出 excel
    /**
     * Starts at 1, but init always replaces it with the constructor's pageNum.
     */
    private var pageNum: Int = 1                        // 当前页码
    private var pageSize: Int = 10                      // 分页大小
    private var mobile: String = ""                             // 根据手机号码搜索
    private var endTime: String = ""                            // 结束时间，用于条件查询
    private var startTime: String = ""                          // 开始时间，用于条件查询
    private var sortOrder: String = "asc"                       // 排序方式 [asc (正序，升序), desc (逆序，降序)]
    private var sortField: String = ""                          // 排序字段名称
    private var multipleSelect: String? = null                  // 下拉多选

    /**
     * The constructor parameters are not properties, so init copies them into the private fields.
     * The class has no setters for the other fields, so mobile, the time range and the sort values
     * stay empty or ascending on every instance.
     */
    init {
        this.pageNum = pageNum
        this.multipleSelect = multipleSelect
    }

    /**
     * Returns a relative path with no query string, so the filters are not placed in the path.
     */
    override fun getApi(): String {
        return "/api-member/mem-info/query-list"
    }

    /**
     * Every parameter has a default, so Kotlin generates a no-argument constructor and Gson keeps
     * these defaults for keys missing from the JSON. A key sent as an explicit null still
     * overwrites the default with null.
     */
    data class Bean(
        @SerializedName("current")
        var current: Int? = 0,
        @SerializedName("pages")
        var pages: Int? = 0,
        @SerializedName("records")
        var records: List<Record> = emptyList(),
        @SerializedName("size")
        var size: Int? = 0,
        @SerializedName("total")
        var total: Int? = 0
    ) {
        /**
         * Every property is a nullable var with a default. A Record built from a sparse JSON
         * object, for example one holding only memberId, gets zeros, empty strings and false for
         * everything else.
         */
        data class Record(
            @SerializedName("avatarUrl")
            var avatarUrl: String? = "",
            @SerializedName("balance")
            var balance: Int? = 0,
            @SerializedName("birthDate")
            var birthDate: String? = "",
            @SerializedName("cardNo")
            var cardNo: String? = "",
            @SerializedName("cardScore")
            var cardScore: Int? = 0,
            @SerializedName("createTime")
            var createTime: String? = "",
            @SerializedName("email")
            var email: String? = "",
            @SerializedName("endPeople")
            var endPeople: String? = "",
            @SerializedName("endTime")
            var endTime: String? = "",
            @SerializedName("gender")
            var gender: String? = "",
            @SerializedName("memberId")
            var memberId: Int? = 0,
            @SerializedName("memberLevel")
            var memberLevel: Int? = 0,
            @SerializedName("memberMerchantId")
            var memberMerchantId: Int? = 0,
            @SerializedName("merchantName")
            var merchantName: String? = "",
            @SerializedName("mobile")
            var mobile: String? = "",
            @SerializedName("nickname")
            var nickname: String? = "",
            @SerializedName("rechargeAmt")
            var rechargeAmt: Int? = 0,
            @SerializedName("rechargeCount")
            var rechargeCount: Int? = 0,
            @SerializedName("remark")
            var remark: String? = "",
            @SerializedName("resumeAmt")
            var resumeAmt: Int? = 0,
            @SerializedName("resumeCount")
            var resumeCount: Int? = 0,
            @SerializedName("shopName")
            var shopName: String? = "",
            @SerializedName("source")
            var source: String? = "",
            @SerializedName("status")
            var status: String? = "",
            @SerializedName("subscribe")
            var subscribe: Boolean? = false,
            @SerializedName("isSelect")
            var isSelect: Boolean? = false,
            @SerializedName("enablePayPwd")
            var enablePayPwd: Int? = 0,
            @SerializedName("payPassword")
            var payPassword: String? = ""
        )
    }
}
