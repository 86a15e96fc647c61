// Replacement for MPAndroidChart's BarChart (no registry serves it). The app itself only names the type
// (findViewById / casts); its own missing chart helper (other.chart.barchart.BarChartHelper) feeds it.
// This is a small bar chart view: one bar per value with its label below and the value above, scaled to
// the largest value; when there are more bars than the visible count the bars can be dragged sideways.
package com.github.mikephil.charting.charts

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

class BarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private var values: List<Float> = emptyList()
    private var labels: List<String> = emptyList()
    private var visibleCount = 7
    private var touchEnabled = true
    private var drawValues = true
    private var valueFormatter: (Float) -> String = { v -> if (v == v.toLong().toFloat()) v.toLong().toString() else "%.2f".format(v) }
    private var progress = 1f
    private var offsetX = 0f
    private var lastX = 0f

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#4D7CFE") }
    private val axisPaint = Paint().apply { color = Color.parseColor("#DDDDDD"); strokeWidth = 1f }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#666666")
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f, resources.displayMetrics)
    }

    /** The bars: [values] in order, each with the label at the same index. */
    fun setData(values: List<Float>, labels: List<String>) {
        this.values = ArrayList(values)
        this.labels = ArrayList(labels)
        offsetX = 0f
        invalidate()
    }

    /** How many bars share the width; more bars can be dragged into view. */
    fun setVisibleCount(count: Int) {
        visibleCount = count.coerceAtLeast(1)
        offsetX = 0f
        invalidate()
    }

    fun setTouchEnabled(enabled: Boolean) {
        touchEnabled = enabled
    }

    fun setDrawValues(draw: Boolean) {
        drawValues = draw
        invalidate()
    }

    fun setValueFormatter(formatter: (Float) -> String) {
        valueFormatter = formatter
        invalidate()
    }

    fun setBarColor(color: Int) {
        barPaint.color = color
        invalidate()
    }

    /** Grows the bars from the axis over [durationMillis]. */
    fun animateY(durationMillis: Int) {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = durationMillis.toLong()
            addUpdateListener { progress = it.animatedValue as Float; invalidate() }
        }.start()
    }

    private fun slotWidth() = (width - paddingLeft - paddingRight).toFloat() / maxOf(1, minOf(visibleCount, values.size))

    private fun maxOffset() = maxOf(0f, slotWidth() * values.size - (width - paddingLeft - paddingRight))

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val textHeight = textPaint.fontSpacing
        val bottom = height - paddingBottom - textHeight * 1.5f
        val top = paddingTop + textHeight * 1.5f
        canvas.drawLine(paddingLeft.toFloat(), bottom, (width - paddingRight).toFloat(), bottom, axisPaint)
        if (values.isEmpty()) return
        val max = values.maxOf { abs(it) }.takeIf { it > 0f } ?: 1f
        val slot = slotWidth()
        canvas.save()
        canvas.clipRect(paddingLeft, 0, width - paddingRight, height)
        for (i in values.indices) {
            val cx = paddingLeft + slot * i + slot / 2 - offsetX
            if (cx + slot / 2 < paddingLeft || cx - slot / 2 > width - paddingRight) continue
            val barTop = bottom - (bottom - top) * (maxOf(0f, values[i]) / max) * progress
            canvas.drawRect(cx - slot * 0.25f, barTop, cx + slot * 0.25f, bottom, barPaint)
            if (drawValues) canvas.drawText(valueFormatter(values[i]), cx, barTop - textHeight * 0.3f, textPaint)
            labels.getOrNull(i)?.let { canvas.drawText(it, cx, bottom + textHeight * 1.1f, textPaint) }
        }
        canvas.restore()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!touchEnabled || maxOffset() <= 0f) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                offsetX = (offsetX + lastX - event.x).coerceIn(0f, maxOffset())
                lastX = event.x
                invalidate()
            }
        }
        return true
    }
}
