/*
 * Shows VIP activities on three swipeable tabs. Each tab is a VipActivityListFragment created with
 * status "1", "2" or "3", and its title appears in the tab strip. The title bar's right button
 * opens VipActivityAddEditActivity to create a new entry.
 */
package com.sytatec.app.ui.activity

import androidx.fragment.app.Fragment
import com.hjq.bar.TitleBar
import com.sytatec.app.R
import com.sytatec.app.app.AppActivity
import com.sytatec.app.ui.adapter.TitlePagerAdapter
import com.sytatec.app.ui.fragment.VipActivityListFragment
import kotlinx.android.synthetic.main.activity_vip_activity_list.*

class VipActivityListActivity : AppActivity() {
    private lateinit var titlePagerAdapter: TitlePagerAdapter
    private var fragments = ArrayList<Fragment>()
    private var titleList = ArrayList<String>()

    override fun getLayoutId(): Int {
        return R.layout.activity_vip_activity_list
    }

    override fun initView() {
        // Clearing first keeps a repeated initView from doubling the tabs. Index i of titleList
        // and of fragments together form tab i, so both lists need the same length and order.
        titleList.clear()
        fragments.clear()
        titleList.add("进行中")
        titleList.add("待生效")
        titleList.add("已失效")
        fragments.add(VipActivityListFragment.newInstance("1"))
        fragments.add(VipActivityListFragment.newInstance("2"))
        fragments.add(VipActivityListFragment.newInstance("3"))

        titlePagerAdapter = TitlePagerAdapter(supportFragmentManager, fragments, titleList)
        view_pager.adapter = titlePagerAdapter
        // With three pages, a limit of 3 keeps every page alive rather than recreating it on
        // swipe.
        view_pager.offscreenPageLimit = 3
        stTablayout.setViewPager(view_pager, titleList.toTypedArray())
    }

    override fun initData() {

    }

    override fun onRightClick(titleBar: TitleBar?) {
        super.onRightClick(titleBar)
        // true with a null bean asks for add mode, with no existing activity to edit.
        VipActivityAddEditActivity.start(this, true, null)
    }

    override fun addClick() {

    }
}
