/*
 * An in-app web page screen. It is launched with a URL and a title, shows the page in a
 * BrowserView and gives load progress, pull-to-refresh and an error status with a retry action.
 * Chrome-client callbacks store the page title and favicon, which gate sharing from the title bar,
 * and pass HTML5 fullscreen video to showCustomView and hideCustomView, which overlay it on the
 * window's decor view. A back press is swallowed on key down when history exists, then handled on
 * key up. Separately, getPayInfo stores a payBean and starts a WeChat payment; event code 1118518
 * then checks that order's status.
 */
package com.sytatec.app.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient.CustomViewCallback
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar

import com.hjq.bar.TitleBar
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.umeng.Platform
import com.hjq.umeng.UmengShare
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.sytatec.app.R
import com.sytatec.app.action.StatusAction
import com.sytatec.app.aop.CheckNet
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.CheckPayStatusApi
import com.sytatec.app.http.api.GetPayInfoApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import com.sytatec.app.pay.WXPayUtils
import com.sytatec.app.ui.dialog.ShareDialog
import com.sytatec.app.widget.BrowserView
import com.sytatec.app.widget.BrowserView.BrowserChromeClient
import com.sytatec.app.widget.BrowserView.BrowserViewClient
import com.sytatec.app.widget.StatusLayout
import com.sytatec.app.widget.StatusLayout.OnRetryListener

import okhttp3.Call

/**
 *    desc   : 浏览器界面
 */
class NoticeSystemBrowserActivity : AppActivity(), StatusAction, OnRefreshListener {

    companion object {

        const val INTENT_KEY_IN_URL = "url"

        /**
         * Returns without launching when url is null or empty. The title travels under the "title"
         * key, which initData reads back.
         */
        @CheckNet
        @Log
        fun start(context: Context?, url: String?, title: String?) {
            if (TextUtils.isEmpty(url)) {
                return
            }
            val intent = Intent(context, NoticeSystemBrowserActivity::class.java)
            intent.putExtra(INTENT_KEY_IN_URL, url)
            intent.putExtra("title", title)
            // Starting an activity from a non-Activity context such as the application needs
            // FLAG_ACTIVITY_NEW_TASK. A null context also gets the flag, but the safe call below
            // then starts nothing.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(intent)
        }
    }

    /** 错误界面 */
    private val hintLayout: StatusLayout? by lazy { findViewById(R.id.hl_browser_hint) }

    /** 进度条 */
    private val progressBar: ProgressBar? by lazy { findViewById(R.id.pb_browser_progress) }

    /** 刷新控件 */
    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById(R.id.sl_browser_refresh) }

    /** 浏览控件 */
    private val browserView: BrowserView? by lazy { findViewById(R.id.wv_browser_view) }

    override fun getLayoutId(): Int {
        return R.layout.browser_activity
    }

    override fun initView() {
        browserView?.setLifecycleOwner(this)
        refreshLayout?.setOnRefreshListener(this)
    }

    override fun initData() {
        // The clients are installed before loadUrl so that the first page's start, finish and
        // error callbacks already reach this screen.
        browserView?.let {
            it.setBrowserViewClient(AppBrowserViewClient())
            it.setBrowserChromeClient(AppBrowserChromeClient(it))
        }

        setTitle(getString("title"))
        // start never launches this screen with an empty url, so the extra read back here is
        // expected to be present.
        browserView?.loadUrl(getString(INTENT_KEY_IN_URL)!!)
    }

    override fun onRightClick(titleBar: TitleBar?) {
        super.onRightClick(titleBar)
        // Sharing needs both a non-empty webTitle from onReceivedTitle and the rightIcon set by
        // onReceivedIcon. Until both have arrived, a click only runs the superclass handling.
        if (TextUtils.isEmpty(webTitle) || rightIcon == null) {
            return
        }

        // The current URL is read at click time, so after in-page navigation the share link is the
        // page now shown, not the launch URL.
        val web = UMWeb(browserView?.url)
        web.setTitle(webTitle)//标题
        web.setThumb(UMImage(this, R.mipmap.launcher_ic)) //缩略图
        web.setDescription("2.0全新升级版本,带领您开启门店之旅")//描述

        ShareDialog.Builder(this)
                .setShareLink(web)
                .setListener(object : UmengShare.OnShareListener {

                    override fun onSucceed(platform: Platform?) {
                        toast("分享成功")
                    }

                    override fun onError(platform: Platform?, t: Throwable) {
                        toast(t.message)
                    }

                    override fun onCancel(platform: Platform?) {
                        toast("分享取消")
                    }
                }).show()
    }

    override fun getStatusLayout(): StatusLayout? {
        return hintLayout
    }

    override fun onLeftClick(titleBar: TitleBar?) {
        finish()
    }

    override fun addClick() {

    }

    /**
     * On key down, back is consumed only while the page has history to return to; otherwise the
     * default handling runs. onKeyUp then closes a fullscreen video or steps back.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // If browserView is null, every key falls through to the default handling.
        browserView?.let {
            if (keyCode == KeyEvent.KEYCODE_BACK && it.canGoBack()) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * [OnRefreshListener]
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The refresh spinner keeps turning until onPageFinished calls finishRefresh.
        reload()
    }

    /**
     * 重新加载
     */
    @CheckNet
    private fun reload() {
        browserView?.reload()
    }

    /**
     * 浏览器回调接口
     */
    private inner class AppBrowserViewClient : BrowserViewClient() {

        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            // Posting defers showError until this WebView callback has returned. Its retry action
            // goes through reload, so the same network check applies.
            post {
                showError(object : OnRetryListener {

                    override fun onRetry(layout: StatusLayout) {
                        reload()
                    }
                })
            }
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            progressBar?.visibility = View.VISIBLE
        }

        /**
         * In the shown code this is the only place that ends the pull-to-refresh and clears the
         * status layout, so a failed load leaves both until a later page finishes.
         */
        override fun onPageFinished(view: WebView, url: String) {
            progressBar?.visibility = View.GONE
            refreshLayout?.finishRefresh()
            showComplete()
        }
    }

    /**
     * 浏览器视图客户端回调接口
     */
    private inner class AppBrowserChromeClient(browserView: BrowserView) : BrowserChromeClient(browserView) {

        override fun getVideoLoadingProgressView(): View {
            val frameLayout = FrameLayout(this@NoticeSystemBrowserActivity)
            // An empty container fills its parent while a video is loading.
            frameLayout.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return frameLayout
        }

        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            showCustomView(view, callback)
        }

        override fun onHideCustomView() {
            hideCustomView()
        }

        override fun onReceivedTitle(view: WebView, title: String?) {
            if (title == null) {
                return
            }
            // A null title keeps the previous one, so sharing stays available once any title has
            // been seen.
            webTitle = title
        }

        override fun onReceivedIcon(view: WebView, icon: Bitmap?) {
            if (icon == null) {
                return
            }

            // The favicon is wrapped as a drawable for the rightIcon property, and that non-null
            // value is what enables sharing in onRightClick.
            rightIcon = BitmapDrawable(getResources(), icon)
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // WebView reports progress from 0 to 100, which matches the bar's default maximum.
            progressBar?.progress = newProgress
        }
    }

    /**
     * H5（自定义View）视频播放
     */
    private var customView: View? = null
    /**
     * A non-null customView means fullscreen video is showing. fullscreenContainer is the overlay
     * on the decor view, and customViewCallback is kept so hideCustomView can tell the WebView the
     * video was closed.
     */
    private var fullscreenContainer: FrameLayout? = null
    private var customViewCallback: CustomViewCallback? = null

    private var webTitle = ""

    /**
     * The same match-parent params are reused for both the video inside the holder and the holder
     * inside the decor view.
     */
    protected val COVER_SCREEN_PARAMS = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    private fun showCustomView(view: View, callback: CustomViewCallback) {
        // if a view already exists then immediately terminate the new one
        //如果一个视图已经存在，那么立即终止新出现的视图
        if (customView != null) {
            callback.onCustomViewHidden()
            return
        }
        // The holder is added to the decor view rather than to the layout, so it covers the whole
        // window, title bar included.
        val decorView = window.decorView as FrameLayout
        fullscreenContainer = FullscreenHolder(this@NoticeSystemBrowserActivity)
        fullscreenContainer?.addView(view, COVER_SCREEN_PARAMS)
        decorView.addView(fullscreenContainer, COVER_SCREEN_PARAMS)
        customView = view
        // Hides the status bar while the video is fullscreen; hideCustomView restores it.
        setStatusBarVisibility(false)
        customViewCallback = callback
    }

    @Suppress("DEPRECATION")
    private fun hideCustomView() {
        if (customView == null) {
            return
        }
        setStatusBarVisibility(true)
        (window.decorView as FrameLayout).removeView(fullscreenContainer)
        fullscreenContainer = null
        customView = null
        // customViewCallback is set together with customView in showCustomView, so it is non-null
        // whenever the guard above has passed.
        customViewCallback!!.onCustomViewHidden()
        browserView?.visibility = View.VISIBLE
    }

    class FullscreenHolder(ctx: Context) : FrameLayout(ctx) {

        init {
            setBackgroundColor(ctx.resources.getColor(android.R.color.black))
        }

        /**
         * Consuming every touch stops taps on the black backdrop from reaching the page
         * underneath.
         */
        override fun onTouchEvent(evt: MotionEvent): Boolean {
            return true
        }
    }

    private fun setStatusBarVisibility(visible: Boolean) {
        // setFlags changes only the bits in the mask. Passing 0 clears FLAG_FULLSCREEN and passing
        // the flag itself sets it, leaving all other window flags untouched.
        val flag = if (visible) 0 else WindowManager.LayoutParams.FLAG_FULLSCREEN
        window.setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * 返回键：先退出全屏视频，再回退网页，最后关闭界面
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Every back release is consumed here, in this order: close the fullscreen video, else go
        // back one page, else finish. The release is never passed on to the superclass.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (customView != null) {
                hideCustomView()
            } else {
                if (browserView?.canGoBack()!!) {
                    browserView?.goBack()
                } else {
                    finish()
                }
            }
            true
        } else super.onKeyUp(keyCode, event)
    }

    /**
     * Holds the last payment info so that receiveEvent can query the order by payOrderNo and pass
     * orderNo to the success screen.
     */
    internal var payBean: GetPayInfoApi.Bean? = null

    /**
     * id and amount are turned into strings with toString, so a null argument is sent as the text
     * "null". The loading dialog shows from onStart to onEnd.
     */
    fun getPayInfo(amount: String?, id: String?) {
        EasyHttp.post(this)
                .api( GetPayInfoApi(id.toString(), "10", amount.toString()))
                .request(object : HttpCallback<HttpData<GetPayInfoApi.Bean>>(this) {
                    override fun onStart(call: Call) {
                        showDialog()
                    }

                    override fun onEnd(call: Call) {
                        hideDialog()
                    }

                    override fun onSucceed(result: HttpData<GetPayInfoApi.Bean>?) {
                        // Stored before the payment is launched. If the response has no data,
                        // payBean stays null and a later 1118518 event is ignored.
                        payBean = result?.data

                        // Every field comes from the response except the package value, which is
                        // the fixed "Sign=WXPay". A missing field is passed on as null.
                        WXPayUtils.WXPayBuilder()
                                .setAppId(result?.data?.appId)
                                .setPartnerId(result?.data?.mchId)
                                .setPrepayId(result?.data?.prepayId)
                                .setPackageValue("Sign=WXPay")
                                .setNonceStr(result?.data?.nonceStr)
                                .setTimeStamp(result?.data?.timeStamp)
                                .setSign(result?.data?.paySign)
                                .build()
                                .toWXPayNotSign(this@NoticeSystemBrowserActivity)
                    }

                    override fun onFail(e: Exception?) {
                        super.onFail(e)
                    }
                })
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun receiveEvent(event: Event<Any?>?) {
        // Only code 1118518 is handled, and only once getPayInfo has stored a payBean. Every other
        // code does nothing.
        when (event?.code) {
            1118518 -> if (payBean != null) {
                EasyHttp.post(this)
                        .api(CheckPayStatusApi(payBean?.payOrderNo))
                        .request(object : HttpCallback<HttpData<CheckPayStatusApi.Bean>>(this) {
                            override fun onStart(call: Call) {
                                showDialog()
                            }

                            override fun onEnd(call: Call) {
                                hideDialog()
                            }

                            override fun onSucceed(result: HttpData<CheckPayStatusApi.Bean>?) {
                                val payStatus = result?.data?.payStatus
                                // Only payStatus "1" acts: it broadcasts code 1118519 with an
                                // empty payload, opens VipPaySuccessActivity and closes this
                                // screen. Any other or null status leaves the screen open with no
                                // message.
                                if ("1" == payStatus) {
                                    EventBusUtil.sendEvent(Event(1118519, ""))
                                    VipPaySuccessActivity.start(this@NoticeSystemBrowserActivity, payBean?.orderNo)
                                    finish()
                                }
                            }

                            override fun onFail(e: Exception?) {
                                super.onFail(e)
                            }
                        })
            }
        }
    }
}
