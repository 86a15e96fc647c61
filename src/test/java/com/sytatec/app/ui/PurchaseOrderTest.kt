/*
 * Drives two purchase flows through the home screen's bottom tabs, which are selected by index: 2
 * for the supply chain, 3 for the cart, 4 for Me. The first test adds two goods through addToCart,
 * deletes one cart line, places the order, then cancels it from the to-confirm tab. The second
 * test receives a seeded order, stocks it into a shop and compares the stock query before and
 * after. orderTab and row find an order list's tab fragment by its "position" argument and an
 * order's row by its id, and both tests finish each order list before they open the next one from
 * home.
 */
package com.sytatec.app.ui

import android.app.Activity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.next.easynavigation.view.EasyNavigationBar
import com.sytatec.app.AppDriver
import com.sytatec.app.R
import com.sytatec.app.ui.activity.ConfirmOrderActivity
import com.sytatec.app.ui.activity.OrderListActivity
import com.sytatec.app.ui.activity.OrderSuccessActivity
import com.sytatec.app.ui.activity.SearchActivity
import com.sytatec.app.ui.activity.SearchGoodsListActivity
import com.sytatec.app.ui.activity.SupplierGoodsDetailActivity
import com.sytatec.app.ui.activity.SupplierGoodsSpecActivity
import com.sytatec.app.ui.fragment.CarFragment
import com.sytatec.app.ui.fragment.OrderListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Supply goods into the purchase cart, an order placed from it, then cancelled from its list row; a shipped order received and stocked into a shop. */
@RunWith(RobolectricTestRunner::class)
class PurchaseOrderTest {

    /** Supply-chain tab: search, the goods' page, "add to cart" with a quantity. */
    private fun addToCart(home: Activity, keyword: String, count: String) {
        AppDriver.click(home, R.id.tv_search)
        val search = AppDriver.follow(home, SearchActivity::class.java)!!
        // Setting the text and then firing the IME search action starts the search the way the
        // keyboard's search key would.
        search.findViewById<EditText>(R.id.et_search)!!.apply { setText(keyword) }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = AppDriver.follow(search, SearchGoodsListActivity::class.java)!!
        AppDriver.row(results.findViewById(R.id.recyclerView)!!, 0).performClick()
        val goods = AppDriver.follow(results, SupplierGoodsDetailActivity::class.java)!!
        // The add-to-cart click waits for detailBean, so it is not made before the goods' detail
        // has loaded.
        AppDriver.idleUntil { goods.detailBean != null }
        AppDriver.click(goods, R.id.iv_add_car)
        val spec = AppDriver.follow(goods, SupplierGoodsSpecActivity::class.java)!!
        val line = AppDriver.row(spec.findViewById(R.id.rv_spec)!!, 0)
        // The quantity goes into the first spec row's field.
        AppDriver.typeFocused(line.findViewById(R.id.ed_unit_four), count)
        AppDriver.click(spec, R.id.tv_all_goods)
        // The spec screen closing marks the add as done. No result is asserted here.
        AppDriver.idleUntil { spec.isFinishing }
    }

    @Test
    fun twoGoodsGoIntoTheCartOneIsDeletedTheOrderIsPlacedAndCancelledFromItsRow() {
        val home = AppDriver.home()
        val tabs = home.findViewById<EasyNavigationBar>(R.id.navigationBar)!!
        tabs.selectTab(2, false)
        addToCart(home, "可乐", "2")
        addToCart(home, "雪碧", "3")

        tabs.selectTab(3, false)
        val cart = home.supportFragmentManager.fragments.filterIsInstance<CarFragment>().single()
        // The cart must hold a single group whose spus list has both added goods before a line is
        // deleted.
        assertTrue(AppDriver.idleUntil { cart.carAdapter?.data?.singleOrNull()?.spus?.size == 2 })
        // The group's row holds its own RecyclerView of lines. Row 1 is the second of the two
        // lines.
        val lines = AppDriver.row(cart.requireView().findViewById(R.id.rv_view), 0).findViewById<RecyclerView>(R.id.rv_car)
        AppDriver.row(lines, 1).findViewById<View>(R.id.iv_delete).performClick()
        assertTrue(AppDriver.idleUntil { cart.carAdapter?.data?.singleOrNull()?.spus?.size == 1 })
        cart.requireView().findViewById<View>(R.id.ll_platform).performClick()
        cart.requireView().findViewById<View>(R.id.iv_submit).performClick()
        val confirm = AppDriver.follow(home, ConfirmOrderActivity::class.java)!!
        AppDriver.click(confirm, R.id.iv_sure)
        val placed = AppDriver.follow(confirm, OrderSuccessActivity::class.java)!!
        // The success screen must show the order amount for the one line left after the deletion.
        assertTrue(AppDriver.texts(placed).contains("订单金额：¥120.00"))

        tabs.selectTab(4, false)
        AppDriver.click(home, R.id.tv_daiqueren)
        val orders = AppDriver.follow(home, OrderListActivity::class.java)!!
        // OrderListActivity hosts one OrderListFragment per tab, told apart by the "position"
        // argument. Position 1 is the tab that tv_daiqueren opens.
        val toConfirm = orders.supportFragmentManager.fragments.filterIsInstance<OrderListFragment>().first { it.arguments?.getInt("position") == 1 }
        // Waits for an order with status "0" and amount 120.00, the one just placed.
        assertTrue(AppDriver.idleUntil { toConfirm.listAdapter?.data?.any { it.status == "0" && it.totalAmount == "120.00" } == true })
        // The index in the adapter's data is used as the RecyclerView row index, so that row must
        // be laid out.
        val placedAt = toConfirm.listAdapter!!.data.indexOfFirst { it.status == "0" }
        AppDriver.row(toConfirm.requireView().findViewById(R.id.rv_view), placedAt).findViewById<View>(R.id.tv_zhong).performClick()
        // Confirms the dialog that the row's tv_zhong button opened.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_message_confirm).performClick()

        assertTrue(AppDriver.idleUntil { ShadowToast.getTextOfLatestToast() == "取消成功" })
        // The list is finished so that orderTab below starts a fresh OrderListActivity from home.
        orders.finish()
        val cancelled = orderTab(home, R.id.tv_yiquxiao, 5)
        // singleOrNull means the cancelled tab must hold exactly one order, marked with
        // whetherCancel "1".
        assertTrue(AppDriver.idleUntil { cancelled.listAdapter?.data?.singleOrNull()?.whetherCancel == "1" })
    }

    @Test
    fun theOrderToReceiveIsConfirmedThenStockedIntoTheChosenShop() {
        val home = AppDriver.home()
        // The stock quantity before receipt, taken for the comparison at the end.
        val before = AppDriver.stockQty(home, "可口可乐 500ml", "友家便利店(滨江店)")

        home.getNavigationBar().selectTab(4, false)
        val toReceive = orderTab(home, R.id.tv_daishouhuo, 3)
        // Order "701" must appear in the to-receive tab with status "20". Once receipt is
        // confirmed, it should show in the completed tab with status "30".
        assertTrue(AppDriver.idleUntil { toReceive.listAdapter?.data?.any { it.id == "701" && it.status == "20" } == true })
        row(toReceive, "701").findViewById<View>(R.id.tv_Sure).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_message_confirm).performClick()
        assertTrue(AppDriver.idleUntil { ShadowToast.getTextOfLatestToast() == "确认收货成功" })
        // Closes the order list so that the completed tab opens in a new one.
        toReceive.requireActivity().finish()

        val done = orderTab(home, R.id.tv_yiwancheng, 4)
        assertTrue(AppDriver.idleUntil { done.listAdapter?.data?.any { it.id == "701" && it.status == "30" } == true })
        row(done, "701").findViewById<View>(R.id.tv_ruku).performClick()
        val orders = done.requireActivity()
        AppDriver.click(orders, R.id.ll_name)
        AppDriver.pickShop(orders, "友家便利店(滨江店)")
        AppDriver.click(orders, R.id.sb_confirm)
        assertTrue(AppDriver.idleUntil { ShadowToast.getTextOfLatestToast() == "入库成功" })
        // After the stocking, the row's ifStorage must turn to "1".
        assertTrue(AppDriver.idleUntil { done.listAdapter?.data?.single { it.id == "701" }?.ifStorage == "1" })
        orders.finish()
        // The stocking must raise that shop's quantity of the goods by exactly 2.
        assertEquals(before + 2, AppDriver.stockQty(home, "可口可乐 500ml", "友家便利店(滨江店)"))
    }

    /** Me tab: an order-status entry opens the order list on that tab. */
    private fun orderTab(home: Activity, entry: Int, position: Int): OrderListFragment {
        AppDriver.click(home, entry)
        val orders = AppDriver.follow(home, OrderListActivity::class.java)!!
        // Opens the order list from a Me tab entry and returns the fragment whose "position"
        // argument matches. first throws if no fragment matches.
        return orders.supportFragmentManager.fragments.filterIsInstance<OrderListFragment>().first { it.arguments?.getInt("position") == position }
    }

    /**
     * Callers wait for the id to appear in the adapter's data first, so indexOfFirst finds a real
     * position.
     */
    private fun row(tab: OrderListFragment, id: String): View =
        AppDriver.row(tab.requireView().findViewById(R.id.rv_view), tab.listAdapter!!.data.indexOfFirst { it.id == id })
}
