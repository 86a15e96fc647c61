/*
 * Binds notification records into a multi-type list: the init block ties each numeric record type
 * to one of five row layouts, and convert fills that layout's views from the record. Types 21 to
 * 23 use the report layout; 24, 26, 27, 28 and 34 use the order layout; 25 uses the withdraw
 * layout, 29 the warning layout and 30 the system layout. Every branch writes a title to
 * tv_title_report and createTime to tv_time, and amounts are passed through PriceUtil.changeF2Y
 * after toString.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.NotificationListApi
import com.sytatec.app.other.PriceUtil

/**
 * description：公告消息适配器
 */
class NoticeAdapter(data: MutableList<NotificationListApi.Bean.Record>) :
    BaseMultiItemQuickAdapter<NotificationListApi.Bean.Record, BaseViewHolder>(data) {

    /**
     * Each branch in convert writes its own view ids, and they are looked up in the layout
     * registered here for that type. Type 25, for example, writes tv_name and tv_price into the
     * withdraw layout.
     */
    init {
        addItemType(21, R.layout.item_notice_report_layout)
        addItemType(22, R.layout.item_notice_report_layout)
        addItemType(23, R.layout.item_notice_report_layout)
        addItemType(24, R.layout.item_notice_order_layout)
        addItemType(34, R.layout.item_notice_order_layout)
        addItemType(25, R.layout.item_notice_withdraw_layout)
        addItemType(26, R.layout.item_notice_order_layout)
        addItemType(27, R.layout.item_notice_order_layout)
        addItemType(28, R.layout.item_notice_order_layout)
        addItemType(29, R.layout.item_notice_warning_layout)
        addItemType(30, R.layout.item_notice_system_layout)
    }

    /**
     * Dispatches on item.type. A type with no branch falls into the empty else branch, so no text
     * is set for that row.
     */
    override fun convert(holder: BaseViewHolder, item: NotificationListApi.Bean.Record) {
        when (item.type) {

            // Types 21, 22 and 23 fill the same four fields: title, time, tradeNum as text in
            // tv_order_num, and tradeAmount formatted by changeF2Y in tv_order_money.
            21 -> {
                holder.setText(R.id.tv_title_report, item.title)
                    .setText(R.id.tv_time, item.createTime)
                    .setText(R.id.tv_order_num, item.tradeNum.toString())
                    .setText(
                        R.id.tv_order_money,
                        PriceUtil.changeF2Y(item.tradeAmount.toString())
                    )
            }

            22 -> {
                holder.setText(R.id.tv_title_report, item.title)
                    .setText(R.id.tv_time, item.createTime)
                    .setText(R.id.tv_order_num, item.tradeNum.toString())
                    .setText(
                        R.id.tv_order_money,
                        PriceUtil.changeF2Y(item.tradeAmount.toString())
                    )
            }

            23 -> {
                holder.setText(R.id.tv_title_report, item.title)
                    .setText(R.id.tv_time, item.createTime)
                    .setText(R.id.tv_order_num, item.tradeNum.toString())
                    .setText(
                        R.id.tv_order_money,
                        PriceUtil.changeF2Y(item.tradeAmount.toString())
                    )
            }

            // Types 24 and 34 share this branch. It and the branches for 25 to 28 put content in
            // tv_name and the formatted tradeAmount in tv_price, and show no trade count.
            24, 34 -> {
                holder.setText(R.id.tv_title_report, item.title)
                    .setText(R.id.tv_time, item.createTime)
                    .setText(R.id.tv_name, item.content)
                    .setText(
                        R.id.tv_price,
                        PriceUtil.changeF2Y(item.tradeAmount.toString())
                    )
            }

            25 -> {
                holder.setText(R.id.tv_title_report, item.title)
                    .setText(R.id.tv_time, item.createTime)
                    .setText(R.id.tv_name, item.content)
                    .setText(
                        R.id.tv_price,
                        PriceUtil.changeF2Y(item.tradeAmount.toString())
                    )
            }

            26 -> {
                holder.setText(R.id.tv_title_report, item.title)
                    .setText(R.id.tv_time, item.createTime)
                    .setText(R.id.tv_name, item.content)
                    .setText(
                        R.id.tv_price,
                        PriceUtil.changeF2Y(item.tradeAmount.toString())
                    )
            }

            27 -> {
                holder.setText(R.id.tv_title_report, item.title)
                    .setText(R.id.tv_time, item.createTime)
                    .setText(R.id.tv_name, item.content)
                    .setText(
                        R.id.tv_price,
                        PriceUtil.changeF2Y(item.tradeAmount.toString())
                    )
            }

            28 -> {
                holder.setText(R.id.tv_title_report, item.title)
                    .setText(R.id.tv_time, item.createTime)
                    .setText(R.id.tv_name, item.content)
                    .setText(
                        R.id.tv_price,
                        PriceUtil.changeF2Y(item.tradeAmount.toString())
                    )
            }

            // Warning rows have no amount; only title, time and content are shown.
            29 -> {
                holder.setText(R.id.tv_title_report, item.title)
                    .setText(R.id.tv_time, item.createTime)
                    .setText(R.id.tv_content, item.content)
            }

            // System rows put a fixed heading in the title slot and show the record's title in the
            // content slot. The record's content is not used.
            30 -> {
                holder
                    .setText(R.id.tv_title_report, "公告消息")
                    .setText(R.id.tv_time, item.createTime)
                    .setText(R.id.tv_content, item.title)
            }

            else -> {}
        }
    }
}
