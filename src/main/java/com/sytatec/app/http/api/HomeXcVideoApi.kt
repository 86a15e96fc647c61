/*
 * Describes a paged request to a fixed path for promotional records, where the caller passes
 * either a type alone or a video type, type and page number. The response Bean wraps page counters
 * around Record items. Each Record also serves as a banner entry, giving its imges value as the
 * image URL and an empty title.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.stx.xhb.androidx.entity.BaseBannerInfo

class HomeXcVideoApi : IRequestApi {
    private var type ="";
    private var videoType="";
    /**
     * Stays 1 when the single-argument constructor is used; neither constructor sets pageSize, so
     * every request asks for 6 items.
     */
    private var pageNum=1;
    private var pageSize=6;
    /**
     * With this constructor videoType stays the empty string.
     */
    constructor(type: String) {
        this.type= type;
    }
    constructor(videoType: String, type: String,pageNum: Int) {
        this.videoType=videoType;
        this.type= type;
        this.pageNum=pageNum;
    }
    override fun getApi(): String {
        return "/merchant-appapi/api-sys/get-app-publicity-list"
    }
    data class Bean (
        @SerializedName("current") val current: Int,
        @SerializedName("pages") val pages: Int,
        @SerializedName("records") val records: List<Record>,
        @SerializedName("size") val size: Int,
        @SerializedName("total") val total: Int
    ) {
        data class Record (
            @SerializedName("id") val id: String?= null,
            @SerializedName("imges") val imges: String?= null,
            @SerializedName("linkUrl") val linkUrl: String?= null,
            @SerializedName("mainTitle") val mainTitle: String?= null,
            @SerializedName("sort") val sort: String?= null,
            @SerializedName("title") val title: String?= null,
            @SerializedName("viceTitle") val viceTitle: String?= null,
            @SerializedName("video") val video: String?= null,
            @SerializedName("videoType") val videoType: String? = null,
            @SerializedName("publicityTitle") val publicityTitle: String? = null,

            ) : BaseBannerInfo {
            /**
             * A null imges gives a null URL; a non-null value comes back unchanged, since toString
             * on a String returns the same text.
             */
            override fun getXBannerUrl() = imges?.toString()

            override fun getXBannerTitle() = ""
        }
    }

}
