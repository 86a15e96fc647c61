/*
 * Describes a request to a fixed path for one configuration entry picked by key name. It carries
 * the shop id stored locally and the key passed in, and Bean models one returned entry.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.sytatec.app.other.AppConfig

class HomeVideoApi  (keyname: String?): IRequestApi {
    private var shopId: String
    private var keyname: String? = ""


    override fun getApi(): String {
        return "/api-sys/sys-conf/query-by-key-name"
    }
    init {
        // Read from Hawk once at construction, so an instance keeps the shop id stored at that
        // moment even if the stored value changes later.
        this.shopId = Hawk.get<String>(AppConfig.shop_id)
        this.keyname = keyname
    }

    /**
     * Every parameter has a default, so Kotlin also generates a no-argument constructor that Gson
     * can use, and keys missing from the JSON keep these defaults; only type is non-nullable.
     */
    data class Bean (
        @SerializedName("createTime") val createTime: String? = "",
        @SerializedName("deleted") val deleted: Boolean? = false,
        @SerializedName("forceUpdate") val forceUpdate: Boolean? = false,
        @SerializedName("id") val id: Int? = 0,
        @SerializedName("keyName") val keyName: String? = "",
        @SerializedName("keyValue") val keyValue: String? = "",
        @SerializedName("log") val log: String? = "",
        @SerializedName("remark") val remark: String? = "",
        @SerializedName("status") val status: Boolean? = false,
        @SerializedName("type") val type: String = "",
        @SerializedName("updateTime") val updateTime: String? = "",
        @SerializedName("versionName") val versionName: String? = "",
        @SerializedName("versionNo") val versionNo: String? = ""
    )
}
