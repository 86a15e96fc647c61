package com.sytatec.app.other

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date helpers for the date pickers and the time-range requests. Dates are "yyyy-MM-dd", times
 * "yyyy-MM-dd HH:mm:ss".
 */
object TimeUtils {

    private const val DAY_PATTERN = "yyyy-MM-dd"
    private const val TIME_PATTERN = "yyyy-MM-dd HH:mm:ss"

    /**
     * The start of the day: "2023-08-22" gives "2023-08-22 00:00:00". A value that already holds
     * a time keeps only its date part, so "2023-08-22 10:30:00" gives the same. An empty or null
     * date gives "".
     */
    @JvmStatic
    fun addStartHour(date: String?): String {
        val day = dayPart(date)
        return if (day.isEmpty()) "" else "$day 00:00:00"
    }

    /**
     * The last second of the day: "2023-08-22" gives "2023-08-22 23:59:59"; "" stays "".
     */
    @JvmStatic
    fun addEndHour(date: String?): String {
        val day = dayPart(date)
        return if (day.isEmpty()) "" else "$day 23:59:59"
    }

    /**
     * Compares two days (only the "yyyy-MM-dd" part of each text counts): 1 when [start] is after
     * [end], -1 when it is before, and 0 when both are the same day or either cannot be read
     * (for example an empty field).
     */
    @JvmStatic
    fun CompareDateDay(start: String?, end: String?): Int {
        val first = parse(dayPart(start), DAY_PATTERN) ?: return 0
        val second = parse(dayPart(end), DAY_PATTERN) ?: return 0
        return first.compareTo(second)
    }

    /**
     * Compares two "yyyy-MM-dd HH:mm:ss" times: 1 when [start] is later than [end], -1 when it is
     * earlier, and 0 when they are equal or either cannot be read.
     */
    @JvmStatic
    fun CompareDate(start: String?, end: String?): Int {
        val first = parse(start?.trim(), TIME_PATTERN) ?: return 0
        val second = parse(end?.trim(), TIME_PATTERN) ?: return 0
        return first.compareTo(second)
    }

    /**
     * Whether [end] lies more than one year after [start] (both "yyyy-MM-dd"), e.g.
     * 2022-03-01 to 2023-03-01 is still within one year, 2022-03-01 to 2023-03-02 is not.
     * Unreadable dates give false.
     */
    @JvmStatic
    fun isOneYearApart(start: String?, end: String?): Boolean {
        val first = parse(dayPart(start), DAY_PATTERN) ?: return false
        val second = parse(dayPart(end), DAY_PATTERN) ?: return false
        val limit = Calendar.getInstance()
        limit.time = first
        limit.add(Calendar.YEAR, 1)
        return second.after(limit.time)
    }

    /** The date part of a date or date-time text; "" for null. */
    private fun dayPart(text: String?): String {
        val value = text?.trim() ?: return ""
        val space = value.indexOf(' ')
        return if (space > 0) value.substring(0, space) else value
    }

    private fun parse(text: String?, pattern: String): Date? {
        if (text.isNullOrEmpty()) {
            return null
        }
        return try {
            val format = SimpleDateFormat(pattern, Locale.CHINA)
            format.isLenient = false
            format.parse(text)
        } catch (e: ParseException) {
            null
        }
    }
}
