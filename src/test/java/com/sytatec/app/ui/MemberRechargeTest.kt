/*
 * Reads the chosen shop's cash recharge total on the statistics screen, then recharges a member in
 * cash at that shop with the 充200送30 tier. It checks both the member's balance and the shop's
 * total afterwards. cashRecharges finishes the statistics screen after reading, so each call goes
 * through a new one.
 */
package com.sytatec.app.ui

import android.widget.TextView
import com.sytatec.app.AppDriver
import com.sytatec.app.R
import com.sytatec.app.ui.activity.HomeActivity
import com.sytatec.app.ui.activity.ReportFormsActivity
import com.sytatec.app.ui.activity.VipDetailsActivity
import com.sytatec.app.ui.activity.VipListActivity
import com.sytatec.app.ui.activity.VipManageActivity
import com.sytatec.app.ui.activity.VipRechargeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

/** A member's recharge from the member details, booked to the shop chosen. */
@RunWith(RobolectricTestRunner::class)
class MemberRechargeTest {

    @Test
    fun theTwoHundredTierWithThirtyBonusRaisesTheBalanceBy230InTheChosenShop() {
        val home = AppDriver.home()
        val shopBefore = cashRecharges(home, "友家便利店(滨江店)")
        AppDriver.click(home, R.id.ll_vip_management)
        val manage = AppDriver.follow(home, VipManageActivity::class.java)!!
        AppDriver.click(manage, R.id.ll_my_vip)
        val members = AppDriver.follow(manage, VipListActivity::class.java)!!
        AppDriver.clickItem(members, R.id.rv_view, "王小明")
        val details = AppDriver.follow(members, VipDetailsActivity::class.java)!!
        val balance = details.findViewById<TextView>(R.id.tv_balance)
        assertTrue(AppDriver.idleUntil { balance.text.isNotEmpty() })
        val before = BigDecimal(balance.text.toString())

        AppDriver.click(details, R.id.tv_recharge)
        val recharge = AppDriver.follow(details, VipRechargeActivity::class.java)!!
        AppDriver.clickItem(recharge, R.id.rv_view, "充200送30")
        AppDriver.click(recharge, R.id.ll_select_shop)
        AppDriver.pickShop(recharge, "友家便利店(滨江店)")
        AppDriver.click(recharge, R.id.rb_cash)
        AppDriver.click(recharge, R.id.tv_sure)
        assertTrue(AppDriver.idleUntil { recharge.isFinishing })

        // Waiting for the text to change from the earlier value shows that the details screen
        // reloaded after the recharge screen closed.
        assertTrue(AppDriver.idleUntil { balance.text.toString() != before.toPlainString() })
        // 200 paid plus the 30 bonus raises the balance by 230.00, so for example 100.00 becomes
        // 330.00.
        assertEquals(before.add(BigDecimal("230.00")), BigDecimal(balance.text.toString()))
        // The shop's cash recharges rise by the 200 paid only, not by the 230 credited.
        assertEquals(shopBefore.add(BigDecimal("200.00")), cashRecharges(home, "友家便利店(滨江店)"))
    }

    /** Store tab -> 统计, [shop] chosen: today's cash recharges (现金 充值). */
    private fun cashRecharges(home: HomeActivity, shop: String): BigDecimal {
        home.getNavigationBar().selectTab(1, false)
        AppDriver.click(home, R.id.tv_statistics)
        val report = AppDriver.follow(home, ReportFormsActivity::class.java)!!
        AppDriver.click(report, R.id.ll_title_center)
        AppDriver.pickShop(report, shop)
        val amount = report.findViewById<TextView>(R.id.tv_cash_recharge_price)
        // Waiting for the dialog to close keeps the amount from being read while the chosen shop's
        // figures are still loading.
        assertTrue(AppDriver.idleUntil { !report.isShowDialog && amount.text.isNotEmpty() })
        // Finishing here lets the next call follow a new ReportFormsActivity from home.
        return BigDecimal(amount.text.toString()).also { report.finish() }
    }
}
