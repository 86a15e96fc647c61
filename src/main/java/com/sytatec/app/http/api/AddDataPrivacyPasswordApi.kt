/*
 * Holds a request that saves the sale-data privacy switch and password, copied from the
 * constructor into private fields.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class AddDataPrivacyPasswordApi(saleDataEnable: Boolean, saleDataPwd: String) : IRequestApi {
    override fun getApi(): String {
        return "/merchant-appapi/api/merchant/save-mer-config-other"
    }

    private var saleDataEnable: Boolean = false

    private var saleDataPwd: String = ""

    init {
        this.saleDataEnable = saleDataEnable
        this.saleDataPwd = saleDataPwd
    }

}
