package com.sytatec.app.ui.activity

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.hjq.widget.layout.NestedScrollWebView

/**
 * The client of the goods-details web page on SupplierGoodsDetailActivity: links stay inside the
 * page's WebView, and once a page has loaded its pictures are fitted to the screen width so the
 * details scroll only vertically with the rest of the goods page.
 */
class SupplierGoodsDetailWebViewClient(
    private val webView: NestedScrollWebView,
    private val activity: SupplierGoodsDetailActivity
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Only web addresses are loaded in place; other schemes (tel:, weixin:) are ignored.
        val url = request.url?.toString() ?: return true
        if (url.startsWith("http://") || url.startsWith("https://")) {
            view.loadUrl(url)
        }
        return true
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Pictures are loaded only after the text is laid out, which shows the details sooner.
        webView.settings.blockNetworkImage = true
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        webView.settings.blockNetworkImage = false
        webView.evaluateJavascript(FIT_IMAGES_SCRIPT, null)
    }

    companion object {
        private const val FIT_IMAGES_SCRIPT = "(function(){" +
                "var imgs=document.getElementsByTagName('img');" +
                "for(var i=0;i<imgs.length;i++){" +
                "imgs[i].style.maxWidth='100%';imgs[i].style.height='auto';" +
                "}})()"
    }
}
