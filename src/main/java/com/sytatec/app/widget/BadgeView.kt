package com.sytatec.app.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView

/**
 * A small count bubble laid over the top-end corner of another view ([setTargetView]). It hides
 * itself while the count is 0 or less and shows "99+" above 99.
 */
class BadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** The number shown; 0 or less hides the badge. */
    var badgeCount: Int = 0
        set(value) {
            field = value
            text = if (value > 99) "99+" else value.toString()
            visibility = if (value > 0) View.VISIBLE else View.GONE
        }

    init {
        if (layoutParams !is FrameLayout.LayoutParams) {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.END or Gravity.TOP
            )
        }
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        gravity = Gravity.CENTER
        setPadding(dip(5f), dip(1f), dip(5f), dip(1f))
        setBackground(9, Color.parseColor("#FF3954"))
        badgeCount = 0
    }

    /** A rounded background of the given color, with corners of dipRadius dp. */
    fun setBackground(dipRadius: Int, badgeColor: Int) {
        val radius = dip(dipRadius.toFloat()).toFloat()
        val radii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
        val drawable = ShapeDrawable(RoundRectShape(radii, null, null))
        drawable.paint.color = badgeColor
        background = drawable
    }

    /** Margins from the target's top-end corner, in dp. */
    fun setBadgeMargin(leftDipMargin: Int, topDipMargin: Int, rightDipMargin: Int, bottomDipMargin: Int) {
        val params = layoutParams as FrameLayout.LayoutParams
        params.leftMargin = dip(leftDipMargin.toFloat())
        params.topMargin = dip(topDipMargin.toFloat())
        params.rightMargin = dip(rightDipMargin.toFloat())
        params.bottomMargin = dip(bottomDipMargin.toFloat())
        layoutParams = params
    }

    /**
     * Puts the badge over the target. A target inside a FrameLayout gets the badge beside it; any
     * other target is wrapped, in its place, in a new FrameLayout holding both. A null target, or
     * one without a parent, leaves the badge unattached.
     */
    fun setTargetView(target: View?) {
        (parent as? ViewGroup)?.removeView(this)
        val targetParent = target?.parent as? ViewGroup ?: return

        if (targetParent is FrameLayout) {
            targetParent.addView(this)
            return
        }
        val index = targetParent.indexOfChild(target)
        val targetParams = target.layoutParams
        targetParent.removeView(target)

        val container = FrameLayout(context)
        targetParent.addView(container, index, targetParams)
        container.addView(
            target,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        container.addView(this)
    }

    private fun dip(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()
}
