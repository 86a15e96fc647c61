package com.sytatec.app.other

import java.text.FieldPosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The refresh header's "last updated" time, put into format (e.g. "更新于 %s"): only the time for
 * today, month and day for this year, the full date otherwise.
 */
class DynamicTimeFormat(private val format: String) : SimpleDateFormat("HH:mm", Locale.CHINA) {

    override fun format(date: Date, toAppendTo: StringBuffer, pos: FieldPosition): StringBuffer {
        val now = Calendar.getInstance()
        val then = Calendar.getInstance().apply { time = date }
        val pattern = when {
            now.get(Calendar.YEAR) != then.get(Calendar.YEAR) -> "yyyy-MM-dd HH:mm"
            now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR) -> "MM-dd HH:mm"
            else -> "HH:mm"
        }
        applyPattern(pattern)
        val time = super.format(date, StringBuffer(), pos).toString()
        return toAppendTo.append(String.format(format, time))
    }
}
