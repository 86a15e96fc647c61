/*
 * Turns on refunds, opens today's sales from order management, opens sale SEED0006 and refunds it.
 * It then uses the ledger's filter twice, once for 今日 and once for 退款成功. The rows helper collects
 * order numbers and times from a filtered list by scrolling half a screen at a time and idling the
 * main looper, so rows that are bound only after scrolling are read too. Both filter runs start
 * from the ledger screen, which stays open beneath the details.
 */
package com.sytatec.app.ui

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sytatec.app.AppDriver
import com.sytatec.app.R
import com.sytatec.app.ui.activity.LedgerActivity
import com.sytatec.app.ui.activity.LedgerDetailsActivity
import com.sytatec.app.ui.activity.LedgerSalesFilterActivity
import com.sytatec.app.ui.activity.LedgerSalesListActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

/** Order management, a day's sales, one sale's details, and its refund; the filter's 今日 lists today's orders only and finds the refund under 退款成功. */
@RunWith(RobolectricTestRunner::class)
class LedgerSalesDetailsTest {

    /** The order numbers and times of the filtered list, once it has loaded rows, scrolled through to its end. */
    private fun rows(list: LedgerSalesFilterActivity): List<Pair<String, String>> {
        val rv = list.findViewById<RecyclerView>(R.id.rv_view)
        assertTrue(AppDriver.idleUntil { !list.isShowDialog && rv.childCount > 0 })
        // A LinkedHashMap keyed on order number keeps rows in the order first seen, so a row seen
        // on two scroll steps counts once.
        val seen = LinkedHashMap<String, String>()
        do {
            (0 until rv.childCount).map { rv.getChildAt(it) }.filter { it.findViewById<TextView>(R.id.tv_order_num) != null }.forEach {
                seen[it.findViewById<TextView>(R.id.tv_order_num).text.toString()] = it.findViewById<TextView>(R.id.tv_time).text.toString()
            }
            // canScrollVertically is read before scrolling, so the loop makes one more pass after
            // the last scroll and collects the rows that scroll revealed.
            val more = rv.canScrollVertically(1)
            rv.scrollBy(0, rv.height / 2)
            shadowOf(Looper.getMainLooper()).idle()
        } while (more)
        return seen.toList()
    }

    @Test
    fun aSaleOpensWithItsGoodsARefundShowsOnItAndTheFilterFindsIt() {
        val home = AppDriver.home()
        AppDriver.allowRefunds(home)
        AppDriver.click(home, R.id.ll_order_management)
        val ledger = AppDriver.follow(home, LedgerActivity::class.java)!!
        // The day row is found by today's date in ISO form, the same form the time check below
        // expects at the start of each row's time.
        AppDriver.clickItem(ledger, R.id.rv_view, LocalDate.now().toString())
        val day = AppDriver.follow(ledger, LedgerSalesListActivity::class.java)!!
        AppDriver.clickItem(day, R.id.rv_view, "SEED0006")
        val details = AppDriver.follow(day, LedgerDetailsActivity::class.java)!!
        assertTrue(AppDriver.idleUntil { AppDriver.texts(details).containsAll(listOf("乐事薯片 原味 70g", "总计2件商品，合计", "收款成功")) })

        AppDriver.click(details, R.id.sb_refund)
        AppDriver.click(details, R.id.sp_sure)
        assertTrue(AppDriver.idleUntil { "收款成功(有退款)" in AppDriver.texts(details) && "退款单号" in AppDriver.texts(details) })

        AppDriver.tap(ledger, "筛选")
        AppDriver.tap(ledger, "今日")
        AppDriver.click(ledger, R.id.sp_save)
        val today = rows(AppDriver.follow(ledger, LedgerSalesFilterActivity::class.java)!!)
        assertTrue(today.all { it.second.startsWith(LocalDate.now().toString()) })
        assertFalse(today.any { it.first == "SEED0004" })

        AppDriver.tap(ledger, "筛选")
        AppDriver.tap(ledger, "退款成功")
        AppDriver.click(ledger, R.id.sp_save)
        val refunded = AppDriver.follow(ledger, LedgerSalesFilterActivity::class.java)!!
        assertTrue(rows(refunded).any { it.first == "SEED0006" })
        assertTrue("已退款" in AppDriver.texts(refunded) && "收款成功" !in AppDriver.texts(refunded))
    }
}
