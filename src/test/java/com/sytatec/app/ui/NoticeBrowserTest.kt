/*
 * Opens the 新版本上线 announcement from the notice list in the browser screen. It then fills the web
 * view's history through Robolectric's shadow with three entries: the page itself and two fragment
 * links. A full Back press, key down then key up, is sent to the activity. The test checks that
 * the view went back one entry and that the activity stayed open.
 */
package com.sytatec.app.ui

import android.view.KeyEvent
import com.sytatec.app.AppDriver
import com.sytatec.app.R
import com.sytatec.app.ui.activity.NoticeActivity
import com.sytatec.app.ui.activity.NoticeSystemBrowserActivity
import com.sytatec.app.widget.BrowserView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An announcement opens in the in-app browser, where one press of Back steps back one page. */
@RunWith(RobolectricTestRunner::class)
class NoticeBrowserTest {

    @Test
    fun backStepsBackOnePage() {
        val home = AppDriver.home()
        AppDriver.click(home, R.id.rl_right)
        val notices = AppDriver.follow(home, NoticeActivity::class.java)!!
        AppDriver.clickItem(notices, R.id.rv_view, "新版本上线")
        val browser = AppDriver.follow(notices, NoticeSystemBrowserActivity::class.java)!!
        val page = browser.findViewById<BrowserView>(R.id.wv_browser_view)
        val first = page.url
        for (url in listOf(first, "$first#two", "$first#three")) shadowOf(page).pushEntryToHistory(url) // the user follows two links

        browser.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        browser.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertEquals("$first#two", page.url)
        assertFalse(browser.isFinishing)
    }
}
