/*
 * Lets the user fill a start and an end field through a wheel date picker. Save posts both texts
 * on the event bus under code 1118503 and closes the screen, while cancel closes it without
 * posting. The date picker allows dates from three years back up to today, starts on today, and
 * writes year-month-day with the month and day passed through PriceUtil.addZero. A second overload
 * sets up an hour-minute picker that writes into the same two fields. The start function launches
 * the screen from any Context.
 */
package com.sytatec.app.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.TimePicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity
import com.github.gzuliyujiang.wheelpicker.impl.UnitTimeFormatter
import com.hjq.shape.view.ShapeTextView
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import org.jetbrains.anko.sdk27.coroutines.onClick

class FindCustomTimeActivity : AppActivity() {

    override fun getLayoutId(): Int = R.layout.activity_find_custom_time

    override fun initView() {

    }

    override fun initData() {

    }

    override fun addClick() {
        findViewById<ShapeTextView>(R.id.tv_start_time).onClick {
            showDayMonehTime(1, false)
        }
        findViewById<ShapeTextView>(R.id.tv_end_time).onClick {
            showDayMonehTime(2, false)
        }

        findViewById<ShapeTextView>(R.id.stv_cancel).onClick {
            finish()
        }
        findViewById<ShapeTextView>(R.id.stv_save).onClick {

            // Both texts are sent exactly as the views show them at save time, start first and end
            // second.
            EventBusUtil.sendEvent(Event(1118503, findViewById<ShapeTextView>(R.id.tv_start_time).text.toString(), findViewById<ShapeTextView>(R.id.tv_end_time).text.toString()))
            finish()
        }
    }

    /**
     * 时间选择器
     */
    private fun showDayMonehTime(type: Int, isMonth: Boolean) {
        val picker = DatePicker(this)
        picker.setBodyWidth(240)
        val layout = picker.wheelLayout
        if (isMonth) {
            // 年月
            layout.setDateMode(1)
            layout.setDateLabel("年", "月", "")
        } else {
            // 年月日
            layout.setDateMode(0)
            layout.setDateLabel("年", "月", "日")
        }

        // The picker cannot go past today or earlier than the date DateEntity.yearOnFuture(-3)
        // returns.
        layout.setRange(DateEntity.yearOnFuture(-3), DateEntity.today())
        layout.setDefaultValue(DateEntity.today())
        picker.setOnDatePickedListener { year, month, day ->

            if (type == 1) findViewById<ShapeTextView>(R.id.tv_start_time).text = "${year}-${PriceUtil.addZero(month)}-${PriceUtil.addZero(day)}"
            else findViewById<ShapeTextView>(R.id.tv_end_time).text = "${year}-${PriceUtil.addZero(month)}-${PriceUtil.addZero(day)}"

        }
        picker.show()
    }

    /**
     * This overload has no isMonth flag and builds an hour-minute picker, using the same type rule
     * as the date version.
     */
    private fun showDayMonehTime(type: Int) {
        val picker = TimePicker(this!!)
        picker.setBodyWidth(240)
        val layout = picker.wheelLayout
        // 时分
        layout.setTimeMode(0)
        layout.setTimeLabel("时", "分", "")
        layout.setTimeFormatter(UnitTimeFormatter())
        // 默认选中
        layout.setDefaultValue(TimeEntity.now())
        // 联动时不重置低位值
        layout.setResetWhenLinkage(false)

        // The seconds value is ignored, so the field gets only hour:minute, each part passed
        // through PriceUtil.addZero.
        picker.setOnTimePickedListener { hour, minute, second ->
            if (type == 1) findViewById<ShapeTextView>(R.id.tv_start_time).text = "${PriceUtil.addZero(hour)}:${PriceUtil.addZero(minute)}"
            else findViewById<ShapeTextView>(R.id.tv_end_time).text = "${PriceUtil.addZero(hour)}:${PriceUtil.addZero(minute)}"

        }
        picker.show()
    }

    companion object {
        @Log
        fun start(context: Context ) {
            val intent = Intent(context, FindCustomTimeActivity::class.java)
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // context such as an application context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
