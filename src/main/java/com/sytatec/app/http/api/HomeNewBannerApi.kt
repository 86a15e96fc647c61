/*
 * Describes the request for the home page's picture sections and the shape of its reply.
 * HomeNewBannerApi supplies the endpoint path to the IRequestApi contract. Gson fills Bean from
 * the JSON response into five lists of items that all share the same fields. Three of those item
 * types also implement BaseBannerInfo, so their lists can be handed straight to an XBanner
 * carousel. The other two remain plain data holders.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.stx.xhb.androidx.entity.BaseBannerInfo
import com.sytatec.app.other.AppConfig

/**
 * 描述：首页新的banner
 */
class HomeNewBannerApi : IRequestApi {
    /**
     * Read from Hawk once, when the request object is built, so a shop id stored later does not
     * change an existing instance.
     */
    private var shopId: String = Hawk.get(AppConfig.shop_id)
    /**
     * The path is relative, so the host must come from the HTTP library's global configuration.
     */
    override fun getApi(): String {
        return "/api-merchant/home/query-home-page-pic"
    }

    /**
     * Every constructor parameter has a default, so Kotlin also generates a no-argument
     * constructor that Gson can use. A key missing from the JSON then keeps its empty-list
     * default. A key sent as an explicit null sets the list to null, so callers must still
     * null-check.
     */
    data class Bean(
        @SerializedName("hotBrands")
        var hotBrands: List<HotBrand>? = listOf(),
        @SerializedName("hotProducts")
        var hotProducts: List<HotProduct>? = listOf(),
        @SerializedName("newProductExpress")
        var newProductExpress: List<NewProductExpres>? = listOf(),
        @SerializedName("numberShops")
        var numberShops: List<NumberShop>? = listOf(),
        @SerializedName("whatToWatchTodays")
        var whatToWatchTodays: List<WhatToWatchToday>? = listOf()
    ) {
        /**
         * Every field is nullable and defaulted. Fields typed Any are filled by Gson's generic
         * object adapter, so a JSON number such as 1700000000 arrives as a Double and a nested
         * object arrives as a map, not a typed value.
         */
        data class HotBrand(
            @SerializedName("createTime")
            var createTime: Any? = Any(),
            @SerializedName("createUser")
            var createUser: Any? = Any(),
            @SerializedName("deleted")
            var deleted: Boolean? = false,
            @SerializedName("detailUrl")
            var detailUrl: String? = "",
            @SerializedName("id")
            var id: Int? = 0,
            @SerializedName("merchantId")
            var merchantId: Any? = Any(),
            @SerializedName("pictureDetail")
            var pictureDetail: String? = "",
            @SerializedName("pictureUrl")
            var pictureUrl: String? = "",
            @SerializedName("title")
            var title: String? = "",
            @SerializedName("type")
            var type: Int? = 0,
            @SerializedName("updateTime")
            var updateTime: Any? = Any()
        ) : BaseBannerInfo {
            /**
             * XBanner loads the image from this string. Calling toString on a null pictureUrl
             * yields the four-character text "null", not an empty string, so a missing URL still
             * reaches the image loader.
             */
            override fun getXBannerUrl(): String {
                return pictureUrl.toString()
            }

            /**
             * Returning an empty string means the carousel shows no caption, even when title is
             * set.
             */
            override fun getXBannerTitle(): String {
                return ""
            }
        }

        /**
         * Same fields and the same banner mapping as HotBrand. The carousel shows pictureUrl with
         * no caption, and a null URL becomes the text "null".
         */
        data class HotProduct(
            @SerializedName("createTime")
            var createTime: Any? = Any(),
            @SerializedName("createUser")
            var createUser: Any? = Any(),
            @SerializedName("deleted")
            var deleted: Boolean? = false,
            @SerializedName("detailUrl")
            var detailUrl: String? = "",
            @SerializedName("id")
            var id: Int? = 0,
            @SerializedName("merchantId")
            var merchantId: Any? = Any(),
            @SerializedName("pictureDetail")
            var pictureDetail: String? = "",
            @SerializedName("pictureUrl")
            var pictureUrl: String? = "",
            @SerializedName("title")
            var title: String? = "",
            @SerializedName("type")
            var type: Int? = 0,
            @SerializedName("updateTime")
            var updateTime: Any? = Any()
        ): BaseBannerInfo {
            override fun getXBannerUrl(): String {
                return pictureUrl.toString()
            }

            override fun getXBannerTitle(): String {
                return ""
            }
        }

        /**
         * Same fields and the same banner mapping as HotBrand. The class name is singular to match
         * the list newProductExpress that holds it.
         */
        data class NewProductExpres(
            @SerializedName("createTime")
            var createTime: Any? = Any(),
            @SerializedName("createUser")
            var createUser: Any? = Any(),
            @SerializedName("deleted")
            var deleted: Boolean? = false,
            @SerializedName("detailUrl")
            var detailUrl: String? = "",
            @SerializedName("id")
            var id: Int? = 0,
            @SerializedName("merchantId")
            var merchantId: Any? = Any(),
            @SerializedName("pictureDetail")
            var pictureDetail: String? = "",
            @SerializedName("pictureUrl")
            var pictureUrl: String? = "",
            @SerializedName("title")
            var title: String? = "",
            @SerializedName("type")
            var type: Int? = 0,
            @SerializedName("updateTime")
            var updateTime: Any? = Any()
        ) : BaseBannerInfo {
            override fun getXBannerUrl(): String {
                return pictureUrl.toString()
            }

            override fun getXBannerTitle(): String {
                return ""
            }
        }

        /**
         * Has the same fields as the banner items but does not implement BaseBannerInfo. To show
         * these in an XBanner, callers must map them to a banner type first.
         */
        data class NumberShop(
            @SerializedName("createTime")
            var createTime: Any? = Any(),
            @SerializedName("createUser")
            var createUser: Any? = Any(),
            @SerializedName("deleted")
            var deleted: Boolean? = false,
            @SerializedName("detailUrl")
            var detailUrl: String? = "",
            @SerializedName("id")
            var id: Int? = 0,
            @SerializedName("merchantId")
            var merchantId: Any? = Any(),
            @SerializedName("pictureDetail")
            var pictureDetail: String? = "",
            @SerializedName("pictureUrl")
            var pictureUrl: String? = "",
            @SerializedName("title")
            var title: String? = "",
            @SerializedName("type")
            var type: Int? = 0,
            @SerializedName("updateTime")
            var updateTime: Any? = Any()
        )

        /**
         * Like NumberShop, this is a plain data holder without XBanner support. Its pictureUrl and
         * detailUrl must be read directly by whatever view displays it.
         */
        data class WhatToWatchToday(
            @SerializedName("createTime")
            var createTime: Any? = Any(),
            @SerializedName("createUser")
            var createUser: Any? = Any(),
            @SerializedName("deleted")
            var deleted: Boolean? = false,
            @SerializedName("detailUrl")
            var detailUrl: String? = "",
            @SerializedName("id")
            var id: Int? = 0,
            @SerializedName("merchantId")
            var merchantId: Any? = Any(),
            @SerializedName("pictureDetail")
            var pictureDetail: String? = "",
            @SerializedName("pictureUrl")
            var pictureUrl: String? = "",
            @SerializedName("title")
            var title: String? = "",
            @SerializedName("type")
            var type: Int? = 0,
            @SerializedName("updateTime")
            var updateTime: Any? = Any()
        )
    }
}
