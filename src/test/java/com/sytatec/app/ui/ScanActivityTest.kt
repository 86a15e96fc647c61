package com.sytatec.app.ui

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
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
import java.io.File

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
        val matrix = MultiFormatWriter().encode("6900000000011", BarcodeFormat.CODE_128, 380, 120)
        val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        for (x in 0 until matrix.width) for (y in 0 until matrix.height) {
            bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        }
        val image = File.createTempFile("barcode", ".png")
        image.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        System.setProperty("scan.image", image.path)

        var scanned: String? = null
        val app = RuntimeEnvironment.getApplication()
        ScanActivity.start(app, object : ScanActivity.ScanListener {
            override fun onScan(code: String) {
                scanned = code
            }
        })
        val page = Robolectric.buildActivity(ScanActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        AppDriver.idleUntil { scanned != null }

        assertEquals("6900000000011", scanned)
        assertTrue(page.isFinishing)
    }
}
