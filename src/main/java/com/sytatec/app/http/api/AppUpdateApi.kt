/*
 * Describes the request for the app's current version record. getApi supplies the relative
 * endpoint path, and Bean is the shape Gson fills from the response, including the version number,
 * the version name, the log and whether the update is forced.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

/**
 *    desc   : 应用更新接口
 */
class AppUpdateApi : IRequestApi {
    private var version: String = "android_app"


    override fun getApi(): String {
        return "/api-sys/sys-conf/get-an-cur-version"
    }

    /**
     * Every parameter has a default, so Kotlin also emits a no-argument constructor for Gson. Keys
     * missing from the JSON keep these defaults, but explicit JSON nulls still become null.
     */
    data class Bean(

        @SerializedName("createTime")
        var createTime: String? = "",
        @SerializedName("deleted")
        var deleted: Boolean? = false,
        @SerializedName("forceUpdate")
        var forceUpdate: Boolean? = false,
        @SerializedName("id")
        var id: Int? = 0,
        @SerializedName("keyName")
        var keyName: String? = "",
        @SerializedName("keyValue")
        var keyValue: String? = "",
        @SerializedName("log")
        var log: String? = "",
        @SerializedName("remark")
        var remark: String? = "",
        @SerializedName("secretKey")
        var secretKey: String? = "",
        @SerializedName("status")
        var status: Boolean? = false,
        @SerializedName("updateTime")
        var updateTime: String? = "",
        @SerializedName("versionName")
        var versionName: String? = "",
        @SerializedName("versionNo")
        var versionNo: Int? = 0


    )
}
