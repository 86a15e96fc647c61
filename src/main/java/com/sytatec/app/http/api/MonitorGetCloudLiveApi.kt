/*
 * Describes the cloud-live lookup request and the shape of its reply. The shop id is taken from
 * local Hawk storage rather than passed in by the caller. The reply is modelled as a list of
 * channel records.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.sytatec.app.other.AppConfig

class MonitorGetCloudLiveApi : IRequestApi {
    override fun getApi(): String {
        return "/api-pub/hw-ivm/get-cloud-live"
    }
    /**
     * The value is read from Hawk once, when the object is constructed. A shop id stored later
     * does not change an instance that already exists.
     */
    private val shopId: String = Hawk.get<String>(AppConfig.shop_id)
    /**
     * Bean extends ArrayList<BeanItem>, so a top-level JSON array in the reply can map straight
     * onto it without a wrapper object.
     */
    class Bean : ArrayList<Bean.BeanItem>(){
        // Every property is nullable, so a missing key can arrive as null. In this record, shopId
        // and id are numbers, while the request's shopId is a String.
        data class BeanItem(
            @SerializedName("channelId")
            val channelId: String? = "",
            @SerializedName("channelName")
            val channelName: String? = "",
            @SerializedName("channelState")
            val channelState: String? = "",
            @SerializedName("channelSystemState")
            val channelSystemState: String? = "",
            @SerializedName("channelType")
            val channelType: Int? = 0,
            @SerializedName("deleted")
            val deleted: Boolean? = false,
            @SerializedName("deviceId")
            val deviceId: String? = "",
            @SerializedName("deviceName")
            val deviceName: String? = "",
            @SerializedName("id")
            val id: Int? = 0,
            @SerializedName("merchantId")
            val merchantId: Int? = 0,
            @SerializedName("ossUrl")
            val ossUrl: String? = "",
            @SerializedName("shopId")
            val shopId: Int? = 0
        )
    }
}
