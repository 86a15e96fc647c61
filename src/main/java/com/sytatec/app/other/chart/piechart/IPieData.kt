package com.sytatec.app.other.chart.piechart

/**
 * One slice of a [PieChartHelper] pie: its size and its name.
 */
interface IPieData {
    /** The slice's value; the slice takes value / total of the circle. */
    fun getValue(): Double

    /** The slice's name, shown with its percentage. */
    fun getLabel(): String
}
