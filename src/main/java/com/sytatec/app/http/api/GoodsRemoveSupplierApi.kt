package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

/**
 * 供应商 删除
 * Bean is also the reply type of the category removal; neither caller reads a field of it.
 */
class GoodsRemoveSupplierApi : IRequestApi {

    private var id: String? = null

    fun setId(id: String?): GoodsRemoveSupplierApi {
        this.id = id
        return this
    }

    override fun getApi(): String {
        return AppUrlConfig.REMOVE_SUPPLIER
    }

    class Bean
}
