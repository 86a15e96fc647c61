/*
 * Shows a three-tab statistics screen (daily, weekly and monthly reports) titled with the shop
 * name stored in Hawk. Callers use start to pass a tab index and a search string. initView builds
 * one StatisticsFragment per tab, handing the search string only to the tab matching that index,
 * and binds the pager to the tab strip. initData then moves the pager to that same tab.
 */
package com.sytatec.app.ui.activity

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.orhanobut.hawk.Hawk
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.other.AppConfig
import com.sytatec.app.ui.adapter.TitlePagerAdapter
import com.sytatec.app.ui.fragment.StatisticsFragment
import kotlinx.android.synthetic.main.activity_statistics.*

class StatisticsActivity : AppActivity() {


    private var titlePagerAdapter: TitlePagerAdapter? = null
    private val fragments = ArrayList<Fragment>()
    private val titleList = ArrayList<String>()
    // Never reassigned here, so every fragment gets the initial empty value as its second
    // argument.
    private var id_2: String = ""

    private var search: String = ""
    // Tab index from start: 0 daily, 1 weekly, 2 monthly; 0 when the extra is absent.
    private var type: Int? = 0

    companion object {

        @Log
        fun start(context: Context, type: Int, search: String) {
            val intent = Intent(context, StatisticsActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("search", search)
            context.startActivity(intent)
        }

    }


    override fun getLayoutId(): Int {
        return R.layout.activity_statistics
    }

    override fun initView() {
        search = intent.getStringExtra("search").toString()
        type = intent.getIntExtra("type", 0)
        title = Hawk.get(AppConfig.shop_name)

        titleList.clear()
        fragments.clear()
        titleList.add("日报")
        titleList.add("周报")
        titleList.add("月报")


        // Example: start(ctx, 1, "abc") gives the weekly fragment "abc" and the other two an empty
        // search, and initData opens index 1.
        fragments.add(
            StatisticsFragment.newInstance(
                "1",
                id_2,
                if (type != null &&type == 0) search else ""
            )
        )
        fragments.add(
            StatisticsFragment.newInstance(
                "2",
                id_2,
                if (type != null && type == 1) search else ""

            )
        )
        fragments.add(
            StatisticsFragment.newInstance(
                "3",
                id_2,
                if (type != null && type == 2) search else ""
            )
        )
        // Titles and fragments are paired by position, so both lists must be filled in the same
        // order.
        titlePagerAdapter = TitlePagerAdapter(supportFragmentManager, fragments, titleList)
        view_pager.adapter = titlePagerAdapter
        //绑定
        var ss: Array<String> = titleList.toTypedArray()
        stTablayout.setViewPager(view_pager, ss)
    }

    override fun initData() {
        type?.let { switchFragment(it) }
    }

    override fun addClick() {
    }

    /**
     * 切换Fragment
     */
    private fun switchFragment(fragmentIndex: Int) {
        // -1 means no switch, and an index matching no case below also leaves the pager where it
        // is.
        if (fragmentIndex == -1) {
            return
        }
        when (fragmentIndex) {
            0 -> view_pager.setCurrentItem(fragmentIndex)
            1 -> view_pager.setCurrentItem(fragmentIndex)
            2 -> view_pager.setCurrentItem(fragmentIndex)
            3 -> view_pager.setCurrentItem(fragmentIndex)
            4 -> view_pager.setCurrentItem(fragmentIndex)
            5 -> view_pager.setCurrentItem(fragmentIndex)
        }
    }
}
