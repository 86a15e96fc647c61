/*
 * Shows one supplier goods item chosen by the "skuId" intent extra. initData reads that id,
 * requests the goods detail and the cart list through EasyHttp, and attaches a badge to the cart
 * icon. Each request hands this activity to its own listener object. The click handlers read
 * detailBean and goodsBean to open the spec page, the supplier page or the phone dialer. A WebView
 * under a header block takes nested scrolling only after the outer scroll view has moved past that
 * header, and the cart list is fetched again when an event with code 1118530 arrives.
 */
package com.sytatec.app.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.gyf.immersionbar.ImmersionBar
import com.hjq.http.EasyHttp
import com.hjq.widget.layout.NestedScrollWebView
import com.huawei.holobasic.utils.ScreenUtils
import com.sytatec.app.R
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.CarListApi
import com.sytatec.app.http.api.HomeSupplierDetailApi
import com.sytatec.app.http.api.SupplierGoodsDetailListApi
import com.sytatec.app.other.CommonCodeUtil
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import com.sytatec.app.ui.adapter.SupplierGoodsDetailJietiAdapter
import com.sytatec.app.ui.adapter.TitlePagerAdapter
import com.sytatec.app.widget.BadgeView
import com.sytatec.app.widget.BrowserView
import kotlinx.android.synthetic.main.activity_supplier_goods_detail.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class SupplierGoodsDetailActivity : AppActivity() {

    /**
     * Read by the spec, supplier-name and add-to-cart handlers; while it is null those handlers
     * return without navigating.
     */
    var detailBean: HomeSupplierDetailApi.Bean? = null
    /**
     * Passed unchanged to SupplierGoodsSpecActivity.start, where it may still be null.
     */
    var goodsBean: SupplierGoodsDetailListApi.Bean? = null
    var jietiAdapter: SupplierGoodsDetailJietiAdapter? = null
    var fragments: ArrayList<Fragment> = ArrayList()
    var titleList: ArrayList<String> = ArrayList()
    var titlePagerAdapter: TitlePagerAdapter? = null
    var badgeView: BadgeView? = null

    private val browserView: BrowserView? by lazy { findViewById(R.id.webView) }

    /**
     * Replaced in initData by the intent extra, which is null when the caller passed none.
     */
    private var skuId: String? = ""
    override fun getLayoutId(): Int = R.layout.activity_supplier_goods_detail

    override fun initView() {
        ImmersionBar.setTitleBar(this, findViewById(R.id.ll_title_top))
        browserView?.setLifecycleOwner(this)
        jietiAdapter = SupplierGoodsDetailJietiAdapter()

        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
               // Pages are zero-based, so the label is one higher: page 0 shows "1".
               tv_vp_position.text = (position+1).toString()
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // Until the header has almost scrolled out, the outer scroll view alone handles drags;
        // after that the WebView may scroll its own content.
        scrollView.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            webView.isNestedScrollingEnabled =scrollY >= ll_above_view.height - ScreenUtils.dip2px(35f)
            Log.i(TAG, "initView666: "+scrollView.height + "--------------" + ll_above_view.height)
        }
        // Runs after the lazy browserView lookup and lifecycle binding above, so the WebView is
        // set up once the views exist.
        initWebView(webView)
    }

    override fun initData() {
        // Must be read before getGoodsDetail, because that request is built from skuId.
        skuId = intent.getStringExtra("skuId")
        getGoodsDetail()
        getCarlist()
        // The badge is bound to iv_shop_car, the same icon whose click leads back to HomeActivity.
        badgeView = CommonCodeUtil(this).init2BadgeView(this, iv_shop_car)
    }

    private fun getGoodsDetail() {
        // The response goes to GoodsDetailListener, which is given this activity.
        EasyHttp.get(this)
            .api(SupplierGoodsDetailListApi().setSkuId(skuId))
            .request(GoodsDetailListener(this))
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(mWebView: NestedScrollWebView) {
        val webSettings = mWebView.settings
        webSettings.displayZoomControls = false
        webSettings.javaScriptEnabled = true
        webSettings.allowFileAccess = true
        webSettings.builtInZoomControls = true
        webSettings.setSupportZoom(true)
        webSettings.loadWithOverviewMode = true
        val mDisplayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(mDisplayMetrics)
        // Densities not listed here, such as 480 dpi, fall to the else branch and get MEDIUM zoom.
        when (mDisplayMetrics.densityDpi) {
            DisplayMetrics.DENSITY_LOW ->
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE)
            DisplayMetrics.DENSITY_MEDIUM ->
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM)
            DisplayMetrics.DENSITY_HIGH ->
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR)
            DisplayMetrics.DENSITY_TV ->
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR)
            DisplayMetrics.DENSITY_XHIGH ->
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR)
            else ->
                //设置正常的缩放级别
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM)
        }
        // Mixed content mode exists only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//适配
            mWebView.getSettings()
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        // This assignment comes after the version branch, so NARROW_COLUMNS is the layout
        // algorithm that stays in effect on every API level.
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS

        // The client gets both the WebView and this activity.
        mWebView.webViewClient = SupplierGoodsDetailWebViewClient(mWebView, this@SupplierGoodsDetailActivity)

        mWebView.webChromeClient = WebChromeClient()
    }

    /**
     * Posts the supplier id to HomeSupplierDetailApi; the result is handled by
     * SupplierDetailListener, which gets this activity.
     */
    fun getSupplierDetail(supplierId: String?) {
        EasyHttp.post(this)
            .api(HomeSupplierDetailApi().setSupplierId(supplierId))
            .request(SupplierDetailListener(this))
    }

    override fun addClick() {
        iv_back.onClick {
            finish()
        }
        tv_spec.onClick {
            val baozhuangName = tv_baozhuang.text.toString()
            // The elvis return exits only this click lambda when there is no supplier detail yet.
            val supplierId = detailBean?.id ?: return@onClick
            SupplierGoodsSpecActivity.start(
                this@SupplierGoodsDetailActivity,
                goodsBean,
                baozhuangName!!,
                supplierId!!
            )
        }
        tv_supplier_name.onClick {
            val supplierId = detailBean?.id ?: return@onClick
            SupplierDetailActivity.start(this@SupplierGoodsDetailActivity, supplierId!!)
        }
        ll_phone.onClick {
            val checkPermission = ContextCompat.checkSelfPermission(this@SupplierGoodsDetailActivity, Manifest.permission.CALL_PHONE)
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                // Request code 123 is matched in onRequestPermissionsResult. This tap only asks
                // for the permission, so the user has to tap again to reach the dialer.
                ActivityCompat.requestPermissions(this@SupplierGoodsDetailActivity, arrayOf(Manifest.permission.CALL_PHONE), 123)
            } else {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + detailBean?.contactPhone))
                startActivity(intent)
            }
        }
        // Goes back to HomeActivity with CLEAR_TOP, which removes activities stacked above it,
        // then posts event 1118504 with payload 3. Any exception is caught and only printed.
        iv_shop_car.onClick {
            try {
                val intent = Intent(context, HomeActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                finish()
                EventBusUtil.sendEvent(Event(1118504, 3))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        iv_add_car.onClick {
            // The tv_spec handler also opens the spec page, but it returns early when detailBean
            // is null instead of wrapping the call in this check.
            if (detailBean != null) {
                val baozhuangName = tv_baozhuang.text.toString()
                val supplierId = detailBean?.id
                SupplierGoodsSpecActivity.start(
                    this@SupplierGoodsDetailActivity,
                    goodsBean,
                    baozhuangName!!,
                    supplierId!!
                )
            }
        }
    }

    override fun receiveEvent(event: Event<Any>?) {
        // Only code 1118530 is handled. A null event or any other code falls through and nothing
        // happens.
        when (event?.code) {
            1118530 -> {
                getCarlist()
            }
        }
    }


    private fun getCarlist() {
        EasyHttp.post(this)
            .api(CarListApi())
            .request(CarListListener(this))
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    companion object {

        @com.sytatec.app.aop.Log
        fun start(context: Context, skuId: String?) {
            val intent = Intent(context, SupplierGoodsDetailActivity::class.java)
            intent.putExtra("skuId", skuId)
            context.startActivity(intent)
        }

        /** The body of start(), as the @Log closure SupplierGoodsDetailActivityCompanionAjcClosure1 calls it. */
        @Suppress("UNUSED_PARAMETER")
        fun start_aroundBody0(companion: Companion, context: Context, skuId: String, joinPoint: org.aspectj.lang.JoinPoint?) {
            // Passes its arguments on to start unchanged.
            companion.start(context, skuId)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // 123 is the request code sent by the ll_phone handler.
            123 -> {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.isEmpty()||grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    toast("您禁止了拨号权限，需要手动去应用设置页面开启")
                }
            }
        }
    }

}
