package com.sytatec.app.other.chart.piechart

import android.content.Context

/**
 * Draws a list of [IPieData] on a [PieChart]. The screens keep one [Builder] per pie: they set the
 * pie and its style once, then set new slices (and centre text) and call [Builder.build] again for
 * every response; each build redraws the pie with everything set so far.
 *
 * setPieChart_2 and setPieData_2 are the same settings under the names the analysis screens use.
 */
class PieChartHelper private constructor(builder: Builder) {

    init {
        val chart = builder.pieChart
        if (chart != null) {
            chart.holeRadiusPercent = builder.holeRadiusPercent
            chart.transparentCircleRadiusPercent = builder.transparentCircleRadiusPercent
            chart.valueLinePart1Length = builder.valueLinePart1Length
            chart.valueLinePart2Length = builder.valueLinePart2Length
            chart.drawCenterText = builder.drawCenterText
            chart.centerText = builder.centerText
            val values = ArrayList<Float>()
            val labels = ArrayList<String>()
            for (entry in builder.pieData) {
                values.add(entry.getValue().toFloat())
                labels.add(entry.getLabel())
            }
            chart.setData(values, labels)
        }
    }

    class Builder {
        internal var context: Context? = null
        internal var pieChart: PieChart? = null
        internal var pieData: List<IPieData> = emptyList()
        internal var holeRadiusPercent = 50f
        internal var transparentCircleRadiusPercent = 55f
        internal var valueLinePart1Length = 0f
        internal var valueLinePart2Length = 0f
        internal var drawCenterText = false
        internal var centerText: CharSequence? = null

        fun setContext(context: Context?): Builder {
            this.context = context
            return this
        }

        /** The pie to draw on. */
        fun setPieChart(pieChart: PieChart?): Builder {
            this.pieChart = pieChart
            return this
        }

        fun setPieChart_2(pieChart: PieChart?): Builder = setPieChart(pieChart)

        /** The slices, in list order. A later build draws the list as it is then. */
        fun setPieData(pieData: List<IPieData>?): Builder {
            this.pieData = pieData ?: emptyList()
            return this
        }

        fun setPieData_2(pieData: List<IPieData>?): Builder = setPieData(pieData)

        /** The hole in percent of the radius (0 to 100); 0 draws a full pie. */
        fun setHoleRadiusPercent(percent: Float): Builder {
            this.holeRadiusPercent = percent
            return this
        }

        /** The half-transparent ring around the hole, in percent of the radius; 0 draws none. */
        fun setTransparentCircleRadiusPercent(percent: Float): Builder {
            this.transparentCircleRadiusPercent = percent
            return this
        }

        /**
         * The line from a slice outwards to its name (a length of 1 is a fifth of the radius).
         * With no line lengths the names are shown as a legend beside the pie.
         */
        fun mValueLinePart1Length(length: Float): Builder {
            this.valueLinePart1Length = length
            return this
        }

        /** The sideways part of the line to each slice's name. */
        fun mValueLinePart2Length(length: Float): Builder {
            this.valueLinePart2Length = length
            return this
        }

        /** Whether the centre text is drawn in the hole. */
        fun mDrawCenterText(draw: Boolean): Builder {
            this.drawCenterText = draw
            return this
        }

        /** The text in the hole, e.g. a total with its caption on a second line. */
        fun centerText(text: CharSequence?): Builder {
            this.centerText = text
            return this
        }

        /** Draws the pie with the current settings and slices. */
        fun build(): PieChartHelper {
            return PieChartHelper(this)
        }
    }
}
