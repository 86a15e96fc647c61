/*
 * Walks the app under Robolectric via AppDriver from the home screen's shop tab to member
 * management and its add screen, then types a name and phone and saves. It then opens the member
 * list from the same management screen and waits until some text there contains the new name.
 */
package com.sytatec.app.ui.host

import com.sytatec.app.AppDriver
import com.sytatec.app.R
import com.sytatec.app.ui.activity.VipAddEditActivity
import com.sytatec.app.ui.activity.VipListActivity
import com.sytatec.app.ui.activity.VipManageActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Saving a member, whose reply carries no data (HttpData<Void>): the JVM must open java.lang to Gson. */
@RunWith(RobolectricTestRunner::class)
class MemberAddTest {

    @Test
    fun aNewMemberIsSavedTheScreenClosesAndTheListShowsHer() {
        val home = AppDriver.home()
        AppDriver.tap(home, "店铺")
        AppDriver.click(home, R.id.ll_vip_management)
        val manage = AppDriver.follow(home, VipManageActivity::class.java)!!
        AppDriver.click(manage, R.id.tv_add)
        val add = AppDriver.follow(manage, VipAddEditActivity::class.java)!!
        AppDriver.type(add, R.id.et_name, "林小雨")
        AppDriver.type(add, R.id.et_phone, "13912345678")
        AppDriver.click(add, R.id.tv_save)
        // The add screen finishing marks a completed save, and the list is opened only after that.
        assertTrue(AppDriver.idleUntil { add.isFinishing })
        AppDriver.click(manage, R.id.ll_my_vip)
        val list = AppDriver.follow(manage, VipListActivity::class.java)!!
        assertTrue(AppDriver.idleUntil { AppDriver.texts(list).any { it.contains("林小雨") } })
    }
}
