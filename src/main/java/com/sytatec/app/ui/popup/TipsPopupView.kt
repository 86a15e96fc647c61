/*
 * Shows a centered popup with a title, two content lines and a close icon that dismisses it. Each
 * text view is filled and shown only when its string is non-empty, otherwise hidden, and the views
 * are found lazily in the popup_tips layout once onCreate runs.
 */
package com.sytatec.app.ui.popup

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.sytatec.app.R
import org.jetbrains.anko.sdk27.coroutines.onClick

class TipsPopupView(
        context: Context,
        private var title: String,
        private var contentOne: String,
        private var contentTwo: String
    ) :
    CenterPopupView(context) {
    /**
     * Lookups are lazy so they run after the layout is inflated.
     */
    private val ivClose by lazy { findViewById<ImageView>(R.id.iv_close) }
    private val tvTitle by lazy { findViewById<TextView>(R.id.tv_title) }
    private val tvContentOne by lazy { findViewById<TextView>(R.id.tv_content_one) }
    private val tvContentTwo by lazy { findViewById<TextView>(R.id.tv_content_two) }

    override fun onCreate() {
        super.onCreate()
        // An empty title gives GONE rather than INVISIBLE, so the row takes no space.
        if (!TextUtils.isEmpty(title)) {
            tvTitle?.text = title
            tvTitle?.visibility = VISIBLE
        } else {
            tvTitle?.visibility = GONE
        }
        if (!TextUtils.isEmpty(contentOne)) {
            tvContentOne?.text = contentOne
            tvContentOne?.visibility = VISIBLE
        } else {
            tvContentOne?.visibility = GONE
        }

        if (!TextUtils.isEmpty(contentTwo)) {
            tvContentTwo?.text = contentTwo
            tvContentTwo?.visibility = VISIBLE
        } else {
            tvContentTwo?.visibility = GONE
        }
        // Only the close icon dismisses the popup.
        ivClose?.onClick { dismiss() }
    }

    override fun getImplLayoutId() = R.layout.popup_tips
}
