/*
 * Opens the ledger from the store tab, then its filter and the operator field, and waits for a
 * ClerkSelectPopupView listing both staff names.
 */
package com.sytatec.app.ui.host

import com.sytatec.app.AppDriver
import com.sytatec.app.R
import com.sytatec.app.ui.activity.LedgerActivity
import com.sytatec.app.ui.popup.ClerkSelectPopupView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The ledger filter's operator picker: its rows show staff names through a numeric view id (public.xml). */
@RunWith(RobolectricTestRunner::class)
class LedgerOperatorFilterTest {

    @Test
    fun theOperatorPickerListsTheStaff() {
        val home = AppDriver.home()
        AppDriver.tap(home, "店铺")
        AppDriver.click(home, R.id.tv_ledger)
        val ledger = AppDriver.follow(home, LedgerActivity::class.java)!!
        AppDriver.tap(ledger, "筛选")
        AppDriver.click(ledger, R.id.ll_operator)
        assertTrue(AppDriver.idleUntil {
            // The search starts from the window's decor view, so the popup is found wherever it is
            // attached in that window.
            val picker = AppDriver.find(ledger.window.decorView) { it is ClerkSelectPopupView }
            picker != null && AppDriver.texts(picker).containsAll(listOf("张店长", "李收银"))
        })
    }
}
