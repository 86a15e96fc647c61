/*
 * Opens a stock transfer from the store tab, adds goods by barcode, and presses save and then sure
 * without picking the target shop. The test expects the refusal toast to repeat the shop field's
 * hint, the popup to stay shown and the page to stay open. latestToast reads the toast's text
 * either from a plain toast or from a toast with its own view.
 */
package com.sytatec.app.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.next.easynavigation.view.EasyNavigationBar
import com.sytatec.app.AppDriver
import com.sytatec.app.R
import com.sytatec.app.ui.activity.StockOperateListActivity
import com.sytatec.app.ui.activity.StockTransferActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A stock document's confirm popup refuses a confirm made before the choice it needs. */
@RunWith(RobolectricTestRunner::class)
class StockConfirmWithoutChoiceTest {

    @Test
    fun aTransferConfirmedWithoutATargetShopIsRefusedWithTheShopPrompt() {
        val home = AppDriver.home()
        home.findViewById<EasyNavigationBar>(R.id.navigationBar).selectTab(1, false)
        // Idles the main looper so the store tab's content is in place before its entry is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle()
        AppDriver.click(home, R.id.ll_inventory_operations)
        val hub = AppDriver.follow(home, StockOperateListActivity::class.java)!!
        AppDriver.click(hub, R.id.tv_allocate)
        val transfer = AppDriver.follow(hub, StockTransferActivity::class.java)!!
        AppDriver.type(transfer, R.id.et_search, "6900000000011")
        AppDriver.click(transfer, R.id.iv_search)
        // Waits until the searched goods are listed, so the confirm acts on a document that has a
        // line.
        assertTrue(AppDriver.idleUntil { AppDriver.texts(transfer).contains("可口可乐 500ml") })

        AppDriver.click(transfer, R.id.sp_save)
        AppDriver.click(transfer, R.id.tv_sure)

        // Compares the toast with the shop field's hint, so the test follows whatever the hint
        // says.
        assertEquals(transfer.findViewById<TextView>(R.id.tv_select_shop).hint.toString(), latestToast())
        assertTrue(transfer.findViewById<View>(R.id.tv_sure).isShown)
        assertFalse(transfer.isFinishing)
    }

    /** The latest toast's text, also when it is drawn in a view of its own. */
    private fun latestToast(): String? {
        // A plain text toast is returned at once. Otherwise the toast's custom view is searched
        // depth-first, and the first TextView's text is used.
        ShadowToast.getTextOfLatestToast()?.let { return it }
        fun text(v: View?): String? = when (v) {
            is TextView -> v.text.toString()
            is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { text(v.getChildAt(it)) }
            else -> null
        }
        return text(ShadowToast.getLatestToast()?.view)
    }
}
