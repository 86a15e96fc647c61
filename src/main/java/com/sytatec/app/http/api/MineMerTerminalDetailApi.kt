/*
 * Describes the request for one merchant terminal's detail. The request object carries only the
 * terminal id given at construction and the endpoint path from getApi. The nested Bean is the
 * Gson-mapped shape of the returned terminal record.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class MineMerTerminalDetailApi(id: String) : IRequestApi {
    /**
     * Holds the constructor's id. It starts empty and is overwritten in init, so once the object
     * exists it always equals the argument passed.
     */
    private var id: String = ""

    init {
        this.id = id
    }

    override fun getApi(): String = "/api-merchant/terminal/mer-terminal-detail"

    /**
     * Every constructor parameter has a default, so Kotlin gives Bean a no-arg constructor that
     * Gson can use. A key missing from the JSON keeps its default, such as 0 for shopId, while an
     * explicit JSON null stores null because every field is nullable.
     */
    data class Bean(
        @SerializedName("bindCard")
        var bindCard: String? = "",
        @SerializedName("bindCardName")
        var bindCardName: String? = "",
        @SerializedName("createTime")
        var createTime: String? = "",
        @SerializedName("id")
        var id: Int? = 0,
        @SerializedName("instId")
        var instId: Int? = 0,
        @SerializedName("merchantId")
        var merchantId: String? = "",
        @SerializedName("merchantName")
        var merchantName: String? = "",
        @SerializedName("model")
        var model: String? = "",
        @SerializedName("qrCodeUrl")
        var qrCodeUrl: String? = "",
        @SerializedName("shopId")
        var shopId: Int? = 0,
        @SerializedName("simCard")
        var simCard: String? = "",
        @SerializedName("sn")
        var sn: String? = "",
        @SerializedName("status")
        var status: Boolean? = false,
        @SerializedName("storeCode")
        var storeCode: String? = "",
        @SerializedName("storeName")
        var storeName: String? = "",
        @SerializedName("terminalName")
        var terminalName: String? = "",
        @SerializedName("terminalNo")
        var terminalNo: String? = "",
        @SerializedName("trumpetName")
        var trumpetName: String? = "",
        @SerializedName("deviceId")
        var deviceId: String? = "",
        @SerializedName("type")
        var type: Int? = 0,
    )
}
