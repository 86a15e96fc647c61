/*
 * Used when a row's more-options popup returns an edited item. It writes the item into both the
 * adapter and recordsBeanList at the position captured when the popup opened, then recomputes the
 * totals.
 */
package com.sytatec.app.ui.activity

import com.sytatec.app.http.api.InbentoryInquiryApi
import com.sytatec.app.ui.popup.StockTransferMorePopupView

class  StockMorePopupCallback(
    private  val activity: StockTransferActivity,
    private val position: Int
) : StockTransferMorePopupView.OnSelectCallBack{
    override fun onSelect(bean: InbentoryInquiryApi.Bean.RecordsBean) {
        activity.stockTransferAdapter.setData(position, bean)
        activity.recordsBeanList.set(position,bean)
        activity.calculateTotalPrice()
    }

}
