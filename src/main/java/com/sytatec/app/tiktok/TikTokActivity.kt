package com.sytatec.app.tiktok

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.HomeXcVideoApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.LoadImgUtils
import com.sytatec.app.tiktok.component.GestureView
import com.sytatec.app.tiktok.component.VodControlView
import com.sytatec.app.tiktok.controller.StandardVideoController
import okhttp3.Call
import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.player.VideoView

/**
 * Full-screen video pages, swiped up and down: the first page plays the video it was started
 * with, the pages after it play the other videos of the same home-page list (type), loaded page
 * by page. One player moves to the page on screen and plays it in a loop.
 */
class TikTokActivity : AppActivity() {

    companion object {

        private const val INTENT_KEY_ID = "id"
        private const val INTENT_KEY_IMAGES = "imges"
        private const val INTENT_KEY_VIDEO = "video"
        private const val INTENT_KEY_TITLE = "title"
        private const val INTENT_KEY_VICE_TITLE = "viceTitle"
        private const val INTENT_KEY_VIDEO_TYPE = "videoType"
        private const val INTENT_KEY_TYPE = "type"

        /**
         * type names the home-page list the video came from ("1" promo videos, "3" cases, "4"
         * news) and videoType its tab within that list; both pick the videos that follow. A
         * missing video address opens nothing.
         */
        @Log
        @JvmStatic
        fun start(
            context: Context?,
            id: String?,
            imges: String?,
            video: String?,
            title: String?,
            viceTitle: String?,
            videoType: String?,
            type: String?
        ) {
            if (context == null || TextUtils.isEmpty(video)) {
                return
            }
            val intent = Intent(context, TikTokActivity::class.java)
            intent.putExtra(INTENT_KEY_ID, id)
            intent.putExtra(INTENT_KEY_IMAGES, imges)
            intent.putExtra(INTENT_KEY_VIDEO, video)
            intent.putExtra(INTENT_KEY_TITLE, title)
            intent.putExtra(INTENT_KEY_VICE_TITLE, viceTitle)
            intent.putExtra(INTENT_KEY_VIDEO_TYPE, videoType)
            intent.putExtra(INTENT_KEY_TYPE, type)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private val viewPager: ViewPager2? by lazy { findViewById(R.id.vp_tiktok) }
    private val adapter = TikTokAdapter()

    private var videoView: VideoView? = null
    private var currentThumb: View? = null
    private var currentPosition = -1

    private var type: String = ""
    private var videoType: String = ""
    private var firstId: String? = null
    private var current = 1
    private var pages = 1
    private var loading = false

    override fun getLayoutId(): Int {
        return R.layout.activity_tiktok
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    override fun initView() {
        videoView = VideoView(this).apply {
            setLooping(true)
            setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT)
            val controller = StandardVideoController(this@TikTokActivity)
            controller.addControlComponent(VodControlView(this@TikTokActivity))
            controller.addControlComponent(GestureView(this@TikTokActivity))
            controller.setEnableOrientation(false)
            setVideoController(controller)
            setOnStateChangeListener(object : BaseVideoView.SimpleOnStateChangeListener() {
                override fun onPlayStateChanged(playState: Int) {
                    // The page's cover stays until the first picture is there.
                    if (playState == VideoView.STATE_PLAYING) {
                        currentThumb?.visibility = View.GONE
                    }
                }
            })
        }

        viewPager?.let {
            it.orientation = ViewPager2.ORIENTATION_VERTICAL
            it.offscreenPageLimit = 1
            it.adapter = adapter
            it.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    startPlay(position)
                    // The next page of the list is asked for when the last two pages are reached.
                    if (position >= adapter.itemCount - 2) {
                        loadMore()
                    }
                }
            })
        }
    }

    override fun initData() {
        type = intent.getStringExtra(INTENT_KEY_TYPE).orEmpty()
        videoType = intent.getStringExtra(INTENT_KEY_VIDEO_TYPE).orEmpty()
        firstId = intent.getStringExtra(INTENT_KEY_ID)
        val first = HomeXcVideoApi.Bean.Record(
            id = firstId,
            imges = intent.getStringExtra(INTENT_KEY_IMAGES),
            title = intent.getStringExtra(INTENT_KEY_TITLE),
            viceTitle = intent.getStringExtra(INTENT_KEY_VICE_TITLE),
            video = intent.getStringExtra(INTENT_KEY_VIDEO),
            videoType = videoType
        )
        adapter.setList(listOf(first))
        // The page's view exists only after the first layout pass.
        viewPager?.post { startPlay(0) }
        loadMore()
    }

    override fun addClick() {
        findViewById<View>(R.id.iv_tiktok_back)?.setOnClickListener { onBackPressed() }
    }

    /**
     * Moves the player into the page at position and plays its video there. A page not laid out
     * yet is tried again on the next frames, a few times.
     */
    private fun startPlay(position: Int, retries: Int = 3) {
        val player = videoView ?: return
        val pager = viewPager ?: return
        if (position == currentPosition && player.parent != null) {
            return
        }
        val recyclerView = pager.getChildAt(0) as? RecyclerView ?: return
        val holder = recyclerView.findViewHolderForAdapterPosition(position) as? BaseViewHolder
        if (holder == null) {
            if (retries > 0) {
                pager.post { startPlay(position, retries - 1) }
            }
            return
        }
        val item = adapter.getItemOrNull(position) ?: return

        player.release()
        Utils.removeViewFormParent(player)
        currentThumb?.visibility = View.VISIBLE

        holder.getView<FrameLayout>(R.id.fl_tiktok_container).addView(player, 0)
        currentThumb = holder.getView<ImageView>(R.id.iv_tiktok_thumb)
        player.setUrl(item.video)
        player.start()
        currentPosition = position
    }

    /**
     * Asks for the next page of the list the first video came from. Videos without an address and
     * the first video itself are left out. Nothing is asked without a list type, while a request
     * runs, or after the last page.
     */
    private fun loadMore() {
        if (TextUtils.isEmpty(type) || loading || current > pages) {
            return
        }
        loading = true
        EasyHttp.post(this)
            .api(HomeXcVideoApi(videoType, type, current))
            .request(object : HttpCallback<HttpData<HomeXcVideoApi.Bean?>>(this) {

                // Paging runs quietly, without the wait dialog.
                override fun onStart(call: Call) {}

                override fun onEnd(call: Call) {
                    loading = false
                }

                override fun onSucceed(data: HttpData<HomeXcVideoApi.Bean?>) {
                    val bean = data.data ?: return
                    pages = bean.pages
                    current = bean.current + 1
                    val known = adapter.data.map { it.id }.toSet()
                    val records = bean.records.orEmpty().filter {
                        !TextUtils.isEmpty(it.video) && it.id != firstId && it.id !in known
                    }
                    if (records.isNotEmpty()) {
                        adapter.addData(records)
                    }
                }
            })
    }

    override fun onResume() {
        super.onResume()
        videoView?.resume()
    }

    override fun onPause() {
        super.onPause()
        videoView?.pause()
    }

    override fun onDestroy() {
        videoView?.release()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // A fullscreen player leaves fullscreen first.
        if (videoView?.onBackPressed() == true) {
            return
        }
        super.onBackPressed()
    }

    /** One page per video: its cover, its titles, and the place the player goes. */
    private class TikTokAdapter :
        BaseQuickAdapter<HomeXcVideoApi.Bean.Record, BaseViewHolder>(R.layout.item_tiktok) {

        override fun convert(holder: BaseViewHolder, item: HomeXcVideoApi.Bean.Record) {
            holder.setText(R.id.tv_tiktok_title, item.title.orEmpty())
                .setText(R.id.tv_tiktok_vice_title, item.viceTitle.orEmpty())
            val thumb = holder.getView<ImageView>(R.id.iv_tiktok_thumb)
            thumb.visibility = View.VISIBLE
            LoadImgUtils.loadImage(context, item.imges, thumb)
        }
    }
}
