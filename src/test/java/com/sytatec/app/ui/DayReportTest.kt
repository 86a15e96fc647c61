/*
 * Opens the day report from the notice list and checks the first page of the statistics pager
 * against the two seeded orders. It reaches the day fragment's view through the pager adapter's
 * getItem(0). Before reading any totals it waits for a goods category text to appear, so the
 * figures are read after they have been filled in.
 */
package com.sytatec.app.ui

import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.github.mikephil.charting.charts.BarChart
import com.sytatec.app.AppDriver
import com.sytatec.app.R
import com.sytatec.app.ui.activity.NoticeActivity
import com.sytatec.app.ui.activity.StatisticsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The notice of yesterday's day report opens it (the seed's two orders, 29.90 at 09:30 and 25.50 at 20:12) with its trend, goods sold, gross profit, margin and trading members. */
@RunWith(RobolectricTestRunner::class)
class DayReportTest {

    @Test
    fun yesterdaysReportShowsTrendGoodsProfitMarginAndMembers() {
        val home = AppDriver.home()
        AppDriver.click(home, R.id.rl_right)
        val notices = AppDriver.follow(home, NoticeActivity::class.java)!!
        AppDriver.clickItem(notices, R.id.rv_view, "营业日报")
        val report = AppDriver.follow(notices, StatisticsActivity::class.java)!!
        val pager = report.findViewById<ViewPager>(R.id.view_pager)
        val day = (pager.adapter as FragmentPagerAdapter).getItem(0).requireView()
        assertTrue(AppDriver.idleUntil { "洗衣用品" in AppDriver.texts(day) })
        fun text(id: Int) = day.findViewById<TextView>(id).text.toString()
        // Turnover is 29.90 + 25.50 = 55.40.
        assertEquals("55.40", text(R.id.tv_turnover))
        assertEquals("22.40", text(R.id.tv_gross_profit))
        // The margin is 22.40 / 55.40 ≈ 0.404, which is shown as the whole percent 40.
        assertEquals("40", text(R.id.tv_gross_profit_margin))
        assertEquals("1", text(R.id.tv_number_trading_members))
        val goods = AppDriver.texts(day)
        for (row in listOf("洗衣用品", "销售额：29.90", "毛利额：11.90", "膨化食品", "销售额：15.00", "碳酸饮料", "毛利额：4.50")) assertTrue(row, row in goods)
        // The chart's private values field is read by reflection. The expected list has eight
        // entries: 29.9 in the second, 25.5 in the last, and zero in the rest.
        val bars = BarChart::class.java.getDeclaredField("values").apply { isAccessible = true }.get(day.findViewById<BarChart>(R.id.bar_chart))
        assertEquals(listOf(0f, 29.9f, 0f, 0f, 0f, 0f, 0f, 25.5f), bars)
    }
}
