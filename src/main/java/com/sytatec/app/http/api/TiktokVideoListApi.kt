/*
 * Requests one page of the video list, filtered by videoType and type, and maps the paged reply.
 * Every value is fixed in the constructor, and oldId is stored as currentId. Besides the records,
 * the reply carries the current page, the page count, the size and the total, so a caller can tell
 * whether more pages remain.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class TiktokVideoListApi(videoType : String , type : String  , pageNum : Int ,oldId  : String) : IRequestApi {

    private var pageNum : Int = 1
    /**
     * The constructor never sets this, so every request asks for 10 records.
     */
    private var pageSize : Int = 10
    private var videoType : String = ""
    private var type  : String = ""
    private var currentId : String = ""
    init {
        this.videoType = videoType
        this.type = type
        this.pageNum = pageNum
        this.currentId =oldId
    }

    override fun getApi(): String {
        return "/merchant-appapi/api-sys/get-new-video-list"
    }

    data class Bean(
        @SerializedName("current")
        val current: Int,
        @SerializedName("pages")
        val pages: Int,
        @SerializedName("records")
        val records: List<Record>,
        @SerializedName("size")
        val size: Int,
        @SerializedName("total")
        val total: Int
    ) {
        /**
         * The key imges must match the reply exactly, or Gson leaves that field unfilled.
         */
        data class Record(
            @SerializedName("id")
            val id: String,
            @SerializedName("imges")
            val imges: String,
            @SerializedName("linkUrl")
            val linkUrl: String,
            @SerializedName("mainTitle")
            val mainTitle: String,
            @SerializedName("sort")
            val sort: String,
            @SerializedName("title")
            val title: String,
            @SerializedName("viceTitle")
            val viceTitle: String,
            @SerializedName("video")
            val video: String,
            @SerializedName("videoType")
            val videoType: String,
            @SerializedName("publicityTitle")
            val publicityTitle: String
        )
    }
}
