package com.sytatec.app.other

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Default ranges for the ranking filters, as "yyyy-MM-dd" dates.
 */
object DateUtil {

    private const val DAY_PATTERN = "yyyy-MM-dd"

    /** The first day of the month before the current one, e.g. "2023-07-01" during August. */
    @JvmStatic
    fun getFirstDayOfLastMonth(): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MONTH, -1)
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        return SimpleDateFormat(DAY_PATTERN, Locale.CHINA).format(calendar.time)
    }

    /** The last day of the month before the current one, e.g. "2023-07-31" during August. */
    @JvmStatic
    fun getLastDayOfLastMonth(): String {
        val calendar = Calendar.getInstance()
        // Day 0 of this month is the last day of the previous one.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.add(Calendar.DAY_OF_MONTH, -1)
        return SimpleDateFormat(DAY_PATTERN, Locale.CHINA).format(calendar.time)
    }
}
