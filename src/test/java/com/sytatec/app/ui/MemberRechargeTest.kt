package com.sytatec.app.ui

import android.widget.TextView
import com.sytatec.app.AppDriver
import com.sytatec.app.R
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

/** J20: a member's recharge from the member details. */
@RunWith(RobolectricTestRunner::class)
class MemberRechargeTest {

    @Test
    fun theTwoHundredTierWithThirtyBonusRaisesTheBalanceBy230() {
        val home = AppDriver.home()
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
        AppDriver.click(recharge, R.id.rb_cash)
        AppDriver.click(recharge, R.id.tv_sure)
        assertTrue(AppDriver.idleUntil { recharge.isFinishing })

        assertTrue(AppDriver.idleUntil { balance.text.toString() != before.toPlainString() })
        assertEquals(before.add(BigDecimal("230.00")), BigDecimal(balance.text.toString()))
    }
}
