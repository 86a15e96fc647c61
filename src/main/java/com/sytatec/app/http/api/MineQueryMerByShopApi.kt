/*
 * Describes one paged request for the current merchant's shops, with the endpoint path returned by
 * getApi. Its fields hold the page, page size, mobile and time filters, and the sort settings.
 * merchantId is read once, at construction, from the account info cached in Hawk. Bean is the
 * shape of the response: a list of shop records.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.sytatec.app.other.AppConfig

class MineQueryMerByShopApi(pageNum:Int) : IRequestApi {


    private var exportExcel: Boolean = false

    private var pageNum = 1 //页码

    private var pageSize = 10 //每页条数

    private var mobile = "" //手机号

    private var endTime = "" //结束时间
    private var startTime = "" //开始时间
    /**
     * Sorting defaults to ascending, with an empty sort field.
     */
    private var sortOrder = "asc"
    private var sortField = ""

    private var merchantId = 0

    init {
        val save = Hawk.get<AccountBasicsInfoApi.Bean?>(AppConfig.basics_info)
        // The !! makes construction throw a NullPointerException when no account info is cached
        // under AppConfig.basics_info. That info must be saved before this request is built.
        merchantId = (save?.merchantId!!)
        // The constructor parameter shadows the field, so this.pageNum is needed to replace the
        // default of 1. For example, passing 3 asks for page 3.
        this.pageNum = pageNum
    }

    override fun getApi(): String {
        return "/api-merchant/shop/query-mer-by-shop"
    }


    /**
     * Extending ArrayList lets Gson read a top-level JSON array straight into this type.
     */
    class Bean : ArrayList<Bean.BeanItem>() {
        /**
         * Every parameter has a default, so any key missing from the JSON keeps its default value,
         * such as an empty string or 0.
         */
        data class BeanItem(
                @SerializedName("address")
                var address: String = "",
                @SerializedName("addressCode")
                var addressCode: String = "",
                @SerializedName("city")
                var city: String = "",
                @SerializedName("code")
                var code: String = "",
                @SerializedName("contacts")
                var contacts: String = "",
                @SerializedName("createTime")
                var createTime: String = "",
                @SerializedName("defaultShop")
                var defaultShop: String = "",
                @SerializedName("deleted")
                var deleted: Boolean = false,
                @SerializedName("email")
                var email: String = "",
                @SerializedName("freeFreight")
                var freeFreight: Int = 0,
                @SerializedName("id")
                var id: Int = 0,
                @SerializedName("latitude")
                var latitude: String = "",
                @SerializedName("longitude")
                var longitude: String = "",
                @SerializedName("merchantCode")
                var merchantCode: String = "",
                @SerializedName("merchantId")
                var merchantId: Int = 0,
                @SerializedName("mobile")
                var mobile: String = "",
                @SerializedName("name")
                var name: String = "",
                @SerializedName("picture")
                var picture: String = "",
                @SerializedName("updateTime")
                var updateTime: String = ""
        )
    }
}
