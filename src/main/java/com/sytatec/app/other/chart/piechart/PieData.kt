package com.sytatec.app.other.chart.piechart

/**
 * A slice with [value] named [label].
 */
class PieData(private val value: Double, private val label: String?) : IPieData {

    override fun getValue(): Double = value

    override fun getLabel(): String = label ?: ""
}
