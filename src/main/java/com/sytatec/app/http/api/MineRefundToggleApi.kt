/*
 * Request that turns refunds on or off; enable is the only value it carries.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

/**
 *    desc   : 退款开关
 */
class MineRefundToggleApi (enable: Boolean) : IRequestApi {

    private var enable: Boolean = enable

    override fun getApi(): String {
        return "/api-merchant/refund/refund-toggle"
    }

}
