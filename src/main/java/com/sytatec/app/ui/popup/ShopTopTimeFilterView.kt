/*
 * Drops a partial-shadow panel where a radio group picks one of four time ranges. Each check
 * change stores a code from "1" to "4" and a display label in time and name. Nothing is reported
 * until confirm passes the current pair to the callback and dismisses the panel, while cancel only
 * dismisses it.
 */
package com.sytatec.app.ui.popup

import android.content.Context
import android.widget.LinearLayout
import android.widget.RadioGroup
import com.hjq.shape.layout.ShapeRadioGroup
import com.hjq.shape.view.ShapeButton
import com.hjq.shape.view.ShapeRadioButton
import com.lxj.xpopup.impl.PartShadowPopupView
import com.sytatec.app.R
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 店铺时间选择
 */
class ShopTopTimeFilterView(context: Context, private val onSelectCallBack: OnSelectCallBack) : PartShadowPopupView(context),
    RadioGroup.OnCheckedChangeListener {

    // 时间类型
    var time = "1"
    /**
     * Before any radio button changes, confirm reports code "1" with this label, which differs
     * from the label set when rb_today is checked.
     */
    var name = "今日"

    private val rgTime by lazy { findViewById<ShapeRadioGroup>(R.id.rg_time) }
    private val rbToday by lazy { findViewById<ShapeRadioButton>(R.id.rb_today) }
    private val rbYesterday by lazy { findViewById<ShapeRadioButton>(R.id.rb_yesterday) }
    private val rbWeek by lazy { findViewById<ShapeRadioButton>(R.id.rb_week) }
    private val rbMonth by lazy { findViewById<ShapeRadioButton>(R.id.rb_month) }
    private val llOperate by lazy { findViewById<LinearLayout>(R.id.ll_operate) }
    private val sbCancel by lazy { findViewById<ShapeButton>(R.id.sb_cancel) }
    private val sbConfirm by lazy { findViewById<ShapeButton>(R.id.sb_confirm) }

    override fun onCreate() {
        super.onCreate()
        rgTime.setOnCheckedChangeListener(this)
        sbCancel.onClick { dismiss() }
        sbConfirm.onClick {
            onSelectCallBack.onChange(time,name)
            dismiss()
        }
    }

    /**
     * An id outside the four buttons leaves the previous time and name in place.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.rb_today -> {
                time = "1"
                name = "今日实时"
            }
            R.id.rb_yesterday -> {
                time = "2"
                name = "昨日"
            }
            R.id.rb_week -> {
                time = "3"
                name = "近一周"
            }
            R.id.rb_month -> {
                time = "4"
                name = "近一个月"
            }
        }
    }

    /**
     * Receives the stored code and label only when the confirm button is pressed.
     */
    interface OnSelectCallBack {
        fun onChange(time: String,name : String)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_shop_top_time_filter
    }

}
