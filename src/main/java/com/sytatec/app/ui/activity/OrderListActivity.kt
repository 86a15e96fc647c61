package com.sytatec.app.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.ui.adapter.TitlePagerAdapter
import com.sytatec.app.ui.fragment.OrderListFragment

/**
 *    desc   : 采购订单: the purchase orders in one tab per status. Each tab is an OrderListFragment
 *    whose index is its status filter (0 all, 1 to be confirmed, 2 to be shipped, 3 to be
 *    received, 4 completed, 5 cancelled).
 */
class OrderListActivity : AppActivity() {

    companion object {

        private const val INTENT_KEY_IN_POSITION = "position"

        /** position: the tab shown first; outside 0 to 5 the first tab. */
        @Log
        @JvmStatic
        fun start(context: Context, position: Int) {
            val intent = Intent(context, OrderListActivity::class.java)
            intent.putExtra(INTENT_KEY_IN_POSITION, position)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private val titleList = arrayListOf("全部", "待确认", "待发货", "待收货", "已完成", "已取消")
    private val fragments = ArrayList<Fragment>()

    override fun getLayoutId(): Int {
        return R.layout.activity_order_list
    }

    override fun initView() {
        fragments.clear()
        for (i in titleList.indices) {
            fragments.add(OrderListFragment.newInstance(i))
        }
        val viewPager = findViewById<ViewPager>(R.id.vp_order_list)
        viewPager.adapter = TitlePagerAdapter(supportFragmentManager, fragments, titleList)
        // Every tab is kept, so going back to one does not reload it.
        viewPager.offscreenPageLimit = titleList.size
        findViewById<SlidingTabLayout>(R.id.stl_order_list).setViewPager(viewPager, titleList.toTypedArray())
    }

    override fun initData() {
        var position = intent.getIntExtra(INTENT_KEY_IN_POSITION, 0)
        if (position !in titleList.indices) {
            position = 0
        }
        findViewById<SlidingTabLayout>(R.id.stl_order_list).setCurrentTab(position, false)
    }

    override fun addClick() {
    }
}
