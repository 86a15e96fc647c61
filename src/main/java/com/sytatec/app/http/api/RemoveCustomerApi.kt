/*
 * Builds the delete-customer request; setId stores the only value it carries, and getApi names the
 * endpoint.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

/**
 * 客户删除
 */
class RemoveCustomerApi : IRequestApi {

    private var id: String? = null

    fun setId(id: String?): RemoveCustomerApi {
        this.id = id
        return this
    }

    override fun getApi(): String {
        return AppUrlConfig.REMOVE_CUSTOMER
    }
}
