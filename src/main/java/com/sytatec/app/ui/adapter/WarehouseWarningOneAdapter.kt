/*
 * Shows stock-warning records with name, barcode, supplier, unit price and stock quantity. The
 * second figure depends on warningType: "1" shows average daily sales, "2" shows recent sales, and
 * any other value removes that line. The supplier line is shown only when the record has a
 * supplier name.
 */
package com.sytatec.app.ui.adapter

import android.text.Html
import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.WarehouseWarningListApi
import com.sytatec.app.other.PriceUtil

class WarehouseWarningOneAdapter : BaseQuickAdapter<WarehouseWarningListApi.Bean.WarnList.Record, BaseViewHolder>
    (R.layout.item_warehouse_warning_one) {
    /**
     * Read on every convert, so a change affects only rows bound afterwards. Rows already on
     * screen keep their old text until they are rebound.
     */
    var warningType:String="1"

    override fun convert(helper: BaseViewHolder, item: WarehouseWarningListApi.Bean.WarnList.Record) {
        try {
            helper.setText(R.id.tv_name,(helper.layoutPosition+1).toString()+"."+item?.name)
                .setText(R.id.tv_code,item?.barCode)
                .setText(R.id.tv_supplier,"供应商:"+item?.supplierName)
                .setText(R.id.tv_price,"单价"+PriceUtil.changeF2Y(item?.salePrice))
                .setText(R.id.tv_quantity_stock,
                    Html.fromHtml("<font color=#333333>库存数量</font><font color=#3AA9FF>"+item?.stock+"</font>"))
            // Each branch sets visibility as well as text. A recycled row may have been collapsed
            // by the else branch in an earlier bind, so this shows it again.
            if (warningType=="1"){
                helper.setText(R.id.tv_distribution_stock,
                    Html.fromHtml("<font color=#333333>日均销量</font><font color=#FF9533>"+item?.avgSellNum+"</font>"))
                helper.setVisible(R.id.tv_distribution_stock,true)
            }
            else if (warningType=="2"){
                helper.setText(R.id.tv_distribution_stock,
                    Html.fromHtml("<font color=#333333>近期销量</font><font color=#FF9533>"+item?.sumSellNum+"</font>"))
                helper.setVisible(R.id.tv_distribution_stock,true)
            }
            else {
                // Uses setGone so the line takes no space. The supplier line below uses setVisible
                // instead.
                helper.setGone(R.id.tv_distribution_stock,true)
            }
            // TextUtils.isEmpty treats null and "" alike. In either case the supplier label would
            // only show its prefix, so the line is hidden.
            if (!TextUtils.isEmpty(item?.supplierName)){
                helper.setVisible(R.id.tv_supplier,true)
            }else{
                helper.setVisible(R.id.tv_supplier,false)
            }
        }catch (e:Exception){

        }

    }
}
