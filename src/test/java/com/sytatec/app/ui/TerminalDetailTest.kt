/*
 * Opens device management from the Me tab. It checks one device's detail screen, then edits the
 * payment code plate. Cancelling an edit must restore the saved name and shop. Saving must bind
 * the plate to another shop under a new name. Finally the list is reopened from home and must show
 * the new name and shop in both the list and the plate's detail.
 */
package com.sytatec.app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.next.easynavigation.view.EasyNavigationBar
import com.sytatec.app.AppDriver
import com.sytatec.app.R
import com.sytatec.app.ui.activity.MineTerminalCodePlateActivity
import com.sytatec.app.ui.activity.MineTerminalManagementActivity
import com.sytatec.app.ui.activity.MineTerminalOtherActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Me -> 设备管理, a device's detail screen; a terminal bound to another shop under a new name. */
@RunWith(RobolectricTestRunner::class)
class TerminalDetailTest {

    @Test
    fun aDevicesDetailShowsItsRecord() {
        val home = AppDriver.home()
        home.findViewById<EasyNavigationBar>(R.id.navigationBar)!!.selectTab(4, false)
        AppDriver.click(home, R.id.ll_device_management)
        val devices = AppDriver.follow(home, MineTerminalManagementActivity::class.java)!!
        val list = devices.findViewById<RecyclerView>(R.id.rv_view)!!
        // The wait is not asserted. The row click below needs at least one item.
        AppDriver.idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // the newest device first: the cash drawer (type 7, "other")
        AppDriver.row(list, 0).performClick()

        val detail = AppDriver.follow(devices, MineTerminalOtherActivity::class.java)!!
        assertTrue(AppDriver.idleUntil { AppDriver.texts(detail).containsAll(listOf("T0006", "钱箱", "QX20240006")) })
        detail.finish()

        // the payment code plate of the head shop: bound to the Binjiang shop under a new name
        AppDriver.clickItem(devices, R.id.rv_view, "门店收款码")
        val plate = AppDriver.follow(devices, MineTerminalCodePlateActivity::class.java)!!
        assertTrue(AppDriver.idleUntil { "友家便利店(总店)" in AppDriver.texts(plate) })
        // 取消 puts the saved name and shop back
        AppDriver.click(plate, R.id.stv_edit)
        AppDriver.type(plate, R.id.et_terminal_name, "临时收款码")
        AppDriver.click(plate, R.id.et_store)
        AppDriver.pickShop(plate, "友家便利店(滨江店)")
        // Cancel is pressed after the name and shop were both changed, so the check below covers
        // both fields.
        AppDriver.click(plate, R.id.stv_cancel)
        assertTrue(AppDriver.idleUntil { AppDriver.texts(plate).containsAll(listOf("门店收款码", "友家便利店(总店)")) })
        AppDriver.click(plate, R.id.stv_edit)
        AppDriver.type(plate, R.id.et_terminal_name, "滨江收款码")
        AppDriver.click(plate, R.id.et_store)
        AppDriver.pickShop(plate, "友家便利店(滨江店)")
        AppDriver.click(plate, R.id.stv_save)
        // Once the save has gone through, the edit button is shown again.
        assertTrue(AppDriver.idleUntil { plate.findViewById<View>(R.id.stv_edit).isShown })
        plate.finish()
        // Both screens are closed, so the device list is loaded again when it is reopened below.
        devices.finish()

        AppDriver.click(home, R.id.ll_device_management)
        val again = AppDriver.follow(home, MineTerminalManagementActivity::class.java)!!
        AppDriver.clickItem(again, R.id.rv_view, "滨江收款码")
        // The list row is checked before its detail screen is followed.
        assertTrue(AppDriver.texts(again).containsAll(listOf("滨江收款码", "友家便利店(滨江店)")))
        val reopened = AppDriver.follow(again, MineTerminalCodePlateActivity::class.java)!!
        assertTrue(AppDriver.idleUntil { AppDriver.texts(reopened).containsAll(listOf("滨江收款码", "友家便利店(滨江店)")) })
    }
}
