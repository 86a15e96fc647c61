/*
 * Builds the supplier home tab inside HomeActivity: a pull-to-refresh page with a banner, a
 * horizontal brand strip, three category tiles (mirrored in a sticky bar), two promo images and a
 * supplier list. initData wires the banner and fires six requests, each showing and hiding the
 * shared loading dialog. Responses are cached in classifyData, supplierBigImgApi and
 * watchTodayUrl, which the click handlers in addClick read later, so those taps do nothing until
 * the matching response has arrived. Event-bus events and showNewMessage switch the message icon
 * and raise a single message popup.
 */
package com.sytatec.app.ui.fragment

import android.Manifest
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.snackbar.Snackbar
import com.gyf.immersionbar.ImmersionBar
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.huawei.holobasic.utils.ScreenUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.orhanobut.hawk.Hawk
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.app.BaseLazyFragment
import com.sytatec.app.http.api.GetNewMessageApi
import com.sytatec.app.http.api.HomeNewBannerApi
import com.sytatec.app.http.api.HomeSupplierApi
import com.sytatec.app.http.api.HomeSupplierBigImgApi
import com.sytatec.app.http.api.SupplierBrandListApi
import com.sytatec.app.http.api.SupplierClassifyListApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.http.model.OrderMessage
import com.sytatec.app.other.AppConfig
import com.sytatec.app.other.LoadImgUtils
import com.sytatec.app.other.SnackUtil
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.ui.activity.BrandDetailActivity
import com.sytatec.app.ui.activity.BrowserActivity
import com.sytatec.app.ui.activity.GoodsAllClassifyActivity
import com.sytatec.app.ui.activity.HighProfitActivity
import com.sytatec.app.ui.activity.HomeActivity
import com.sytatec.app.ui.activity.NoticeActivity
import com.sytatec.app.ui.activity.NoticeSystemBrowserActivity
import com.sytatec.app.ui.activity.SalesChartActivity
import com.sytatec.app.ui.activity.ScanActivity
import com.sytatec.app.ui.activity.SearchActivity
import com.sytatec.app.ui.activity.SearchGoodsListActivity
import com.sytatec.app.ui.adapter.HomeHorClassifyAdapter
import com.sytatec.app.ui.adapter.HomeSupplierAdapter
import com.sytatec.app.ui.popup.SystemMessagePupup
import kotlinx.android.synthetic.main.supplier_fragment.*
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

class SupplierFragment : BaseLazyFragment<HomeActivity>() {

    companion object {

        fun newInstance(): SupplierFragment {
            return SupplierFragment()
        }
    }


    /**
     * Category list from getClassifyData_2; entries 0 to 2 back the three category tiles and their
     * sticky-bar twins.
     */
    var classifyData: SupplierClassifyListApi.Bean? = null
    /**
     * Promo entries from getHomeSupplyBig("2"); it is only assigned when the response has at least
     * one entry, so get(0) on it is in range once it is non-null.
     */
    var supplierBigImgApi: HomeSupplierBigImgApi.Bean? = null
    var classifyAdapter: HomeHorClassifyAdapter? = null
    var homeSupplierAdapter: HomeSupplierAdapter? = null
    /**
     * Detail URL of the first "what to watch today" entry from getShopExcUrl; the banner click
     * opens it only when it is non-empty.
     */
    var watchTodayUrl: String? = ""
    /**
     * Gates showNewMessage; setUserVisibleHint writes it and onResume can set it back to true.
     */
    private var isVisibleToUser = true
    /**
     * True while no message popup is showing; cleared on show and restored in onDismiss, so at
     * most one popup is open at a time.
     */
    private var popupFirst = true

    override fun getLayoutId(): Int {
        return R.layout.supplier_fragment
    }

    override fun initView() {
        // Lets ImmersionBar adjust the top title view to sit below the status bar.
        ImmersionBar.setTitleBar(attachActivity, view?.findViewById<View>(R.id.ll_title_top))

        setTitleBarPadding()
        // Only pull-down refresh is used; onRefresh reruns initData, and the refresh indicator is
        // closed in getHomeQualitySupplier's onEnd.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {

            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                initData()
            }

        })
        // Shows the sticky category bar once the page scrolls past 76 dp converted to pixels, e.g.
        // on a density-3 screen that is about 228 px, so scrollY 300 shows it and scrollY 100
        // hides it.
        scrollView.setOnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            val maxHeight = ScreenUtils.dip2px(76F)
            if (scrollY > maxHeight) {
                ll_classify?.visibility = View.VISIBLE
            } else {
                ll_classify?.visibility = View.GONE
            }
        }
        classifyAdapter = HomeHorClassifyAdapter()
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rv_view.layoutManager = linearLayoutManager

        rv_view.adapter = classifyAdapter
        rv_view_supplier.layoutManager = LinearLayoutManager(context)
        homeSupplierAdapter = HomeSupplierAdapter(this)
        rv_view_supplier.adapter = homeSupplierAdapter

        // Each brand chip comes from getBrandListData; tapping one opens its detail page with that
        // brand's id and brandName.
        classifyAdapter?.setOnItemClickListener { adapter, view, position ->
            context?.let {
                BrandDetailActivity.start(it, classifyAdapter?.getItem(position)!!.id, classifyAdapter?.getItem(position)!!.brandName)
            }
        }

    }

    /**
     * Runs on first load and again on each pull-to-refresh. The banner listeners are set here and
     * then all six requests fire at once, with no ordering between their responses.
     */
    override fun initData() {
        // Only banner items with linkType "13" react, and only after getShopExcUrl has filled
        // watchTodayUrl; the stored Hawk token is appended as a token query parameter.
        xbanner.setOnItemClickListener { banner, model, view, position ->
            val bean = model as HomeSupplierBigImgApi.Bean.BeanItem
            if (bean.linkType == "13" && !TextUtils.isEmpty(watchTodayUrl)) {
                BrowserActivity.start(this@SupplierFragment.requireContext(), watchTodayUrl + "?token=" + Hawk.get<Any>(AppConfig.token))
            }
        }
        // Banner items are the type "1" entries from getHomeSupplyBig; each page shows that
        // entry's path image.
        xbanner.loadImage { banner, model, view, position ->
            val item = model as HomeSupplierBigImgApi.Bean.BeanItem
            LoadImgUtils.loadImageNobg(
                context,
                item.path,
                view as ImageView
            )
        }

        getClassifyData_2()
        getBrandListData()
        getHomeQualitySupplier()
        // Type "1" fills the banner and type "2" fills the two promo images, both through the same
        // method.
        getHomeSupplyBig("1")
        getHomeSupplyBig("2")
        getShopExcUrl()


    }

    /**
     * Registers all tap handlers; category taps read classifyData and promo taps read
     * supplierBigImgApi at tap time, so results loaded later still apply.
     */
    override fun addClick() {
        tv_search.onClick {
            context?.let {
                SearchActivity.start(it)
            }
        }
        iv_message.onClick {

            // Opening the notice list puts the icon back to the plain image that event 1118505
            // replaced.
            view?.findViewById<ImageView>(R.id.iv_message)?.setBackgroundResource(R.mipmap.supplier_home_top_msg)
            startActivity(NoticeActivity::class.java)

        }
        iv_scan.onClick {

            // Before requesting, shows a camera-permission explanation in a Snackbar if the
            // permission is missing; both permission callbacks hide it again.
            if (!XXPermissions.isGranted(requireContext(), Manifest.permission.CAMERA)) {
                SnackUtil.setSnackBarInfo(requireContext(), ll_top_top, "相机权限说明：实现您扫码、拍摄、录制视频等功能", Snackbar.LENGTH_SHORT)
            }

            XXPermissions.with(this@SupplierFragment)
                .permission(Manifest.permission.CAMERA)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: List<String>, all: Boolean) {


                        SnackUtil.setSnackGone()
                        // A scanned code opens the goods search list with the search kind "code"
                        // and the scanned text.
                        ScanActivity.start(requireContext(), object : ScanActivity.ScanListener {
                            override fun onScan(code: String) {
                                context?.let {
                                    SearchGoodsListActivity.start(it, "code", code)
                                }
                            }
                        })
                    }

                    override fun onDenied(permissions: List<String>, never: Boolean) {
                        SnackUtil.setSnackGone()

                    }

                })


        }
        // The hot and "all" tiles pass fixed ids rather than classifyData entries, so they work
        // before any data loads.
        ll_dxrm.onClick {
            context?.let {
                GoodsAllClassifyActivity.start(it, "-1", "")
            }
        }

        ll_xsyp.onClick {

            // Each numbered tile checks that classifyData has enough entries before indexing; with
            // only two categories the third tile does nothing.
            if (classifyData?.size ?: 0 >= 1) {

                context?.let {
                    GoodsAllClassifyActivity.start(it, classifyData?.get(0)!!.id, "")
                }

            }

        }
        ll_bgyp.onClick {
            if (classifyData?.size ?: 0 >= 2) {

                context?.let {
                    GoodsAllClassifyActivity.start(it, classifyData?.get(1)!!.id, "")
                }

            }
        }
        ll_tyyp.onClick {
            if (classifyData?.size ?: 0 >= 3) {
                context?.let {
                    GoodsAllClassifyActivity.start(it, classifyData?.get(2)!!.id, "")
                }

            }
        }

        ll_qbfl.onClick {

            context?.let {
                GoodsAllClassifyActivity.start(it, "", "")
            }

        }

        tv_classify_hot.onClick {
            context?.let {
                GoodsAllClassifyActivity.start(it, "-1", "")
            }
        }

        // The sticky-bar labels repeat the large tiles above and open the same category index.
        tv_classify_student.onClick {
            if (classifyData?.size ?: 0 >= 1) {
                context?.let {
                    GoodsAllClassifyActivity.start(it, classifyData?.get(0)!!.id, "")
                }
            }
        }

        tv_classify_work.onClick {
            if (classifyData?.size ?: 0 >= 2) {
                context?.let {
                    GoodsAllClassifyActivity.start(it, classifyData?.get(1)!!.id, "")
                }

            }
        }

        tv_classify_sport.onClick {
            if (classifyData?.size ?: 0 >= 3) {
                context?.let {
                    GoodsAllClassifyActivity.start(it, classifyData?.get(2)!!.id, "")
                }

            }
        }

        tv_classify_all.onClick {
            context?.let {
                GoodsAllClassifyActivity.start(it, "", "")
            }
        }

        // The first promo image acts on its entry's linkType: "11" opens the high-profit page,
        // "12" the sales chart, and anything else does nothing.
        ll_liRun.onClick {

            when (supplierBigImgApi?.get(0)?.linkType) {
                "11" -> {
                    context?.let {
                        HighProfitActivity.start(it, supplierBigImgApi?.get(0)?.id)
                    }
                }
                "12" -> {
                    context?.let {
                        SalesChartActivity.start(it, supplierBigImgApi?.get(0)?.id)
                    }


                }
                else -> {
                }
            }


        }
        ll_saleNum.onClick {
            // getOrNull guards the case of a single promo entry; once it is non-null, get(1)
            // inside the branches is in range.
            when (supplierBigImgApi?.getOrNull(1)?.linkType) {
                "11" -> {
                    context?.let {
                        HighProfitActivity.start(it, supplierBigImgApi?.get(1)?.id)
                    }
                }
                "12" -> {
                    context?.let {
                        SalesChartActivity.start(it, supplierBigImgApi?.get(1)?.id)
                    }
                }
                else -> {
                }
            }
        }


    }

    /**
     * Posts one big-image request for the given type. Type "1" sends the list to the banner; any
     * other type caches it in supplierBigImgApi and loads entries 0 and 1 into the two promo image
     * views. An empty list leaves the earlier content in place.
     */
    private fun getHomeSupplyBig(type: String) {
        EasyHttp.post(this)
            .api(HomeSupplierBigImgApi().setType(type))
            .request(object : HttpCallback<HttpData<HomeSupplierBigImgApi.Bean>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(result: HttpData<HomeSupplierBigImgApi.Bean>) {
                    if (result.data?.size!! > 0) {
                        if (type == "1") {
                            result.data?.let {
                                xbanner.setBannerData(it)
                            }
                        } else {
                            supplierBigImgApi = result.data

                            LoadImgUtils.loadImage(context, result.data?.get(0)?.path, view?.findViewById<ImageView>(R.id.ll_liRun))
                            // The second promo image is loaded only if a second entry exists.
                            result.data?.getOrNull(1)?.let { LoadImgUtils.loadImage(context, it.path, view?.findViewById<ImageView>(R.id.ll_saleNum)) }

                        }


                    }
                }


            })
    }

    /**
     * Fetches the supplier list and shows the section only when it is non-empty. Its onEnd is the
     * one place the refresh indicator is finished, so pull-to-refresh stops when this request
     * ends, whatever the other requests are doing.
     */
    private fun getHomeQualitySupplier() {
        EasyHttp.get(this)
            .api(HomeSupplierApi())
            .request(object : HttpCallback<HttpData<HomeSupplierApi.Bean>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                }

                override fun onSucceed(result: HttpData<HomeSupplierApi.Bean>) {
                    if (CollectionUtils.isNotEmpty(result.data)) {
                        ll_supplier.visibility = View.VISIBLE
                        homeSupplierAdapter?.setList(result.data)
                    } else {
                        ll_supplier.visibility = View.GONE
                    }
                }

            })
    }

    /**
     * Fills the horizontal brand strip; the adapter's item click reads these entries.
     */
    private fun getBrandListData() {
        EasyHttp.get(this)
            .api(SupplierBrandListApi())
            .request(object : HttpCallback<HttpData<SupplierBrandListApi.Bean>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(result: HttpData<SupplierBrandListApi.Bean>) {
                    classifyAdapter?.setList(result.data)
                }

            })
    }

    /**
     * 获取商品分类数据
     */
    private fun getClassifyData_2() {
        EasyHttp.get(this)
            .api(SupplierClassifyListApi())
            .request(object : HttpCallback<HttpData<SupplierClassifyListApi.Bean>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                // Caches the list for the tile clicks, then fills up to three tiles by index, e.g.
                // two categories set the first two tiles and leave the third with its layout
                // defaults.
                override fun onSucceed(result: HttpData<SupplierClassifyListApi.Bean>) {
                    classifyData = result.data
                    if (result.data?.size!! >= 1) {
                        tv_xsyp.text = result.data!![0].name
                        tv_classify_student.text = result.data!![0].name
                        LoadImgUtils.loadImageNobg(context, result.data?.get(0)?.path, view?.findViewById<ImageView>(R.id.iv_xsyp))
                    }
                    if (result.data?.size!! >= 2) {
                        tv_bgyp.text = result.data!![1].name
                        tv_classify_work.text = result.data!![1].name
                        LoadImgUtils.loadImageNobg(context, result.data?.get(1)?.path, view?.findViewById<ImageView>(R.id.iv_bgyp))
                    }
                    if (result.data?.size!! >= 3) {
                        tv_tyyp.text = result.data!![2].name
                        tv_classify_sport.text = result.data!![2].name
                        LoadImgUtils.loadImageNobg(context, result.data?.get(2)?.path, view?.findViewById<ImageView>(R.id.iv_tyyp))
                    }

                }

            })
    }

    private fun getSystemMessage() {


        EasyHttp.post(this)
            .api(GetNewMessageApi())
            .request(object : HttpCallback<HttpData<GetNewMessageApi.Bean>>(this) {
                override fun onStart(call: Call) {

                }

                override fun onSucceed(data: HttpData<GetNewMessageApi.Bean>) {

                    if (data.data != null && !TextUtils.isEmpty(data.data.bulletinId)) {
                        val url =
                            "${data.data.url}?token=${Hawk.get<Any>(AppConfig.token)}&key=Android&bulletinId=${data.data.bulletinId}"
                        showNewMessage(data.data.title, data.data.subtitle, url)
                    }

                }

                override fun onEnd(call: Call) {

                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })


    }

    /**
     * Keeps only the first entry's detailUrl; an empty list keeps the previous value of
     * watchTodayUrl.
     */
    private fun getShopExcUrl() {
        EasyHttp.get(this)
            .api(HomeNewBannerApi())
            .request(object : HttpCallback<HttpData<HomeNewBannerApi.Bean>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onSucceed(result: HttpData<HomeNewBannerApi.Bean>) {
                    if (CollectionUtils.isNotEmpty(result.data?.whatToWatchTodays)) {
                        watchTodayUrl = result.data?.whatToWatchTodays?.get(0)?.detailUrl
                    }
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

            })
    }

    /**
     * Event 1118505 carries an OrderMessage: it switches the message icon to the highlighted image
     * and builds the popup URL from the message's url plus token, key=Android and bulletinId
     * parameters. Event 1118515 restores the plain icon.
     */
    override fun receiveEvent(event: Event<Any>?) {
        when (event?.code) {
            1118481 -> {
            }
            1118482 -> {
            }
            1118505 -> {
                view?.findViewById<ImageView>(R.id.iv_message)?.setBackgroundResource(R.mipmap.supplier_home_top_msg2)
                val message = event.data as OrderMessage
                view?.findViewById<ImageView>(R.id.iv_message)?.setBackgroundResource(R.mipmap.supplier_home_top_msg2)
                val url =
                    "${message.url}?token=${Hawk.get<Any>(AppConfig.token)}&key=Android&bulletinId=${message.bulletinId}"
                showNewMessage(message.title, message.subtitle, url)
            }
            1118515 -> {
                view?.findViewById<ImageView>(R.id.iv_message)?.setBackgroundResource(R.mipmap.supplier_home_top_msg)
            }
        }
    }

    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
        LogUtils.e("onFragmentVisibleChange:", isVisible.toString())
    }

    /**
     * Copies the visibility hint into isVisibleToUser so that showNewMessage skips popups while
     * this tab is hidden.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser

    }

    override fun onResume() {
        super.onResume()
        // Sets isVisibleToUser to true (the value of isVisible here) only when the fragment is
        // both visible and user-visible on resume.
        if (isVisible && userVisibleHint) {
            this.isVisibleToUser = isVisible

        }
    }


    /**
     * Shows the message popup anchored at the top bar only if none is already open and the tab is
     * visible; otherwise the message is dropped, not queued. Tapping the popup opens the URL in
     * the system notice browser page.
     */
    internal fun showNewMessage(title: String?, subtitle: String?, url: String) {
        if (popupFirst && isVisibleToUser) {
            popupFirst = false
            XPopup.Builder(requireContext())
                .isViewMode(true)
                .atView(view?.findViewById<View>(R.id.ll_top_top))
                .setPopupCallback(object : SimpleCallback() {
                    override fun onShow(popupView: BasePopupView?) {
                        super.onShow(popupView)

                    }

                    override fun onDismiss(popupView: BasePopupView?) {
                        super.onDismiss(popupView)
                        popupFirst = true
                    }
                })
                .asCustom(SystemMessagePupup(requireContext(), title, subtitle, url) {
                    NoticeSystemBrowserActivity.start(context, url, "消息公告")
                })
                .show()
        }


    }




    override fun isStatusBarDarkFont(): Boolean {
        return true
    }

    /**
     * Returning true registers this fragment with the event bus, so receiveEvent gets the message
     * events.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * Inverts whatever the BaseLazyFragment default returns.
     */
    override fun isStatusBarEnabled(): Boolean {
        return !super.isStatusBarEnabled()
    }

}
