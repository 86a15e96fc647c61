/*
 * A full-screen popup for choosing a time range, either one of four preset periods from a grid or
 * a custom start and end picked on a wheel date-time picker, which reports the choice through
 * OnSelectCallBack. onCreate pads the title bar, fills the preset grid through initTime and then
 * wires the clicks. The presets and the custom picks share dateNum: tapping a preset sets it to
 * that item's status and clears the four time fields, while a confirmed wheel pick rebuilds the
 * grid with nothing selected and sets dateNum to "5".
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
import com.github.gzuliyujiang.wheelpicker.DatimePicker
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity
import com.gyf.immersionbar.ImmersionBar
import com.hjq.shape.view.ShapeTextView
import com.lxj.xpopup.impl.FullScreenPopupView
import com.sytatec.app.R
import com.sytatec.app.http.model.StateSelectBean
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.TimeUtils
import com.sytatec.app.ui.adapter.StateSelectAdapter
import org.jetbrains.anko.sdk27.coroutines.onClick

class TimeSecondPopupView(
    context: Context,
    activity: Activity,
    title: String,
    onSelectCallBack: OnSelectCallBack
) : FullScreenPopupView(context) {
    private val titleBarLayout by lazy { findViewById<LinearLayout>(R.id.title_bar_layout) }
    private val menuBack by lazy { findViewById<RelativeLayout>(R.id.menu_back) }
    private val titleBarTv by lazy { findViewById<TextView>(R.id.title_bar_tv) }
    private val titleRightName by lazy { findViewById<TextView>(R.id.title_right_name) }
    private val titleRightImage by lazy { findViewById<ImageView>(R.id.title_right_image) }
    private val rvTime by lazy { findViewById<RecyclerView>(R.id.rv_time) }
    private var timeAdapter: StateSelectAdapter? = null
    private val tvStartTime by lazy { findViewById<ShapeTextView>(R.id.tv_start_time) }
    private val tvStartTimeHour by lazy { findViewById<ShapeTextView>(R.id.tv_start_time_hour) }
    private val tvEndTime by lazy { findViewById<ShapeTextView>(R.id.tv_end_time) }
    private val tvEndTimeHour by lazy { findViewById<ShapeTextView>(R.id.tv_end_time_hour) }
    private val spCancle by lazy { findViewById<ShapeTextView>(R.id.sp_cancle) }
    private val spSave by lazy { findViewById<ShapeTextView>(R.id.sp_save) }
    private val timeList = mutableListOf<StateSelectBean>()
    /**
     * Current mode: "" when nothing is chosen, "1" to "4" for a preset, and "5" once a custom
     * wheel pick has been confirmed.
     */
    private var dateNum = ""
    private var title: String = title
    private var activity: Activity = activity
    private var onSelectCallBack: OnSelectCallBack? = onSelectCallBack

    override fun getImplLayoutId(): Int {
        return R.layout.popup_time_second
    }

    override fun onCreate() {
        super.onCreate()
        //是否需要增加状态栏的padding
        if (Build.VERSION.SDK_INT >= 19) {
            // Pushes the title bar down by the status bar height so its content is not drawn under
            // the status bar in this full-screen popup.
            titleBarLayout.setPadding(0, ImmersionBar.getStatusBarHeight(context), 0, 0)
        }
        titleBarTv.text = title

        initTime()

        addOnClick()
    }

    private fun addOnClick() {
        menuBack.onClick {
            dismiss()
        }
        tvStartTime.onClick {
            onYearMonthDayTime(1)
        }
        tvStartTimeHour.onClick {
            onYearMonthDayTime(2)
        }
        tvEndTime.onClick {
            // An end time can only be picked once both start fields hold text, so the end picker
            // always has a start to compare against.
            if (TextUtils.isEmpty(tvStartTime.text.toString()) || TextUtils.isEmpty(tvStartTimeHour.text.toString())) {
                ToastUtils.showShort("请选择开始时间")
            } else {
                onYearMonthDayTime(3)
            }
        }
        tvEndTimeHour.onClick {
            if (TextUtils.isEmpty(tvStartTime.text.toString()) || TextUtils.isEmpty(tvStartTimeHour.text.toString())) {
                ToastUtils.showShort("请选择开始时间")
            } else {
                onYearMonthDayTime(4)
            }
        }
        spCancle.onClick {
            // Resets everything before reporting, so the caller receives "", "" and an empty
            // dateNum, meaning no filter.
            initTime()
            tvStartTime.text = ""
            tvStartTimeHour.text = ""
            tvEndTime.text = ""
            tvEndTimeHour.text = ""
            dateNum = ""
            onSelectCallBack?.onSelect(
                "${tvStartTime.text}${tvStartTimeHour.text}",
                "${tvEndTime.text}${tvEndTimeHour.text}", dateNum
            )
            dismiss()
        }
        spSave.onClick {
            // Save is blocked only in custom mode with a missing start or end date; with a preset,
            // or with nothing chosen, it goes straight on.
            if (TextUtils.isEmpty(tvStartTime.text.toString()) || TextUtils.isEmpty(tvEndTime.text.toString())) {
                if (dateNum == "5") {
                    ToastUtils.showShort("请选择完整时间段")
                    return@onClick
                }
            }
            // In custom mode the date and time are joined with a space as "yyyy-MM-dd HH:mm:ss";
            // for presets both strings are empty and only dateNum carries the choice.
            onSelectCallBack?.onSelect(if(dateNum=="5")"${tvStartTime.text} ${tvStartTimeHour.text}" else "",
                if(dateNum=="5")"${tvEndTime.text} ${tvEndTimeHour.text}" else "",
                dateNum
            )
            dismiss()
        }
    }

    /**
     * Builds a new layout manager, adapter and list on every call, so calling it also drops any
     * preset highlight.
     */
    private fun initTime() {
        // Four columns, so the four presets fill a single row.
        rvTime.layoutManager = GridLayoutManager(context, 4)
        timeAdapter = StateSelectAdapter()


        rvTime.adapter = timeAdapter

        timeList.clear()
        timeList.add(StateSelectBean("今日", "1", false))
        timeList.add(StateSelectBean("昨日", "2", false))
        timeList.add(StateSelectBean("近七日", "3", false))
        timeList.add(StateSelectBean("近三个月", "4", false))
        timeAdapter?.setList(timeList)

        // Single selection: clears every flag, marks the tapped item and refreshes the whole list.
        // dateNum then takes the item's status, and the custom fields are emptied so that a preset
        // and a custom range never coexist.
        timeAdapter?.setOnItemClickListener { adapter, view, position ->
            for (i in 0..adapter.data.size - 1) {
                (adapter.data[i] as StateSelectBean).isSelect = false
            }

            (adapter.data[position] as StateSelectBean).isSelect = true
            timeAdapter?.notifyDataSetChanged()
            val time = adapter.data[position] as StateSelectBean
            dateNum = time.status
            tvStartTime.text = ""
            tvStartTimeHour.text = ""
            tvEndTime.text = ""
            tvEndTimeHour.text = ""
        }
    }


    /**
     * Positions 1 and 2 both set the start date and time together, and positions 3 and 4 both set
     * the end, so the one picker fills two fields at once.
     */
    private fun onYearMonthDayTime(position: Int) {
        val picker = DatimePicker(activity)
        val wheelLayout = picker.wheelLayout
        picker.setOnDatimePickedListener { year, month, day, hour, minute, second ->
            if (position == 1 || position == 2) {
                tvStartTime.text = "$year-${PriceUtil.addZero(month)}-${PriceUtil.addZero(day)}"
                tvStartTimeHour.text =
                    "${PriceUtil.addZero(hour)}:${PriceUtil.addZero(minute)}:${PriceUtil.addZero(
                        second
                    )}"
                // A result of 1 is treated here as start after end; a new start later than an
                // existing end clears the end rather than leaving an inverted range.
                if (!TextUtils.isEmpty(tvEndTime.text.toString()) && TimeUtils.CompareDate(
                        "${tvStartTime.text} ${tvStartTimeHour.text}",
                        "${tvEndTime.text} ${tvEndTimeHour.text}"
                    ) == 1
                ) {
                    tvEndTime.text = ""
                    tvEndTimeHour.text = ""
                }
            } else if(position==3||position==4){
                // An end earlier than the start is refused with a toast, and the end fields keep
                // their old values.
                if(TimeUtils.CompareDate(
                        "${tvStartTime.text} ${tvStartTimeHour.text}",
                        "$year-${PriceUtil.addZero(month)}-${PriceUtil.addZero(day)} ${PriceUtil.addZero(hour)}:${PriceUtil.addZero(minute)}:${PriceUtil.addZero(second)}"
                    )==1
                ){
                    ToastUtils.showShort("开始时间不能大于结束时间")
                }else{
                    tvEndTime.text = "$year-${PriceUtil.addZero(month)}-${PriceUtil.addZero(day)}"
                    tvEndTimeHour.text =
                        "${PriceUtil.addZero(hour)}:${PriceUtil.addZero(minute)}:${PriceUtil.addZero(
                            second
                        )}"
                }
            }

            // Runs after every confirmed pick, including a refused end, so the preset highlight is
            // cleared and the mode becomes custom either way.
            initTime()
            dateNum = "5"
        }
        wheelLayout.setDateMode(0)
        wheelLayout.setTimeMode(0)
        // Limits choices to between ten years ago and the present moment, so no future time can be
        // picked.
        wheelLayout.setRange(DatimeEntity.yearOnFuture(-10), DatimeEntity.now())
        wheelLayout.setDefaultValue(DatimeEntity.now())
        wheelLayout.setDateLabel("年", "月", "日")
        wheelLayout.setTimeLabel("时", "分", "秒")
        picker.show()
    }


    /**
     * Receives the start string, end string and dateNum; the time strings hold text only when
     * saving in custom mode.
     */
    interface OnSelectCallBack {
        fun onSelect(startTimes: String, endTimes: String, dateNum: String?)
    }
}
