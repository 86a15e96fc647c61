/*
 * Opens the payment settings from the Me tab and works its switches, each time waiting for the
 * loading dialog to close so the shown values are the loaded ones. The first test flips
 * sb_receipt_two, waits for the 设置成功 toast, closes the screen and reopens it to find the flipped
 * value. The second test flips the same id on the push settings screen, then reads the notify
 * settings back through the API and checks the card and refund flags.
 */
package com.sytatec.app.ui

import android.app.Activity
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.widget.view.SwitchButton
import com.sytatec.app.AppDriver
import com.sytatec.app.R
import com.sytatec.app.http.api.MineNotifySettingsApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.ui.activity.MineMerchantSettingsActivity
import com.sytatec.app.ui.activity.PushSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** A payment-settings switch, once set, shows "设置成功" and keeps its value when the screen is opened again. */
@RunWith(RobolectricTestRunner::class)
class PaymentSettingsTest {

    @Test
    fun aSwitchKeepsItsValueOnReopen() {
        val home = AppDriver.home()
        AppDriver.tap(home, "我的")
        val settings = paymentSettings(home)
        // The value is read after loading and before the click, so the reopened screen is expected
        // to show its opposite.
        val loaded = settings.findViewById<SwitchButton>(R.id.sb_receipt_two).isChecked
        AppDriver.click(settings, R.id.sb_receipt_two)
        assertTrue(AppDriver.idleUntil { ShadowToast.getTextOfLatestToast() == "设置成功" })
        // Finishing lets the next paymentSettings call follow a new activity instead of the one
        // already open.
        settings.finish()

        val again = paymentSettings(home)
        assertEquals(!loaded, again.findViewById<SwitchButton>(R.id.sb_receipt_two).isChecked)
    }

    /** Saving the push switches leaves refund notices, which the screen doesn't show, as they were. */
    @Test
    fun pushSettingsKeepRefundNotices() {
        val home = AppDriver.home()
        AppDriver.tap(home, "我的")
        val settings = paymentSettings(home)
        AppDriver.click(settings, R.id.ll_recommended_settings)
        val push = AppDriver.follow(settings, PushSettingsActivity::class.java)!!
        AppDriver.idleUntil { !push.isShowDialog }
        AppDriver.click(push, R.id.sb_receipt_two)
        assertTrue(AppDriver.idleUntil { ShadowToast.getTextOfLatestToast() == "设置成功" })

        var saved: MineNotifySettingsApi.Bean? = null
        // The settings come from a new request and not from the screen, so the check covers what
        // the server stored.
        EasyHttp.get(push).api(MineNotifySettingsApi()).request(object : HttpCallback<HttpData<MineNotifySettingsApi.Bean>>(push) {
            override fun onSucceed(data: HttpData<MineNotifySettingsApi.Bean>) { saved = data.data }
        })
        AppDriver.idleUntil { saved != null }
        assertEquals(listOf(false, true), listOf(saved!!.card, saved!!.refund))
    }

    /** The screen from the Me tab, once its saved settings are shown. */
    private fun paymentSettings(home: Activity): MineMerchantSettingsActivity {
        AppDriver.click(home, R.id.ll_payment_settings)
        val settings = AppDriver.follow(home, MineMerchantSettingsActivity::class.java)!!
        AppDriver.idleUntil { !settings.isShowDialog }
        return settings
    }
}
