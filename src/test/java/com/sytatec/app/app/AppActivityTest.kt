/*
 * Checks what AppActivity gives a subclass: the order in which it calls the set-up hooks while
 * being created, and that a request owned by the activity shows the wait dialog until the reply
 * comes.
 */
package com.sytatec.app.app

import android.os.Looper
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.sytatec.app.AppDriver
import com.sytatec.app.R
import com.sytatec.app.http.api.AppUpdateApi
import com.sytatec.app.http.model.HttpData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** What every screen gets from AppActivity: its set-up order, and the wait dialog during a request. */
@RunWith(RobolectricTestRunner::class)
class AppActivityTest {

    /**
     * Records each hook call in calls so that their order can be compared; the splash layout only
     * gives it something to inflate.
     */
    class ProbeActivity : AppActivity() {
        val calls = ArrayList<String>()

        override fun getLayoutId(): Int {
            calls.add("getLayoutId")
            return R.layout.activity_splash
        }

        override fun initView() {
            calls.add("initView")
        }

        override fun initData() {
            calls.add("initData")
        }

        override fun addClick() {
            calls.add("addClick")
        }
    }

    @Test
    fun setsUpInOrderAndShowsTheWaitDialogWhileARequestRuns() {
        // Reading AppDriver.server starts the server and points app.host at it before any request.
        AppDriver.server
        val activity = Robolectric.buildActivity(ProbeActivity::class.java).setup().get()
        assertEquals(listOf("getLayoutId", "initView", "initData", "addClick"), activity.calls)

        EasyHttp.get(activity).api(AppUpdateApi()).request(HttpCallback<HttpData<AppUpdateApi.Bean>>(activity))
        // Runs one main-looper task so the request's start reaches the activity; the dialog must
        // already show before any reply.
        shadowOf(Looper.getMainLooper()).runOneTask()
        assertTrue(activity.isShowDialog())
        // Lets the main looper run while the reply arrives on another thread, for up to 20 s.
        assertTrue(AppDriver.idleUntil { !activity.isShowDialog() })
        assertFalse(activity.isShowDialog())
    }
}
