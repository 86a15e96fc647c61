/*
 * Requests the merchant's other configuration and reads back whether sales-data protection is
 * enabled and its password; the request carries no fields.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class QueryDataPrivacyPasswordApi : IRequestApi {

    override fun getApi(): String {
        return "/cashier-webapi/api/merchant/query-mer-config-other"
    }

    data class Bean(
        @SerializedName("saleDataEnable") var saleDataEnable: Boolean? = false,
        @SerializedName("saleDataPwd") var saleDataPwd: String? = ""
    )

}
