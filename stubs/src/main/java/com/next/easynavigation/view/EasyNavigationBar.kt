// Replacement for the EasyNavigation library (no registry serves it), written from the app's calls:
// a page area (ViewPager of the given fragments) above a bottom bar of icon+text tabs; tapping a tab or
// swiping the pages switches the fragment and the tab highlight.
package com.next.easynavigation.view

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.next.easynavigation.constant.Anim

/**
 * This stub has only icon-and-text tabs, unlike the library's bar, which can also carry a centre
 * add button and message badges on the tabs.
 */
class EasyNavigationBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var titles: Array<String> = emptyArray()
    private var normalIcons = IntArray(0)
    private var selectIcons = IntArray(0)
    private var fragments: List<Fragment> = emptyList()
    private var fragmentManager: FragmentManager? = null
    private var smoothScroll = false
    private var canScroll = false
    private var anim: Anim? = null
    /**
     * The tab text colours are fixed here, while the library's builder lets callers set both the
     * normal and the selected colour.
     */
    private val normalTextColor = Color.parseColor("#666666")
    private val selectTextColor = Color.parseColor("#333333")

    private val pager = object : ViewPager(context) {
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(ev: MotionEvent) = canScroll && super.onTouchEvent(ev)
        override fun onInterceptTouchEvent(ev: MotionEvent) = canScroll && super.onInterceptTouchEvent(ev)
    }
    private val tabBar = LinearLayout(context)
    private val tabs = ArrayList<Pair<ImageView, TextView>>()

    init {
        orientation = VERTICAL
        pager.id = View.generateViewId()
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(View(context).apply { setBackgroundColor(Color.parseColor("#DDDDDD")) }, LayoutParams(LayoutParams.MATCH_PARENT, 1))
        tabBar.setBackgroundColor(Color.WHITE)
        addView(tabBar, LayoutParams(LayoutParams.MATCH_PARENT, dp(56f)))
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = highlight(position, true)
        })
    }

    private fun dp(v: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, resources.displayMetrics).toInt()

    fun titleItems(titles: Array<String>) = apply { this.titles = titles }

    fun normalIconItems(icons: IntArray) = apply { normalIcons = icons }

    fun selectIconItems(icons: IntArray) = apply { selectIcons = icons }

    fun fragmentList(fragments: List<Fragment>) = apply { this.fragments = fragments }

    fun fragmentManager(fragmentManager: FragmentManager) = apply { this.fragmentManager = fragmentManager }

    /** Whether tab taps scroll the pages smoothly. */
    fun smoothScroll(smoothScroll: Boolean) = apply { this.smoothScroll = smoothScroll }

    /** Whether the pages can be swiped. */
    fun canScroll(canScroll: Boolean) = apply { this.canScroll = canScroll }

    fun anim(anim: Anim) = apply { this.anim = anim }

    /** Creates the tabs and the pages from the items given so far and shows the first tab. */
    fun build() = apply {
        tabBar.removeAllViews()
        tabs.clear()
        for (i in titles.indices) {
            val icon = ImageView(context)
            val text = TextView(context).apply {
                text = titles[i]
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                gravity = Gravity.CENTER
            }
            val tab = LinearLayout(context).apply {
                orientation = VERTICAL
                gravity = Gravity.CENTER
                addView(icon, LayoutParams(dp(24f), dp(24f)))
                addView(text, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
                setOnClickListener { selectTab(i, smoothScroll) }
            }
            tabBar.addView(tab, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            tabs.add(icon to text)
        }
        val fm = fragmentManager
        if (fm != null && fragments.isNotEmpty()) {
            val list = fragments
            pager.adapter = object : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getCount() = list.size
                override fun getItem(position: Int) = list[position]
            }
            pager.offscreenPageLimit = list.size // every tab keeps its page, as a bottom-tab host does
        }
        pager.setCurrentItem(0, false)
        highlight(0, false)
    }

    /** Shows tab [index]; [smooth] scrolls the pages instead of jumping. */
    fun selectTab(index: Int, smooth: Boolean) {
        if (pager.adapter != null) pager.setCurrentItem(index, smooth)
        highlight(index, true)
    }

    private fun highlight(index: Int, animate: Boolean) {
        tabs.forEachIndexed { i, (icon, text) ->
            val selected = i == index
            val icons = if (selected) selectIcons else normalIcons
            if (i < icons.size) icon.setImageResource(icons[i])
            text.setTextColor(if (selected) selectTextColor else normalTextColor)
            if (selected && animate && anim == Anim.RubberBand && !icon.isSelected) {
                ObjectAnimator.ofPropertyValuesHolder(
                    icon,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.25f, 0.75f, 1.15f, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.75f, 1.25f, 0.85f, 1f)
                ).setDuration(600).start()
            }
            icon.isSelected = selected
        }
    }
}
