package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

/**
 * 供应商 查询
 * All suppliers of the merchant; the reply is a JSON array of Bean (some pickers read it as
 * GoodsAttributesBean).
 */
class InbentorySupplierApi : IRequestApi {

    override fun getApi(): String {
        return AppUrlConfig.INEVNTORY_SUPPLIER
    }

    /**
     * isSelect is the pickers' own state and never comes from the server.
     */
    class Bean {
        var id: Int? = null
        var name: String? = null
        var supplierName: String? = null
        var isSelect: Boolean? = false
    }
}
