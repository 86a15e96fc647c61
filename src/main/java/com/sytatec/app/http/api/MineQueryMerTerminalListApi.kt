/*
 * Describes a paged request for a merchant's terminal list and the reply it gets back. The request
 * holds a fixed path together with filter and paging fields, and it reads the shop ID from Hawk
 * storage when it is built. The reply is parsed into Bean, which is one page of Record entries
 * plus paging counters.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.sytatec.app.other.AppConfig

/**
 *    desc   : 查询商户设备列表（带分页）
 */
class MineQueryMerTerminalListApi(pageNum: Int) : IRequestApi {

    override fun getApi(): String {
        return "/api-merchant/terminal/query-mer-terminal"
    }
    /**
     * Each filter starts as an empty string and the class gives no way to change it, so only
     * shopId and the paging values differ between requests.
     */
    private var bindCard: String? = ""//绑卡状态
    private var deviceInst: String? = ""
    private var deviceModel: String? = ""
    private var deviceSn: String? = ""//  设备SN号
    private var deviceType: String? = ""//  设备类型
    private var merchantId: String? = ""//  商户ID
    /**
     * Read once when the object is built, so a shop switched afterwards only takes effect in a new
     * request object.
     */
    private val shopId: String = Hawk.get(AppConfig.shop_id)//  门店ID
    private var pageNum: Int = pageNum
    /**
     * Page size is fixed at 10, and the constructor's pageNum chooses the page.
     */
    private var pageSize: Int = 10
    private var simCard: String? = ""
    private var terminalName: String? = ""//  设备昵称
    private var terminalNo: String? = ""


    /**
     * One reply page: records holds this page's terminals, next to the counters current, pages,
     * size and total.
     */
    data class Bean(
        @SerializedName("current")
        var current: Int? = 0,
        @SerializedName("pages")
        var pages: Int? = 0,
        @SerializedName("records")
        var records: List<Record>? = emptyList(),
        @SerializedName("size")
        var size: Int? = 0,
        @SerializedName("total")
        var total: Int? = 0
    ) {
        /**
         * Every property has a default, so Gson can use the generated no-argument constructor, and
         * keys missing from the JSON keep these defaults instead of null.
         */
        data class Record(
            @SerializedName("bindCard")
            var bindCard: String? = "",
            @SerializedName("bindCardNo")
            var bindCardNo: String? = "",
            @SerializedName("createTime")
            var createTime: String? = "",
            @SerializedName("deviceId")
            var deviceId: String? = "",
            @SerializedName("id")
            var id: Int? = 0,

            @SerializedName("instId")
            var instId: Int? = 0,
            @SerializedName("model")
            var model: String? = "",
            @SerializedName("qrCodeUrl")
            var qrCodeUrl: String? = "",
            @SerializedName("url")
            var url: Int? = 0,
            @SerializedName("imgUrl")
            var imgUrl: String? = "",

            @SerializedName("shopId")
            var shopId: Int? = 0,
            @SerializedName("shopName")
            var shopName: String? = "",
            @SerializedName("simCard")
            var simCard: String? = "",

            @SerializedName("sn")
            var sn: String? = "",
            @SerializedName("status")
            var status: Boolean? = false,
            @SerializedName("terminalName")
            var terminalName: String? = "",
            @SerializedName("terminalNo")
            var terminalNo: String? = "",
            @SerializedName("type")
            var type: Int? = 0,
            @SerializedName("isSelect")
            var isSelect:Boolean?=false,
        )
    }

    /**
     * Maps snake_case JSON keys onto camelCase properties.
     */
    data class JsonBean(
        @SerializedName("client_code")
        var clientCode: String? = "",
        @SerializedName("client_no")
        var clientNo: Int? = 0,
        @SerializedName("name")
        var name: String? = ""
    )
}
