package com.sytatec.app.ui.host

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

/** Adding a staff member: the add screen reads an absent "staffId" extra, which the SDK's getter gives as null. */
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
        AppDriver.click(home, R.id.ll_staff_settings)
        val list = AppDriver.follow(home, MineStaffSettingsActivity::class.java)!!
        assertTrue(AppDriver.idleUntil { "陈导购" in AppDriver.texts(list) })
    }
}
