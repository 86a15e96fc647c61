/*
 * Defines one paged request for discount entries of the shop saved on the device, for the EasyHttp
 * client. The client sends the request to the path from getApi, with this object's fields as its
 * parameters. Gson maps the reply into Bean, which holds a list of Record entries. The shop id is
 * read from Hawk storage when the object is built, so it must be saved before any request is
 * created.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.sytatec.app.other.AppConfig

class ExpressDiscounListApi(pageNum:Int,status:Boolean?) : IRequestApi {

    private var pageNum:Int = 1
    /**
     * The constructor never sets this, so every request asks for pages of 10. For example, pageNum
     * 3 asks for the third block of 10.
     */
    private var pageSize:Int = 10
    private var status:Boolean? = false
    private val shopId:String = Hawk.get(AppConfig.shop_id)
    /**
     * The constructor values overwrite the field defaults, so the default pageNum of 1 is never
     * kept. A null status stays null and does not fall back to false.
     */
    init {
        this.pageNum = pageNum
        this.status = status
    }
    override fun getApi(): String {
        return "/api-product/discount/app-list"
    }

    /**
     * One page of results. Every field is nullable, so check them before use.
     */
    data class Bean(
        @SerializedName("current")
        var current: Int? = 0,
        @SerializedName("pages")
        var pages: Int? = 0,
        @SerializedName("records")
        var records: List<Record>? = listOf(),
        @SerializedName("size")
        var size: Int? = 0,
        @SerializedName("total")
        var total: Int? = 0
    ) {
        /**
         * One discount entry. Like Bean, every field is nullable.
         */
        data class Record(
            @SerializedName("belong")
            var belong: String? = "",
            @SerializedName("categoryDetail")
            var categoryDetail: String? = "",
            @SerializedName("categoryId")
            var categoryId: Int? = 0,
            @SerializedName("categoryIds")
            var categoryIds: String? = "",
            @SerializedName("categoryName")
            var categoryName: String? = "",
            @SerializedName("createTime")
            var createTime: String? = "",
            @SerializedName("createUser")
            var createUser: Int? = 0,
            @SerializedName("createUsername")
            var createUsername: String? = "",
            @SerializedName("discount")
            var discount: Int? = 0,
            @SerializedName("id")
            var id: Int? = 0,
            @SerializedName("level")
            var level: Int? = 0,
            @SerializedName("merchantName")
            var merchantName: String? = "",
            @SerializedName("name")
            var name: String? = "",
            @SerializedName("shopId")
            var shopId: String? = "",
            @SerializedName("shopName")
            var shopName: String? = "",
            @SerializedName("status")
            var status: Boolean? = false
        )
    }
}
