/*
 * Names the endpoint that returns hot and history search records, with Bean for its reply.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class SearchHistoryApi : IRequestApi {

    override fun getApi(): String {
        return "/merchant-appapi/api-supplier/hot-and-history-search-record"
    }

    /**
     * Gson fills each list from the JSON key of the same name.
     */
    data class Bean(
        @SerializedName("historyRecordList") val historyRecordList: List<String>,
        @SerializedName("hotRecordList") val hotRecordList: List<String>
    )

}
