/*
 * Describes one paged request for a member list scoped to a shop, and the JSON shape it returns.
 * VipListApi carries the path and the query values, with fixed defaults for paging, sorting and
 * export. Bean is the reply envelope that holds page metadata and a list of Record rows. Gson
 * fills both types by their SerializedName keys.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import java.io.Serializable

/**
 * The page number, the optional filter text and the shop id come from the caller, and the rest are
 * set in the class body.
 */
class VipListApi(private var pageNum:Int,
                 private var multipleSelect: String?,
                 private var shopId:String): IRequestApi {

    /**
     * Gives only a path starting with a slash, with no scheme or host, so the server address must
     * be added elsewhere.
     */
    override fun getApi(): String {
        return "/api-member/mem-info/query-merchant-list"
    }

    /**
     * Fixes each request at 10 rows, so paging forward means changing only pageNum.
     */
    private var pageSize = 10

    private var mobile = ""

    /**
     * Stays false here, so this request asks for a normal list page and not a spreadsheet export.
     */
    private var exportExcel:Boolean=false

    private var endTime = ""

    private var startTime = ""

    /**
     * Ascending order is sent together with an empty sortField.
     */
    private var sortOrder = "asc"

    private var sortField = ""


    /**
     * Serializable lets a parsed page go into an Intent or Bundle.
     */
    data class Bean(
        @SerializedName("current")
        var current: Int = 0,
        @SerializedName("pages")
        var pages: Int = 0,
        @SerializedName("records")
        var records: List<Record> = listOf(),
        @SerializedName("size")
        var size: Int = 0,
        @SerializedName("total")
        var total: Int = 0
    ) : Serializable {
        /**
         * Every parameter has a default, so Kotlin gives this class a no-argument constructor, and
         * a key missing from the JSON keeps its default value.
         */
        data class Record(
            @SerializedName("avatarUrl")
            var avatarUrl: String = "",
            @SerializedName("balance")
            var balance: Int = 0,
            @SerializedName("birthDate")
            var birthDate: String = "",
            @SerializedName("cardNo")
            var cardNo: String = "",
            @SerializedName("cardScore")
            var cardScore: Int = 0,
            @SerializedName("createTime")
            var createTime: String = "",
            @SerializedName("email")
            var email: String = "",
            @SerializedName("endPeople")
            var endPeople: String = "",
            @SerializedName("endTime")
            var endTime: String = "",
            @SerializedName("gender")
            var gender: String = "",
            @SerializedName("memberId")
            var memberId: Int = 0,
            @SerializedName("memberLevel")
            var memberLevel: Int = 0,
            @SerializedName("memberMerchantId")
            var memberMerchantId: Int = 0,
            @SerializedName("merchantName")
            var merchantName: String = "",
            @SerializedName("mobile")
            var mobile: String = "",
            @SerializedName("nickname")
            var nickname: String = "",
            @SerializedName("rechargeAmt")
            var rechargeAmt: Int = 0,
            @SerializedName("rechargeCount")
            var rechargeCount: Int = 0,
            @SerializedName("remark")
            var remark: String = "",
            @SerializedName("resumeAmt")
            var resumeAmt: Int = 0,
            @SerializedName("resumeCount")
            var resumeCount: Int = 0,
            @SerializedName("shopName")
            var shopName: String = "",
            @SerializedName("source")
            var source: String = "",
            @SerializedName("status")
            var status: String = "",
            @SerializedName("subscribe")
            var subscribe: Boolean = false

            ,@SerializedName("enablePayPwd")
            var enablePayPwd: Int? = 0,
            @SerializedName("payPassword")
            var payPassword: String? = ""
        ) : Serializable
    }
}
