/*
 * Fills one row of a stock change history list from a StockQueryDetailsApi record: the time, the
 * order number, the change amount, and the stock total after the change. A numeric stockType code
 * picks the type label. For a few codes it also turns the change amount red, and every other code
 * leaves it blue. BaseQuickAdapter calls convert for each row it binds, so each view is set again
 * on every call.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.StockQueryDetailsApi

class StockQueryDetailsAdapter :
    BaseQuickAdapter<StockQueryDetailsApi.Bean.Record, BaseViewHolder>(R.layout.item_stock_query_details) {
    /**
     * Row views are recycled, so any view this method skips keeps whatever the previous record
     * bound to that holder put there.
     */
    override fun convert(helper: BaseViewHolder, item: StockQueryDetailsApi.Bean.Record) {
        // Exceptions from any step are caught and dropped, so the setters after the failing step
        // are skipped for this row.
        try {
            // Kotlin's nullable toString turns a null stockChange into the text "null", and a
            // negative change keeps its minus sign.
            helper.setText(R.id.tv_item_stock_query_details_time, item?.createTime)
                .setText(R.id.tv_item_stock_query_details_order_no, item?.orderNo)
                .setText(R.id.tv_item_stock_query_details_stock, item?.stockChange.toString())
            // A null stockAfter leaves only the label. Otherwise the value goes between the label
            // and the unit suffix, so stockAfter 12 becomes "总计：12件" and 0 becomes "总计：0件".
            if (item?.stockAfter == null) {
                helper.setText(R.id.tv_item_stock_details_total, "总计：")
            } else {
                helper.setText(R.id.tv_item_stock_details_total, "总计：" + "${item.stockAfter}" + "件")
            }
            // Blue is set on every bind before the type check, so a recycled view that was red for
            // an outbound row turns back to blue here. Only the codes below that set red override
            // it.
            helper.setTextColorRes(R.id.tv_item_stock_query_details_stock, R.color.blue_1F9EFF)
            // A null or unlisted code clears the type text, so the view does not keep the text it
            // showed before.
            when (item?.stockType) {
                0 -> helper.setText(R.id.tv_item_stock_query_details_type, "期初导入")
                // Codes 1, 4, 6, 8 and -2 are the only ones that recolor the stock change red;
                // every other listed code changes only the type label.
                1 -> {
                    helper.setText(R.id.tv_item_stock_query_details_type, "售卖出库")
                    helper.setTextColorRes(R.id.tv_item_stock_query_details_stock, R.color.red_F04730)
                }
                2 -> helper.setText(R.id.tv_item_stock_query_details_type, "退货")
                3 -> helper.setText(R.id.tv_item_stock_query_details_type, "手动入库")
                4 -> {
                    helper.setText(R.id.tv_item_stock_query_details_type, "手动出库")
                    helper.setTextColorRes(R.id.tv_item_stock_query_details_stock, R.color.red_F04730)
                }
                5 -> helper.setText(R.id.tv_item_stock_query_details_type, "调拨入库")
                6 -> {
                    helper.setText(R.id.tv_item_stock_query_details_type, "调拨出库")
                    helper.setTextColorRes(R.id.tv_item_stock_query_details_stock, R.color.red_F04730)
                }
                7 -> helper.setText(R.id.tv_item_stock_query_details_type, "盘盈")
                8 -> {
                    helper.setText(R.id.tv_item_stock_query_details_type, "盘亏")
                    helper.setTextColorRes(R.id.tv_item_stock_query_details_stock, R.color.red_F04730)
                }
                9 -> helper.setText(R.id.tv_item_stock_query_details_type, "商品新增")
                10 -> helper.setText(R.id.tv_item_stock_query_details_type, "全部退款")
                11 -> {
                    helper.setText(R.id.tv_item_stock_query_details_type, "持平")
                }
                12 -> helper.setText(R.id.tv_item_stock_query_details_type, "批发出库")
                13 -> helper.setText(R.id.tv_item_stock_query_details_type, "批发退货")
                14 -> helper.setText(R.id.tv_item_stock_query_details_type, "采购入库")
                15 -> helper.setText(R.id.tv_item_stock_query_details_type, "采购退货")
                16 -> helper.setText(R.id.tv_item_stock_query_details_type, "编辑库存-入库")
                17 -> helper.setText(R.id.tv_item_stock_query_details_type, "编辑库存-出库")
                18 -> helper.setText(R.id.tv_item_stock_query_details_type, "商品兑换")
                19 -> {   //装包
                    helper.setText(R.id.tv_item_stock_query_details_type, "装包")
                }
                20 -> {   //拆包
                    helper.setText(R.id.tv_item_stock_query_details_type, "拆包")
                }
                -1 -> helper.setText(R.id.tv_item_stock_query_details_type, "商品编辑")
                -2 -> {
                    helper.setText(R.id.tv_item_stock_query_details_type, "换货")
                    helper.setTextColorRes(R.id.tv_item_stock_query_details_stock, R.color.red_F04730)
                }
                21 -> {
                    helper.setText(R.id.tv_item_stock_query_details_type, "部分退款")
                }
                // Codes 200 to 207 each set only a label and never change the color, so their
                // amounts stay blue.
                200 -> {
                    helper.setText(R.id.tv_item_stock_query_details_type, "饿了么")
                }
                201 -> {
                    helper.setText(R.id.tv_item_stock_query_details_type, "美团")
                }
                202 -> {
                    helper.setText(R.id.tv_item_stock_query_details_type, "京东")
                }
                203 -> {
                    helper.setText(R.id.tv_item_stock_query_details_type, "饿了么退款")
                }
                204 -> {
                    helper.setText(R.id.tv_item_stock_query_details_type, "美团退款")
                }
                205 -> {
                    helper.setText(R.id.tv_item_stock_query_details_type, "京东退款")
                }
                206 -> {
                    helper.setText(R.id.tv_item_stock_query_details_type, "抖音")
                }
                207 -> {
                    helper.setText(R.id.tv_item_stock_query_details_type, "抖音退款")
                }
                else -> helper.setText(R.id.tv_item_stock_query_details_type, "")
            }
        } catch (e:Exception){

        }

    }
}
