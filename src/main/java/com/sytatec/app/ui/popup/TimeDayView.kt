/*
 * Shows a full-screen popup where the user either taps one of four preset periods in a grid or
 * picks a custom start and end date, then reports the choice through OnSelectCallBack. The preset
 * grid and the two date fields rule each other out. Tapping a preset clears both dates, and
 * picking any date clears the preset code and title and deselects the grid. Save checks that
 * something complete was chosen and that a custom range is at most 31 days. Cancel resets
 * everything to the first preset and reports that state.
 */
package com.sytatec.app.ui.popup

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.gyf.immersionbar.ImmersionBar
import com.hjq.shape.view.ShapeTextView
import com.lxj.xpopup.impl.FullScreenPopupView
import com.sytatec.app.R
import com.sytatec.app.http.model.StateSelectBean
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.TimeUtils
import com.sytatec.app.ui.adapter.StateSelectAdapter

import java.text.ParseException
import java.text.SimpleDateFormat

import org.jetbrains.anko.sdk27.coroutines.onClick

class TimeDayView(context: Context, private val activity: Activity, private val title: String, private val onSelectCallBack: OnSelectCallBack) : FullScreenPopupView(context) {

    private val titleBarLayout: LinearLayout by lazy { findViewById(R.id.title_bar_layout) }
    private val menuBack: RelativeLayout by lazy { findViewById(R.id.menu_back) }
    private val titleBarTv: TextView by lazy { findViewById(R.id.title_bar_tv) }
    private val titleRightName: TextView by lazy { findViewById(R.id.title_right_name) }
    private val titleRightImage: ImageView by lazy { findViewById(R.id.title_right_image) }
    private val rvTime: RecyclerView by lazy { findViewById(R.id.rv_time) }
    private val tvStartTime: ShapeTextView by lazy { findViewById(R.id.tv_start_time) }
    private val tvEndTime: ShapeTextView by lazy { findViewById(R.id.tv_end_time) }
    private val tvTips: TextView by lazy { findViewById(R.id.tv_tips) }
    private val spCancle: ShapeTextView by lazy { findViewById(R.id.sp_cancle) }
    private val spSave: ShapeTextView by lazy { findViewById(R.id.sp_save) }
    /**
     * Filled in onCreate, so initTime called before then only fills timeList without reaching any
     * adapter.
     */
    private var timeAdapter: StateSelectAdapter? = null
    private val timeList = mutableListOf<StateSelectBean>()
    /**
     * Preset code "1" to "4" matching the grid entries, or "" once a custom date has been picked;
     * save relies on "" to detect custom mode.
     */
    private var dateNum: String = "1"
    private var timeTiele: String = "今日"

    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            titleBarLayout.setPadding(0, ImmersionBar.getStatusBarHeight(context), 0, 0)
        }
        titleBarTv.text = title
        rvTime?.layoutManager = GridLayoutManager(context, 4)
        timeAdapter = StateSelectAdapter()
        rvTime?.adapter = timeAdapter
        // Marks only the tapped entry as selected, stores its code and title, and empties both
        // date fields so the preset alone describes the period.
        timeAdapter?.setOnItemClickListener { adapter, _, position ->
            for (i in 0..adapter.data.lastIndex) {
                (adapter.data[i] as StateSelectBean).isSelect = false
            }
            (adapter.data[position] as StateSelectBean).isSelect = true
            timeAdapter?.notifyDataSetChanged()
            dateNum = (adapter.data[position] as StateSelectBean).status
            timeTiele = (adapter.data[position] as StateSelectBean).title
            tvStartTime.text = ""
            tvEndTime.text = ""
        }
        initTime()
        addOnClick()
    }

    private fun addOnClick() {
        menuBack.onClick {
            dismiss()
        }
        tvStartTime.onClick {
            showSelectTime(tvStartTime)
        }
        tvEndTime.onClick {
            // The end date may only be picked after a start date, so the picker's ordering check
            // always has a start to compare against.
            if (TextUtils.isEmpty(tvStartTime.text.toString())) {
                ToastUtils.showShort("请选择开始时间")
                return@onClick
            }
            showSelectTime(tvEndTime)
        }
        spCancle.onClick {
            initTime()
            tvStartTime.text = ""
            tvEndTime.text = ""
            dateNum = "1"
            timeTiele = "今日"
            // Reports empty dates with the default preset "1" and its title, so the caller
            // receives the reset state rather than nothing.
            onSelectCallBack?.onSelect(tvStartTime.text.toString(), tvEndTime.text.toString(), dateNum, timeTiele)
            dismiss()
        }
        spSave.onClick {
            // Blocks only when a date is missing and no preset is active; with a preset active
            // both dates are empty and the check passes.
            if ((TextUtils.isEmpty(tvStartTime.text.toString()) || TextUtils.isEmpty(tvEndTime.text.toString())) && dateNum == "") {
                ToastUtils.showShort("请选择完整时间段")
                return@onClick
            } else if (!TextUtils.isEmpty(tvStartTime.text.toString()) && !TextUtils.isEmpty(tvEndTime.text.toString())) {
                // The length limit applies only when both custom dates are present.
                if (checkOverdue(tvStartTime.text.toString(), tvEndTime.text.toString())) {
                    ToastUtils.showShort("可选最大日期不能超过31天")
                    return@onClick
                }
            }
            onSelectCallBack?.onSelect(tvStartTime.text.toString(), tvEndTime.text.toString(), dateNum, timeTiele)
            dismiss()
        }
    }

    /**
     * Rebuilds the four presets with the first one selected and hands the same list to the
     * adapter.
     */
    private fun initTime() {
        timeList.clear()
        timeList.add(StateSelectBean("今日", "1", true))
        timeList.add(StateSelectBean("昨日", "2", false))
        timeList.add(StateSelectBean("近七日", "3", false))
        timeList.add(StateSelectBean("近一个月", "4", false))
        timeAdapter?.setList(timeList)
    }

    private fun showSelectTime(tvTime: TextView) {
        val picker = DatePicker(activity)
        picker.setBodyWidth(240)
        // year-month-day mode
        picker.wheelLayout.setDateMode(0)
        picker.wheelLayout.setDateLabel("年", "月", "日")
        // Selectable dates run from three years back up to today.
        picker.wheelLayout.setRange(DateEntity.yearOnFuture(-3), DateEntity.today())
        picker.wheelLayout.setDefaultValue(DateEntity.today())
        picker.setOnDatePickedListener { year, month, day ->
            if ((tvTime == tvEndTime && TimeUtils.CompareDateDay(tvStartTime.text.toString(), "$year-${PriceUtil.addZero(month)}-${PriceUtil.addZero(day)}") == 1) ||
                (tvTime == tvStartTime && !TextUtils.isEmpty(tvEndTime.text.toString()) && TimeUtils.CompareDateDay("$year-${PriceUtil.addZero(month)}-${PriceUtil.addZero(day)}", tvEndTime.text.toString()) == 1)) {
                ToastUtils.showShort("开始时间不能大于结束时间")
                return@setOnDatePickedListener
            }
            tvTime.text = "$year-${PriceUtil.addZero(month)}-${PriceUtil.addZero(day)}"
            // A custom date replaces any preset, so the code and title are cleared and the grid is
            // rebuilt with nothing selected.
            dateNum = ""
            timeTiele = ""
            timeList.clear()
            timeList.add(StateSelectBean("今日", "1", false))
            timeList.add(StateSelectBean("昨日", "2", false))
            timeList.add(StateSelectBean("近七日", "3", false))
            timeList.add(StateSelectBean("近一个月", "4", false))
            timeAdapter?.setList(timeList)
        }
        picker.show()
    }

    private fun checkOverdue(startTime: String, endTime: String): Boolean {
        var overdue = false
        // Parses the same yyyy-MM-dd text written by the picker.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        try {
            val e_time = sdf.parse(endTime)
            val s_time = sdf.parse(startTime)
            // An end date exactly 31 days after the start gives a difference equal to the limit,
            // so it is allowed. An end date 32 days after the start exceeds it, so overdue is
            // true.
            if (e_time.time - 31 * 24 * 60 * 60 * 1000L > s_time.time) {
                overdue = true
            }
        } catch (e: ParseException) {
            e.printStackTrace()
            // Unparseable text counts as not overdue, so save goes ahead.
            overdue = false
        }
        return overdue
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_time_day
    }

    /**
     * startTimes and endTimes are empty when a preset was chosen. dateNum and timeTiele are empty
     * when a custom range was chosen.
     */
    interface OnSelectCallBack {
        fun onSelect(startTimes: String, endTimes: String, dateNum: String?, timeTiele: String?)
    }
}
