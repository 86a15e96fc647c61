package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

/**
 * 商户客户列表（批发客户）
 * All wholesale clients of the merchant; the reply is a JSON array of Bean.
 */
class InbentoryClientApi : IRequestApi {

    override fun getApi(): String {
        return AppUrlConfig.INEVNTORY_CLIENT
    }

    /**
     * isSelect is the picker's own state and never comes from the server.
     */
    class Bean {
        var id: String? = null
        var name: String? = null
        var contacts: String? = null
        var isSelect: Boolean? = false
    }
}
