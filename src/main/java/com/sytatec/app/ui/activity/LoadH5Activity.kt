package com.sytatec.app.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.sytatec.app.R
import com.sytatec.app.aop.CheckNet
import com.sytatec.app.aop.Log

/**
 *    desc   : The home page's H5 pages in the app's browser: type "1" is the industry-analysis page
 *    reached by pulling the home page down (it comes in from the top and leaves the same way),
 *    type "2" a banner or article page, titled by the page itself.
 */
class LoadH5Activity : BrowserActivity() {

    companion object {

        private const val INTENT_KEY_IN_TYPE = "type"
        private const val INTENT_KEY_IN_ID = "id"

        /** TYPE_PULL_DOWN: the industry-analysis page of the home page's pull-down. */
        const val TYPE_PULL_DOWN = "1"

        /**
         * id is the article's id when the page is an article (kept in the intent under "id").
         * An empty or null url opens nothing.
         */
        @CheckNet
        @Log
        @JvmStatic
        fun start(context: Context?, url: String?, type: String?, id: String?) {
            if (context == null || TextUtils.isEmpty(url)) {
                return
            }
            val intent = Intent(context, LoadH5Activity::class.java)
            intent.putExtra(BrowserActivity.INTENT_KEY_IN_URL, url)
            intent.putExtra(INTENT_KEY_IN_TYPE, type)
            intent.putExtra(INTENT_KEY_IN_ID, id)
            if (type == TYPE_PULL_DOWN) {
                intent.putExtra(BrowserActivity.INTENT_KEY_IN_TITLE, "行业分析")
            }
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun finish() {
        super.finish()
        // The pull-down page came in from the top, so it leaves upwards.
        if (getString(INTENT_KEY_IN_TYPE) == TYPE_PULL_DOWN) {
            overridePendingTransition(0, R.anim.slide_out_to_top)
        }
    }
}
