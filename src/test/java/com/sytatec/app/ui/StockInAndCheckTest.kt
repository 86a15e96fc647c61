/*
 * Creates stock documents from the store tab's documents list and checks their effect through
 * AppDriver.stockQty and the list's summary text. newDocument opens a document, adds goods by
 * barcode and types a quantity into the first row. confirm presses the given button, can choose a
 * supplier in the popup, confirms, and waits for the document to close. popup takes the last child
 * of the content view, so it returns whichever popup was added most recently.
 */
package com.sytatec.app.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sytatec.app.AppDriver
import com.sytatec.app.R
import com.sytatec.app.ui.activity.HomeActivity
import com.sytatec.app.ui.activity.StockCheckActivity
import com.sytatec.app.ui.activity.StockOperateListActivity
import com.sytatec.app.ui.activity.StockRestockActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal

/** Stock documents from the launcher: a stock-in raises the stock query's qty, a deleted line leaves its total, a stock check sets the stock to the count. */
@RunWith(RobolectricTestRunner::class)
class StockInAndCheckTest {

    @Test
    fun aStockInRaisesTheStockQuerysQtyAndIsListedWithItsTotal() {
        val home = storeTab()
        val before = AppDriver.stockQty(home, "雪碧 500ml")
        val list = documents(home)
        val restock = newDocument(list, R.id.tv_restock, StockRestockActivity::class.java, "6900000000028", "5")
        confirm(restock, R.id.sp_save, withSupplier = true)
        assertEquals("采购入库成功", ShadowToast.getTextOfLatestToast())
        // The stock-in of 5 must raise the queried quantity by exactly 5.
        assertEquals(before + 5, AppDriver.stockQty(home, "雪碧 500ml"))
        // The list's summary reads one kind and 5 pieces for a total of 10.00, which is 2.00 for
        // each piece.
        assertTrue(AppDriver.idleUntil { AppDriver.texts(list).contains("共1款5件，合计￥10.00") })
    }

    @Test
    fun aDeletedStockInLineLeavesTheDocumentAndItsTotal() {
        val list = documents(storeTab())
        AppDriver.click(list, R.id.tv_restock)
        val restock = AppDriver.follow(list, StockRestockActivity::class.java)!!
        val rows = restock.findViewById<RecyclerView>(R.id.rv_view)
        for ((n, code) in listOf("6900000000028", "6900000000035").withIndex()) {
            AppDriver.type(restock, R.id.et_search, code)
            AppDriver.click(restock, R.id.iv_search)
            // After each search, both the adapter's data and the laid-out rows must number n + 1:
            // 1 after the first barcode and 2 after the second.
            assertTrue(AppDriver.idleUntil { (rows.adapter as BaseQuickAdapter<*, *>).data.size == n + 1 && rows.childCount == n + 1 })
        }
        // Finds a laid-out row by a goods name it shows. first throws if no row shows it.
        fun row(name: String) = (0 until rows.childCount).map { rows.getChildAt(it) }.first { name in AppDriver.texts(it) }
        val kept = row("农夫山泉 550ml").findViewById<TextView>(R.id.tv_restock_total).text.toString()
        row("雪碧 500ml").findViewById<View>(R.id.iv_delete).performClick()
        assertTrue(AppDriver.idleUntil { rows.childCount == 1 })
        // With one of the two lines deleted, the total count must read 1.
        assertEquals("1", restock.findViewById<TextView>(R.id.tv_total_num).text.toString())
        // The document's total price must equal the line total of the kept row, read before the
        // delete.
        assertEquals(BigDecimal(kept), BigDecimal(restock.findViewById<TextView>(R.id.tv_total_price).text.toString()))
    }

    @Test
    fun aStockCheckSetsTheShopsStockToTheCountedQty() {
        val home = storeTab()
        val check = newDocument(documents(home), R.id.tv_inventory, StockCheckActivity::class.java, "6900000000035", "55")
        confirm(check, R.id.sp_submit, withSupplier = false)
        // A check sets the shop's quantity to the counted 55, whatever it was before.
        assertEquals(55, AppDriver.stockQty(home, "农夫山泉 550ml", "友家便利店(总店)"))
    }

    /**
     * Opens home and selects tab 1, the store tab.
     */
    private fun storeTab(): HomeActivity = AppDriver.home().also { it.getNavigationBar().selectTab(1, false) }

    private fun documents(home: Activity): StockOperateListActivity {
        AppDriver.click(home, R.id.ll_inventory_operations)
        return AppDriver.follow(home, StockOperateListActivity::class.java)!!
    }

    /** The popup shown last over the activity. */
    private fun popup(activity: Activity): View = activity.findViewById<ViewGroup>(android.R.id.content).let { it.getChildAt(it.childCount - 1) }

    /** The first row once the list holds data (not its empty view). */
    private fun firstRow(list: RecyclerView): View {
        // Waits for both data and a laid-out child, so the row returned is not the list's empty
        // view.
        assertTrue(AppDriver.idleUntil { (list.adapter as BaseQuickAdapter<*, *>).data.isNotEmpty() && list.childCount > 0 })
        return list.getChildAt(0)
    }

    /** A new document from the list: the goods found by barcode, its qty typed into the row. */
    private fun <T : Activity> newDocument(list: Activity, entry: Int, type: Class<T>, barcode: String, qty: String): T {
        AppDriver.click(list, entry)
        val doc = AppDriver.follow(list, type)!!
        AppDriver.type(doc, R.id.et_search, barcode)
        AppDriver.click(doc, R.id.iv_search)
        val field = firstRow(doc.findViewById(R.id.rv_view)).findViewById<EditText>(R.id.et_nume)
        field.onFocusChangeListener.onFocusChange(field, true) // a tap: the row reads the field while it has focus
        field.setText(qty)
        return doc
    }

    private fun confirm(doc: Activity, button: Int, withSupplier: Boolean) {
        AppDriver.click(doc, button)
        // The confirm popup is taken right after the click, while it is the last child of the
        // content view.
        val sure = popup(doc)
        if (withSupplier) {
            sure.findViewById<View>(R.id.ll_select_shop).performClick()
            // The supplier picker opens over the confirm popup, so popup(doc) now returns the
            // picker, and its first row is chosen. sure still refers to the confirm popup.
            firstRow(popup(doc).findViewById(R.id.rv_view)).performClick()
        }
        sure.findViewById<View>(R.id.tv_sure).performClick()
        // The document closing marks the confirm as done.
        assertTrue(AppDriver.idleUntil { doc.isFinishing })
    }
}
