/*
 * Shows a ledger screen with two tabbed pages, turnover and sales, in a ViewPager linked to a tab
 * strip. The start page comes from the "type" intent extra: initView reads it and builds the
 * pages, then initData moves the pager to it. The title bar's right button opens a filter popup
 * whose heading and tab index match the tab current when it was built. The popup is cached, and
 * selecting a tab clears the cache so the next open builds one for the new tab.
 */
package com.sytatec.app.ui.activity

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.flyco.tablayout.listener.OnTabSelectListener
import com.hjq.bar.TitleBar
import com.lxj.xpopup.XPopup
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.ui.adapter.TitlePagerAdapter
import com.sytatec.app.ui.fragment.LedgerSalesFragment
import com.sytatec.app.ui.fragment.LedgerTurnoverFragment
import com.sytatec.app.ui.popup.LedgerFiltratePopupView
import kotlinx.android.synthetic.main.activity_ledger.*

class LedgerActivity: AppActivity() {
    // getIntExtra supplies 0 when the extra is missing, so the turnover page is the default.
    private var type: Int? = 0
    private var titlePagerAdapter: TitlePagerAdapter? = null
    private val fragments: ArrayList<Fragment> = ArrayList()
    private val titleList: ArrayList<String> = ArrayList()

    companion object {
        @Log
        fun start(context: Context,type:Int){
            // start(context, 1) opens the activity on the sales page.
            val intent = Intent(context, LedgerActivity::class.java)
            intent.putExtra("type",type)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ledger
    }

    override fun initView() {
        type = intent.getIntExtra("type",0)
        // Both lists are cleared before filling so titles and fragments stay paired by index.
        titleList.clear()
        fragments.clear()
        titleList.add("营业额")
        titleList.add("销售额")

        // Index 0 is turnover with argument "1"; index 1 is sales with argument "2".
        fragments.add(LedgerTurnoverFragment.newInstance("1"))
        fragments.add(LedgerSalesFragment.newInstance("2"))
        titlePagerAdapter = TitlePagerAdapter(supportFragmentManager,fragments,titleList)
        view_pager.adapter =titlePagerAdapter
        // The titles are passed as an array, in the same order as the fragments.
        stTablayout.setViewPager(view_pager,titleList.toArray(arrayOfNulls<String>(titleList.size)))
        stTablayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Dropping the cached popup makes the next right click rebuild it for this tab.
                ledgerFiltratePopupView = null
            }
            override fun onTabReselect(position: Int) {
            }
        })
    }

    override fun initData() {
        // Runs after initView, so the pager already has its adapter.
        type?.let { switchFragment(it) }

    }

    override fun addClick() {

    }

    // Reused across right clicks until a tab is selected.
    private var ledgerFiltratePopupView: LedgerFiltratePopupView?=null

    override fun onRightClick(titleBar: TitleBar) {
        super.onRightClick(titleBar)
        if (ledgerFiltratePopupView==null){
            // Tab 0 gets the turnover-query heading and any other tab the sales-query heading; the
            // tab index is passed as a string.
            ledgerFiltratePopupView = LedgerFiltratePopupView(context,this,
                if (stTablayout.currentTab==0){
                    "营业额查询"
                }else{
                    "销售额查询"
                },stTablayout.currentTab.toString(),object : LedgerFiltratePopupView.OnSelectCallBack{
                    // The chosen times and date count are not used here.
                    override fun onSelect(startTimes: String, endTimes: String,dateNum:String?) {
                    }

                })
            // The builder attaches the popup view; the view's own show() is called below.
            XPopup.Builder(context)
                .isLightStatusBar(true)
                .isViewMode(true)
                .asCustom(ledgerFiltratePopupView!!)
        }
        // Runs on every click, whether the popup was just built or reused.
        ledgerFiltratePopupView!!.show()

    }
    /**
     * 切换Fragment
     */
    private fun switchFragment(fragmentIndex: Int) {
        // -1 leaves the pager on its current page.
        if (fragmentIndex == -1) {
            return
        }
        when (fragmentIndex) {
            // Values 0 to 5 are handed to the pager, and other values do nothing.
            0, 1, 2, 3, 4, 5 -> {
                view_pager.currentItem = fragmentIndex
            }
            else -> {

            }
        }
    }
}
