package com.sytatec.app.ui.dialog

import android.app.Activity
import android.view.Gravity
import android.view.View
import com.hjq.base.BaseDialog
import com.hjq.umeng.Platform
import com.hjq.umeng.UmengClient
import com.hjq.umeng.UmengShare
import com.sytatec.app.R
import com.umeng.socialize.media.UMWeb

/**
 * Shares a web link to WeChat friends or WeChat moments through Umeng. Choosing a target closes
 * the sheet; the listener then hears how the share went.
 */
class ShareDialog {

    class Builder(private val activity: Activity) : BaseDialog.Builder<Builder>(activity) {

        private var shareLink: UMWeb? = null
        private var listener: UmengShare.OnShareListener? = null

        init {
            setContentView(R.layout.share_dialog)
            setGravity(Gravity.BOTTOM)
            findViewById<View>(R.id.ll_share_wechat).setOnClickListener { share(Platform.WECHAT) }
            findViewById<View>(R.id.ll_share_circle).setOnClickListener { share(Platform.CIRCLE) }
            findViewById<View>(R.id.tv_share_cancel).setOnClickListener { dismiss() }
        }

        /** The link shared: its address, title, description and thumbnail. */
        fun setShareLink(web: UMWeb?): Builder = apply {
            shareLink = web
        }

        fun setListener(listener: UmengShare.OnShareListener?): Builder = apply {
            this.listener = listener
        }

        /** Without a link nothing is shared. */
        private fun share(platform: Platform) {
            dismiss()
            val web = shareLink ?: return
            UmengClient.share(activity, platform, web, listener)
        }
    }
}
