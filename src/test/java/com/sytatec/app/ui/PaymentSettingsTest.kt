package com.sytatec.app.ui

import android.app.Activity
import com.hjq.widget.view.SwitchButton
import com.sytatec.app.AppDriver
import com.sytatec.app.R
import com.sytatec.app.ui.activity.MineMerchantSettingsActivity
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
        val loaded = settings.findViewById<SwitchButton>(R.id.sb_receipt_two).isChecked
        AppDriver.click(settings, R.id.sb_receipt_two)
        assertTrue(AppDriver.idleUntil { ShadowToast.getTextOfLatestToast() == "设置成功" })
        settings.finish()

        val again = paymentSettings(home)
        assertEquals(!loaded, again.findViewById<SwitchButton>(R.id.sb_receipt_two).isChecked)
    }

    /** The screen from the Me tab, once its saved settings are shown. */
    private fun paymentSettings(home: Activity): MineMerchantSettingsActivity {
        AppDriver.click(home, R.id.ll_payment_settings)
        val settings = AppDriver.follow(home, MineMerchantSettingsActivity::class.java)!!
        AppDriver.idleUntil { !settings.isShowDialog }
        return settings
    }
}
