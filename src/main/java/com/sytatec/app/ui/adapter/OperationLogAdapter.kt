/*
 * Shows one operation-log row per record. Each row has a label chosen from the record's code, the
 * creator and time, and a nested list of goods. The goods are parsed from the record's JSON data
 * and drawn by OperationLogGoodsAdapter.
 */
package com.sytatec.app.ui.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.OperationLogApi
import com.sytatec.app.other.GsonUtil

class OperationLogAdapter : BaseQuickAdapter<OperationLogApi.Bean.Record, BaseViewHolder>(R.layout.item_operation_log) {
    override fun convert(helper: BaseViewHolder, item: OperationLogApi.Bean.Record) {
        try {
            var name = ""
            // Only four codes have a label. Any other code, or a null one, leaves name empty, so
            // the row shows just the prefix.
            when (item?.code) {
                "clear_sale_order" -> {
                    name = "清空收银数据"
                }
                "delete_hang_order" -> {
                    name = "删除挂单"
                }
                "delete_goods" -> {
                    name = "删除商品"
                }
                "decr_goods_count" -> {
                    name = "减少商品数量"
                }
            }
            helper.setText(R.id.tv_code, "操作动作：$name")
                .setText(R.id.tv_create_name, "操作账号：${item?.createName}")
                .setText(R.id.tv_time,item?.createTime)
            // A new layout manager and goods adapter are attached on every bind. A recycled row
            // therefore starts with a fresh, empty nested list before setList fills it.
            val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(context)
            val adapter = OperationLogGoodsAdapter()
            recyclerView.adapter = adapter
            adapter.setList(
                GsonUtil.jsonToList(
                    item?.data,
                    OperationLogApi.Data().javaClass
                )
            )
        } catch (e: Exception) {

        }
    }

}
