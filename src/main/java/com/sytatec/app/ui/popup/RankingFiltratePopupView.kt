/*
 * Shows a full-screen filter screen where the user picks a sort type, a start and end date and an
 * optional phone number. The results go back through onSelectCallBack. Date fields start out with
 * the values from DateUtil.getFirstDayOfLastMonth and getLastDayOfLastMonth, and date picks are
 * checked against the other field before they are accepted. sortType is shared by the sort
 * sub-popup, reset and save. Both reset and save send the current values to the callback and then
 * dismiss the popup.
 */
package com.sytatec.app.ui.popup

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.annotation.DateMode
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout
import com.gyf.immersionbar.ImmersionBar
import com.hjq.shape.view.ShapeEditText
import com.hjq.shape.view.ShapeTextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.FullScreenPopupView
import com.sytatec.app.R
import com.sytatec.app.other.DateUtil
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.TimeUtils
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * activity hosts the date picker dialogs. onSelectCallBack receives the chosen filter on reset and
 * on save.
 */
class RankingFiltratePopupView(
    context: Context,
    private val activity: Activity,
    private val title: String,
    private val ledgerType: String,
    private val onSelectCallBack: OnSelectCallBack
) : FullScreenPopupView(context) {

    /**
     * The lazy lookups run findViewById on first access, so they must not be touched before the
     * popup layout is inflated, which happens before onCreate.
     */
    private val titleBarLayout by lazy { findViewById<LinearLayout>(R.id.title_bar_layout) }
    private val menuBack by lazy { findViewById<RelativeLayout>(R.id.menu_back) }
    private val titleBarTv by lazy { findViewById<TextView>(R.id.tv_title_bar) }
    private val titleRightName by lazy { findViewById<TextView>(R.id.tv_title_right_name) }
    private val titleRightImage by lazy { findViewById<ImageView>(R.id.iv_title_right_image) }

    private val tvStartTime by lazy { findViewById<ShapeTextView>(R.id.tv_start_time) }
    private val tvEndTime by lazy { findViewById<ShapeTextView>(R.id.tv_end_time) }
    private val spCancle by lazy { findViewById<ShapeTextView>(R.id.sp_cancle) }
    private val spSave by lazy { findViewById<ShapeTextView>(R.id.sp_save) }
    /**
     * The sort popup is cached so later taps reopen the same instance. Reset clears it so the next
     * tap builds a new one.
     */
    private var sortPopupView: SortBottomSelectPopupView? = null

    /**
     * Sort key sent to the callback. It starts at the same value reset restores, and only the sort
     * popup's onChange replaces it.
     */
    private var sortType = "amountConsumption"

    override fun onCreate() {
        super.onCreate()
        // The top padding equal to the status bar height keeps the title bar below the status bar
        // in this full-screen popup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            titleBarLayout.setPadding(
                0, ImmersionBar.getStatusBarHeight(context), 0, 0
            )
        }
        titleBarTv.text = "筛选"
        addOnClick()
        // These fields are filled after addOnClick, so the end-date click check normally finds
        // start text present.
        tvStartTime.text = DateUtil.getFirstDayOfLastMonth()
        tvEndTime.text = DateUtil.getLastDayOfLastMonth()
    }

    private fun addOnClick() {
        // 隐藏
        menuBack.onClick {
            this@RankingFiltratePopupView.dismiss()
        }
        //排序
        findViewById<TextView>(R.id.tv_sort).onClick {
            showSelectSortPopupView()
        }
        //开始时间
        tvStartTime.onClick {
            onYearMonthDayTime(1)
        }
        //结束时间
        tvEndTime.onClick {
            // Position 3 makes the picker write the end field.
            if (!TextUtils.isEmpty(tvStartTime.text.toString())) {
                onYearMonthDayTime(3)
            } else {
                ToastUtils.showShort("请选择开始时间")
            }
        }
        //重置
        spCancle.onClick {
            // Reset restores the same defaults as onCreate and clears the phone. It still calls
            // onSelect, so the caller gets the default filter with an empty phone.
            findViewById<TextView>(R.id.tv_sort).text = "按消费金额排序"
            sortType = "amountConsumption"
            tvStartTime.text = DateUtil.getFirstDayOfLastMonth()
            tvEndTime.text = DateUtil.getLastDayOfLastMonth()
            sortPopupView = null
            findViewById<ShapeEditText>(R.id.et_phone).setText("")
            onSelectCallBack.onSelect(sortType, tvStartTime.text.toString(), tvEndTime.text.toString(), findViewById<ShapeEditText>(R.id.et_phone).text.toString())
            this@RankingFiltratePopupView.dismiss()
        }
        //保存
        spSave.onClick {
            //判断手机号是不是正确
            if (!StringUtils.isEmpty(findViewById<ShapeEditText>(R.id.et_phone).text.toString())) {
                if (!RegexUtils.isMobileSimple(findViewById<ShapeEditText>(R.id.et_phone).text.toString() )) {
                    com.hjq.toast.ToastUtils.show("请输入正确的手机号码")
                    return@onClick
                }
            }
            // This runs only after the phone check passes, so at most one error toast appears per
            // tap. If TimeUtils.isOneYearApart returns true, nothing is sent.
            if(TimeUtils.isOneYearApart(tvStartTime.text.toString(),tvEndTime.text.toString())){
                com.hjq.toast.ToastUtils.show("时间跨度最多选择一年")
                return@onClick
            }
            // Arguments go in the same order as in reset: sort key, start text, end text and phone
            // text.
            onSelectCallBack.onSelect(sortType, tvStartTime.text.toString(), tvEndTime.text.toString(), findViewById<ShapeEditText>(R.id.et_phone).text.toString())
            this@RankingFiltratePopupView.dismiss()
        }
    }

    /**
     * 日期
     * @param position 1、2 选择开始时间，3、4 选择结束时间
     */
    private fun onYearMonthDayTime(position: Int) {
        // The picker is built new on each call, on the activity, with no link to the field's
        // current text.
        val picker = DatePicker(activity)
        picker.setBodyWidth(240)
        val wheelLayout: DateWheelLayout = picker.wheelLayout
        // The picked date is built as year, month and day joined by hyphens, with month and day
        // passed through PriceUtil.addZero.
        picker.setOnDatePickedListener { year, month, day ->
            when (position) {
                1, 2 -> {
                    val startTime = "$year-${PriceUtil.addZero(month)}-${PriceUtil.addZero(day)}"
                    // A result of 1 from CompareDateDay means the start is after the end. In that
                    // case the toast is shown and the field keeps its old value.
                    if (TimeUtils.CompareDateDay(startTime, tvEndTime.text.toString()) == 1) {
                        ToastUtils.showShort("开始时间不能大于结束时间")
                    } else {
                        tvStartTime.text = startTime
                    }
                }
                3, 4 -> {
                    val endTime = "$year-${PriceUtil.addZero(month)}-${PriceUtil.addZero(day)}"
                    // The end pick is compared against the current start text, so an end before
                    // the start is rejected the same way.
                    if (TimeUtils.CompareDateDay(tvStartTime.text.toString(), endTime) == 1) {
                        ToastUtils.showShort("开始时间不能大于结束时间")
                    } else {
                        tvEndTime.text = endTime
                    }
                }
            }
        }
        wheelLayout.setDateMode(DateMode.YEAR_MONTH_DAY)
        // The wheel covers 50 years back to 10 years ahead. Its default is always today, not the
        // date already in the field.
        wheelLayout.setRange(
            DateEntity.yearOnFuture(-50),
            DateEntity.yearOnFuture(10)
        )
        wheelLayout.setDefaultValue(DateEntity.today())
        wheelLayout.setDateLabel("年", "月", "日")
        picker.show()
    }

    /**
     * 选择排序
     */
    private fun showSelectSortPopupView() {
        // The callback is attached only when the popup is first built, so a reused instance keeps
        // that same listener.
        if (sortPopupView == null) {
            sortPopupView =
                (XPopup.Builder(context).asCustom(SortBottomSelectPopupView(context, "请选择排序")) as SortBottomSelectPopupView)
            sortPopupView?.OnSelectCallBack(object : SortBottomSelectPopupView.OnSelectCallBack {
                override fun onChange(type: String?, name: String?) {
                    findViewById<TextView>(R.id.tv_sort).text = name
                    // A null type from the sort popup throws here.
                    sortType = type!!
                }
            })
        }
        sortPopupView?.show()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_ranking_filtrate
    }

    /**
     * startTimes and endTimes are the field texts as shown. phone may be empty.
     */
    interface OnSelectCallBack {
        fun onSelect(sortType: String?, startTimes: String,endTimes: String, phone:String)
    }
}
