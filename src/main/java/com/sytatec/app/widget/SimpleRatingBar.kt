/*
 * Draws a read-only row of five-pointed stars and fills them from left to right up to the rating.
 * onMeasure asks for a width of fixed dp-sized stars with gaps between them. onDraw rebuilds one
 * shared Path for each star in buildStar, draws the star grey, then clips it sideways and draws
 * the filled part in the bar colour. Both setters clamp their input and redraw; changing the star
 * count also re-measures, because the width depends on it.
 */
package com.sytatec.app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.sin

/**
 * A read-only row of stars: [numberOfStars] stars, of which [rating] are filled (a fraction fills
 * part of a star).
 */
class SimpleRatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** How many stars are drawn; at least 1. */
    var numberOfStars: Int = 5
        set(value) {
            // Values below 1 are raised to 1, so the gap count in onMeasure (numberOfStars - 1)
            // never goes negative and onDraw always draws at least one star.
            field = value.coerceAtLeast(1)
            // The wanted width depends on the star count, so a new measure is needed as well as a
            // redraw.
            requestLayout()
            invalidate()
        }

    /** How many stars are filled, between 0 and [numberOfStars]. */
    var rating: Float = 0f
        set(value) {
            // NaN and negative values become 0; values above numberOfStars are kept here and only
            // capped in onDraw.
            field = if (value.isNaN()) 0f else value.coerceAtLeast(0f)
            invalidate()
        }

    private val density = resources.displayMetrics.density
    private val starSize = STAR_SIZE_DP * density
    private val starSpacing = STAR_SPACING_DP * density
    private val emptyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#E5E5E5") }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FDAC14") }
    private val starPath = Path()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Stars plus the gaps between them, e.g. 5 stars at density 2: 28 * 5 + 6 * 4 = 164 px,
        // plus padding.
        val wanted = (starSize * numberOfStars + starSpacing * (numberOfStars - 1)).toInt() + paddingLeft + paddingRight
        val height = starSize.toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Stars shrink to fit when the view gets less height than starSize; no room at all draws
        // nothing.
        val size = minOf(starSize, (height - paddingTop - paddingBottom).toFloat())
        if (size <= 0f) {
            return
        }
        // Centres the stars vertically in the padded area when they are smaller than it.
        val top = paddingTop + ((height - paddingTop - paddingBottom) - size) / 2
        val filled = minOf(rating, numberOfStars.toFloat())
        for (i in 0 until numberOfStars) {
            // Steps by the shrunk size but keeps the full spacing between stars.
            val left = paddingLeft + i * (size + starSpacing)
            buildStar(left, top, size)
            canvas.drawPath(starPath, emptyPaint)
            // The share of star i to fill, e.g. rating 3.4 gives 1 for stars 0 to 2, 0.4 for star
            // 3 and 0 for star 4.
            val part = (filled - i).coerceIn(0f, 1f)
            if (part > 0f) {
                // save and restore keep each clip to this star's fill alone.
                canvas.save()
                // Only the left `part` of the star's square is drawn, so a fraction fills the star
                // from the left.
                canvas.clipRect(left, top, left + size * part, top + size)
                canvas.drawPath(starPath, fillPaint)
                canvas.restore()
            }
        }
    }

    /** A five-pointed star in the square at ([left], [top]) with side [size]. */
    private fun buildStar(left: Float, top: Float, size: Float) {
        // One path is reused for every star, so the previous star's points must be cleared first.
        starPath.reset()
        val cx = left + size / 2
        val cy = top + size / 2
        val outer = size / 2
        val inner = outer * 0.4f
        for (point in 0 until 10) {
            val radius = if (point % 2 == 0) outer else inner
            // Ten points 36° apart, starting at -90°, which is straight up because canvas y grows
            // downward; even points are tips and odd points are inner corners.
            val angle = Math.toRadians((point * 36 - 90).toDouble())
            val x = cx + (radius * cos(angle)).toFloat()
            val y = cy + (radius * sin(angle)).toFloat()
            if (point == 0) starPath.moveTo(x, y) else starPath.lineTo(x, y)
        }
        starPath.close()
    }

    private companion object {
        const val STAR_SIZE_DP = 14f
        const val STAR_SPACING_DP = 3f
    }
}
