/*
 * Runs a dashboard screen showing supplier totals for a chosen time range, plus several banners
 * and lists. initView sets up each banner and list with its item binder and click handler, and
 * fills two of them at once from fixed local lists. onFragmentFirstVisible sends two POST requests
 * whose replies fill the supplier counters, the three remote banners and the message list. The
 * fields date, startTime and endTime hold the time filter; the tab clicks and the popup callback
 * rewrite them and call onFragmentFirstVisible again, so both requests rerun. The collapsing
 * toolbar reports scrim changes back here to show or hide the title.
 */
package com.sytatec.app.ui.fragment

import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.gyf.immersionbar.ImmersionBar
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeView
import com.hjq.umeng.Platform
import com.hjq.umeng.UmengShare
import com.lxj.xpopup.XPopup
import com.orhanobut.hawk.Hawk
import com.stx.xhb.androidx.XBanner
import com.stx.xhb.androidx.transformers.Transformer
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.sytatec.app.R
import com.sytatec.app.app.BaseLazyFragment
import com.sytatec.app.http.api.HomeBannerApi
import com.sytatec.app.http.api.SupplierDataApi
import com.sytatec.app.http.model.FindHotBrandInfo
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.http.model.SelectBean
import com.sytatec.app.other.AppConfig
import com.sytatec.app.other.LoadImgUtils
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.ui.activity.BrowserActivity
import com.sytatec.app.ui.activity.HomeActivity
import com.sytatec.app.ui.activity.IndustryDynamicsActivity
import com.sytatec.app.ui.activity.StoreUpgradeActivity
import com.sytatec.app.ui.adapter.FindHotBrandAdapter
import com.sytatec.app.ui.adapter.FindHotSaleAdapter
import com.sytatec.app.ui.adapter.FindMsgAdapter
import com.sytatec.app.ui.dialog.ShareDialog
import com.sytatec.app.ui.popup.TimeDayView
import com.sytatec.app.widget.XCollapsingToolbarLayout
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.textColorResource

/**
 * @desc   :  发现fragment
 */
class FindFragment :BaseLazyFragment<HomeActivity>(),
    XCollapsingToolbarLayout.OnScrimsListener

{
    companion object {
        /**
         * Takes no arguments, so every instance starts with the default filter (date "1", empty
         * start and end times).
         */
        fun newInstance(): FindFragment {
            return FindFragment()
        }
    }
    /**
     * 时间筛选view
     */
    private var timeDayView: TimeDayView? = null
    // Holds a plain day string from the popup; getSupplierData appends a start-of-day time to it.
    // It stays empty whenever a preset tab is chosen.
    var startTime = "" // 自定义开始时间
    // Holds a plain day string; getSupplierData appends an end-of-day time so the last day is
    // fully covered.
    var endTime = ""  // 自定义结束时间
    // "1" and "2" match the two preset tabs. The popup callback can also store any other dateNum
    // it reports.
    var date = "1" // 时间筛选类型
    // Created with the fragment and attached to its RecyclerView in setHotSaleData, which then
    // calls setList on it.
    var findHotSaleAdapter=FindHotSaleAdapter()
    // Shared by the message RecyclerView and the xbanner_msg click handler. getHomeBanner fills it
    // with the same records the banner receives, so a banner position indexes this adapter's data
    // directly.
    var findMsgAdapter=FindMsgAdapter()
    override fun getLayoutId(): Int {

        return R.layout.fragment_find
    }

    /**
     * 是否使用沉浸式状态栏
     */
    override fun isStatusBarEnabled(): Boolean {
        // Returns the opposite of the base class setting, so immersion is turned on or off by
        // inverting whatever BaseLazyFragment decides.
        return !super.isStatusBarEnabled()
    }

    override fun isStatusBarDarkFont(): Boolean {
        return true
    }

    override fun initView() {
        // Pads title_bar by the status bar height so the immersive bar does not cover it.
        ImmersionBar.setTitleBar(getAttachActivity(), findViewById<View>(R.id.title_bar))
        // These set-up calls only register binders and listeners. The remote banners stay empty
        // until getHomeBanner succeeds, while hot brand and hot sale get their data here.
        setCaseBanner()//设置案例Banner
        setActivityBannerData() //分享页面活动
        setHotBrandBannerData()
        setHotSaleData()
        setMessageData()
    }

    override fun initData() {
    }

    // Runs on first display, and the filter handlers call it again later. Each call reloads
    // supplier totals and home banners together, so changing the time filter also re-requests the
    // banners.
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        //获取供应商数据
        getSupplierData()
        getHomeBanner()//获取首页getHomeBanner
    }

    override fun addClick() {
        val ctl_home_bar = findViewById<XCollapsingToolbarLayout>(R.id.ctl_home_bar)
        // Registers this fragment as the scrim listener so onScrimsStateChange toggles the title
        // while the header collapses.
        ctl_home_bar?.setOnScrimsListener(this@FindFragment)
        // 近一个月点击事件监听
        findViewById<View>(R.id.ll_time_one).onClick {
            // Highlights the first preset tab and resets the custom label before the filter fields
            // change.
            onTextViewChange(findViewById<TextView>(R.id.tv_time_one), findViewById<ShapeView>(R.id.sv_time_one))
            date = "1"
            // Clears any custom range so getSupplierData sends empty start and end values along
            // with date "1".
            startTime = ""
            endTime = ""
            // Re-runs both network requests with the new filter.
            onFragmentFirstVisible()
        }
        //近半年点击事件监听
        findViewById<View>(R.id.ll_time_two).onClick {
            onTextViewChange(findViewById<TextView>(R.id.tv_time_two), findViewById<ShapeView>(R.id.sv_time_two))
            date = "2"
            startTime = ""
            endTime = ""
            onFragmentFirstVisible()
        }
        //自定义点击监听
        findViewById<View>(R.id.ll_custom_time).onClick {
            // Builds the popup only on the first click. Later clicks reuse the same instance and
            // the callback captured here.
            if (timeDayView == null) {
                //时间选择弹窗
                timeDayView = TimeDayView(requireContext(), requireActivity(), "时间筛选",
                    object : TimeDayView.OnSelectCallBack {
                        override fun onSelect(startTimes: String, endTimes: String, dateNum: String?, timeTiele: String?) {
                            // An empty dateNum means an explicit range was picked, so the label
                            // shows both days joined. Otherwise a named option was picked and its
                            // title is shown.
                            if (TextUtils.isEmpty(dateNum)) {
                                findViewById<TextView>(R.id.tv_custom_time).text = startTimes + " 至 " + endTimes
                            } else {
                                findViewById<TextView>(R.id.tv_custom_time).text = timeTiele
                                if (dateNum == "1") {
                                    // onTextViewChange also resets tv_custom_time's text. For
                                    // dateNum "1" or "2", the timeTiele written just above is
                                    // therefore replaced by the default custom label.
                                    onTextViewChange(findViewById<TextView>(R.id.tv_time_one), findViewById<ShapeView>(R.id.sv_time_one))
                                } else if (dateNum == "2") {
                                    onTextViewChange(findViewById<TextView>(R.id.tv_time_two), findViewById<ShapeView>(R.id.sv_time_two))
                                } else {
                                    // For any other named option, both preset tabs are dimmed and
                                    // their underlines hidden, and the custom label is bolded to
                                    // mark it as active.
                                    findViewById<TextView>(R.id.tv_time_one).textSize = 14F
                                    findViewById<TextView>(R.id.tv_time_one).textColorResource = R.color.black_333333
                                    findViewById<TextView>(R.id.tv_time_one).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                                    findViewById<ShapeView>(R.id.sv_time_one).visibility = View.INVISIBLE
                                    findViewById<TextView>(R.id.tv_time_two).textSize = 14F
                                    findViewById<TextView>(R.id.tv_time_two).textColorResource = R.color.black_333333
                                    findViewById<TextView>(R.id.tv_time_two).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                                    findViewById<ShapeView>(R.id.sv_time_two).visibility = View.INVISIBLE
                                    findViewById<TextView>(R.id.tv_custom_time).textSize = 12F
                                    findViewById<TextView>(R.id.tv_custom_time).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                                }
                            }
                            // The state is written after the UI update and before the reload, so
                            // getSupplierData sees the new range.
                            startTime = startTimes
                            endTime = endTimes
                            date = dateNum.toString()
                            onFragmentFirstVisible()
                        }
                    })
                // Binds the popup to XPopup, anchored under ll_top_title. The builder result is
                // discarded, and display happens through timeDayView's own show().
                XPopup.Builder(context).atView(findViewById(R.id.ll_top_title)).asCustom(timeDayView)
            }
            timeDayView!!.show()


        }

        // Opens the store upgrade screen using the base class startActivity overload that takes a
        // Class.
        findViewById<View>(R.id.sll_open_vip).onClick {
           startActivity(StoreUpgradeActivity::class.java)
        }



        findViewById<View>(R.id.tv_industry_dynamics).onClick {

            startActivity(IndustryDynamicsActivity::class.java)
        }
        findViewById<View>(R.id.ll_cg).onClick {
        }
    }
    // Resets both preset tabs to 14sp, normal weight and grey with hidden underlines. It then
    // enlarges to 16sp, bolds and colours the given tab and shows its underline, and finally
    // restores the custom label to its default text and style. Null arguments only skip the
    // highlight step.
    fun onTextViewChange(tvTime: TextView?,lingView : ShapeView?) {
        findViewById<TextView>(R.id.tv_time_one).textSize = 14F
        findViewById<TextView>(R.id.tv_time_one).textColorResource = R.color.black_333333
        findViewById<TextView>(R.id.tv_time_one).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        findViewById<ShapeView>(R.id.sv_time_one).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tv_time_two).textSize = 14F
        findViewById<TextView>(R.id.tv_time_two).textColorResource = R.color.black_333333
        findViewById<TextView>(R.id.tv_time_two).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        findViewById<ShapeView>(R.id.sv_time_two).visibility = View.INVISIBLE
        tvTime?.textSize = 16F
        tvTime?.textColorResource =R.color.blue_1F9EFF
        tvTime?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        lingView?.visibility=View.VISIBLE
        findViewById<TextView>(R.id.tv_custom_time).textSize = 12F
        findViewById<TextView>(R.id.tv_custom_time).text = "自定义"
        findViewById<TextView>(R.id.tv_custom_time).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
    }
    // Re-applies dark status bar icons and the title colour on every change, then shows the title
    // with its text when the scrim is shown. When the scrim is hidden, the title is hidden and its
    // text cleared.
    override fun onScrimsStateChange(layout: XCollapsingToolbarLayout?, shown: Boolean) {
        //标题随着滚动的改变而显示或隐藏。
        getStatusBarConfig().statusBarDarkFont(true).init()
        findViewById<TextView>(R.id.tv_title)?.setTextColor(ContextCompat.getColor(getAttachActivity()!!,R.color.black_333333))
        if (shown){
            findViewById<TextView>(R.id.tv_title).visibility=View.VISIBLE
            findViewById<TextView>(R.id.tv_title).text="发现"
        }else{
            findViewById<TextView>(R.id.tv_title).visibility=View.GONE
            findViewById<TextView>(R.id.tv_title).text=""

        }
    }


    private fun setCaseBanner(){
        val banner = findViewById<XBanner>(R.id.xbanner_case)
        banner.setOnItemClickListener { _, _, _, _ ->
        }

        // The cube transformer and clip-children mode control how case pages animate and overlap.
        findViewById<XBanner>(R.id.xbanner_case).setPageTransformer(Transformer.Cube)
        findViewById<XBanner>(R.id.xbanner_case).setIsClipChildrenMode(true)
        // Binds each case page inside the find_case_item_layout that getHomeBanner supplies. The
        // model cast assumes the banner was filled with FindShopUp items.
        findViewById<XBanner>(R.id.xbanner_case).loadImage(XBanner.XBannerAdapter { banner, model, view, position ->
            val iv_case_item = view.findViewById<View>(R.id.iv_case_item) as ImageView
            val tv_case_shop_name = view.findViewById<View>(R.id.tv_case_shop_name) as TextView

            val findShopUp = model as HomeBannerApi.Bean.FindShopUp
            tv_case_shop_name.text=findShopUp.getXBannerTitle()
            // Loads the image with rounded corners; 16 and 0 are passed straight through to
            // LoadImgUtils.
            LoadImgUtils.loadImageRound(context,findShopUp.getXBannerUrl(),iv_case_item,16,0)
        })
    }
    private fun setActivityBannerData(){
        // Any page click opens the same share dialog with a fixed web link, title, thumbnail and
        // description. The clicked item is ignored.
        findViewById<XBanner>(R.id.xbanner_activity).setOnItemClickListener { _, _, _, _ ->
            val web = UMWeb("http://files.example/download/android-app/app/release/app.apk")
            web.setTitle(getString(R.string.app_name)+"APP下载")//标题
            web.setThumb(UMImage(context, R.mipmap.launcher_ic))  //缩略图
            web.setDescription("2.0全新升级版本,带领您开启门店之旅")//描述

            ShareDialog.Builder(requireActivity())
                    .setShareLink(web)
                    .setListener(object : UmengShare.OnShareListener {

                        override fun onStart(platform: Platform?) {
                            super.onStart(platform)

                        }

                        // The listener only reports results as toasts. onError shows the
                        // throwable's message.
                        override fun onSucceed(platform: Platform?) {
                            toast("分享成功")
                        }

                        override fun onError(platform: Platform?, t: Throwable) {
                            toast(t.message)
                        }

                        override fun onCancel(platform: Platform?) {
                            toast("分享取消")
                        }
                    })
                    .show()

        }
        findViewById<XBanner>(R.id.xbanner_activity).setAutoPlayAble(true)
        findViewById<XBanner>(R.id.xbanner_activity).setPageTransformer(Transformer.Default)
        // This banner gets its data without an item layout, so each page view is treated as an
        // ImageView and cast directly.
        findViewById<XBanner>(R.id.xbanner_activity).loadImage(XBanner.XBannerAdapter { banner, model, view, position ->
            val findMiddleAd = model as HomeBannerApi.Bean.FindMiddleAd
            LoadImgUtils.loadImage(context,findMiddleAd.getXBannerUrl(),view as ImageView)
        })

    }

    // Builds two fixed brand groups of two brands each locally, with no network request. Each
    // group becomes one banner page with a title and a vertical brand list.
    private fun setHotBrandBannerData(){
        val list = ArrayList<FindHotBrandInfo>()
        val list1 = ArrayList<FindHotBrandInfo.BrandBean>()
        list1.add(FindHotBrandInfo.BrandBean(1,"http://files.example/prodAndroidAppPicture/brand/Group%202032751294.png","【品牌】得力文具","描述"))
        list1.add(FindHotBrandInfo.BrandBean(2,"http://files.example/prodAndroidAppPicture/brand/Group%202032751293.png","【品牌】晨光文具","描述2"))
        list.add(FindHotBrandInfo(list1,"文具"))

        val list2 = ArrayList<FindHotBrandInfo.BrandBean>()
        list2.add(FindHotBrandInfo.BrandBean(3,"http://files.example/prodAndroidAppPicture/brand/Group%202032751299.png","【品牌】斑马文具","描述3"))
        list2.add(FindHotBrandInfo.BrandBean(4,"http://files.example/prodAndroidAppPicture/brand/Group%202032751302.png","【品牌】爱好文具","描述4"))
        list.add(FindHotBrandInfo(list2,"文化"))

        findViewById<XBanner>(R.id.banner_hot_sale_one).setOnItemClickListener { _, _, _, _ ->
        }
        findViewById<XBanner>(R.id.banner_hot_sale_one).setBannerData(R.layout.find_hot_brand_layout, list as List<FindHotBrandInfo>?)
        // Auto-play is enabled only when there is more than one page. With the two groups built
        // here it plays.
        findViewById<XBanner>(R.id.banner_hot_sale_one).setAutoPlayAble(list.size > 1)
        findViewById<XBanner>(R.id.banner_hot_sale_one).setPageTransformer(Transformer.Default)
        findViewById<XBanner>(R.id.banner_hot_sale_one).loadImage(XBanner.XBannerAdapter { _, model, view, position ->
            val tv_tltle = view.findViewById<View>(R.id.tv_tltle) as TextView

            val rv_brand = view.findViewById<View>(R.id.rv_brand) as RecyclerView
            val findHotBrandInfo = model as FindHotBrandInfo
            tv_tltle.text=findHotBrandInfo.getXBannerTitle()

            // A new adapter and layout manager are created every time a page is bound, and the
            // page's brands are loaded into them.
            val findHotBrandAdapter=FindHotBrandAdapter()
            rv_brand.layoutManager=LinearLayoutManager(context)
            rv_brand.adapter=findHotBrandAdapter

                findHotBrandAdapter.setList(findHotBrandInfo.brandBeans)


        })

    }

    /**
     * 设置热销商品
     */
    private fun setHotSaleData(){
        // The hot-sale list is a fixed set of three SelectBean entries built locally; nothing
        // updates it later.
        val list = ArrayList<SelectBean>()
        list.add(SelectBean("洞洞铅笔",true,"19953","10006.5","http://files.example/prodAndroidAppPicture/product/Group%202032751420.png"))
        list.add(SelectBean("小学生安全2B铅笔",false,"12344","9999.00","http://files.example/prodAndroidAppPicture/product/Group%202032751421.png"))
        list.add(SelectBean("小学生用尺子",false,"12333","10001.5","http://files.example/prodAndroidAppPicture/product/Group%202032751422.png"))

        findViewById<RecyclerView>(R.id.rv_hot_sale_two).layoutManager=LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_hot_sale_two).adapter=findHotSaleAdapter

        findHotSaleAdapter.setList(list)
    }

    
    /**
     * 消息
     */
    private fun setMessageData(){
        // Uses the banner position as an index into findMsgAdapter.data. This lines up because
        // getHomeBanner gives both the same records list.
        findViewById<XBanner>(R.id.xbanner_msg).setOnItemClickListener { _, _, _, position ->
            val record = findMsgAdapter.data[position]
            // Builds the detail URL by appending the record id and the token stored in Hawk as
            // query parameters.
            BrowserActivity.start(requireContext(),record.detailUrl+ "?id="+record.id+ "&token="+Hawk.get(AppConfig.token))

        }
        findViewById<XBanner>(R.id.xbanner_msg).setAutoPlayAble(true)
        findViewById<XBanner>(R.id.xbanner_msg).setPageTransformer(Transformer.Default)
        // Each message page is a bare ImageView loaded with 8 as the rounding value.
        findViewById<XBanner>(R.id.xbanner_msg).loadImage(XBanner.XBannerAdapter { banner, model, view, position ->
          val xbaner= model as HomeBannerApi.Bean.FindDynamic.Record
            LoadImgUtils.loadImageRound(context, xbaner.getXBannerUrl(),view as ImageView,8,0)
        })

        findViewById<XBanner>(R.id.xbanner_msg).setOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Passes the banner's current page to the adapter and rebinds every row, keeping the
            // list in step with the auto-playing banner.
            override fun onPageSelected(position: Int) {
                findMsgAdapter.pos = position
                findMsgAdapter.notifyDataSetChanged()
            }

        })
        findViewById<RecyclerView>(R.id.rv_msg).layoutManager= LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_msg).adapter=findMsgAdapter


        findMsgAdapter.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Reads from the clicked adapter's own data and opens the same kind of detail URL
                // as the banner click.
                val dynamic = adapter.data[position] as HomeBannerApi.Bean.FindDynamic.Record
                BrowserActivity.start(requireContext(),dynamic.detailUrl+ "?id="+dynamic.id+ "&token="+Hawk.get(AppConfig.token))

            }
        })
    }

    /**
     * 获取供应商数据
     */
    private fun getSupplierData(){
        // The request is tied to this fragment through EasyHttp.post(this) and the callback owner.
        EasyHttp.post(this)
            .api(SupplierDataApi().date(date)
                .startTime(if (!TextUtils.isEmpty(startTime)) "$startTime 00:00:00" else "")
                .endTime(if (!TextUtils.isEmpty(endTime)) "$endTime 23:59:59" else "")

            )
            .request(object : HttpCallback<HttpData<SupplierDataApi.Bean>>(this@FindFragment) {

                override fun onStart(call: Call) {
                    // showDialog and hideDialog bracket the request. Because getHomeBanner runs at
                    // the same time, both requests call them.
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<SupplierDataApi.Bean>) {
                    findViewById<TextView>(R.id.tv_supplier_num).text = data.getData()?.supplierNum.toString()
                    findViewById<TextView>(R.id.tv_supplier_goods_num).text = data.getData()?.inStockNum.toString()
                    // The amount is converted to text and passed through PriceUtil.changeF2Y
                    // before display.
                    findViewById<TextView>(R.id.tv_supplier_price).text = PriceUtil.changeF2Y(data.getData()?.inStockAmt.toString())
                }
            })
    }

    /**
     * 首页getHomeBanner
     */
    private fun getHomeBanner() {
        // The three constructor arguments are fixed, so every call requests the same parameters
        // regardless of the time filter.
        EasyHttp.post(this)
            .api(HomeBannerApi(1,4,""))
            .request(object : HttpCallback<HttpData<HomeBannerApi.Bean>>(this) {

                override fun onStart(call: Call) {
                   showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()

                }

                // Each section is updated only when its list is non-null, so a missing section
                // keeps the banner's previous data.
                override fun onSucceed(data: HttpData<HomeBannerApi.Bean>) {
                    val list = data.getData()?.findShopUp

                    val bannerb = findViewById<XBanner>(R.id.xbanner_case)
                    // Passes the item layout that setCaseBanner's binder expects, unlike the other
                    // two banners.
                    list?.let { bannerb.setBannerData(R.layout.find_case_item_layout, it) }

                    val list_banner = data.getData()?.findMiddleAd
                    val bannerc= findViewById<XBanner>(R.id.xbanner_activity)
                    list_banner?.let { bannerc.setBannerData(it) }


                    val records = data.getData()?.findDynamic?.records
                    val bannerd = findViewById<XBanner>(R.id.xbanner_msg)
                    records?.let { bannerd.setBannerData(it) }
                    // Gives the adapter the same records list as xbanner_msg so banner positions
                    // and list rows match. setList runs even when records is null.
                    findMsgAdapter.setList(data.getData()?.findDynamic?.records)
                }
            })
    }

    }
