/*
 * Request to delete search history records, carrying only the endpoint path.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class SearchDeleteHistoryApi : IRequestApi{
    override fun getApi(): String {
        return "/merchant-appapi/api-supplier/deleted-history-search-record"
    }
}
