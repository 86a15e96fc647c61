package com.sytatec.app.other.chart.barchart

/**
 * One bar of a [BarChartHelper] chart: its height and the label under it.
 */
interface IBarData {
    /** The bar's value, e.g. an amount in yuan or a count. */
    fun getValue(): Double

    /** The text under the bar, e.g. a date or an hour range. */
    fun getLabel(): String
}
