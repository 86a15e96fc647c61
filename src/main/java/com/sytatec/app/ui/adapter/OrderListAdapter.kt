/*
 * Binds each order in the order list: supplier, goods and piece counts, total price, a state label
 * with the action buttons that state allows, and a nested goods list drawn by OrderlistOneAdapter.
 * The nested list is capped at three rows until tv_show expands it. Tapping any of its rows opens
 * OrderDetailActivity for the whole order. Taps on the buttons are routed through the child-click
 * ids registered in init to whoever sets the adapter's child-click listener.
 */
package com.sytatec.app.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.next.easynavigation.utils.NavigationUtil
import com.sytatec.app.R
import com.sytatec.app.http.api.OrderListApi
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.ui.activity.OrderDetailActivity
import com.sytatec.app.ui.fragment.OrderListFragment
import java.math.BigDecimal

/**
 * description：订单列表
 */
class OrderListAdapter(private var fragment: OrderListFragment?) :
    BaseQuickAdapter<OrderListApi.Bean.Record, BaseViewHolder>(R.layout.item_order_list) {

    /**
     * Registering these ids sends taps on them to the adapter's item-child click listener instead
     * of handling them here.
     */
    init {
        addChildClickViewIds(
            R.id.tv_shop_name,
            R.id.tv_chongxin,
            R.id.tv_zhong,
            R.id.tv_sell,
            R.id.tv_Sure,
            R.id.tv_ruku
        )
    }

    override fun convert(helper: BaseViewHolder, item: OrderListApi.Bean.Record) {
        // Any exception during binding ends it quietly, leaving the rest of the row as it was.
        try {
            helper.setText(R.id.tv_shop_name, item?.supplierName)
                .setText(
                    R.id.tv_num,
                    "共${item?.spuCount}种商品${item?.skuCount}件，总计:"
                )
                .setText(
                    R.id.tv_price,
                    PriceUtil.changeNew2And4(item?.totalAmount)
                )
            // A cancelled order overrides status: whatever its status, tv_sell is the only button
            // left visible.
            if (item?.whetherCancel == "1") {
                helper.setText(R.id.tv_state, "已取消")
                    .setGone(R.id.tv_chongxin, true)
                    .setVisible(R.id.tv_sell, true)
                    .setGone(R.id.tv_Sure, true)
                    .setGone(R.id.tv_zhong, true)
                    .setGone(R.id.tv_ruku, true)
            } else {
                // Each known status shows its own set of buttons. Status 0 shows tv_chongxin and
                // tv_zhong, 10 and 30 show tv_sell, and 20 shows tv_chongxin and tv_Sure. Every
                // branch sets all five buttons because recycled rows keep the previous row's
                // visibility.
                when (item?.status) {
                    "0" -> {
                        helper.setText(R.id.tv_state, "待确认")
                            .setVisible(R.id.tv_chongxin, true)
                            .setGone(R.id.tv_sell, true)
                            .setGone(R.id.tv_Sure, true)
                            .setVisible(R.id.tv_zhong, true)
                            .setGone(R.id.tv_ruku, true)
                    }
                    "10" -> {
                        helper.setText(R.id.tv_state, "待发货")
                            .setGone(R.id.tv_chongxin, true)
                            .setVisible(R.id.tv_sell, true)
                            .setGone(R.id.tv_Sure, true)
                            .setGone(R.id.tv_zhong, true)
                            .setGone(R.id.tv_ruku, true)
                    }
                    "20" -> {
                        helper.setText(R.id.tv_state, "待收货")
                            .setVisible(R.id.tv_chongxin, true)
                            .setGone(R.id.tv_sell, true)
                            .setVisible(R.id.tv_Sure, true)
                            .setGone(R.id.tv_zhong, true)
                            .setGone(R.id.tv_ruku, true)
                    }
                    "30" -> {
                        helper.setText(R.id.tv_state, "已完成")
                            .setGone(R.id.tv_chongxin, true)
                            .setVisible(R.id.tv_sell, true)
                            .setGone(R.id.tv_Sure, true)
                            .setGone(R.id.tv_zhong, true)
                        // A completed order offers tv_ruku only while ifStorage is "0".
                        if ("0" == item.ifStorage) {
                            helper.setVisible(R.id.tv_ruku, true)
                        } else {
                            helper.setGone(R.id.tv_ruku, true)
                        }
                    }
                }
            }
            val tvState = helper.getView<TextView>(R.id.tv_state)
            val tvShow = helper.getView<TextView>(R.id.tv_show)
            val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(context)
            // The nested adapter and layout manager are recreated on each bind. This replaces the
            // goods of any earlier order shown in this recycled row.
            val orderlistOneAdapter = OrderlistOneAdapter(fragment)
            recyclerView.adapter = orderlistOneAdapter
            orderlistOneAdapter.setList(item?.goodsResponseModelList)
            val layoutParams = recyclerView.layoutParams
            // The list is capped at 3 rows of 68dp until expanded. For example, 5 goods gives
            // 204dp with the expand button, and 2 goods gives 136dp without it. A null list counts
            // as no goods.
            var number = 3
            if ((item?.goodsResponseModelList?.size ?: 0) > 3) {
                // 超过3件商品时显示展开按钮
                helper.setVisible(R.id.tv_show, true)
            } else {
                // 不超过3件商品时全部显示
                helper.setGone(R.id.tv_show, true)
                number = item.goodsResponseModelList?.size ?: 0
            }
            layoutParams.height =
                NavigationUtil.dip2px(context, BigDecimal("68").multiply(BigDecimal(number)).toFloat())
            recyclerView.layoutParams = layoutParams
            // Expanding sets the height to 68dp per goods item and hides tv_show; for example, 5
            // goods give 340dp. The listener is reassigned on each bind, so it uses this item and
            // this row's layoutParams.
            tvShow.setOnClickListener {
                layoutParams.height =
                    NavigationUtil.dip2px(
                        context,
                        BigDecimal("68").multiply(BigDecimal(item.goodsResponseModelList?.size!!)).toFloat()
                    )
                recyclerView.layoutParams = layoutParams
                tvShow.visibility = View.GONE
            }
            // Every goods row opens the same detail screen for item.id, whichever position is
            // tapped.
            orderlistOneAdapter.setOnItemClickListener { adapter, view, position ->
                OrderDetailActivity.start(context, item.id, "")
            }
        } catch (e: Exception) {

        }

    }
}
