/*
 * Describes one request to the merchant home-banner endpoint and the typed shape of its response.
 * A HomeBannerApi instance holds the shop id read from Hawk plus the page number, page size and
 * type given by the caller, and getApi supplies the relative path for the EasyHttp request
 * framework. The nested Bean is the Gson target for the response body, where each top-level key
 * maps to a list or a page of picture records with nearly identical fields. Several record types
 * implement XBanner's BaseBannerInfo, so they can be passed straight to a banner view, which asks
 * each item for its image URL and caption.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.stx.xhb.androidx.entity.BaseBannerInfo
import com.sytatec.app.other.AppConfig

/**
 * The constructor arguments are plain parameters rather than properties, and the init block copies
 * them into the private fields below.
 */
class HomeBannerApi(pageNum: Int, pageSize: Int, type: String?) : IRequestApi {
    /**
     * Read from Hawk once, when the instance is built, so a shop id stored later does not reach an
     * existing request object.
     */
    private var shopId: String = Hawk.get(AppConfig.shop_id)
    /**
     * Nullable because the constructor's type argument may be null, and the empty-string default
     * never survives construction.
     */
    private var type: String? = ""
    private var pageNum: Int = 1
    private var pageSize: Int = 10

    /**
     * Property initializers run in declaration order before this block, so the defaults above are
     * always replaced; for example, HomeBannerApi(2, 20, null) ends with pageNum 2, pageSize 20
     * and type null.
     */
    init {
        this.pageNum = pageNum
        this.pageSize = pageSize
        this.type = type
    }

    /**
     * Returns only a path, relative to the base URL the request framework is configured with, and
     * the string itself carries no query values.
     */
    override fun getApi(): String {
        return "/api-merchant/home/banner"
    }
    /**
     * Because every parameter has a default, Kotlin generates a no-argument constructor that Gson
     * can use, so a key missing from the JSON keeps its default, while an explicit JSON null still
     * sets null, which is why every field is nullable.
     */
    data class Bean(
        @SerializedName("containerPic")
        var containerPic: List<ContainerPic>? = listOf(),
        @SerializedName("findDynamic")
        var findDynamic: FindDynamic? = FindDynamic(),
        @SerializedName("findMiddleAd")
        var findMiddleAd: List<FindMiddleAd>? = listOf(),
        @SerializedName("findShopUp")
        var findShopUp: ArrayList<FindShopUp>? = ArrayList(),
        @SerializedName("hardwarePic")
        var hardwarePic: List<HardwarePic>? = listOf(),
        @SerializedName("homeBanner")
        var homeBanner: List<HomeBanner>? = listOf(),
        @SerializedName("softwarePic")
        var softwarePic: List<SoftwarePic>? = listOf(),
        @SerializedName("videoUrl")
        var videoUrl: List<VideoUrl>? = listOf()
    ) {
        /**
         * VideoUrl, SoftwarePic and HardwarePic share the same ten fields and do not implement
         * BaseBannerInfo, so they cannot be given to the banner view as they are.
         */
        data class VideoUrl(
            @SerializedName("createTime")
            var createTime: String? = "",
            @SerializedName("createUser")
            var createUser: Int? = 0,
            @SerializedName("deleted")
            var deleted: Boolean? = false,
            @SerializedName("id")
            var id: Int? = 0,
            @SerializedName("merchantId")
            var merchantId: Int? = 0,
            @SerializedName("pictureDetail")
            var pictureDetail: String? = "",
            @SerializedName("pictureUrl")
            var pictureUrl: String? = "",
            @SerializedName("title")
            var title: String? = "",
            @SerializedName("type")
            var type: Int? = 0,
            @SerializedName("updateTime")
            var updateTime: String? = ""
        )

        /**
         * Same fields as VideoUrl, filled from the softwarePic key.
         */
        data class SoftwarePic(
            @SerializedName("createTime")
            var createTime: String? = "",
            @SerializedName("createUser")
            var createUser: Int? = 0,
            @SerializedName("deleted")
            var deleted: Boolean? = false,
            @SerializedName("id")
            var id: Int? = 0,
            @SerializedName("merchantId")
            var merchantId: Int? = 0,
            @SerializedName("pictureDetail")
            var pictureDetail: String? = "",
            @SerializedName("pictureUrl")
            var pictureUrl: String? = "",
            @SerializedName("title")
            var title: String? = "",
            @SerializedName("type")
            var type: Int? = 0,
            @SerializedName("updateTime")
            var updateTime: String? = ""
        )

        /**
         * Item for the homeBanner key, whose BaseBannerInfo methods supply the image and caption
         * for a banner slide.
         */
        data class HomeBanner(
            @SerializedName("createTime")
            var createTime: String? = "",
            @SerializedName("createUser")
            var createUser: Int? = 0,
            @SerializedName("deleted")
            var deleted: Boolean? = false,
            @SerializedName("id")
            var id: Int? = 0,
            @SerializedName("merchantId")
            var merchantId: Int? = 0,
            @SerializedName("pictureDetail")
            var pictureDetail: String? = "",
            @SerializedName("pictureUrl")
            var pictureUrl: String? = "",
            @SerializedName("title")
            var title: String? = "",
            @SerializedName("type")
            var type: Int? = 0,
            @SerializedName("updateTime")
            var updateTime: String? = ""
        ):BaseBannerInfo {
            // Always empty, so these slides get no caption text.
            override fun getXBannerTitle(): String {
                return ""
            }

            // Kotlin's toString on a nullable String returns the text "null" when pictureUrl is
            // null, so a record without a picture yields the URL "null" instead of throwing.
            override fun getXBannerUrl(): String {
                return pictureUrl.toString()
            }

        }

        /**
         * Same fields as VideoUrl, filled from the hardwarePic key.
         */
        data class HardwarePic(
            @SerializedName("createTime")
            var createTime: String? = "",
            @SerializedName("createUser")
            var createUser: Int? = 0,
            @SerializedName("deleted")
            var deleted: Boolean? = false,
            @SerializedName("id")
            var id: Int? = 0,
            @SerializedName("merchantId")
            var merchantId: Int? = 0,
            @SerializedName("pictureDetail")
            var pictureDetail: String? = "",
            @SerializedName("pictureUrl")
            var pictureUrl: String? = "",
            @SerializedName("title")
            var title: String? = "",
            @SerializedName("type")
            var type: Int? = 0,
            @SerializedName("updateTime")
            var updateTime: String? = ""
        )

        /**
         * The only list in Bean declared as ArrayList, so holders of it can add, remove or reorder
         * items in place; isSelect is a per-item flag that nothing in this file reads or sets.
         */
        data class FindShopUp(
            @SerializedName("createTime")
            var createTime: String? = "",
            @SerializedName("createUser")
            var createUser: Int? = 0,
            @SerializedName("deleted")
            var deleted: Boolean? = false,
            @SerializedName("isSelect")
            var isSelect: Boolean? = false,
            @SerializedName("id")
            var id: Int? = 0,
            @SerializedName("merchantId")
            var merchantId: Int? = 0,
            @SerializedName("pictureDetail")
            var pictureDetail: String? = "",
            @SerializedName("pictureUrl")
            var pictureUrl: String? = "",
            @SerializedName("title")
            var title: String? = "",
            @SerializedName("type")
            var type: Int? = 0,
            @SerializedName("updateTime")
            var updateTime: String? = ""
        ):BaseBannerInfo{
            // Unlike the other banner types, the caption comes from title, and a null title
            // becomes the text "null" by the same toString rule.
            override fun getXBannerTitle(): String {
                return title.toString()
            }

            override fun getXBannerUrl(): String {
                return pictureUrl.toString()
            }
        }

        /**
         * Middle advertisement entry with the same shape and banner behaviour as HomeBanner,
         * including the empty caption.
         */
        data class FindMiddleAd(
            @SerializedName("createTime")
            var createTime: String? = "",
            @SerializedName("createUser")
            var createUser: Int? = 0,
            @SerializedName("deleted")
            var deleted: Boolean? = false,
            @SerializedName("id")
            var id: Int? = 0,
            @SerializedName("merchantId")
            var merchantId: Int? = 0,
            @SerializedName("pictureDetail")
            var pictureDetail: String? = "",
            @SerializedName("pictureUrl")
            var pictureUrl: String? = "",
            @SerializedName("title")
            var title: String? = "",
            @SerializedName("type")
            var type: Int? = 0,
            @SerializedName("updateTime")
            var updateTime: String? = ""
        ):BaseBannerInfo {
            override fun getXBannerTitle(): String {
                return ""
            }

            override fun getXBannerUrl(): String {
                return pictureUrl.toString()
            }
        }

        /**
         * A paged wrapper rather than a plain list: current, pages, size and total describe the
         * page and records holds the items, and zeros and an empty list apply when those keys are
         * absent.
         */
        data class FindDynamic(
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
             * Carries both detailUrl and detail_url, each bound to its own JSON key, so whichever
             * spelling the server sends fills only that field and the other keeps its empty
             * default.
             */
            data class Record(
                @SerializedName("createTime")
                var createTime: String? = "",
                @SerializedName("createUser")
                var createUser: Int? = 0,
                @SerializedName("deleted")
                var deleted: Boolean? = false,
                @SerializedName("id")
                var id: Int? = 0,
                @SerializedName("merchantId")
                var merchantId: Int? = 0,
                @SerializedName("pictureDetail")
                var pictureDetail: String? = "",
                @SerializedName("detailUrl")
                var detailUrl: String? = "",
                @SerializedName("detail_url")
                var detail_url: String? = "",
                @SerializedName("pictureUrl")
                var pictureUrl: String? = "",
                @SerializedName("title")
                var title: String? = "",
                @SerializedName("type")
                var type: Int? = 0,
                @SerializedName("updateTime")
                var updateTime: String? = ""
            ):BaseBannerInfo {
                override fun getXBannerTitle(): String {
                    return ""
                }

                /**
                 * As in the other types, the image comes from pictureUrl, not from either detail
                 * URL.
                 */
                override fun getXBannerUrl(): String {
                    return pictureUrl.toString()
                }
            }
        }

        /**
         * Container picture entry that has an isSelect flag like FindShopUp, but Bean types its
         * list as a plain List, so the list is read-only through that reference.
         */
        data class ContainerPic(
            @SerializedName("createTime")
            var createTime: String? = "",
            @SerializedName("createUser")
            var createUser: Int? = 0,
            @SerializedName("deleted")
            var deleted: Boolean? = false,
            @SerializedName("id")
            var id: Int? = 0,
            @SerializedName("merchantId")
            var merchantId: Int? = 0,
            @SerializedName("pictureDetail")
            var pictureDetail: String? = "",
            @SerializedName("pictureUrl")
            var pictureUrl: String? = "",
            @SerializedName("title")
            var title: String? = "",
            @SerializedName("type")
            var type: Int? = 0,
            @SerializedName("isSelect")
            var isSelect: Boolean? = false,
            @SerializedName("updateTime")
            var updateTime: String? = ""
        ):BaseBannerInfo {
            override fun getXBannerTitle(): String {
                return ""
            }

            override fun getXBannerUrl(): String {
                return pictureUrl.toString()
            }

        }
    }
}
