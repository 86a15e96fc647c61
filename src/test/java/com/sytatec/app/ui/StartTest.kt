package com.sytatec.app.ui

import android.view.View
import com.sytatec.app.AppDriver
import com.sytatec.app.R
import com.sytatec.app.ui.activity.HomeActivity
import com.sytatec.app.ui.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The start: launcher, consent and guide, log in, and the home screen's tabs. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    private fun loginScreen(): LoginActivity {
        val splash = AppDriver.launch().get()
        AppDriver.click(splash, R.id.tvSure)
        AppDriver.click(splash, R.id.btn_guide_start)
        return AppDriver.follow(splash, LoginActivity::class.java)!!
    }

    private fun logIn(login: LoginActivity, account: String, password: String) {
        AppDriver.type(login, R.id.et_login_account, account)
        AppDriver.type(login, R.id.et_login_password, password)
        AppDriver.click(login, R.id.ll_xy)
        AppDriver.click(login, R.id.btn_commit_password)
    }

    @Test
    fun theSeedAccountLogsInAndSeesTheHomeTabs() {
        val login = loginScreen()
        logIn(login, "13800000000", "123456")
        val home = AppDriver.follow(login, HomeActivity::class.java)
        assertNotNull(home)
        assertTrue(AppDriver.texts(home!!).containsAll(listOf("首页", "店铺", "供应链", "采购车", "我的")))
    }

    @Test
    fun aWrongPasswordShowsTheServersMessageAndStaysOnLogIn() {
        val login = loginScreen()
        logIn(login, "13800000000", "654321")
        assertTrue(AppDriver.idleUntil { ShadowToast.getTextOfLatestToast() != null })
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun anEmptyAccountKeepsLogInOff() {
        val login = loginScreen()
        val button = login.findViewById<View>(R.id.btn_commit_password)
        AppDriver.type(login, R.id.et_login_password, "123456")
        assertFalse(button.isEnabled)
        AppDriver.type(login, R.id.et_login_account, "13800000000")
        assertTrue(button.isEnabled)
    }
}
