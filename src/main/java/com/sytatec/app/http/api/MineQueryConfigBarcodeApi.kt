/*
 * Declares the barcode config query path for EasyHttp and a Bean of six nullable flags that Gson
 * maps from JSON keys.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class MineQueryConfigBarcodeApi : IRequestApi {

    override fun getApi() = "/api-merchant/config/query-config-barcode"

    /**
     * Every parameter has a default, so Kotlin emits a no-arg constructor and an absent key stays
     * false, while an explicit JSON null still yields null.
     */
    data class Bean(
        @SerializedName("manyToOne")
        var manyToOne: Boolean? = false,
        @SerializedName("oneToMany")
        var oneToMany: Boolean? = false,
        @SerializedName("enableBatch")
        var enableBatch: Boolean? = false,
        @SerializedName("enableHang")
        var enableHang: Boolean? = false,
        @SerializedName("enableProductStandard")
        var enableProductStandard: Boolean? = false,
        @SerializedName("enableProduct")
        var enableProduct: Boolean? = false
    )

}
