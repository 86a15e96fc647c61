/*
 * Shows a screen whose title and HTML body both arrive as Intent extras. start packs them under
 * the keys "title" and "detailsText", initView sets the title, and initData passes the body
 * through HTMLFormat.getNewContent before loading it into the BrowserView.
 */
package com.sytatec.app.ui.activity

import android.content.Context
import android.content.Intent

import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.other.HTMLFormat
import com.sytatec.app.widget.BrowserView

//描述 富文本
class RichTextActivity : AppActivity() {
    private var title: String = ""
    private var detailsText: String = ""

    companion object {

        @Log
        fun start(context: Context, title: String?, detailsText: String?) {

            // These extra keys must match the strings that initView and initData read back.
            val intent = Intent(context, RichTextActivity::class.java)
            intent.putExtra("title",title)
            intent.putExtra("detailsText",detailsText)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_rich_text
    }

    override fun initView() {
        setTitle(intent.getStringExtra("title"))
    }

    override fun initData() {
        // With a null base URL, the HTML is rendered as the text/html type in utf-8.
        findViewById<BrowserView>(R.id.wv_browser_view).loadDataWithBaseURL(
                null, HTMLFormat.getNewContent(intent.getStringExtra("detailsText")), "text/html", "utf-8", null
        )
    }

    override fun addClick() {
    }
}
