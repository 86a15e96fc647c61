/*
 * Shows two tabs, each holding a list fragment created with a different argument ("1" or "2"),
 * inside a ViewPager that is linked to a sliding tab strip. The title bar's right-hand action
 * opens the add/edit discount screen.
 */
package com.sytatec.app.ui.activity

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.hjq.bar.TitleBar
import com.sytatec.app.R
import com.sytatec.app.app.AppActivity
import com.sytatec.app.ui.adapter.TitlePagerAdapter
import com.sytatec.app.ui.fragment.ExpressDiscounListFragment

class ExpressDiscountActivity : AppActivity() {
    private val fragments: ArrayList<Fragment> = ArrayList()
    private val titleList: ArrayList<String> = ArrayList()
    private lateinit var titlePagerAdapter: TitlePagerAdapter

    override fun getLayoutId(): Int = R.layout.activity_express_discount

    override fun initView() {
        // Both lists are cleared first so that calling initView again rebuilds the two tabs
        // instead of adding duplicates.
        titleList.clear()
        fragments.clear()

        titleList.add("已开启")
        titleList.add("未开启")

        fragments.add(ExpressDiscounListFragment.newInstance("1"))
        fragments.add(ExpressDiscounListFragment.newInstance("2"))

        // The adapter pairs each fragment with the title at the same index, so the two lists must
        // keep the same length and order.
        titlePagerAdapter = TitlePagerAdapter(supportFragmentManager, fragments, titleList)
        findViewById<ViewPager>(R.id.view_pager).adapter = titlePagerAdapter
        // The tab strip is bound to the same ViewPager and gets the titles as an array, so tab
        // labels and pages line up by index.
        findViewById<SlidingTabLayout>(R.id.stTablayout).setViewPager(findViewById<ViewPager>(R.id.view_pager), titleList.toArray(Array(titleList.size){""}))
    }

    override fun initData() {

    }

    override fun addClick() {
    }

    override fun onRightClick(titleBar: TitleBar?) {
        super.onRightClick(titleBar)
        ExpressDiscountAddEditActivity.start(this,true,"")
    }

}
