/*
 * A screen for warehouse analysis of one shop: `start` passes the shop and a starting tab as
 * extras, and `initView` builds four analysis fragments in tabs. Each fragment gets the filter
 * values as they stand at creation. The filter button opens a time popup. Its selection updates
 * `date`, `startTime` and `endTime`, refreshes the label and broadcasts an event. Fragments learn
 * of later filter changes only through that event.
 */
package com.sytatec.app.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.hjq.bar.TitleBar
import com.hjq.shape.layout.ShapeLinearLayout
import com.lxj.xpopup.XPopup
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import com.sytatec.app.ui.adapter.TitlePagerAdapter
import com.sytatec.app.ui.fragment.WarehouseAnalysisBrandFragment
import com.sytatec.app.ui.fragment.WarehouseAnalysisClassifyFragment
import com.sytatec.app.ui.fragment.WarehouseAnalysisGoodsFragment
import com.sytatec.app.ui.fragment.WarehouseAnalysisSupplierFragment
import com.sytatec.app.ui.popup.TimeDayWarehouseAnalysisView

import org.jetbrains.anko.sdk27.coroutines.onClick

class WarehouseAnalysisDetailsActivity : AppActivity() {


    /**
     * Index of the tab to open first, read from the launch extras.
     */
    private var position=0

    private var timeDayView: TimeDayWarehouseAnalysisView?=null

    private var titlePagerAdapter: TitlePagerAdapter?= null

    private val fragments: ArrayList<Fragment> = ArrayList()

    private var titleList = ArrayList<String>()

    /**
     * Day-count filter as text. When empty, the explicit `startTime`/`endTime` range applies
     * instead, as `setTimeText` shows.
     */
    var date = "30"
    var startTime = ""
    var endTime = ""

    /**
     * "0" means no specific shop and is sent to fragments and events as an empty string.
     */
    var shopId = "0"

    companion object{

        @Log
        fun start(context: Context,shopId: String?,shopName: String?,pos: Int?){
            val intent = Intent(context, WarehouseAnalysisDetailsActivity::class.java)
            intent.putExtra("shopId",shopId)
            intent.putExtra("shopName",shopName)
            intent.putExtra("position",pos)
            context.startActivity(intent)
        }

    }

    override fun initView() {
        shopId = intent.getStringExtra("shopId").toString()
        findViewById<TitleBar>(R.id.title_bar).setTitle(intent.getStringExtra("shopName").toString())
        position = intent.getIntExtra("position",0)
        // Clearing first keeps a repeated `initView` from duplicating tabs and fragments.
        titleList.clear()
        fragments.clear()
        titleList.add("按供应商")
        titleList.add("按分类")
        titleList.add("按品牌")
        titleList.add("按商品")

        // Fragment order must match `titleList` order, because the adapter pairs them by index.
        fragments.add(WarehouseAnalysisSupplierFragment.newInstance(if(shopId!="0") shopId else "",date,startTime,endTime))
        fragments.add(WarehouseAnalysisClassifyFragment.newInstance(if(shopId!="0") shopId else "",date,startTime,endTime))
        fragments.add(WarehouseAnalysisBrandFragment.newInstance(if(shopId!="0") shopId else "",date,startTime,endTime))
        fragments.add(WarehouseAnalysisGoodsFragment.newInstance(if(shopId!="0") shopId else "",date,startTime,endTime))
        titlePagerAdapter = TitlePagerAdapter(supportFragmentManager, fragments, titleList)
        findViewById<ViewPager>(R.id.view_pager).adapter = titlePagerAdapter
        // Pre-sized array so `toArray` fills it with the tab titles for the tab layout.
        val ss = arrayOfNulls<String>(titleList.size)
        // Keeps all four pages alive, so none is rebuilt from creation arguments that hold only
        // the launch-time filter.
        findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = fragments.size
        findViewById<SlidingTabLayout>(R.id.stTablayout).setViewPager(findViewById(R.id.view_pager), titleList.toArray(ss))
        // Set after the tab layout is attached so the indicator follows the selected page.
        findViewById<ViewPager>(R.id.view_pager).currentItem = position

    }

    override fun addClick() {
        findViewById<ShapeLinearLayout>(R.id.sll_filter).onClick {
            // The popup is built on first tap and reused afterwards, keeping its state between
            // openings.
            if (timeDayView == null) {
                timeDayView = TimeDayWarehouseAnalysisView(this@WarehouseAnalysisDetailsActivity, this@WarehouseAnalysisDetailsActivity, "时间筛选",
                    object : TimeDayWarehouseAnalysisView.OnSelectCallBack {
                        override fun onSelect(
                            startTimes: String,
                            endTimes: String,
                            dateNum: String?,
                            timeTiele: String?
                        ) {
                            startTime = startTimes
                            endTime = endTimes
                            // An empty `dateNum` makes `setTimeText` show the custom range instead
                            // of a preset label.
                            date = dateNum.toString()
                            setTimeText()
                            // notify the analysis fragments about the new filter
                            val event = Event<String>(1118528, if(shopId!="0") shopId else "",date,startTime,endTime)
                            EventBusUtil.sendEvent(event)
                        }
                    })
                // Attaches the popup view to `XPopup`. Later taps reuse it and call `show`
                // directly.
                XPopup.Builder(this@WarehouseAnalysisDetailsActivity)
                    .asCustom(timeDayView)
            }
            timeDayView!!.show()
        }
    }


    /**
     * With `date` empty, the time parts are stripped from the range, so "X 00:00:00" to "Y
     * 23:59:59" becomes "X  至 Y ". Day counts other than 15, 30 or 180 leave the label unchanged.
     */
    fun setTimeText() {
        if (TextUtils.isEmpty(date)) {
            findViewById<TextView>(R.id.tv_time).setText(
                ""+startTime.replace("00:00:00","") +" 至 "+endTime.replace("23:59:59","")
            )
        } else {


            when(date){
                "15"->findViewById<TextView>(R.id.tv_time).setText("近15日")
                "30"->findViewById<TextView>(R.id.tv_time).setText("近一个月")
                "180"->findViewById<TextView>(R.id.tv_time).setText("近半年")
            }
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_warehouse_analysis_details
    }

    /**
     * Left empty: each fragment loads its own data.
     */
    override fun initData() {

    }
}
