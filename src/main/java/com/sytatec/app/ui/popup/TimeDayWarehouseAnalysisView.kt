/*
 * Full-screen popup for choosing an analysis period, either as one of three preset spans (15, 30
 * or 180 days) in a three-column grid or as explicit start and end dates from a wheel picker. The
 * two modes exclude each other: tapping a preset clears both date fields, and picking a date
 * deselects every preset and empties dateNum and timeTiele. Save checks the input, passes the
 * dates and the preset values to OnSelectCallBack, then dismisses. Cancel resets to the 30-day
 * preset and reports that state. initTime needs timeAdapter, which onCreate creates first.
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
import com.github.gzuliyujiang.wheelpicker.annotation.DateMode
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

/**
 * 时间日期仓库分析
 */
class TimeDayWarehouseAnalysisView(
    context: Context,
    private var activity: Activity,
    private var title: String,
    private var onSelectCallBack: OnSelectCallBack,
) : FullScreenPopupView(context) {
    private val titleBarLayout by lazy { findViewById<LinearLayout>(R.id.title_bar_layout) }
    private val menuBack by lazy { findViewById<RelativeLayout>(R.id.menu_back) }
    private val titleBarTv by lazy { findViewById<TextView>(R.id.title_bar_tv) }
    private val titleRightName by lazy { findViewById<TextView>(R.id.title_right_name) }
    private val titleRightImage by lazy { findViewById<ImageView>(R.id.title_right_image) }
    private val rvTime by lazy { findViewById<RecyclerView>(R.id.rv_time) }
    private val tvStartTime by lazy { findViewById<ShapeTextView>(R.id.tv_select_time_start) }
    private val tvEndTime by lazy { findViewById<ShapeTextView>(R.id.tv_select_time_end) }
    private val tvTips by lazy { findViewById<TextView>(R.id.tv_tips) }
    private val spCancle by lazy { findViewById<ShapeTextView>(R.id.sp_cancle) }
    private val spSave by lazy { findViewById<ShapeTextView>(R.id.sp_save) }

    private var timeAdapter: StateSelectAdapter? = null
    private val timeList: MutableList<StateSelectBean> = mutableListOf<StateSelectBean>()
    /**
     * Holds the chosen preset's status string; an empty string means custom dates are in use. The
     * default "30" matches the preset that initTime marks selected.
     */
    private var dateNum = "30"
    private var timeTiele = "近一个月"

    override fun getImplLayoutId(): Int = R.layout.popup_time_day

    override fun onCreate() {
        super.onCreate()

        //沉浸式，状态栏高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Pads the title bar by the status bar height so the title sits below the status bar.
            titleBarLayout!!.setPadding(0, ImmersionBar.getStatusBarHeight(context), 0, 0)
        }
        titleBarTv.text = title
        rvTime?.layoutManager = GridLayoutManager(context, 3)
        rvTime?.adapter = StateSelectAdapter().also { timeAdapter = it }

        // Deselects every item, selects the tapped one and copies its status and title into
        // dateNum and timeTiele; tapping "近半年" gives dateNum "180".
        timeAdapter?.setOnItemClickListener { adapter, view, position ->
            for (index in 0..adapter.data.size - 1) {
                (adapter.data[index] as StateSelectBean).isSelect = false
            }
            (adapter.data[position] as StateSelectBean).isSelect = true
            timeAdapter!!.notifyDataSetChanged()
            dateNum = (adapter.data[position] as StateSelectBean).status
            timeTiele = (adapter.data[position] as StateSelectBean).title

            // Custom dates are cleared so save reports only the preset.
            tvStartTime!!.text = ""
            tvEndTime!!.text = ""
        }

        //初始化 最近的数据
        initTime()

        // 点击监听
        addOnClick()
    }

    /**
     * 点击监听
     */
    private fun addOnClick() {
        menuBack?.onClick {
            dismiss()
        }

        tvStartTime?.onClick {
            showSelectTime(tvStartTime)

        }
        tvEndTime?.onClick {

            // An end date can only be picked once a start date exists, because the end-date check
            // in showSelectTime compares against the start text.
            if (!TextUtils.isEmpty(tvStartTime?.text.toString())) {
                showSelectTime(tvEndTime)
            } else {
                ToastUtils.showShort("请选择开始时间")

            }

        }

        spCancle?.onClick {
            initTime()
            tvStartTime?.text = ""
            tvEndTime?.text = ""
            dateNum = "30"
            timeTiele = "近一个月"
            // Cancel still calls back, with empty dates and the default "30" preset, so the caller
            // receives the reset state.
            onSelectCallBack?.onSelect(tvStartTime?.text.toString(),tvEndTime?.text.toString(), dateNum, timeTiele)
            dismiss()
        }
        spSave?.onClick {
            // Save is blocked only when a date field is empty and no preset is chosen; with a
            // preset selected, empty dates pass.
            if ((TextUtils.isEmpty(tvStartTime?.text.toString()) || TextUtils.isEmpty(tvEndTime?.text.toString())) && dateNum == "") {

                ToastUtils.showShort("请选择完整时间段")
                return@onClick
            }

            //超过六个月
            if (!TextUtils.isEmpty(tvStartTime?.text.toString()) && !TextUtils.isEmpty(tvEndTime?.text.toString())) {
                // The 180-day limit applies only when both custom dates are set.
                if (checkOverdue(tvStartTime?.text.toString(), tvEndTime?.text.toString())) {
                    ToastUtils.showShort("可选最大日期不能超过180天")

                    return@onClick
                }
            }

            // Each date goes through TimeUtils only when it is non-empty; an empty field is passed
            // as "", and dateNum and timeTiele are passed unchanged.
            onSelectCallBack?.onSelect((if (!TextUtils.isEmpty(tvStartTime?.text.toString())) {
                TimeUtils.addStartHour(tvStartTime?.text.toString())
            } else {
                ""
            }).toString(), (if (!TextUtils.isEmpty(tvEndTime?.text.toString())) {
                TimeUtils.addEndHour(tvEndTime?.text.toString())
            } else {
                ""
            }).toString(), dateNum, timeTiele)
            dismiss()
        }
    }

    /**
     * 添加时间
     */
    private fun initTime() {
        // Rebuilds the three presets with "近一个月" selected. It is called from onCreate and from
        // cancel, and it needs timeAdapter to be non-null.
        timeList.clear()
        timeList.add(StateSelectBean("近15日", "15", false))
        timeList.add(StateSelectBean("近一个月", "30", true))
        timeList.add(StateSelectBean("近半年", "180", false))

        timeAdapter!!.setList(timeList)
    }

    /**
     * 选择时间
     */
    private fun showSelectTime(tvTime: TextView?) {

        val picker = DatePicker(activity)
        picker.setBodyWidth(240)
        picker.wheelLayout.setDateMode(DateMode.YEAR_MONTH_DAY)//年月日
        picker.wheelLayout.setDateLabel("年", "月", "日")
        // The range ends at today, so no future date can be picked.
        picker.wheelLayout.setRange(DateEntity.yearOnFuture(-3), DateEntity.today())
        picker.wheelLayout.setDefaultValue(DateEntity.today())
        // A CompareDateDay result of 1 is treated as the first date being later than the second.
        // This rejects a start date after an existing end date, and an end date before the start
        // date. Month and day go through PriceUtil.addZero to build the text that checkOverdue
        // parses as yyyy-MM-dd.
        picker.setOnDatePickedListener { year, month, day ->
            if (tvTime == tvStartTime && !TextUtils.isEmpty(tvEndTime?.text.toString()) &&
                TimeUtils.CompareDateDay(
                    "$year-${PriceUtil.addZero(month)}-${PriceUtil.addZero(day)}",
                    tvEndTime?.text.toString()
                ) == 1
            ) {
                ToastUtils.showShort("开始时间不能大于结束时间")
                return@setOnDatePickedListener
            }
            if (tvTime == tvEndTime)
            if (TimeUtils.CompareDateDay(
                    tvStartTime?.text.toString(),
                    "$year-${PriceUtil.addZero(month)}-${PriceUtil.addZero(day)}"
                ) == 1
            ) {
                ToastUtils.showShort("开始时间不能大于结束时间")
                return@setOnDatePickedListener
            }
            tvTime?.text = "$year-${PriceUtil.addZero(month)}-${PriceUtil.addZero(day)}"
            // Picking any date switches to custom mode by clearing the preset values and
            // rebuilding the list with nothing selected.
            dateNum = ""
            timeTiele = ""
            timeList.clear()
            timeList.add(StateSelectBean("近15日", "15", false))
            timeList.add(StateSelectBean("近一个月", "30", false))
            timeList.add(StateSelectBean("近半年", "180", false))
            timeAdapter!!.setList(timeList)

        }
        picker.show()
    }

    /**
     * 判断是否逾期
     */
    private fun checkOverdue(startTime: String, endTime: String): Boolean {
        // Returns true when the end date is more than 180 days after the start date. starDate
        // holds the parsed end and endDate the parsed start. An end date 181 days after the start
        // gives true, and exactly 180 days gives false. A parse failure returns false, so save
        // proceeds.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        try {
            val starDate = sdf.parse(endTime)
            val endDate = sdf.parse(startTime)

            return (starDate.time - 180 * 24 * 60 * 60 * 1000L) > endDate.time
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Receives the start and end strings, which are empty for a preset, along with dateNum and
     * timeTiele, which are empty for custom dates.
     */
    interface OnSelectCallBack {
        fun onSelect(startTimes: String, endTimes: String, dateNum: String?, timeTiele: String?)
    }
}
