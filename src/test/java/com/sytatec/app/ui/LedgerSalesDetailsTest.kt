package com.sytatec.app.ui

import com.sytatec.app.AppDriver
import com.sytatec.app.R
import com.sytatec.app.ui.activity.LedgerActivity
import com.sytatec.app.ui.activity.LedgerDetailsActivity
import com.sytatec.app.ui.activity.LedgerSalesListActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

/** J16: order management, a day's sales, one sale's details, and its refund. */
@RunWith(RobolectricTestRunner::class)
class LedgerSalesDetailsTest {

    @Test
    fun aSaleOpensWithItsGoodsAndARefundShowsOnIt() {
        val home = AppDriver.home()
        AppDriver.allowRefunds(home)
        AppDriver.click(home, R.id.ll_order_management)
        val ledger = AppDriver.follow(home, LedgerActivity::class.java)!!
        AppDriver.clickItem(ledger, R.id.rv_view, LocalDate.now().toString())
        val day = AppDriver.follow(ledger, LedgerSalesListActivity::class.java)!!
        AppDriver.clickItem(day, R.id.rv_view, "SEED0006")
        val details = AppDriver.follow(day, LedgerDetailsActivity::class.java)!!
        assertTrue(AppDriver.idleUntil { AppDriver.texts(details).containsAll(listOf("乐事薯片 原味 70g", "总计2件商品，合计", "收款成功")) })

        AppDriver.click(details, R.id.sb_refund)
        AppDriver.click(details, R.id.sp_sure)
        assertTrue(AppDriver.idleUntil { "收款成功(有退款)" in AppDriver.texts(details) && "退款单号" in AppDriver.texts(details) })
    }
}
