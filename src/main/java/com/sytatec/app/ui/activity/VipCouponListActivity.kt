/*
 * Lists coupons on three tabs whose titles mean ongoing, pending and ended. Each tab is a
 * VipCouponListFragment keyed by status "1", "2" or "3", and the pager is linked to the tab strip.
 * The right title-bar button starts CouponAddEditActivity in add mode.
 */
package com.sytatec.app.ui.activity

import androidx.fragment.app.Fragment
import com.hjq.bar.TitleBar
import com.sytatec.app.R
import com.sytatec.app.app.AppActivity
import com.sytatec.app.ui.adapter.TitlePagerAdapter
import com.sytatec.app.ui.fragment.VipCouponListFragment
import kotlinx.android.synthetic.main.activity_vip_coupon_list.*

/**
 * 优惠券列表
 */
class VipCouponListActivity : AppActivity() {
    private lateinit var titlePagerAdapter: TitlePagerAdapter
    private var fragments = ArrayList<Fragment>()
    private var titleList = ArrayList<String>()

    override fun getLayoutId(): Int {
        return R.layout.activity_vip_coupon_list
    }

    override fun initView() {
        // Reset before filling so the tabs are not duplicated. The title and fragment at the same
        // index make up one page, so the two lists must match in length.
        titleList.clear()
        fragments.clear()
        titleList.add("进行中")
        titleList.add("待生效")
        titleList.add("已结束")
        fragments.add(VipCouponListFragment.newInstance("1"))
        fragments.add(VipCouponListFragment.newInstance("2"))
        fragments.add(VipCouponListFragment.newInstance("3"))

        titlePagerAdapter = TitlePagerAdapter(supportFragmentManager, fragments, titleList)
        view_pager.adapter = titlePagerAdapter

        // Three retained pages means switching tabs never rebuilds a fragment.
        view_pager.offscreenPageLimit = 3
        stTablayout.setViewPager(view_pager, titleList.toTypedArray())
    }

    override fun initData() {

    }

    override fun onRightClick(titleBar: TitleBar?) {
        super.onRightClick(titleBar)
        // true with null means a new coupon is created, not an existing one edited.
        CouponAddEditActivity.start(this, true, null)
    }

    override fun addClick() {

    }
}
