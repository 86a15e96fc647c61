// Stand-in for the Landi POS device service (the shop's POS terminal with its printer). On the
// terminal, LandiBusiness opened the device's own calendar screen; that device and its SDK are not
// present here, so this stand-in offers the same choice in a plain list dialog and reports the pick
// through the same CalendarListener.
package com.sytatec.app.other.calendar

import android.app.AlertDialog
import android.content.Context
import com.sytatec.app.other.calendar.bean.CalendarBean
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class LandiBusiness private constructor() {

    companion object {
        private const val WEEK_COUNT = 12

        @Volatile
        private var instance: LandiBusiness? = null

        @JvmStatic
        fun getInstance(): LandiBusiness {
            return instance ?: synchronized(this) {
                instance ?: LandiBusiness().also { instance = it }
            }
        }
    }

    /**
     * Lets the user pick a period of [type] and gives it to [listener]. Only [CalendarType.WEEK]
     * is offered: the twelve weeks (Monday to Sunday) before the current one, latest first. Each
     * week is numbered within the month of its Monday in the same "yyyy-MM:n" scheme the weekly
     * report uses by default (n counts from 0 for the month's first week). A null context or
     * another type shows nothing.
     */
    fun startCalendarActivity(context: Context?, type: CalendarType, listener: CalendarListener?) {
        if (context == null || type != CalendarType.WEEK) {
            return
        }
        val weeks = lastWeeks()
        val titles = weeks.map {
            "${it.year}-${it.monthZero}第${it.position}周(${it.startDateZero}-${it.endDateZero})"
        }.toTypedArray()
        AlertDialog.Builder(context)
            .setTitle("选择周")
            .setItems(titles) { dialog, which ->
                dialog.dismiss()
                listener?.onSelectDate(weeks[which])
            }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun lastWeeks(): List<CalendarBean> {
        val dayFormat = SimpleDateFormat("MM.dd", Locale.CHINA)
        val monday = Calendar.getInstance()
        monday.firstDayOfWeek = Calendar.MONDAY
        monday.minimalDaysInFirstWeek = 1
        // Back to this week's Monday, then one week further for the latest complete week.
        val sinceMonday = (monday.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY + 7) % 7
        monday.add(Calendar.DAY_OF_MONTH, -sinceMonday - 7)
        val weeks = ArrayList<CalendarBean>()
        for (i in 0 until WEEK_COUNT) {
            val sunday = monday.clone() as Calendar
            sunday.add(Calendar.DAY_OF_MONTH, 6)
            weeks.add(
                CalendarBean(
                    year = monday.get(Calendar.YEAR),
                    monthZero = String.format(Locale.ROOT, "%02d", monday.get(Calendar.MONTH) + 1),
                    position = monday.get(Calendar.WEEK_OF_MONTH) - 1,
                    startDateZero = dayFormat.format(monday.time),
                    endDateZero = dayFormat.format(sunday.time)
                )
            )
            monday.add(Calendar.DAY_OF_MONTH, -7)
        }
        return weeks
    }
}
