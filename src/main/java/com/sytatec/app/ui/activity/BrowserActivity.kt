/*
 * Opens one URL in a BrowserView and reports its progress back to this screen through two client
 * subclasses. A page start shows the progress bar, progress updates fill it, and a finished page
 * hides it, ends pull-to-refresh and shows the content. A load error posts the error hint, whose
 * retry reloads the page. The title given to start is applied first, and a page's own title
 * replaces it only when none was given. Each view is looked up lazily into a nullable property, so
 * every use goes through a null check and does nothing if the layout lacks that view.
 */
package com.sytatec.app.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.sytatec.app.R
import com.sytatec.app.action.StatusAction
import com.sytatec.app.aop.CheckNet
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.widget.BrowserView
import com.sytatec.app.widget.BrowserView.BrowserChromeClient
import com.sytatec.app.widget.BrowserView.BrowserViewClient
import com.sytatec.app.widget.StatusLayout

/**
 *    desc   : 浏览器界面: shows one web page (H5 pages of the service, articles, ads) with a progress
 *    bar, pull-to-reload and an error hint with retry. Without a given title the page's own title
 *    is shown.
 */
open class BrowserActivity : AppActivity(), StatusAction, OnRefreshListener {

    companion object {

        const val INTENT_KEY_IN_URL = "url"
        const val INTENT_KEY_IN_TITLE = "title"

        /** An empty or null url opens nothing. */
        @CheckNet
        @Log
        @JvmStatic
        @JvmOverloads
        fun start(context: Context?, url: String?, title: String? = null) {
            if (context == null || TextUtils.isEmpty(url)) {
                return
            }
            // The url and title travel as extras under the two public keys, which initData and
            // onReceivedPageTitle read back.
            val intent = Intent(context, BrowserActivity::class.java)
            intent.putExtra(INTENT_KEY_IN_URL, url)
            intent.putExtra(INTENT_KEY_IN_TITLE, title)
            // A non-Activity context has no task to launch into.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /** 错误界面 */
    private val hintLayout: StatusLayout? by lazy { findViewById(R.id.hl_browser_hint) }

    /** 进度条 */
    private val progressBar: ProgressBar? by lazy { findViewById(R.id.pb_browser_progress) }

    /** 刷新控件 */
    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById(R.id.sl_browser_refresh) }

    /** 浏览控件 */
    protected val browserView: BrowserView? by lazy { findViewById(R.id.wv_browser_view) }

    override fun getLayoutId(): Int {
        return R.layout.browser_activity
    }

    override fun initView() {
        browserView?.setLifecycleOwner(this)
        refreshLayout?.setOnRefreshListener(this)
    }

    /**
     * Both clients are installed before loadUrl, so the first page's start, progress, title and
     * error callbacks already reach this screen.
     */
    override fun initData() {
        browserView?.let {
            it.setBrowserViewClient(AppBrowserViewClient())
            it.setBrowserChromeClient(AppBrowserChromeClient(it))
        }
        // An empty title here leaves the screen's title to onReceivedPageTitle once the page
        // reports its own.
        val title = getString(INTENT_KEY_IN_TITLE)
        if (!TextUtils.isEmpty(title)) {
            setTitle(title)
        }
        // A missing url loads nothing and leaves the page blank, because start already refuses
        // empty urls.
        getString(INTENT_KEY_IN_URL)?.let { browserView?.loadUrl(it) }
    }

    override fun addClick() {
    }

    override fun getStatusLayout(): StatusLayout? {
        return hintLayout
    }

    /** Back steps back through the page's history before it closes the screen. */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        browserView?.let {
            if (keyCode == KeyEvent.KEYCODE_BACK && it.canGoBack()) {
                it.goBack()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Pull-to-refresh only reloads the page. The refresh indicator is stopped in onPageFinished,
     * not here.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        reload()
    }

    @CheckNet
    protected fun reload() {
        browserView?.reload()
    }

    /** The title a page reports is shown only when the screen was started without one. */
    protected open fun onReceivedPageTitle(title: String) {
        if (TextUtils.isEmpty(getString(INTENT_KEY_IN_TITLE))) {
            setTitle(title)
        }
    }

    private inner class AppBrowserViewClient : BrowserViewClient() {

        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            // showError is posted rather than called inside the WebView callback, and its retry
            // goes through the same reload used by pull-to-refresh.
            post {
                showError(object : StatusLayout.OnRetryListener {
                    override fun onRetry(layout: StatusLayout) {
                        reload()
                    }
                })
            }
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            // The bar is shown again on every page start, including reloads and links followed
            // inside the page.
            progressBar?.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView, url: String) {
            progressBar?.visibility = View.GONE
            // Every finished page stops the refresh indicator and calls showComplete, including a
            // page that finishes after an error.
            refreshLayout?.finishRefresh()
            showComplete()
        }
    }

    private inner class AppBrowserChromeClient(browserView: BrowserView) : BrowserChromeClient(browserView) {

        override fun onReceivedTitle(view: WebView, title: String?) {
            // Null or empty titles are dropped, so the current title stays.
            if (title.isNullOrEmpty()) {
                return
            }
            onReceivedPageTitle(title)
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // WebChromeClient reports progress from 0 to 100, which is written straight into the
            // bar.
            progressBar?.progress = newProgress
        }
    }
}
