/*
 * Two Robolectric tests drive the app's staff settings from the home screen's mine tab through
 * AppDriver. One adds a staff member and checks that the screen closes with a success toast and
 * that the name shows in a newly opened list. The other changes a seeded member's role, cancels,
 * saves a later unchanged edit, and reopens the details to check that the role stayed.
 */
package com.sytatec.app.ui.host

import android.view.View
import android.widget.TextView
import com.sytatec.app.AppDriver
import com.sytatec.app.R
import com.sytatec.app.ui.activity.MineStaffSettingsActivity
import com.sytatec.app.ui.activity.MineStaffSettingsDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * Adding a staff member: the add screen reads an absent "staffId" extra, which the SDK's getter
 * gives as null. Editing one: a role change that is cancelled is not saved with a later edit.
 */
@RunWith(RobolectricTestRunner::class)
class StaffAddTest {

    @Test
    fun aNewStaffMemberIsSavedAndListed() {
        val home = AppDriver.home()
        AppDriver.tap(home, "我的")
        AppDriver.click(home, R.id.ll_staff_settings)
        val staff = AppDriver.follow(home, MineStaffSettingsActivity::class.java)!!
        AppDriver.tap(staff, "添加员工")
        val add = AppDriver.follow(staff, MineStaffSettingsDetailsActivity::class.java)!!
        AppDriver.type(add, R.id.et_staff_name, "陈导购")
        AppDriver.type(add, R.id.et_staff_phone, "13911112222")
        AppDriver.click(add, R.id.stv_save)
        assertTrue(AppDriver.idleUntil { add.isFinishing })
        assertEquals("员工新增成功", ShadowToast.getTextOfLatestToast())
        // A new list screen is opened from home, so the name is looked for in a list loaded after
        // the save rather than in the earlier one.
        AppDriver.click(home, R.id.ll_staff_settings)
        val list = AppDriver.follow(home, MineStaffSettingsActivity::class.java)!!
        assertTrue(AppDriver.idleUntil { "陈导购" in AppDriver.texts(list) })
    }

    @Test
    fun aCancelledRoleChangeIsNotSavedWithALaterEdit() {
        val home = AppDriver.home()
        AppDriver.tap(home, "我的")
        // Opens a fresh list and details screen on each call, so the final check reads what was
        // saved rather than what the open screen still shows.
        fun details(): MineStaffSettingsDetailsActivity {
            AppDriver.click(home, R.id.ll_staff_settings)
            val staff = AppDriver.follow(home, MineStaffSettingsActivity::class.java)!!
            AppDriver.clickItem(staff, R.id.rv_view, "李收银")
            val details = AppDriver.follow(staff, MineStaffSettingsDetailsActivity::class.java)!!
            // The role text is empty until the details have loaded, so reading it sooner would
            // compare against nothing.
            assertTrue(AppDriver.idleUntil { details.findViewById<TextView>(R.id.tv_jurisdiction).text.isNotEmpty() })
            return details
        }
        val details = details()
        assertEquals("收银员", details.findViewById<TextView>(R.id.tv_jurisdiction).text.toString())
        AppDriver.click(details, R.id.stv_edit)
        AppDriver.click(details, R.id.ll_jurisdiction)
        AppDriver.clickItem(details, R.id.rv_view, "店员")
        AppDriver.find(details.window.decorView) { it.id == R.id.sb_confirm }!!.performClick()
        assertEquals("店员", details.findViewById<TextView>(R.id.tv_jurisdiction).text.toString())
        // After cancel, a new edit followed by save must send the stored role, which the reopened
        // screen checks.
        AppDriver.click(details, R.id.stv_cancel)
        AppDriver.click(details, R.id.stv_edit)
        AppDriver.click(details, R.id.stv_save)
        assertTrue(AppDriver.idleUntil { details.isFinishing })
        assertEquals("收银员", details().findViewById<TextView>(R.id.tv_jurisdiction).text.toString())
    }
}
