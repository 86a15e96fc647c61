/*
 * Shows one withdrawal record per row. The settle, service and turnover amounts are formatted by
 * PriceUtil.changeF2Y, and the settle date is shown after a label prefix. The status reads as
 * failed only when settleStatus is exactly "0"; any other value, null included, shows as
 * successful.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.WithdrawalRecordApi
import com.sytatec.app.other.PriceUtil

class WithdrawalRecordAdapter:BaseQuickAdapter<WithdrawalRecordApi.Bean.Record,BaseViewHolder>
    (R.layout.item_withdrawal_record){

    override fun convert(helper: BaseViewHolder, item: WithdrawalRecordApi.Bean.Record) {
        try {
            // Only settleAmount goes through toString() before formatting. The service and
            // turnover amounts are passed to changeF2Y as they are.
            helper.setText(R.id.tv_settlement_amount,
                PriceUtil.changeF2Y(item?.settleAmount.toString()))
                .setText(R.id.tv_service_amount,PriceUtil.changeF2Y(item?.serviceAmount) )
                .setText(R.id.tv_turnover_amount,PriceUtil.changeF2Y(item?.turnoverAmount))
                .setText(R.id.tv_settlement_date,"提现日期:"+item?.settleDate)
                .setText(R.id.tv_status,if (item?.settleStatus == "0") "提现失败" else "提现成功")
        }catch (e:Exception){

        }

    }
}
