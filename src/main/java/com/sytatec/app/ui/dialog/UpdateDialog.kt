/*
 * Builds the update prompt from setter calls that fill the name and log views and store the
 * address and the forced flag. Tapping update runs download, which reads downloadUrl and
 * forceUpdate only at tap time, so the setters may be called in any order before the user taps.
 */
package com.sytatec.app.ui.dialog

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.hjq.base.BaseDialog
import com.hjq.base.action.AnimAction
import com.hjq.toast.ToastUtils
import com.sytatec.app.R

/**
 * Offers a new version: its name and what changed. "Update" opens the download address in the
 * browser; a forced update has no close button and cannot be cancelled.
 */
class UpdateDialog {

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {

        private val nameView: TextView
        private val logView: TextView
        private val updateView: TextView
        private val closeView: View

        private var downloadUrl: String? = null
        private var forceUpdate = false

        init {
            setContentView(R.layout.update_dialog)
            setAnimStyle(AnimAction.ANIM_IOS)
            nameView = findViewById(R.id.tv_update_name)
            logView = findViewById(R.id.tv_update_content)
            updateView = findViewById(R.id.tv_update_update)
            closeView = findViewById(R.id.iv_update_close)
            // Both listeners are wired once here, so later setter calls change what they act on
            // without rewiring them.
            updateView.setOnClickListener { download() }
            closeView.setOnClickListener { dismiss() }
        }

        fun setVersionName(name: CharSequence?): Builder = apply {
            nameView.text = name
        }

        fun setUpdateLog(text: CharSequence?): Builder = apply {
            logView.text = text
            // A null or empty log hides the view, so no blank gap is left under the version name.
            logView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        fun setForceUpdate(force: Boolean): Builder = apply {
            forceUpdate = force
            closeView.visibility = if (force) View.GONE else View.VISIBLE
            // With cancel turned off, back presses and outside taps no longer close the dialog,
            // and download skips dismiss for a forced update, so nothing in this builder closes a
            // forced dialog.
            setCancelable(!force)
        }

        fun setDownloadUrl(url: String?): Builder = apply {
            downloadUrl = url
        }

        private fun download() {
            val url = downloadUrl
            if (url.isNullOrEmpty()) {
                ToastUtils.show(R.string.update_download_fail)
                return
            }
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // A context that is not an Activity has no task to start into, so the new-task
                // flag is added; without it Android refuses the start.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                ToastUtils.show(R.string.update_download_fail)
                return
            }
            if (!forceUpdate) {
                dismiss()
            }
        }
    }
}
