/*
 * Describes the request for the newest bulletin's details: getApi supplies the endpoint path, and
 * the reply body is mapped onto the nested Bean. Each Bean field reads the JSON key named in its
 * annotation.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class GetNewMessageApi : IRequestApi {
    override fun getApi(): String {
        return "/merchant-appapi/api-sys/query-new-bulletin-detail"
    }
    /**
     * Every field is nullable and has a default, so a key missing from the reply leaves an empty
     * string, or a placeholder object for the untyped fields.
     */
    data class Bean(
        @SerializedName("applications")
        var applications: String? = "",
        @SerializedName("bulletinId")
        var bulletinId: String? = "",
        @SerializedName("url")
        var url: String? = "",
        @SerializedName("content")
        var content: String? = "",
        @SerializedName("createTime")
        var createTime: Any? = Any(),
        @SerializedName("pushed")
        var pushed: Any? = Any(),
        @SerializedName("pushedTime")
        var pushedTime: Any? = Any(),
        @SerializedName("pushedUser")
        var pushedUser: String? = "",
        @SerializedName("read")
        var read: Any? = Any(),
        @SerializedName("subtitle")
        var subtitle: String? = "",
        @SerializedName("title")
        var title: String? = ""
    )
}
