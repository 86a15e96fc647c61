package com.sytatec.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.sytatec.app.R

/**
 * A layout over a screen's content that can show an error hint in front of it. Tapping the hint
 * calls the [OnRetryListener] given to [showError]; [hide] shows the content again.
 */
class StatusLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var hintView: TextView? = null

    private var retryListener: OnRetryListener? = null

    fun showError(listener: OnRetryListener?) {
        retryListener = listener
        val hint = hintView ?: TextView(context).apply {
            gravity = Gravity.CENTER
            setText(R.string.status_layout_error)
            setBackgroundColor(ContextCompat.getColor(context, android.R.color.white))
            setOnClickListener { retryListener?.onRetry(this@StatusLayout) }
            this@StatusLayout.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            hintView = this
        }
        hint.visibility = View.VISIBLE
        hint.bringToFront()
    }

    fun hide() {
        hintView?.visibility = View.GONE
    }

    interface OnRetryListener {
        fun onRetry(layout: StatusLayout)
    }
}
