package com.sytatec.app.other.chart.barchart

/**
 * A bar with [value] and the label [label] under it.
 */
class BarData(private val value: Double, private val label: String?) : IBarData {

    override fun getValue(): Double = value

    override fun getLabel(): String = label ?: ""
}
