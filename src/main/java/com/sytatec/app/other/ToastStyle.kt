/*
 * Builds the toast's view in code and shows it at the screen's center. The view is a centered
 * TextView whose padding and rounded, translucent black background are scaled by the screen
 * density.
 */
package com.sytatec.app.other

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.hjq.toast.IToastStyle

/** The app's toasts: white text on a rounded dark box in the middle of the screen. */
class ToastStyle : IToastStyle {

    override fun createView(context: Context): View {
        val dp = context.resources.displayMetrics.density
        return TextView(context).apply {
            id = android.R.id.message
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            gravity = Gravity.CENTER
            setPadding((24 * dp).toInt(), (12 * dp).toInt(), (24 * dp).toInt(), (12 * dp).toInt())
            background = GradientDrawable().apply {
                // An alpha of 0xB3 is about 70% opacity; toInt keeps the bits of the Long literal
                // as a negative Int.
                setColor(0xB3000000.toInt())
                cornerRadius = 8 * dp
            }
        }
    }

    override fun getGravity(): Int = Gravity.CENTER
}
