/*
 * Describes one HTTP request to the merchant shop-detail endpoint and the model of its reply. The
 * caller sets the shop id through the chaining setter and hands the object to the com.hjq.http
 * request library, which reads the path from getApi. The nested Bean maps the JSON reply's keys
 * onto Kotlin fields, with Picture as the element type of its picture list.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class MineQueryMerShopDetailApi : IRequestApi {

    override fun getApi(): String {
        return "/api-merchant/shop/query-mer-shop-detail"
    }
    /**
     * Stays empty until setId is called; it is kept as a String, though Bean.id is an Int.
     */
    var id: String = ""
    /**
     * Returns the same instance so the call can be chained. The non-null assertion throws
     * NullPointerException on a null argument before anything is assigned.
     */
    fun setId(id: String?): MineQueryMerShopDetailApi {
        this.id = id!!;
        return this
    }
    /**
     * Every parameter has a default, so Kotlin generates a no-argument constructor, and JSON keys
     * missing from the reply keep these defaults when Gson builds the object.
     */
    data class Bean(
        /**
         * 商家 账户地址
         */
        @SerializedName("address")
        var address: String = "",
        /**
         * 商家 账户地址code
         */
        @SerializedName("addressCode")
        var addressCode: String = "",
        /**
         * 商家 账户地址code拼接
         */
        @SerializedName("addressCodeArr")
        var addressCodeArr: String = "",
        /**
         * 商家的 城市
         */
        @SerializedName("city")
        var city: String = "",
        /**
         * 商家编码
         */
        @SerializedName("code")
        var code: String = "",
        /**
         * 商家的 联系人信息
         */
        @SerializedName("contacts")
        var contacts: String = "",
        /**
         * 创建时间
         */
        @SerializedName("createTime")
        var createTime: String = "",
        /**
         * 商家的 联系人邮箱
         */
        @SerializedName("email")
        var email: String = "",
        /**
         * 是否免运费
         */
        @SerializedName("freeFreight")
        var freeFreight: Int = 0,
        @SerializedName("id")
        var id: Int = 0,
        /**
         * 商家 编码
         */
        @SerializedName("merchantCode")
        var merchantCode: String = "",
        /**
         * 商家 Id
         */
        @SerializedName("merchantId")
        var merchantId: Int = 0,
        /**
         * 商家头像
         */
        @SerializedName("merchantPhotoUrl")
        var merchantPhotoUrl: String = "",
        /**
         * 商家的 联系人手机号
         */
        @SerializedName("mobile")
        var mobile: String = "",
        /**
         * 商家 名字
         */
        @SerializedName("name")
        var name: String = "",
        /**
         * 商家图片list
         */
        @SerializedName("pictureList")
        var pictureList: List<Picture> = listOf()
    ) {
        /**
         * One entry of pictureList, with its own id and timestamps.
         */
        data class Picture(
            /**
             * 创建时间
             */
            @SerializedName("createTime")
            var createTime: String = "",
            /**
             * 图片id
             */
            @SerializedName("id")
            var id: Int = 0,
            /**
             * 图片url路径
             */
            @SerializedName("pictureUrl")
            var pictureUrl: String = "",
            /**
             * 更新时间
             */
            @SerializedName("updateTime")
            var updateTime: String = ""
        )
    }

}
