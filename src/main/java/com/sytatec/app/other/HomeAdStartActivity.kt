/*
 * Opens a home ad target. Link type "1" launches the release build of a WeChat mini program, using
 * linkId as its user name and linkUrl as its page path. Any other type opens linkUrl in
 * BrowserActivity. Exceptions are caught and ignored, so a failed launch does nothing.
 */
package com.sytatec.app.other

import android.content.Context
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.sytatec.app.ui.activity.BrowserActivity

object HomeAdStartActivity {
    private const val APP_ID = "WECHAT_APP_ID_PLACEHOLDER"

    fun startAdActivity(context: Context?, linkType: String?, linkId: String?, linkUrl: String?) {
        try {
            if (linkType == "1") {
                val wxApi =
                    WXAPIFactory.createWXAPI(context, APP_ID)
                val req = WXLaunchMiniProgram.Req()
                req.userName = linkId
                req.path = linkUrl
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                wxApi.sendReq(req)
            } else {
                BrowserActivity.start(context, linkUrl)
            }

        } catch (ignored: Exception) {
        }
    }
}
