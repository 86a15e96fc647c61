/*
 * Builds the home service screen: a slowly auto-scrolling text strip, video and banner sections,
 * tabbed two-column case grids and a pull-down header that opens a web page instead of refreshing.
 * initView wires adapters and listeners, initData fires all network requests at once, and addClick
 * attaches click handlers. Scrolling past a fixed depth plays the first case video muted inside
 * its grid cell, and that player is released on pause. A single Handler runnable drives the text
 * strip from onResume until onStop, and bus events or visibility changes can show a one-at-a-time
 * notice popup.
 */
package com.sytatec.app.ui.fragment

import android.content.pm.ActivityInfo
import android.os.Handler
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.hjq.http.EasyHttp
import com.huawei.holobasic.utils.ScreenUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.orhanobut.hawk.Hawk
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.layout.util.SmartUtil
import com.stx.xhb.androidx.XBanner
import com.stx.xhb.androidx.transformers.Transformer
import com.sytatec.app.R
import com.sytatec.app.app.BaseLazyFragment
import com.sytatec.app.http.api.GetNewMessageApi
import com.sytatec.app.http.api.HomeServiceTopApi
import com.sytatec.app.http.api.HomeXcVideoApi
import com.sytatec.app.http.glide.GlideApp
import com.sytatec.app.http.model.OrderMessage
import com.sytatec.app.other.AppConfig
import com.sytatec.app.other.LoadImgUtils
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.tiktok.TikTokActivity
import com.sytatec.app.tiktok.Utils
import com.sytatec.app.tiktok.component.CompleteView
import com.sytatec.app.tiktok.component.GestureView
import com.sytatec.app.tiktok.component.VodControlView
import com.sytatec.app.tiktok.controller.StandardVideoController
import com.sytatec.app.ui.activity.HomeActivity
import com.sytatec.app.ui.activity.LoadH5Activity
import com.sytatec.app.ui.activity.NoticeSystemBrowserActivity
import com.sytatec.app.ui.adapter.HomeBot02Case2Adapter
import com.sytatec.app.ui.adapter.HomeBot03Case2Adapter
import com.sytatec.app.ui.adapter.HomeBotCase2Adapter
import com.sytatec.app.ui.adapter.HomeBotCaseTabAdapter
import com.sytatec.app.ui.adapter.ScreenAdapter
import com.sytatec.app.ui.popup.SystemMessagePupup
import com.sytatec.app.widget.CustomRefreshHeader
import java.util.Timer
import kotlinx.android.synthetic.main.home_service_fragment.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.player.VideoView
import xyz.doikki.videoplayer.player.VideoViewManager

/**
 *    首页服务界面
 */
class HomeServiceFragment : BaseLazyFragment<HomeActivity?>(),
    CustomRefreshHeader.ICustomRefreshHeader,
    NestedScrollView.OnScrollChangeListener {
    var timer: Timer? = null
    private var upToDownH5Url = "https://web.app.example/#/newApp/industryAnalysis"
    private var caseTabAdapter: HomeBotCaseTabAdapter? = null
    /**
     * Page number sent with every case-list request; initData and a pull-to-refresh both set it
     * back to 1.
     */
    private var current = 1
    private var pages = 1
    /**
     * Top banners; only index 0 is read, by the top picture's click handler, which checks the size
     * first.
     */
    var topList = ArrayList<HomeServiceTopApi.Bean.Banner?>()
    /**
     * Items for banner_sale; its click handler indexes this list by the banner's position.
     */
    var midBannerList = ArrayList<HomeServiceTopApi.Bean.Banner?>()
    var xcVideoList = ArrayList<HomeXcVideoApi.Bean.Record?>()
    var oldBingVideoList = ArrayList<HomeXcVideoApi.Bean.Record?>()
    var newsVideoList = ArrayList<HomeXcVideoApi.Bean.Record?>()
    /**
     * Items for banner_word; its click handler reads the id at the clicked position to build the
     * article address.
     */
    var wordSaleList = ArrayList<HomeXcVideoApi.Bean.Record?>()
    /**
     * Backing list for the playable case grid; startPlay reads video data from it by position.
     */
    var caseList = ArrayList<HomeXcVideoApi.Bean.Record?>()
    var case02List = ArrayList<HomeXcVideoApi.Bean.Record?>()
    var case03List = ArrayList<HomeXcVideoApi.Bean.Record?>()
    var case02Adapter: HomeBot02Case2Adapter? = null
    var case03Adapter: HomeBot03Case2Adapter? = null
    var caseAdapter: HomeBotCase2Adapter? = null
    val dataList: List<String> = ArrayList()
    val data2List: List<String> = ArrayList()
    private var layoutManager: StaggeredGridLayoutManager? = null
    private var layout2Manager: StaggeredGridLayoutManager? = null
    private var layout3Manager: StaggeredGridLayoutManager? = null

    override fun getLayoutId(): Int {
        return R.layout.home_service_fragment
    }

    /**
     * Created in initView and given this fragment as its callback, so pulling past the header
     * calls onAtRefresh.
     */
    private var customRefreshHeader: CustomRefreshHeader? = null
    /**
     * Height of ll_mid minus 20dp, set each time a global layout pass runs.
     */
    private var mHeight: Int = 0

    // 所有的长文本
    private var imgLists = ArrayList<String>()
    /**
     * Adapter for the auto-scrolling text strip built from imgLists.
     */
    private var screenAdapter: ScreenAdapter? = null
    /**
     * Kept so the touch listener and scrollRunnable can ask which text row is first visible.
     */
    private var layoutScrollManager: LinearLayoutManager? = null
    /**
     * Handler created on the thread that builds the fragment; it runs scrollRunnable over and
     * over.
     */
    private val mHandler = Handler()
    /**
     * Delay in milliseconds between 1-pixel steps of the text strip, so 20 gives about 50 pixels
     * per second.
     */
    private val RefershNum = 20 //时间间隔 越小越快
    private var tvXhts: View? = null

    override fun initView() {

        // The twelve rows shown in the auto-scrolling strip; the last, blank one adds space after
        // the final line.
        imgLists.add("未来实体文具店将何去何从")
        imgLists.add("众观整个行业都比较萧条")
        imgLists.add("仍有部分实体门店")
        imgLists.add("并没有停止前进的脚步")
        imgLists.add("而是更用心、更努力、更有想法的去经营")
        imgLists.add("通过对门店进行整体升级")
        imgLists.add("制定各种精细化的运营方案")
        imgLists.add("与时俱进")
        imgLists.add("引进更先进的智能系统")
        imgLists.add("为门店拓客引流")
        imgLists.add("增加进店率和复购率")
        imgLists.add("  ")

        screenAdapter = ScreenAdapter(context, imgLists)
        layoutScrollManager = LinearLayoutManager(context)
        layoutScrollManager?.orientation = LinearLayoutManager.VERTICAL
        rv_view_scroll.layoutManager = layoutScrollManager
        rv_view_scroll.adapter = screenAdapter
        // Tapping any row opens the same web page and slides it in from the top, just like the
        // pull-down header.
        screenAdapter?.setOnItemClickListener {
            LoadH5Activity.start(
                context,
                upToDownH5Url,
                "1",
                ""
            )
            this@HomeServiceFragment.activity?.overridePendingTransition(
                R.anim.slide_in_from_top,
                R.anim.slide_out_to_top
            )
        }

        // While the finger is down, automatic scrolling stops so it does not fight the user's
        // drag.
        rv_view_scroll.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    Log.e("tag", "down")
                }
                MotionEvent.ACTION_UP -> {
                    Log.e("tag", "up")
                    // On release the pending step is removed before a new one is posted, so only
                    // one scroll loop runs.
                    mHandler.removeCallbacks(scrollRunnable)
                    mHandler.postDelayed(scrollRunnable, RefershNum.toLong())
                }
                MotionEvent.ACTION_MOVE -> {
                    Log.e("tag", "move")
                    mHandler.removeCallbacks(scrollRunnable)
                    // Records the first visible row while dragging; negative positions, returned
                    // when nothing is laid out, are ignored.
                    val positionTemp = layoutScrollManager!!.findFirstVisibleItemPosition()
                    if (positionTemp != oldItem && positionTemp >= 0) {
                        oldItem = positionTemp
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the list still scrolls and its rows
            // still get clicks.
            false
        }

        tvXhts = findViewById(R.id.tv_xhts)
        setTitleBarPadding()
        // Must run before any scroll or tab change, because startPlay and getCaseList use
        // mVideoView, mController and mCompleteView.
        initVideoView()
        caseTabAdapter = HomeBotCaseTabAdapter()
        rv_view_tab.adapter = caseTabAdapter
        // Both tab rows share one adapter, so a selection made in either row shows in both.
        rv_view_tab2.adapter = caseTabAdapter
        caseAdapter = HomeBotCase2Adapter(context)
        rv_view_case.adapter = caseAdapter
        case02Adapter = HomeBot02Case2Adapter(context)
        rv_view2_case.adapter = case02Adapter
        case03Adapter = HomeBot03Case2Adapter(context)
        rv_view3_case.adapter = case03Adapter

        // All three case grids open the same full-screen player for both a tap on the item and a
        // tap on a child view, passing the item's own videoType and the mode "3".
        caseAdapter?.setOnItemChildClickListener { position, item ->
            TikTokActivity.start(
                context,
                item.id,
                item.imges,
                item.video,
                item.title,
                item.viceTitle,
                item.videoType,
                "3"
            )
        }
        caseAdapter?.setOnItemClickListener { position, item ->
            TikTokActivity.start(
                context,
                item.id,
                item.imges,
                item.video,
                item.title,
                item.viceTitle,
                item.videoType,
                "3"
            )
        }
        case02Adapter?.setOnItemChildClickListener { position, item ->
            TikTokActivity.start(
                context,
                item.id,
                item.imges,
                item.video,
                item.title,
                item.viceTitle,
                item.videoType,
                "3"
            )
        }
        case02Adapter?.setOnItemClickListener { position, item ->
            TikTokActivity.start(
                context,
                item.id,
                item.imges,
                item.video,
                item.title,
                item.viceTitle,
                item.videoType,
                "3"
            )
        }

        case03Adapter?.setOnItemChildClickListener { position, item ->
            TikTokActivity.start(
                context,
                item.id,
                item.imges,
                item.video,
                item.title,
                item.viceTitle,
                item.videoType,
                "3"
            )
        }
        case03Adapter?.setOnItemClickListener { position, item ->
            TikTokActivity.start(
                context,
                item.id,
                item.imges,
                item.video,
                item.title,
                item.viceTitle,
                item.videoType,
                "3"
            )
        }

        // The header is 190dp tall; -1 is passed for the ratio argument of setRefreshHeader.
        customRefreshHeader = CustomRefreshHeader(context)
        customRefreshHeader!!.setICustom(this@HomeServiceFragment)
        refreshLayout.setRefreshHeader(
            customRefreshHeader!!,
            -1,
            SmartUtil.dp2px(190F)
        )
        // Load-more is off, so onLoadMore never runs and the paging in getCaseList stays on the
        // current page.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {}
            // Refreshing only resets the page and finishes at once; no data is fetched here, the
            // header's callback opens the web page instead.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                current = 1
                refreshLayout.finishRefresh()
            }
        })

        // The scroll listener is attached only after ll_mid has been laid out, so mHeight is set
        // before the first onScrollChange call.
        val vto = ll_mid.viewTreeObserver
        vto.addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Example: ll_mid 600 px tall on a 3x screen gives 600 - 60 = 540.
                mHeight = ll_mid.height - ScreenUtils.dip2px(20f)
                scrollView.setOnScrollChangeListener(this@HomeServiceFragment)
            }
        })
        // Attaches AutoPlayScrollListener to the playable case grid.
        rv_view_case.addOnScrollListener(AutoPlayScrollListener())

        // Tab positions 0, 1 and 2 reload case types "1", "2" and "3", clearing that list first;
        // other positions do nothing.
        caseTabAdapter?.setOnItemClickListener { adapter, view, position ->
            caseTabAdapter!!.setThisPosition(position)
            when (position) {
                0 -> {
                    getCaseList(true, "1")
                }
                1 -> {
                    getCaseList(true, "2")
                }
                2 -> {
                    getCaseList(true, "3")
                }
            }
        }

        // Both decorative images are played as animated GIFs through the app's Glide module.
        GlideApp
            .with(requireContext())
            .asGif()
            .load(R.mipmap.img_mid_ball)
            .into(iv_ball)



        GlideApp
            .with(requireContext())
            .asGif()
            .load(R.mipmap.img_home_down_gif)
            .into(iv_down)

        val tabLayoutManager = LinearLayoutManager(context)
        tabLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        val tabLayout2Manager = LinearLayoutManager(context)
        tabLayout2Manager.orientation = LinearLayoutManager.HORIZONTAL
        rv_view_tab.layoutManager = tabLayoutManager
        rv_view_tab2.layoutManager = tabLayout2Manager
        val tabList = ArrayList<String>()
        tabList.add("营销策划")
        tabList.add("智慧门店")
        tabList.add("门店升级")
        caseTabAdapter?.addData(tabList)
        // Clicks the first tab's view if the layout manager already has one at position 0; if none
        // is laid out yet, nothing happens.
        tabLayoutManager.findViewByPosition(0)?.performClick()
        tabLayout2Manager.findViewByPosition(0)?.performClick()
        // Each case grid uses two vertical staggered columns; layoutManager is kept in a field
        // because startPlay uses it to find item views.
        layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        layout2Manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        layout3Manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rv_view_case.layoutManager = layoutManager
        // Turning off item animation means cells are not animated when the data changes.
        rv_view_case.itemAnimator = null
        rv_view2_case.layoutManager = layout2Manager
        rv_view2_case.itemAnimator = null
        rv_view3_case.layoutManager = layout3Manager
        rv_view3_case.itemAnimator = null

    }

    /**
     * Fires every request without waiting, so the callbacks may arrive in any order; it runs on
     * first load and again each time the fragment is shown after being hidden.
     */
    override fun initData() {
        current = 1
        getHomeTopImg()
        getHomeBanner()
        getXcVideo()
        getNewsVideo()
        getWordSale()
        // Case types "1" to "3" clear their list and adapter before the request; type "4" goes out
        // without clearing anything.
        getCaseList(true, "1")
        getCaseList(true, "2")
        getCaseList(true, "3")
        getCaseList(true, "4")
        // Only wires banner click handling and item rendering; it loads no data itself.
        setCaseBanner()
        getSystemMessage()
    }


    /**
     * Each video tile opens the player only when its list holds enough items, so a short or empty
     * list makes the tap do nothing.
     */
    override fun addClick() {
        iv_top_pic.onClick {
            // Opens the link of the first top banner with mode "2".
            if (topList.size > 0) {
                val item = topList[0]
                LoadH5Activity.start(
                    context,
                    item?.linkUrl,
                    "2",
                    ""
                )
            }
        }
        // tvXhts was looked up with findViewById in initView; the safe call skips this if it was
        // not found.
        tvXhts?.onClick {
            clickMidDown()
        }
        ll_mid_down.onClick {
            LoadH5Activity.start(
                context,
                upToDownH5Url,
                "1",
                ""
            )
            this@HomeServiceFragment.activity?.overridePendingTransition(
                R.anim.slide_in_from_top,
                R.anim.slide_out_to_top
            )
        }
        // The three promo tiles pass an empty videoType and mode "1", while the oldBing tiles pass
        // each item's videoType and mode "3".
        fl_play01.onClick {
            if (xcVideoList.size >= 1) {
                TikTokActivity.start(
                    context,
                    xcVideoList[0]?.id,
                    xcVideoList[0]?.imges,
                    xcVideoList[0]?.video,
                    xcVideoList[0]?.title,
                    xcVideoList[0]?.viceTitle,
                    "",
                    "1"
                )
            }
        }
        fl_play02.onClick {
            if (xcVideoList.size >= 2) {
                TikTokActivity.start(
                    context,
                    xcVideoList[1]?.id,
                    xcVideoList[1]?.imges,
                    xcVideoList[1]?.video,
                    xcVideoList[1]?.title,
                    xcVideoList[1]?.viceTitle,
                    "",
                    "1"
                )
            }
        }
        fl_play03.onClick {
            if (xcVideoList.size >= 3) {
                TikTokActivity.start(
                    context,
                    xcVideoList[2]?.id,
                    xcVideoList[2]?.imges,
                    xcVideoList[2]?.video,
                    xcVideoList[2]?.title,
                    xcVideoList[2]?.viceTitle,
                    "",
                    "1"
                )
            }
        }
        fl_play01_oldBing.onClick {
            if (oldBingVideoList.size >= 1) {
                TikTokActivity.start(
                    context,
                    oldBingVideoList[0]?.id,
                    oldBingVideoList[0]?.imges,
                    oldBingVideoList[0]?.video,
                    oldBingVideoList[0]?.title,
                    oldBingVideoList[0]?.viceTitle,
                    oldBingVideoList[0]?.videoType,
                    "3"
                )
            }
        }
        fl_play02_oldBing.onClick {
            if (oldBingVideoList.size >= 2) {
                TikTokActivity.start(
                    context,
                    oldBingVideoList[1]?.id,
                    oldBingVideoList[1]?.imges,
                    oldBingVideoList[1]?.video,
                    oldBingVideoList[1]?.title,
                    oldBingVideoList[1]?.viceTitle,
                    oldBingVideoList[1]?.videoType,
                    "3"
                )
            }
        }
        fl_play03_oldBing.onClick {
            if (oldBingVideoList.size >= 3) {
                TikTokActivity.start(
                    context,
                    oldBingVideoList[2]?.id,
                    oldBingVideoList[2]?.imges,
                    oldBingVideoList[2]?.video,
                    oldBingVideoList[2]?.title,
                    oldBingVideoList[2]?.viceTitle,
                    oldBingVideoList[2]?.videoType,
                    "3"
                )
            }
        }
        // The news tile plays only the first news video, with mode "4".
        fl_news.onClick {
            if (newsVideoList.size >= 1) {
                TikTokActivity.start(
                    context,
                    newsVideoList[0]?.id,
                    newsVideoList[0]?.imges,
                    newsVideoList[0]?.video,
                    newsVideoList[0]?.title,
                    newsVideoList[0]?.viceTitle,
                    "",
                    "4"
                )
            }
        }
    }


    /**
     * Called by the custom header when it is pulled far enough; it opens the same slide-in page as
     * the text strip and ll_mid_down.
     */
    override fun onAtRefresh() {
        LoadH5Activity.start(
            context,
            upToDownH5Url,
            "1",
            ""
        )
        activity?.overridePendingTransition(R.anim.slide_in_from_top, R.anim.slide_out_to_top)
    }

    private fun setCaseBanner() {
        // Assumes midBannerList is at least as long as the banner's items, since it is read by the
        // clicked position.
        banner_sale.setOnItemClickListener(XBanner.OnItemClickListener { banner, model, view, position ->

            val item2 = midBannerList[position]
            LoadH5Activity.start(
                context,
                item2?.linkUrl,
                "2",
                ""
            )

        })
        banner_sale.setPageTransformer(Transformer.Default)
        // Each sale page shows a title, a second title and an image with 2dp corners; the model
        // must be a HomeServiceTopApi banner or the cast fails.
        banner_sale.loadImage(XBanner.XBannerAdapter { banner, model, view, position ->
            val ivCaseItem: ImageView = view.findViewById(R.id.iv_case_item)
            val tvCaseName: TextView = view.findViewById(R.id.tv_case_name)
            val tvCaseShopName: TextView = view.findViewById(R.id.tv_case_shop_name)
            val item = model as HomeServiceTopApi.Bean.Banner
            tvCaseName.setText(item.xBannerTitle)
            tvCaseShopName.setText(item.xBannerTitle_2)
            LoadImgUtils.loadImageRound(
                context, item.xBannerUrl,
                ivCaseItem,
                ScreenUtils.dip2px(2F), 0
            )
        })

        // Builds an article address with the item id and the stored token; a debug build whose
        // stored interface address, or the host default, contains "uat" uses the first base
        // address, and any other case uses the second.
        banner_word.setOnItemClickListener(XBanner.OnItemClickListener { banner, model, view, position ->
            val url = if (AppConfig.isDebug) {
                if ((Hawk.get(
                        "INTERFACE_ADDRESS",
                        AppConfig.hostUrl
                    ) as String).contains("uat")
                ) {
                    "https://web-uat.app.example/#/newApp/article?richTextType=1&id=" + wordSaleList[position]?.id + "&token=" + Hawk.get(
                        AppConfig.token
                    )
                } else {
                    "https://web.app.example/#/newApp/article?richTextType=1&id=" + wordSaleList[position]?.id + "&token=" + Hawk.get(
                        AppConfig.token
                    )
                }
            } else {
                "https://web.app.example/#/newApp/article?richTextType=1&id=" + wordSaleList[position]?.id + "&token=" + Hawk.get(
                    AppConfig.token
                )
            }


            // The article id is also passed on as the last argument.
            LoadH5Activity.start(
                context,
                url,
                "2",
                wordSaleList[position]?.id
            )
        })
        // Word pages only draw an image with 2dp corners; the model must be a HomeXcVideoApi
        // record.
        banner_word.loadImage(XBanner.XBannerAdapter { banner, model, view, position ->
            val ivCaseItem: ImageView = view.findViewById(R.id.iv_word_item)
            val item = model as HomeXcVideoApi.Bean.Record
            LoadImgUtils.loadImageRound(
                context, item.xBannerUrl,
                ivCaseItem,
                ScreenUtils.dip2px(2F), 0
            )
        })

    }


    /**
     * The top image and the banner use the same request type with arguments 1 and 2, each with its
     * own callback; the request is tied to this fragment.
     */
    private fun getHomeTopImg() {
        EasyHttp.get(this)
            .api(HomeServiceTopApi(1))
            .request(GetHomeTopImgCallback(this))
    }

    private fun getHomeBanner() {
        EasyHttp.get(this)
            .api(HomeServiceTopApi(2))
            .request(GetHomeBannerCallback(this))
    }


    /**
     * The video sections are requested by type: "1" for the promo tiles, "4" for news and "2" for
     * the word banner.
     */
    private fun getXcVideo() {
        EasyHttp.post(this)
            .api(HomeXcVideoApi("1"))
            .request(XcVideoCallback(this))
    }

    private fun getNewsVideo() {
        EasyHttp.post(this)
            .api(HomeXcVideoApi("4"))
            .request(GetNewsVideoCallback(this))
    }

    private fun getWordSale() {
        EasyHttp.post(this)
            .api(HomeXcVideoApi("2"))
            .request(GetWordSaleCallback(this))
    }

    /**
     * Fetches one page of a case type; with isRefresh the matching list and adapter are emptied
     * first, so the response starts from a clean list.
     */
    private fun getCaseList(isRefresh: Boolean, videoType: String) {
        if (isRefresh) {
            // A playing case video is paused and all its state listeners removed, including the
            // idle one set in initVideoView.
            if (mVideoView?.isPlaying == true) {
                mVideoView?.pause()
                mVideoView?.clearOnStateChangeListeners()
            }
            when (videoType) {
                "1" -> {
                    caseList.clear()
                    caseAdapter?.clearData()
                }
                "2" -> {
                    case02List.clear()
                    case02Adapter?.clearData()
                }
                "3" -> {
                    case03List.clear()
                    case03Adapter?.clearData()
                }
            }
        }

        // Every case request sends the type, the fixed value "3" and the current page.
        EasyHttp.post(this)
            .api(
                HomeXcVideoApi(
                    videoType, "3", current

                )
            )
            .request(GetCaseListCallback(this, videoType))
    }

    /**
     * One player is made once and moved between grid cells, never recreated per item.
     */
    private var mVideoView: VideoView? = null
    private var mController: StandardVideoController? = null
    private var mCompleteView: CompleteView? = null
    /**
     * Position in caseList of the item now playing, or -1 when nothing is playing.
     */
    private var mCurPos = -1
    /**
     * Set to the old mCurPos when playback goes idle, just before mCurPos is reset.
     */
    private var mLastPos = mCurPos
    /**
     * Builds the shared player with center-crop scaling and a controller holding completion,
     * playback-control and gesture components.
     */
    private fun initVideoView() {
        //初始化VideoView
        mVideoView = VideoView(requireContext())
        //设置屏幕模式
        mVideoView?.setScreenScaleType(
            VideoView.SCREEN_SCALE_CENTER_CROP
        )
        // When the player goes back to idle it is taken out of its cell and mCurPos is cleared, so
        // the next startPlay begins clean.
        mVideoView!!.setOnStateChangeListener(object : BaseVideoView.SimpleOnStateChangeListener() {
            override fun onPlayStateChanged(playState: Int) {
                //监听VideoView状态的改变,播完了将容器移除
                if (playState === VideoView.STATE_IDLE) {
                    // mLastPos must be saved before mCurPos is reset to -1, otherwise the old
                    // position is lost.
                    Utils.removeViewFormParent(mVideoView)
                    mLastPos = mCurPos
                    mCurPos = -1
                }
            }
        })
        //创建StandardVideoController
        mController = StandardVideoController(requireContext())
        // Kept in a field so startPlay can give it the same video data as the controller.
        mCompleteView = CompleteView(requireContext())
        mController!!.addControlComponent(mCompleteView)
        mController!!.addControlComponent(VodControlView(requireContext()))
        mController!!.addControlComponent(GestureView(requireContext()))
        //禁用根据屏幕方向切换全屏
        mController!!.setEnableOrientation(false)
        // Screen rotation does not trigger full screen; setEnableOrientation(false) is set before
        // the controller is attached.
        mVideoView?.setVideoController(mController)

    }

    var num = 0
    /**
     * Plays caseList[position] muted inside its grid cell, first releasing any video already
     * playing.
     */
    private fun startPlay(position: Int) {
        if (mCurPos != -1) {
            releaseVideoView()
        }
        // With no items there is nothing to play and mCurPos stays -1.
        if (caseList.size == 0) {
            return
        }

        // position must be below caseList.size, since the list is read without a range check.
        val item = caseList[position]
        mVideoView!!.setUrl(item?.video)
        // Muted so the video starts in the list without sound.
        mVideoView!!.setMute(true)
        //设置视频数据
        mController?.setVideoData(
            item?.id,
            item?.imges,
            item?.video,
            item?.title,
            item?.viceTitle,
            item?.videoType
        )
        // The completion view gets the same data as the controller.
        mCompleteView?.setVideoData(
            item?.id,
            item?.imges,
            item?.video,
            item?.title,
            item?.viceTitle,
            item?.videoType
        )

        //根据位置获取某个itemView
        val itemView = layoutManager?.findViewByPosition(position) ?: return
        // Returns if the cell is not laid out, leaving mCurPos at -1 so a later scroll tries
        // again; the cell's tag must be a VideoHolder.
        val viewHolder = itemView.tag as HomeBotCase2Adapter.VideoHolder
        //将PrepareView添加到控制器
        mController!!.addControlComponent(viewHolder.mPrepareView, true)
        //将VideoView从原来的容器中移除
        Utils.removeViewFormParent(mVideoView)
        // Index 0 puts the player beneath the cell's other child views.
        viewHolder.mPlayerContainer.addView(mVideoView, 0)
        // Registers the player with the library's manager under the key "list".
        VideoViewManager.instance().add(mVideoView, "list")


        mVideoView!!.start()
        // Set only after start, so mCurPos != -1 means a cell now owns the player.
        mCurPos = position
    }

    /**
     * 释放VideoView
     */
    private fun releaseVideoView() {
        // Releases the player, leaves full screen if it was on, forces portrait and marks that
        // nothing is playing.
        mVideoView!!.release()
        if (mVideoView!!.isFullScreen()) {
            mVideoView!!.stopFullScreen()
        }
        // Portrait is set only when the activity asks for another orientation.
        if (requireActivity().requestedOrientation !== ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        mCurPos = -1
    }

    /**
     * Leaving the screen always releases the player, whether or not it was playing.
     */
    override fun onPause() {
        super.onPause()
        pause()
    }

    private fun pause() {
        releaseVideoView()
    }

    /**
     * One-shot flag: stays true until a scroll past the threshold actually starts playback.
     */
    private var isPlay = true
    /**
     * Starts the first case video once the page is scrolled at least 850dp down.
     */
    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        if (isPlay) {
            // Example: on a 3x screen 850dp is 2550 px, so a scrollY of 2600 triggers playback and
            // 2400 does not.
            if (scrollY >= ScreenUtils.dip2px(850f)) {
                startPlay(0)
                // If startPlay returned early because the cell was not laid out or the list was
                // empty, the flag stays set and later scroll events try again.
                if (mCurPos != -1) {
                    isPlay = false
                }
            }
        }
    }

    /**
     * Set once the fragment has been hidden; it is never cleared, so every later show reloads the
     * page.
     */
    private var isHuaMove = false
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
        // Hiding only pauses a playing video; the player is released in onPause instead.
        if (!isVisible) {
            if (mVideoView != null && mVideoView?.isPlaying == true) {
                mVideoView?.pause()
            }
            isHuaMove = true
        } else {
            if (isHuaMove) {
                // Coming back scrolls to the top and re-runs every request in initData.
                scrollView.smoothScrollTo(0, 0)
                initData()
            }
        }
        LogUtils.e("onFragmentVisibleChange:", isVisible.toString())
    }

    /**
     * Returns the opposite of the base class setting.
     */
    override fun isStatusBarEnabled(): Boolean {
        return !super.isStatusBarEnabled()
    }

    /**
     * A system-message check runs only when the fragment is both visible and has the user-visible
     * hint.
     */
    override fun onResume() {
        super.onResume()
        if (isVisible && userVisibleHint) {
            isVisibleToUser = isVisible
            if (isVisibleToUser) {
                getSystemMessage()
            }
        }
        // Restarts the text strip after onStop removed its callback.
        mHandler.postDelayed(scrollRunnable, RefershNum.toLong())
    }

    /**
     * First visible row of the text strip, updated by dragging and by the runnable.
     */
    private var oldItem = 0
    /**
     * Moves the strip 1 pixel and reposts itself every RefershNum ms, so it runs until the
     * callback is removed on touch or in onStop.
     */
    private var scrollRunnable: Runnable = object : Runnable {
        override fun run() {
            rv_view_scroll.scrollBy(0, 1) //移动1个像素 越小越丝滑
            // Throws if the layout manager is null.
            val positionTemp = layoutScrollManager?.findFirstVisibleItemPosition()!!
            if (positionTemp != oldItem && positionTemp > 0) {
                //第一个位置和上次不一样
                oldItem = positionTemp
            }
            mHandler.postDelayed(this, RefershNum.toLong()) // 延时间隔 越小越快
        }
    }

    /**
     * Stops the text strip so the handler stops reposting while the fragment is not started.
     */
    override fun onStop() {
        super.onStop()
        mHandler.removeCallbacks(scrollRunnable)


    }

    override fun isStatusBarDarkFont(): Boolean {
        return true
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * Handles two bus codes: 1118544 carries a video record and opens the player in mode "3", and
     * 1118505 carries an OrderMessage used to build the notice popup.
     */
    override fun receiveEvent(event: Event<Any>?) {
        when (event?.code) {
            // 打开视频
            1118544 -> {
                val data = event.data as HomeXcVideoApi.Bean.Record
                TikTokActivity.start(
                    context,
                    data.id,
                    data.imges,
                    data.video,
                    data.title,
                    data.viceTitle,
                    data.videoType,
                    "3"
                )
            }
            // 显示新消息公告
            1118505 -> {
                // The notice address is the message url with the stored token, key=Android and the
                // bulletin id added as query parameters.
                val jMessageBean = event.data as OrderMessage
                val url =
                    jMessageBean.url + "?token=" + Hawk.get(AppConfig.token) + "&key=Android&bulletinId=" + jMessageBean.bulletinId
                showNewMessage(jMessageBean.title, jMessageBean.subtitle, url)
            }
        }
    }

    /**
     * Set by setUserVisibleHint and onResume and read by showNewMessage to skip the popup when the
     * fragment is not visible.
     */
    private var isVisibleToUser = true //当前Fragment是否可见
    /**
     * Each time the fragment becomes visible to the user, the system-message request runs again.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        if (isVisibleToUser) {
            //加载数据的方法
            getSystemMessage()
        }
    }

    /**
     * Allows only one popup at a time: cleared when a popup is shown and set again when it is
     * dismissed.
     */
    private var popupFirst = true

    /**
     * The request is tied to this fragment; its callback gets the fragment passed in.
     */
    private fun getSystemMessage() {
        EasyHttp.post(this)
            .api(GetNewMessageApi())
            .request(GetSystemMessageCallback(this))
    }

    /**
     * Shows the notice popup anchored at ll_top_top; a call while one is already showing or while
     * hidden is dropped, not queued.
     */
    fun showNewMessage(title: String?, content: String?, url: String?) {
        // Because popupFirst is cleared before show, calls that arrive before onDismiss do
        // nothing.
        if (!popupFirst || !isVisibleToUser) return
        popupFirst = false
        XPopup.Builder(requireContext())
            .isViewMode(true)
            .atView(ll_top_top)
            .setPopupCallback(object : SimpleCallback() {
                override fun onShow(popupView: BasePopupView) {
                    super.onShow(popupView)
                }

                // Resetting the flag on dismiss lets the next message show a new popup.
                override fun onDismiss(popupView: BasePopupView) {
                    super.onDismiss(popupView)
                    popupFirst = true
                }
            })
            .asCustom(
                SystemMessagePupup(requireContext(), title, content, url) {
                    // Tapping the popup opens url in NoticeSystemBrowserActivity.
                    NoticeSystemBrowserActivity.start(context, url, "消息公告")
                }
            )
            .show()
    }

    /**
     * Factory that returns a new instance with no arguments.
     */
    companion object {
        fun newInstance(): HomeServiceFragment {
            return HomeServiceFragment()
        }
    }
}
