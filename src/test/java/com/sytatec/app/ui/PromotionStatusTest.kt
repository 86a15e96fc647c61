/*
 * Walks the promotions screens under Robolectric to create a full-reduction promotion that starts
 * tomorrow, then reopens the promotion list and checks which pager tab lists it. The add screen is
 * filled in a fixed order: the name, the first rule row's threshold and discount, one applicable
 * store, two ticked options, start and end date-times, then submit. The test waits for the add
 * screen to finish before reopening the list from home, so the new list loads after the save.
 */
package com.sytatec.app.ui

import android.widget.EditText
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.sytatec.app.AppDriver
import com.sytatec.app.R
import com.sytatec.app.ui.activity.VipActivityAddEditActivity
import com.sytatec.app.ui.activity.VipActivityListActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

/** A new promotion is listed under the tab its dates give it. */
@RunWith(RobolectricTestRunner::class)
class PromotionStatusTest {

    @Test
    fun aPromotionStartingTomorrowIsPendingNotInProgress() {
        val home = AppDriver.home()
        AppDriver.click(home, R.id.ll_promotions)
        val list = AppDriver.follow(home, VipActivityListActivity::class.java)!!
        // The title bar's right view opens the add screen, which follow picks up as the activity
        // started from the list.
        list.titleBar!!.rightView.performClick()
        val add = AppDriver.follow(list, VipActivityAddEditActivity::class.java)!!
        AppDriver.type(add, R.id.et_name, "明日满80减8")
        val rule = add.findViewById<RecyclerView>(R.id.rv_activity_rule)
        // The rule list fills asynchronously, so without this wait getChildAt(0) below could
        // return null.
        assertTrue(AppDriver.idleUntil { rule.childCount > 0 })
        for ((field, value) in listOf(R.id.edt_consumption_amount to "80", R.id.tv_discount to "8")) {
            // Each field is focused, set, then unfocused, the same sequence a user's edit of the
            // field goes through.
            rule.getChildAt(0).findViewById<EditText>(field).apply { requestFocus(); setText(value); clearFocus() }
        }
        AppDriver.click(add, R.id.ll_select_applicable_stores)
        AppDriver.clickItem(add, R.id.rv_view, "友家便利店(总店)")
        AppDriver.click(add, R.id.ck_tourists)
        AppDriver.click(add, R.id.ck_code_pay)
        // The start is today plus one day at 00:00. For example, if today is the 10th, the
        // promotion runs from the 11th at 00:00 to the 41st day-of-span (30 days later) at 23:59,
        // so it has not begun when the test runs.
        val start = LocalDate.now().plusDays(1)
        AppDriver.type(add, R.id.tv_start_time, start.toString())
        AppDriver.type(add, R.id.tv_start_time_hour, "00:00")
        AppDriver.type(add, R.id.tv_end_time, start.plusDays(30).toString())
        AppDriver.type(add, R.id.tv_end_time_hour, "23:59")
        AppDriver.click(add, R.id.tv_submit)
        assertTrue(AppDriver.idleUntil { add.isFinishing })

        AppDriver.click(home, R.id.ll_promotions)
        val again = AppDriver.follow(home, VipActivityListActivity::class.java)!!
        val pager = again.findViewById<ViewPager>(R.id.view_pager)
        // Selects page i, takes its fragment from the adapter, and waits until that fragment has a
        // view showing the shown text before it returns every text on the page; waiting on a known
        // string keeps the test from reading a page that has not loaded yet.
        fun tab(i: Int, shown: String): List<String> {
            pager.currentItem = i
            val page = (pager.adapter as FragmentPagerAdapter).getItem(i)
            assertTrue(AppDriver.idleUntil { page.view != null && shown in AppDriver.texts(page.requireView()) })
            return AppDriver.texts(page.requireView())
        }
        tab(1, "明日满80减8") // 待生效
        // Tab 0 is read only once another promotion appears on it, so an empty, still-loading page
        // cannot make this assertFalse pass.
        assertFalse("明日满80减8" in tab(0, "饮料满30减3")) // 进行中
    }
}
