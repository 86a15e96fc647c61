/*
 * Writes a row edited in StockWholesaleReturnsPopupView back into the activity at a fixed
 * position, updating the adapter and recordsBeanList together so their indexes stay aligned, then
 * recomputes the totals.
 */
package com.sytatec.app.ui.activity

import com.sytatec.app.http.api.InbentoryInquiryApi
import com.sytatec.app.ui.popup.StockWholesaleReturnsPopupView

class RecordSelectCallback(
    private val activity: StockWholesaleReturnsActivity,
    private val position: Int
) : StockWholesaleReturnsPopupView.OnSelectCallBack {
    override fun onSelect(bean: InbentoryInquiryApi.Bean.RecordsBean) {
        activity.inventorypWholesaleReturnsAdapter.setData(position, bean)
        activity.recordsBeanList[position] = bean
        activity.calculateTotalPrice()
    }
}
