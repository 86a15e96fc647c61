/*
 * Groups inventory inquiry records with a selection flag, and keeps time, timeMillis and total as
 * strings.
 */
package com.sytatec.app.http.model

import com.sytatec.app.http.api.InbentoryInquiryApi

class InventoryRestockDraftBean {
    var goodList: List<InbentoryInquiryApi.Bean.RecordsBean>? = null
    var isSelect = false
    var timeMillis = ""
    var time = ""
    var total = ""
}
