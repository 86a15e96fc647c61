/*
 * Creates a goods item from the list's title-bar add button and gives it a name. It then picks a
 * merchant spec with two values through the spec sort and spec edit screens, sets a barcode and a
 * cashier price for each SKU, and saves. The SKU count in the edit screen's goodsData marks each
 * stage: one SKU at the start, two once the spec is applied. Afterwards the list's search finds
 * the item, and the test checks both barcodes and both prices.
 */
package com.sytatec.app.ui

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.next.easynavigation.view.EasyNavigationBar
import com.sytatec.app.AppDriver
import com.sytatec.app.R
import com.sytatec.app.ui.activity.GoodsEditActivity
import com.sytatec.app.ui.activity.GoodsManagementActivity
import com.sytatec.app.ui.activity.GoodsSpecEditActivity
import com.sytatec.app.ui.activity.GoodsSpecSortActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Store -> 商品管理 -> "+": a new goods item with a spec of two values. */
@RunWith(RobolectricTestRunner::class)
class GoodsSpecTest {

    @Test
    fun aNewGoodsItemWithTwoSpecValuesSavesWithItsNameAndTwoSkus() {
        val home = AppDriver.home()
        home.findViewById<EasyNavigationBar>(R.id.navigationBar)!!.selectTab(1, false)
        AppDriver.click(home, R.id.ll_commodity_management)
        val goods = AppDriver.follow(home, GoodsManagementActivity::class.java)!!
        goods.titleBar!!.rightView.performClick()
        val edit = AppDriver.follow(goods, GoodsEditActivity::class.java)!!
        // a new item starts as one SKU of the merchant's default spec
        assertTrue(AppDriver.idleUntil { edit.goodsData?.skuVoList?.size == 1 })
        AppDriver.type(edit, R.id.et_name, "鲜榨橙汁")

        // specs: add the merchant's spec 容量 (500ml, 1L)
        AppDriver.click(edit, R.id.ll_model)
        val specs = AppDriver.follow(edit, GoodsSpecSortActivity::class.java)!!
        specs.titleBar!!.rightView.performClick()
        val spec = AppDriver.follow(specs, GoodsSpecEditActivity::class.java)!!
        AppDriver.click(spec, R.id.iv_select)
        // The row at index 1 is picked next, so the list must hold more than one entry first.
        AppDriver.idleUntil { spec.showSelectBeanList.size > 1 }
        AppDriver.row(spec.findViewById(R.id.rv_view)!!, 1).performClick()
        AppDriver.click(spec, R.id.tv_save)
        AppDriver.idleUntil { spec.isFinishing }
        // Saving the sort screen applies the spec to the edit screen, which then holds one SKU for
        // each of the two values.
        AppDriver.click(specs, R.id.tv_save)
        assertTrue(AppDriver.idleUntil { edit.goodsData?.skuVoList?.size == 2 })

        // a barcode and a cashier price for each SKU, then save
        val skus = edit.findViewById<RecyclerView>(R.id.recyclerView)!!
        for ((i, price) in listOf("6", "10").withIndex()) {
            // The barcode is 6970000000001 for i = 0 and 6970000000011 for i = 1, matching the
            // search check below.
            AppDriver.typeFocused(AppDriver.row(skus, i).findViewById(R.id.edt_bar_code), "69700000000${i}1")
            // Clicking the row, then typing into et_cash_sale_price and pressing tv_sure, sets the
            // price for that row's SKU before the next row is handled.
            AppDriver.row(skus, i).performClick()
            AppDriver.typeFocused(edit.findViewById<EditText>(R.id.et_cash_sale_price)!!, price)
            AppDriver.click(edit, R.id.tv_sure)
        }
        AppDriver.click(edit, R.id.stv_save)
        assertTrue(AppDriver.idleUntil { edit.isFinishing })

        AppDriver.type(goods, R.id.et_search, "鲜榨橙汁")
        AppDriver.click(goods, R.id.iv_search)
        // The typed prices 6 and 10 show as ￥6.00 and ￥10.00.
        assertTrue(AppDriver.idleUntil { AppDriver.texts(goods).containsAll(listOf("6970000000001", "6970000000011", "￥6.00", "￥10.00")) })
    }
}
