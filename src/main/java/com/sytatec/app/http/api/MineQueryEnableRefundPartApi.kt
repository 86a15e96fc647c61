/*
 * Names only the refund-part query path, with no Bean declared alongside it.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class MineQueryEnableRefundPartApi : IRequestApi {

    override fun getApi() = "/api-merchant/refund/query-enable-refund-part"

}
