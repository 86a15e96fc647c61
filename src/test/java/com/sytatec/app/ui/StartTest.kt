/*
 * Covers the way into the app: the seeded account reaching home, a wrong password, the log-in
 * button's enabled state, the keyboard's Done key, and the verification-code countdown. Each
 * log-in test starts from AppDriver.loginScreen and reads the result from toasts, started
 * activities or view state.
 */
package com.sytatec.app.ui

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.sytatec.app.AppDriver
import com.sytatec.app.R
import com.sytatec.app.ui.activity.HomeActivity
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
import java.time.Duration

/** The start: launcher, consent and guide, log in, and the home screen's tabs. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun theSeedAccountLogsInAndSeesTheHomeTabs() {
        val home = AppDriver.home()
        // The five bottom-tab labels must all be on the home screen.
        assertTrue(AppDriver.texts(home).containsAll(listOf("首页", "店铺", "供应链", "采购车", "我的")))
    }

    @Test
    fun aWrongPasswordShowsTheServersMessageAndStaysOnLogIn() {
        val login = AppDriver.loginScreen()
        AppDriver.logIn(login, "13800000000", "654321")
        assertTrue(AppDriver.idleUntil { ShadowToast.getTextOfLatestToast() != null })
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast())
        // No activity was started from the log-in screen, so the user is still on it.
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun anEmptyAccountKeepsLogInOff() {
        val login = AppDriver.loginScreen()
        val button = login.findViewById<View>(R.id.btn_commit_password)
        AppDriver.type(login, R.id.et_login_password, "123456")
        // With only the password filled in, the button stays disabled. It becomes enabled once the
        // account is typed too.
        assertFalse(button.isEnabled)
        AppDriver.type(login, R.id.et_login_account, "13800000000")
        assertTrue(button.isEnabled)
    }

    @Test
    fun theKeyboardsDoneKeyLogsIn() {
        val login = AppDriver.loginScreen()
        AppDriver.type(login, R.id.et_login_account, "13800000000")
        AppDriver.type(login, R.id.et_login_password, "123456")
        // ll_xy is tapped as part of the log-in steps, before Done is pressed.
        AppDriver.click(login, R.id.ll_xy)
        login.findViewById<EditText>(R.id.et_login_password).onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertNotNull(AppDriver.follow(login, HomeActivity::class.java))
    }

    @Test
    fun theCodeButtonComesBackWhenItsCountdownEnds() {
        val login = AppDriver.loginScreen()
        AppDriver.click(login, R.id.tv_change_login_type)
        AppDriver.type(login, R.id.et_login_phone, "13800000000")
        val send = login.findViewById<TextView>(R.id.cv_register_countdown)
        send.performClick()
        // Once the code is sent, the button is disabled while its countdown runs.
        assertTrue(AppDriver.idleUntil { !send.isEnabled })
        // Advances the main looper's clock by 61 seconds and runs every callback due in that span,
        // so the countdown completes without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals("获取验证码", send.text.toString())
        assertTrue(send.isEnabled)
    }
}
