/*
 * Checks that ScanActivity passes the code it reads to the listener given to ScanActivity.start,
 * and that it then finishes. Each test builds the page from the intent that start issued, as
 * Robolectric records it. AppDriver.showCamera sets the code in front of the camera. The
 * "scan.image" system property is cleared after each test, and also at the start of the second
 * test, so neither test begins with a code left over.
 */
package com.sytatec.app.ui

import com.sytatec.app.AppDriver
import com.sytatec.app.ui.activity.ScanActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The scanner page hands the code it reads to the screen that opened it, and closes. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanActivityTest {

    @After
    fun tearDown() {
        System.clearProperty("scan.image")
    }

    @Test
    fun handsTheDecodedBarcodeToItsCaller() {
        AppDriver.showCamera("6900000000011")

        var scanned: String? = null
        val app = RuntimeEnvironment.getApplication()
        ScanActivity.start(app, object : ScanActivity.ScanListener {
            override fun onScan(code: String) {
                scanned = code
            }
        })
        // nextStartedActivity is the intent ScanActivity.start issued. setup runs create, start
        // and resume on the activity built from it.
        val page = Robolectric.buildActivity(ScanActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The wait itself is not asserted here. The assertEquals below reports a missing code.
        AppDriver.idleUntil { scanned != null }

        assertEquals("6900000000011", scanned)
        assertTrue(page.isFinishing)
    }

    @Test
    fun scansAgainWhenThePageComesBack() {
        System.clearProperty("scan.image")
        var scanned: String? = null
        val app = RuntimeEnvironment.getApplication()
        ScanActivity.start(app, object : ScanActivity.ScanListener {
            override fun onScan(code: String) {
                scanned = code
            }
        })
        val page = Robolectric.buildActivity(ScanActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // the user leaves the page with no code in front of the camera, then comes back to one
        page.pause().stop()
        AppDriver.showCamera("6900000000042")
        page.restart().start().resume()

        assertTrue(AppDriver.idleUntil { scanned != null })
        assertEquals("6900000000042", scanned)
    }
}
