/*
 * Shows stock-warning records of WarehouseWarning2ListApi in item_warehouse_warning_one, the same
 * layout as WarehouseWarningOneAdapter. It fills name, barcode, supplier, unit price and stock.
 * Unlike that adapter, convert never sets tv_distribution_stock, so that line keeps whatever the
 * layout defines.
 */
package com.sytatec.app.ui.adapter

import android.text.Html
import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.WarehouseWarning2ListApi
import com.sytatec.app.other.PriceUtil

class WarehouseWarningTwoAdapter : BaseQuickAdapter<WarehouseWarning2ListApi.Bean.Record, BaseViewHolder>
    (R.layout.item_warehouse_warning_one) {
    var warningType:String="1"

    override fun convert(helper: BaseViewHolder, item: WarehouseWarning2ListApi.Bean.Record) {
        try {
            // The product name is prefixed with the 1-based row number, and the price comes from
            // the record's price field through PriceUtil.changeF2Y.
            helper.setText(R.id.tv_name,(helper.layoutPosition+1).toString()+"."+item?.productName)
                .setText(R.id.tv_code,item?.barCode)
                .setText(R.id.tv_supplier,"供应商:"+item?.supplierName)
                .setText(R.id.tv_price,"单价"+ PriceUtil.changeF2Y(item?.price))
                .setText(R.id.tv_quantity_stock,
                    Html.fromHtml("<font color=#333333>库存数量</font><font color=#3AA9FF>"+item?.stock+"</font>"))
            // Hides the supplier line when supplierName is null or empty, so a row without a
            // supplier does not show the bare prefix.
            if (!TextUtils.isEmpty(item?.supplierName)){
                helper.setVisible(R.id.tv_supplier,true)
            }else{
                helper.setVisible(R.id.tv_supplier,false)
            }
        }catch (e:Exception){

        }

    }
}
