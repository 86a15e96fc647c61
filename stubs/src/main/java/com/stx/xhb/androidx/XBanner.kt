// Replacement for the XBanner library (no registry serves it), written from the app's calls:
// a ViewPager showing one page per data item (an ImageView, or the given layout); the app's loadImage
// callback fills each page, a tap calls the item-click callback, and pages can turn by themselves.
package com.stx.xhb.androidx

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.stx.xhb.androidx.entity.BaseBannerInfo
import com.stx.xhb.androidx.transformers.Transformer
import kotlin.math.abs

/**
 * This stub adds only the pager to the frame, so no indicator dots or tip text appear over the
 * pages, unlike XBanner, which shows point indicators by default.
 */
class XBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    fun interface XBannerAdapter {
        fun loadBanner(banner: XBanner, model: Any?, view: View, position: Int)
    }

    fun interface OnItemClickListener {
        fun onItemClick(banner: XBanner, model: Any?, view: View, position: Int)
    }

    private val pager = ViewPager(context)
    private var data: List<BaseBannerInfo?> = emptyList()
    private var layoutResId = 0
    private var adapter: XBannerAdapter? = null
    private var itemClickListener: OnItemClickListener? = null
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    private var autoPlayAble = true
    private var clipChildrenMode = false
    private var overlapStyle = false
    private var transformer = Transformer.Default
    private val autoPlayDelay = 5000L
    private val autoPlay = object : Runnable {
        override fun run() {
            val count = data.size
            // Past the last page the auto-play here jumps back to page 0 without animating, unlike
            // XBanner, whose looping pager keeps scrolling forward onto the first item.
            if (count > 1) pager.setCurrentItem((pager.currentItem + 1) % count, pager.currentItem + 1 < count)
            postDelayed(this, autoPlayDelay)
        }
    }

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = data.size

            override fun isViewFromObject(view: View, obj: Any) = view === obj

            override fun getItemPosition(obj: Any) = POSITION_NONE

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val model = data[position]
                val view = if (layoutResId != 0) LayoutInflater.from(context).inflate(layoutResId, container, false)
                else ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
                view.setOnClickListener { itemClickListener?.onItemClick(this@XBanner, model, view, position) }
                container.addView(view)
                adapter?.loadBanner(this@XBanner, model, view, position)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
    }

    /** Pages are ImageViews. */
    fun setBannerData(models: List<BaseBannerInfo?>?) = setBannerData(0, models)

    /** Pages are inflated from [layoutResId]. */
    fun setBannerData(layoutResId: Int, models: List<BaseBannerInfo?>?) {
        this.layoutResId = layoutResId
        data = ArrayList(models ?: emptyList())
        pager.adapter?.notifyDataSetChanged()
        if (pager.currentItem >= data.size) pager.setCurrentItem(0, false)
        restartAutoPlay()
    }

    fun loadImage(adapter: XBannerAdapter) {
        this.adapter = adapter
        pager.adapter?.notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }

    fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener) {
        pageChangeListener?.let { pager.removeOnPageChangeListener(it) }
        pageChangeListener = listener
        pager.addOnPageChangeListener(listener)
    }

    fun setAutoPlayAble(autoPlayAble: Boolean) {
        this.autoPlayAble = autoPlayAble
        restartAutoPlay()
    }

    fun setPageTransformer(transformer: Transformer) {
        this.transformer = transformer
        applyStyle()
    }

    /** Shows the side pages partly beside the current one. */
    fun setIsClipChildrenMode(clipChildrenMode: Boolean) {
        this.clipChildrenMode = clipChildrenMode
        applyStyle()
    }

    /** Shrinks the side pages so they look stacked behind the current one. */
    fun setOverlapStyle(overlapStyle: Boolean) {
        this.overlapStyle = overlapStyle
        applyStyle()
    }

    private fun applyStyle() {
        val side = if (clipChildrenMode || overlapStyle) (30 * resources.displayMetrics.density).toInt() else 0
        pager.setPadding(side, 0, side, 0)
        pager.clipToPadding = side == 0
        clipChildren = side == 0
        pager.pageMargin = if (clipChildrenMode && !overlapStyle) side / 3 else 0
        pager.setPageTransformer(false, when {
            transformer == Transformer.Cube -> ViewPager.PageTransformer { page, pos ->
                page.pivotX = if (pos < 0) page.width.toFloat() else 0f
                page.pivotY = page.height / 2f
                page.rotationY = if (abs(pos) < 1) 90f * pos else 0f
            }
            overlapStyle -> ViewPager.PageTransformer { page, pos ->
                // pos is relative to the padded client area; 0 is the current page
                val offset = pos - side.toFloat() / (pager.width - 2 * side).coerceAtLeast(1)
                val scale = 1f - 0.15f * abs(offset).coerceAtMost(1f)
                page.scaleX = scale
                page.scaleY = scale
            }
            else -> null
        })
    }

    private fun restartAutoPlay() {
        removeCallbacks(autoPlay)
        if (autoPlayAble && data.size > 1 && isAttachedToWindow) postDelayed(autoPlay, autoPlayDelay)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        restartAutoPlay()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(autoPlay)
        super.onDetachedFromWindow()
    }
}
