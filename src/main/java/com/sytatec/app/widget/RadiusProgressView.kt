package com.sytatec.app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A horizontal progress bar with fully rounded ends: a light track over the whole width and a
 * coloured bar for progress / max. Used by the analysis lists to show each row's share.
 */
class RadiusProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var max = 100f
    private var progress = 0f

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#F2F2F2") }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FDAC14") }
    private val rect = RectF()

    /** The value that fills the whole bar; values of 0 or less draw an empty bar. */
    fun setMax(max: Float) {
        this.max = max
        invalidate()
    }

    /** The filled part, as a value out of [setMax]; it is kept between 0 and max when drawn. */
    fun setProgress(progress: Float) {
        this.progress = progress
        invalidate()
    }

    /** The bar colour as a colour string such as "#FDAC14"; an unreadable string is ignored. */
    fun setProgressColor(color: String?) {
        try {
            progressPaint.color = Color.parseColor(color)
            invalidate()
        } catch (e: IllegalArgumentException) {
            // Keeps the current colour.
        } catch (e: NullPointerException) {
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val defaultHeight = (resources.displayMetrics.density * DEFAULT_HEIGHT_DP).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(defaultHeight, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = paddingLeft.toFloat()
        val top = paddingTop.toFloat()
        val right = (width - paddingRight).toFloat()
        val bottom = (height - paddingBottom).toFloat()
        if (right <= left || bottom <= top) {
            return
        }
        val radius = (bottom - top) / 2
        rect.set(left, top, right, bottom)
        canvas.drawRoundRect(rect, radius, radius, trackPaint)
        val fraction = if (max > 0f && !progress.isNaN()) (progress / max).coerceIn(0f, 1f) else 0f
        if (fraction <= 0f) {
            return
        }
        // A very small share still shows as a round dot of the bar's height.
        val end = maxOf(left + (right - left) * fraction, left + radius * 2)
        rect.set(left, top, minOf(end, right), bottom)
        canvas.drawRoundRect(rect, radius, radius, progressPaint)
    }

    private companion object {
        const val DEFAULT_HEIGHT_DP = 8f
    }
}
