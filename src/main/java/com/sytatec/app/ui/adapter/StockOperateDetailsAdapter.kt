/*
 * Binds stock-operation detail records, where the adapter-wide type picks which record fields fill
 * the price and quantity columns. Money values go through PriceUtil.changeF2Y before display. type
 * has to be set before binding, because rows bound earlier keep their old layout until they are
 * rebound. If binding throws, the error is logged and the value columns are blanked.
 */
package com.sytatec.app.ui.adapter

import android.util.Log
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.StockOperateDetailsApi
import com.sytatec.app.other.PriceUtil

/**
 *    desc   : 库存操作详情列表适配器
 */
class StockOperateDetailsAdapter : BaseQuickAdapter<StockOperateDetailsApi.Bean.Record, BaseViewHolder>(R.layout.item_stock_operate_details) {

    //操作类型
    var type = "1"
    
    override fun convert(
        helper: BaseViewHolder,
        item: StockOperateDetailsApi.Bean.Record
    ) {
        try {
            helper.setText(R.id.tv_commodity, item?.name)
                .setText(R.id.tv_bar_code, item?.barCode)
                .setText(R.id.tv_total_price,PriceUtil.changeF2Y(item?.totalPrice.toString()))
            // Type "1" shows costPrice and retailPric as the prices, and changeStock and
            // categoryDetail as the quantities. Type "2" hides the old price and shows price,
            // afterStock and beforeStock. Type "4" hides the old quantity and shows costPrice,
            // price and changeStock. Any other value binds only name, barcode and total.
            when(type){
                "1"->{
                    helper.setVisible(R.id.tv_old_price,true)
                        .setText(R.id.tv_old_price,PriceUtil.changeF2Y(item?.costPrice.toString()))
                        .setText(R.id.tv_new_price,PriceUtil.changeF2Y(item?.retailPric.toString()))
                        .setText(R.id.tv_old_num,item?.changeStock.toString())
                        .setText(R.id.tv_new_num,item?.categoryDetail.toString())

                }
                "2"->{
                    helper.setGone(R.id.tv_old_price,true)
                        .setText(R.id.tv_new_price,PriceUtil.changeF2Y(item?.price.toString()))
                        .setText(R.id.tv_old_num,item?.afterStock.toString())
                        .setText(R.id.tv_new_num,item?.beforeStock.toString())
                }
                "4"->{
                    helper.setVisible(R.id.tv_old_price,true)
                        .setVisible(R.id.tv_new_price,true)
                        .setGone(R.id.tv_old_num,true)
                        .setText(R.id.tv_old_price,PriceUtil.changeF2Y(item?.costPrice.toString()))
                        .setText(R.id.tv_new_price,PriceUtil.changeF2Y(item?.price.toString()))
                        .setText(R.id.tv_new_num,item?.changeStock.toString())
                }
            }
        }catch (e:Exception){
            // Blanking these keeps a recycled row from showing a previous record's figures after a
            // failed bind.
            Log.e("StockOperateDetails", "convert failed", e)
            helper.setText(R.id.tv_total_price, "")
                .setText(R.id.tv_old_price, "")
                .setText(R.id.tv_new_price, "")
                .setText(R.id.tv_old_num, "")
                .setText(R.id.tv_new_num, "")
        }
    }

}
