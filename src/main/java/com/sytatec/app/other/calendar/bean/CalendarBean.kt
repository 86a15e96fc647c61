package com.sytatec.app.other.calendar.bean

/**
 * A date range chosen in the calendar picker. For a week: the year, the month as two digits
 * ("05"), the week's number in that month, and its first and last days as "MM.dd".
 */
class CalendarBean(
    var year: Int = 0,
    var monthZero: String = "",
    var position: Int = 0,
    var startDateZero: String = "",
    var endDateZero: String = ""
) {
    override fun toString(): String {
        return "CalendarBean(year=$year, monthZero=$monthZero, position=$position, " +
                "startDateZero=$startDateZero, endDateZero=$endDateZero)"
    }
}
