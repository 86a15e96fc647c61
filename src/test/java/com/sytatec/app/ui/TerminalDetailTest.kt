package com.sytatec.app.ui

import androidx.recyclerview.widget.RecyclerView
import com.next.easynavigation.view.EasyNavigationBar
import com.sytatec.app.AppDriver
import com.sytatec.app.R
import com.sytatec.app.ui.activity.MineTerminalManagementActivity
import com.sytatec.app.ui.activity.MineTerminalOtherActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J32: Me -> 设备管理, a device's detail screen. */
@RunWith(RobolectricTestRunner::class)
class TerminalDetailTest {

    @Test
    fun aDevicesDetailShowsItsRecord() {
        val home = AppDriver.home()
        home.findViewById<EasyNavigationBar>(R.id.navigationBar)!!.selectTab(4, false)
        AppDriver.click(home, R.id.ll_device_management)
        val devices = AppDriver.follow(home, MineTerminalManagementActivity::class.java)!!
        val list = devices.findViewById<RecyclerView>(R.id.rv_view)!!
        AppDriver.idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // the newest device first: the cash drawer (type 7, "other")
        AppDriver.row(list, 0).performClick()

        val detail = AppDriver.follow(devices, MineTerminalOtherActivity::class.java)!!
        assertTrue(AppDriver.idleUntil { AppDriver.texts(detail).containsAll(listOf("T0006", "钱箱", "QX20240006")) })
    }
}
