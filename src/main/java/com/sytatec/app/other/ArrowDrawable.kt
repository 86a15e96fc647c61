package com.sytatec.app.other

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View

/**
 * A bubble background: a rounded box with a small triangle on one side pointing at the anchor, and
 * an optional soft shadow around it. Built and put on a view through [Builder].
 */
class ArrowDrawable private constructor(private val builder: Builder) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()

    init {
        paint.style = Paint.Style.FILL
        paint.color = builder.backgroundColor
        if (builder.shadowSize > 0) {
            paint.setShadowLayer(builder.shadowSize.toFloat() / 2, 0f, 0f, builder.shadowColor)
        }
    }

    override fun onBoundsChange(viewRect: Rect) {
        path.reset()
        val shadow = builder.shadowSize.toFloat()
        val arrow = builder.arrowHeight.toFloat()
        val box = RectF(
            viewRect.left + shadow, viewRect.top + shadow,
            viewRect.right - shadow, viewRect.bottom - shadow
        )
        // The box gives up room for the arrow on the side it points out of.
        when (builder.arrowOrientation) {
            Gravity.TOP -> box.top += arrow
            Gravity.BOTTOM -> box.bottom -= arrow
            Gravity.START, Gravity.LEFT -> box.left += arrow
            Gravity.END, Gravity.RIGHT -> box.right -= arrow
        }
        val radius = builder.radius.toFloat()
        path.addRoundRect(box, radius, radius, Path.Direction.CW)

        val half = builder.arrowWidth / 2f
        val offset = builder.arrowOffsetX.toFloat()
        when (builder.arrowOrientation) {
            Gravity.TOP, Gravity.BOTTOM -> {
                val x = when (builder.arrowGravity) {
                    Gravity.START, Gravity.LEFT -> box.left + radius + half + offset
                    Gravity.END, Gravity.RIGHT -> box.right - radius - half - offset
                    else -> box.centerX() + offset
                }
                if (builder.arrowOrientation == Gravity.TOP) {
                    path.moveTo(x - half, box.top)
                    path.lineTo(x, box.top - arrow)
                    path.lineTo(x + half, box.top)
                } else {
                    path.moveTo(x - half, box.bottom)
                    path.lineTo(x, box.bottom + arrow)
                    path.lineTo(x + half, box.bottom)
                }
            }
            else -> {
                val y = when (builder.arrowGravity) {
                    Gravity.TOP -> box.top + radius + half + offset
                    Gravity.BOTTOM -> box.bottom - radius - half - offset
                    else -> box.centerY() + offset
                }
                if (builder.arrowOrientation == Gravity.START || builder.arrowOrientation == Gravity.LEFT) {
                    path.moveTo(box.left, y - half)
                    path.lineTo(box.left - arrow, y)
                    path.lineTo(box.left, y + half)
                } else {
                    path.moveTo(box.right, y - half)
                    path.lineTo(box.right + arrow, y)
                    path.lineTo(box.right, y + half)
                }
            }
        }
        path.close()
    }

    override fun draw(canvas: Canvas) {
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    class Builder(private val context: Context) {

        internal var backgroundColor = Color.WHITE
        internal var shadowColor = 0x33000000
        internal var shadowSize = 0
        internal var radius = dp(4f)
        internal var arrowOrientation = Gravity.TOP
        internal var arrowGravity = Gravity.CENTER
        internal var arrowWidth = dp(12f)
        internal var arrowHeight = dp(6f)
        internal var arrowOffsetX = 0

        /** The side the arrow sticks out of: Gravity.TOP, BOTTOM, START/LEFT or END/RIGHT. */
        fun setArrowOrientation(orientation: Int): Builder = apply { arrowOrientation = orientation }

        /** Where along that side the arrow sits: Gravity.CENTER, or the start or end of the side. */
        fun setArrowGravity(gravity: Int): Builder = apply { arrowGravity = gravity }

        fun setArrowOffsetX(offset: Int): Builder = apply { arrowOffsetX = offset }

        /** Width of the shadow around the bubble, in pixels; 0 draws none. */
        fun setShadowSize(size: Int): Builder = apply { shadowSize = size }

        fun setShadowColor(color: Int): Builder = apply { shadowColor = color }

        fun setBackgroundColor(color: Int): Builder = apply { backgroundColor = color }

        fun setRadius(radius: Int): Builder = apply { this.radius = radius }

        fun build(): ArrowDrawable = ArrowDrawable(this)

        /**
         * Makes the drawable the view's background and pads the view, so its content stays inside
         * the box, clear of the arrow and the shadow.
         */
        fun apply(view: View) {
            val drawable = build()
            // Shadows drawn by setShadowLayer need software drawing.
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            view.background = drawable
            var left = shadowSize
            var top = shadowSize
            var right = shadowSize
            var bottom = shadowSize
            when (arrowOrientation) {
                Gravity.TOP -> top += arrowHeight
                Gravity.BOTTOM -> bottom += arrowHeight
                Gravity.START, Gravity.LEFT -> left += arrowHeight
                Gravity.END, Gravity.RIGHT -> right += arrowHeight
            }
            view.setPadding(left, top, right, bottom)
        }

        private fun dp(value: Float): Int = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics
        ).toInt()
    }
}
