package com.sytatec.app.other.chart.barchart

import android.content.Context
import com.github.mikephil.charting.charts.BarChart
import java.util.Locale

/**
 * Draws a list of [IBarData] on a [BarChart]. The screens keep one [Builder] per chart: they set
 * the chart and its options once, then set new data and call [Builder.build] again for every
 * response; each build redraws the chart with everything set so far.
 *
 * The setters ending in "_2" are the same settings under the names the report, warehouse and home
 * screens use.
 */
class BarChartHelper private constructor(builder: Builder) {

    init {
        val chart = builder.barChart
        if (chart != null) {
            val values = ArrayList<Float>()
            val labels = ArrayList<String>()
            for (entry in builder.barData) {
                values.add(entry.getValue().toFloat())
                labels.add(entry.getLabel())
            }
            chart.setTouchEnabled(builder.touchEnabled)
            chart.setDrawValues(true)
            chart.setValueFormatter(if (builder.formatting) MONEY_FORMAT else PLAIN_FORMAT)
            chart.setVisibleCount(if (builder.displayCount > 0) builder.displayCount else maxOf(1, values.size))
            chart.setData(values, labels)
            if (builder.durationMillis > 0) {
                chart.animateY(builder.durationMillis)
            }
        }
    }

    class Builder {
        internal var context: Context? = null
        internal var barChart: BarChart? = null
        internal var barData: List<IBarData> = emptyList()
        internal var displayCount = 7
        internal var touchEnabled = true
        internal var scaleEnabled = false
        internal var formatting = false
        internal var durationMillis = DEFAULT_DURATION_MILLIS

        fun setContext(context: Context?): Builder {
            this.context = context
            return this
        }

        /** The chart to draw on. */
        fun setBarChart(barChart: BarChart?): Builder {
            this.barChart = barChart
            return this
        }

        fun setBarChart_2(barChart: BarChart?): Builder = setBarChart(barChart)

        /** The bars, drawn in list order. A later build draws the list as it is then. */
        fun setBarData(barData: List<IBarData>?): Builder {
            this.barData = barData ?: emptyList()
            return this
        }

        fun setBarData_2(barData: List<IBarData>?): Builder = setBarData(barData)

        /** How many bars share the chart's width; further bars are dragged into view. */
        fun setDisplayCount(displayCount: Int): Builder {
            this.displayCount = displayCount
            return this
        }

        fun setDisplayCount_2(displayCount: Int): Builder = setDisplayCount(displayCount)

        /** Whether the bars can be dragged sideways when there are more than the display count. */
        fun setTouchEnabled(touchEnabled: Boolean): Builder {
            this.touchEnabled = touchEnabled
            return this
        }

        fun setTouchEnabled_2(touchEnabled: Boolean): Builder = setTouchEnabled(touchEnabled)

        /**
         * Kept for the screens that ask for zooming; the chart itself does not zoom, and wider
         * data is reached by dragging.
         */
        fun setScaleEnabled(scaleEnabled: Boolean): Builder {
            this.scaleEnabled = scaleEnabled
            return this
        }

        /**
         * true shows the value over each bar as money with two decimals ("12.50"); false shows
         * it as a plain number ("12", "12.5").
         */
        fun setmFormatting(formatting: Boolean): Builder {
            this.formatting = formatting
            return this
        }

        /** How long the bars take to grow on each build; 0 draws them at once. */
        fun setDurationMillis(durationMillis: Int): Builder {
            this.durationMillis = durationMillis
            return this
        }

        /** Draws the chart with the current settings and data. */
        fun build(): BarChartHelper {
            return BarChartHelper(this)
        }
    }

    private companion object {
        const val DEFAULT_DURATION_MILLIS = 1000

        val MONEY_FORMAT: (Float) -> String = { value -> String.format(Locale.ROOT, "%.2f", value) }

        val PLAIN_FORMAT: (Float) -> String = { value ->
            if (value == value.toLong().toFloat()) value.toLong().toString() else String.format(Locale.ROOT, "%.2f", value).trimEnd('0').trimEnd('.')
        }
    }
}
