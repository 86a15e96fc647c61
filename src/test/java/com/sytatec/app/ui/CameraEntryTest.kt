/*
 * Opens the device list from the store tab's monitoring entry and fills the add form with a serial
 * number, a verification code and a shop, then saves. It then checks that the serial shows in the
 * device list, which is still open. The test waits for the add screen to finish first, so the list
 * check comes after the return to the list.
 */
package com.sytatec.app.ui

import com.sytatec.app.AppDriver
import com.sytatec.app.R
import com.sytatec.app.monitor.huawei.holosens.DeviceListActivity
import com.sytatec.app.monitor.huawei.holosens.MonitorAddActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Store tab -> 实时监控, a camera bound from the device list is listed there. */
@RunWith(RobolectricTestRunner::class)
class CameraEntryTest {

    @Test
    fun aCameraBoundFromTheStoreTabIsListed() {
        val home = AppDriver.home()
        home.getNavigationBar().selectTab(1, false)
        AppDriver.click(home, R.id.ll_real_time_monitoring)
        val devices = AppDriver.follow(home, DeviceListActivity::class.java)!!
        AppDriver.click(devices, R.id.right_btn)
        val add = AppDriver.follow(devices, MonitorAddActivity::class.java)!!
        AppDriver.type(add, R.id.tv_serial_number, "HS2026121701")
        AppDriver.type(add, R.id.tv_verification_code, "ABCDEF")
        AppDriver.click(add, R.id.ll_location)
        AppDriver.pickShop(add, "友家便利店(滨江店)")
        AppDriver.click(add, R.id.sp_save)
        assertTrue(AppDriver.idleUntil { add.isFinishing })
        // This is the same device list activity followed before adding, so the serial shows only
        // if that screen refreshes its rows.
        assertTrue(AppDriver.idleUntil { "HS2026121701" in AppDriver.texts(devices) })
    }
}
