/*
 * Opens the goods editor from the store tab and taps the main-image slot, which opens the picture
 * library's screen. It then calls the library's result listener with one temp file, as a pick in
 * the gallery would. The test waits for the main-image adapter to hold the upload and checks that
 * the server's object at its pictureUrl has the same bytes as the file.
 */
package com.sytatec.app.ui.host

import android.Manifest
import android.view.View
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.sytatec.app.AppDriver
import com.sytatec.app.R
import com.sytatec.app.ui.activity.GoodsEditActivity
import com.sytatec.app.ui.activity.GoodsManagementActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A goods photo goes to OSS (an https endpoint the app names), here the stand-in through its HTTPS proxy. */
@RunWith(RobolectricTestRunner::class)
class GoodsPhotoUploadTest {

    @Test
    fun aPickedPhotoIsUploadedAndShownInTheMainPictures() {
        val home = AppDriver.home()
        AppDriver.tap(home, "店铺")
        AppDriver.click(home, R.id.ll_commodity_management)
        val goods = AppDriver.follow(home, GoodsManagementActivity::class.java)!!
        AppDriver.tap(goods, "新增")
        val edit = AppDriver.follow(goods, GoodsEditActivity::class.java)!!
        // The storage and camera permissions are granted before the tap, so the picker opens
        // without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        // Clicks the first view inside the main image view whose id is fiv.
        AppDriver.find(edit.findViewById<View>(R.id.main_image_view)) { it.id == R.id.fiv }!!.performClick()
        // The device's gallery (the picture library's screen) opens; the user picks one photo there.
        assertTrue(shadowOf(edit).nextStartedActivity.component!!.className.startsWith("com.luck.picture.lib"))
        // A temp file with fixed content, whose bytes are compared with the upload at the end.
        val photo = File.createTempFile("shelf", ".png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10, 1, 2, 3)) }
        val media = LocalMedia.generateLocalMedia(photo.path, "image/png").apply { realPath = photo.path }
        // Calls the selector config's result listener directly with a list holding one LocalMedia.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(media))
        assertTrue(AppDriver.idleUntil { edit.mainImageAdapter!!.data.isNotEmpty() })
        val url = edit.mainImageAdapter!!.data.single().pictureUrl
        // The bytes the server stored under the picture's url must equal the file's bytes.
        assertArrayEquals(photo.readBytes(), AppDriver.server.`object`(url))
    }
}
