/*
 * Walks the cashier flow: it scans two barcodes, checks the order total, opens the pay screen,
 * reads its promotion state, and pays in cash to reach the receipt. The scan helper shows a
 * barcode to the camera, opens the scanner from the cashier and waits for the scanner to close.
 * The teardown clears the scan.image system property after each test.
 */
package com.sytatec.app.ui

import android.Manifest
import android.widget.TextView
import com.next.easynavigation.view.EasyNavigationBar
import com.sytatec.app.AppDriver
import com.sytatec.app.R
import com.sytatec.app.ui.activity.CashierActivity
import com.sytatec.app.ui.activity.CashierPayActivity
import com.sytatec.app.ui.activity.PaySuccessActivity
import com.sytatec.app.ui.activity.ScanActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Goods scanned at the cashier (Store -> 收款) and paid in cash. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CashierPaymentTest {

    @After
    fun tearDown() {
        System.clearProperty("scan.image")
    }

    /** Shows the camera a printed barcode. */
    private fun scan(cashier: CashierActivity, code: String) {
        AppDriver.showCamera(code)
        AppDriver.click(cashier, R.id.ll_scan)
        val page = AppDriver.follow(cashier, ScanActivity::class.java)!!
        // Waiting for the scanner to close keeps two scans from overlapping.
        AppDriver.idleUntil { page.isFinishing }
    }

    @Test
    fun twoScannedGoodsArePaidInCashAndAreOfferedNoPromotionBelowItsThreshold() {
        // The scanner uses the camera, so the permission is granted to the application before any
        // screen asks for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val home = AppDriver.home()
        home.findViewById<EasyNavigationBar>(R.id.navigationBar)!!.selectTab(1, false)
        AppDriver.click(home, R.id.tv_collection)
        val cashier = AppDriver.follow(home, CashierActivity::class.java)!!
        scan(cashier, "6900000000011")
        scan(cashier, "6900000000028")
        // The two seeded barcodes together make 2 items totalling 7.00.
        assertTrue(AppDriver.idleUntil { AppDriver.texts(cashier).contains("订单总计：2件 ¥7.00") })

        AppDriver.click(cashier, R.id.tv_to_pay)
        val pay = AppDriver.follow(cashier, CashierPayActivity::class.java)!!
        // The promotion text is read only after the coupon bean has arrived, so it reflects the
        // loaded promotions.
        assertTrue(AppDriver.idleUntil { pay.vipActivityCouponBean != null })
        // the seed's promotion takes 3.00 off from 30.00 on: a 7.00 order is offered none
        assertEquals("暂不可用", pay.findViewById<TextView>(R.id.tv_activity)!!.text.toString())
        AppDriver.click(pay, R.id.ll_cash_pay)
        // The 10 tendered covers the 7.00 due.
        AppDriver.type(pay, R.id.et_receivable_price, "10")
        AppDriver.click(pay, R.id.sp_sure)

        val receipt = AppDriver.follow(pay, PaySuccessActivity::class.java)!!
        assertTrue(AppDriver.idleUntil { AppDriver.texts(receipt).contains("现金") })
        // The receipt shows the order's 7.00, not the 10 that was tendered.
        assertTrue(AppDriver.texts(receipt).contains("¥7.00"))
    }
}
