/*
 * Shows a full-screen filter popup for stock records that collects an optional start/end date-time
 * range and one record status from a three-column grid, then hands them to the caller's
 * OnSelectCallBack. onCreate sizes the title bar, fills the status grid through initTime, and
 * wires the buttons through addOnClick. The time buttons open a wheel picker whose listener
 * rejects any start later than the end. Save and cancel each report the current range and status
 * through onSelect and then dismiss the popup. The chosen status is kept in dateNum, which the
 * grid's click listener updates.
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

/**
 * @describe 单据搜索筛选
 */
class StockQueryDetailsPopupView constructor(
    context: Context,
    private var activity: Activity,
    private var title: String,
    private var onSelectCallBack: OnSelectCallBack
) : FullScreenPopupView(context) {

    /**
     * Each view is looked up on first use, so it must not be read before the popup's layout is
     * inflated; onCreate is the earliest place this class reads them.
     */
    private val titleBarLayout by lazy { findViewById<LinearLayout>(R.id.title_bar_layout) }
    private val menuBack by lazy { findViewById<RelativeLayout>(R.id.menu_back) }
    private val titleBarTv by lazy { findViewById<TextView>(R.id.title_bar_tv) }
    private val titleRightName by lazy { findViewById<TextView>(R.id.title_right_name) }
    private val titleRightImage by lazy { findViewById<ImageView>(R.id.title_right_image) }
    private val rvTime by lazy { findViewById<RecyclerView>(R.id.rv_time) }
    private val tvStartTime by lazy { findViewById<ShapeTextView>(R.id.tv_start_time) }
    private val tvStartTimeHour by lazy { findViewById<ShapeTextView>(R.id.tv_start_time_hour) }
    private val tvEndTime by lazy { findViewById<ShapeTextView>(R.id.tv_end_time) }
    private val tvEndTimeHour by lazy { findViewById<ShapeTextView>(R.id.tv_end_time_hour) }
    private val spCancle by lazy { findViewById<ShapeTextView>(R.id.sp_cancle) }
    private val spSave by lazy { findViewById<ShapeTextView>(R.id.sp_save) }

    private var timeAdapter: StateSelectAdapter? = null
    private var timeList: MutableList<StateSelectBean> = mutableListOf()
    /**
     * Starts as "", the same status as the preselected first grid item, so saving without touching
     * the grid reports that item.
     */
    private var dateNum = "" //单据状态
    /**
     * initTime runs before addOnClick, so the grid and its adapter exist before any button can
     * reset them.
     */
    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= 19) {
            // Pads the title bar by the status bar height so its content sits below the status
            // bar.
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
            // The end date can only be picked once both start fields are filled, so the end check
            // in onYearMonthDayTime always has a start string to compare against.
            if (!TextUtils.isEmpty(tvStartTime.text.toString()) && !TextUtils.isEmpty(tvStartTimeHour.text.toString())) {
                onYearMonthDayTime(3)
            } else {
                ToastUtils.showShort("请选择开始时间")
            }
        }
        tvEndTimeHour.onClick {
            if (!TextUtils.isEmpty(tvStartTime.text.toString()) && !TextUtils.isEmpty(tvStartTimeHour.text.toString())) {
                onYearMonthDayTime(4)
            } else {
                ToastUtils.showShort("请选择开始时间")
            }
        }
        spCancle.onClick {
            // Cancel clears the range and status and rebuilds the grid with the first item
            // selected again. It then reports the cleared state, so the callback receives "", ""
            // and "".
            tvStartTime.text = ""
            tvStartTimeHour.text = ""
            tvEndTime.text = ""
            tvEndTimeHour.text = ""
            dateNum = ""
            initTime()
            onSelectCallBack?.onSelect(
                "" + tvStartTime.text + tvStartTimeHour.text,
                "" + tvEndTime.text + tvEndTimeHour.text,
                dateNum
            )
            dismiss()
        }

        spSave.onClick {
            // Passes when both dates are set or both are empty. A half-filled range, such as a
            // start with no end, shows a toast and keeps the popup open.
            if (!(TextUtils.isEmpty(tvStartTime.text.toString()) || TextUtils.isEmpty(tvEndTime.text.toString()))
                || (TextUtils.isEmpty(tvStartTime.text.toString()) && TextUtils.isEmpty(tvEndTime.text.toString()))
            ) {
                // Times are sent as "date time" when both dates are set, whatever the status;
                // otherwise both time strings are empty, while the status is always passed.
                onSelectCallBack?.onSelect(
                    if (tvStartTime.text.isNotEmpty())
                     tvStartTime.text.toString() + " " + tvStartTimeHour.text.toString() else "",
                    if (tvStartTime.text.isNotEmpty())
                     tvEndTime.text.toString() + " " + tvEndTimeHour.text.toString() else "",
                    dateNum
                )
                dismiss()
            } else {
                ToastUtils.showShort("请选择完整时间段")
            }
        }
    }


    /**
     * Sets up a new adapter and refills the shared list on each call. The clear() stops a second
     * call from the cancel button from appending a duplicate set of entries.
     */
    private fun initTime() {
        rvTime.layoutManager = GridLayoutManager(context, 3)
        timeAdapter = StateSelectAdapter()
        rvTime.adapter = timeAdapter
        timeList.clear()
        // Each entry pairs a display label with the status string that is passed on as dateNum.
        // Only this first entry starts out selected.
        timeList.add(StateSelectBean("全部", "", true))
        timeList.add(StateSelectBean("盘盈", "7", false))
        timeList.add(StateSelectBean("盘亏", "8", false))
        timeList.add(StateSelectBean("手动入库", "3", false))
        timeList.add(StateSelectBean("手动出库", "4", false))
        timeList.add(StateSelectBean("售卖出库", "1", false))
        timeList.add(StateSelectBean("调拨入库", "5", false))
        timeList.add(StateSelectBean("调拨出库", "6", false))
        timeList.add(StateSelectBean("商品编辑", "-1", false))
        timeList.add(StateSelectBean("商品新增", "9", false))
        timeList.add(StateSelectBean("期初导入", "0", false))
        timeList.add(StateSelectBean("退货", "2", false))
        timeList.add(StateSelectBean("换货", "-2", false))
        timeList.add(StateSelectBean("全部退款", "10", false))
        timeList.add(StateSelectBean("部分退款", "21", false))
        timeList.add(StateSelectBean("持平", "11", false))
        timeList.add(StateSelectBean("商品兑换", "18", false))
        timeList.add(StateSelectBean("装包", "19", false))
        timeList.add(StateSelectBean("拆包","20", false))
        timeList.add(StateSelectBean("饿了么","200", false))
        timeList.add(StateSelectBean("美团","201", false))
        timeList.add(StateSelectBean("京东","202", false))
        timeList.add(StateSelectBean("抖音","206", false))
        timeList.add(StateSelectBean("饿了么退款","203", false))
        timeList.add(StateSelectBean("美团退款","204", false))
        timeList.add(StateSelectBean("京东退款","205", false))
        timeList.add(StateSelectBean("抖音退款","207", false))
        timeAdapter!!.setList(timeList)

        // Keeps the grid single-select: every item is cleared, only the tapped one is marked, and
        // the whole grid is redrawn. For example, tapping position 3 leaves only that item
        // selected and sets dateNum to its status "3".
        timeAdapter!!.setOnItemClickListener { adapter, view, position ->
            for (index in 0..adapter.data.size - 1) {
                val data = adapter.data[index] as StateSelectBean
                data.isSelect = false
            }
            val data1 = adapter.data[position] as StateSelectBean
            data1.isSelect = true
            timeAdapter!!.notifyDataSetChanged()
            dateNum = data1.status
        }
    }

    /**
     * position 1 or 2 writes the start fields and position 3 or 4 writes the end fields. The date
     * and time buttons of each pair open the same picker and set both fields together.
     */
    private fun onYearMonthDayTime(position: Int) {
        val picker = DatimePicker(activity)
        val wheelLayout = picker.getWheelLayout()
        picker.setOnDatimePickedListener { year, month, day, hour, minute, second ->
            if (position == 1 || position == 2) {
                // The start is checked only when an end date already exists. The new value is
                // built in the same "date time" layout as the stored end, and a CompareDate result
                // of 1 is treated as the start falling after the end, which is rejected.
                if (!TextUtils.isEmpty(tvEndTime.text.toString()) && TimeUtils.CompareDate(
                        year.toString() + "-" + PriceUtil.addZero(month) + "-" + PriceUtil.addZero(day) + " " + PriceUtil.addZero(
                            hour
                        ) + ":" + PriceUtil.addZero(minute) + ":" + PriceUtil.addZero(second),
                        tvEndTime.text.toString() + " " + tvEndTimeHour.text.toString()
                    ) == 1
                ) {
                    ToastUtils.showShort("开始时间不能大于结束时间")
                    // Returning here leaves the previous start values unchanged.
                    return@setOnDatimePickedListener
                }
                tvStartTime.text = year.toString() + "-" + PriceUtil.addZero(month) + "-" + PriceUtil.addZero(day)
                tvStartTimeHour.text =
                    PriceUtil.addZero(hour) + ":" + PriceUtil.addZero(minute) + ":" + PriceUtil.addZero(second)
            } else if (position == 3 || position == 4) {
                // The stored start and the picked end are compared in the same layout. A result of
                // 1 rejects the end and keeps the old end fields.
                var startTime05 = TimeUtils.CompareDate(
                    tvStartTime.text.toString() + " " + tvStartTimeHour.text.toString(),
                    year.toString() + "-" + PriceUtil.addZero(month) + "-" + PriceUtil.addZero(day) + " " + PriceUtil.addZero(
                        hour
                    ) + ":" + PriceUtil.addZero(minute) + ":" + PriceUtil.addZero(second)
                )
                if (startTime05 == 1) {
                    ToastUtils.showShort("开始时间不能大于结束时间")
                    return@setOnDatimePickedListener
                }
                // The date part and the time part are stored in separate views, and the save
                // handler joins them with a single space.
                tvEndTime.text = year.toString() + "-" + PriceUtil.addZero(month) + "-" + PriceUtil.addZero(day)
                tvEndTimeHour.text =
                    PriceUtil.addZero(hour) + ":" + PriceUtil.addZero(minute) + ":" + PriceUtil.addZero(second)

            }

        }
        wheelLayout.setDateMode(0)
        wheelLayout.setTimeMode(0)
        // Bounds the wheel between DatimeEntity.yearOnFuture(-10) and the moment the picker opens,
        // so a time later than now cannot be chosen.
        wheelLayout.setRange(DatimeEntity.yearOnFuture(-10), DatimeEntity.now())
        wheelLayout.setDefaultValue(DatimeEntity.now())
        wheelLayout.setDateLabel("年", "月", "日")
        wheelLayout.setTimeLabel("时", "分", "秒")
        picker.show()
    }


    /**
     * Gives FullScreenPopupView the layout it inflates, which holds every view ID looked up above.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.popup_stock_query_details
    }

    interface OnSelectCallBack {
        /**
         * Save sends empty startTimes and endTimes when no range is set. Both calls in this class
         * pass a non-null dateNum.
         */
        fun onSelect(startTimes: String, endTimes: String, dateNum: String?)
    }

}
