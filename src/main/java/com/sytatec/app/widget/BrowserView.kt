/*
 * Sets up the WebView once in init and ties its life to a LifecycleOwner. setLifecycleOwner
 * registers the view as an observer, and onStateChanged maps resume and pause to the WebView's own
 * calls; on destroy it unregisters, then stops and destroys the view. The two setters accept only
 * the nested client types, so page and browser handlers are subclasses of these.
 */
package com.sytatec.app.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.hjq.widget.layout.NestedScrollWebView

/**
 * The app's WebView: JavaScript and DOM storage on, and paused, resumed and destroyed with the
 * screen given to [setLifecycleOwner].
 */
@SuppressLint("SetJavaScriptEnabled")
class BrowserView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle
) : NestedScrollWebView(context, attrs, defStyleAttr), LifecycleEventObserver {

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // The wide viewport together with overview mode lays the page out at its own viewport
        // width and then zooms out to fit the screen.
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
    }

    fun setLifecycleOwner(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            Lifecycle.Event.ON_DESTROY -> {
                // The observer is removed first so no later event reaches a destroyed WebView. The
                // view must not be used after destroy().
                source.lifecycle.removeObserver(this)
                stopLoading()
                destroy()
            }
            else -> {}
        }
    }

    fun setBrowserViewClient(client: BrowserViewClient) {
        webViewClient = client
    }

    fun setBrowserChromeClient(client: BrowserChromeClient) {
        webChromeClient = client
    }

    /** Page events of a BrowserView. */
    open class BrowserViewClient : WebViewClient()

    /** Browser events (title, icon, progress, fullscreen video) of the given BrowserView. */
    open class BrowserChromeClient(protected val browserView: BrowserView) : WebChromeClient()
}
