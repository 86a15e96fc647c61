/*
 * Draws one grey tip line near the header's bottom and changes its text as the refresh layout
 * moves through its states. The listener set through setICustom is called when the pull is
 * released into refresh. With no listener set, letting go only changes the text, and this header
 * never finishes the refresh itself.
 */
package com.sytatec.app.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import com.sytatec.app.R

/**
 * The home page's pull-down header: pulling past its height and letting go does not reload the
 * page but tells the [ICustomRefreshHeader] (which opens the industry-analysis page).
 */
class CustomRefreshHeader @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SimpleComponent(requireNotNull(context), attrs, defStyleAttr), RefreshHeader {

    /** Told when the user lets go past the header's height. */
    interface ICustomRefreshHeader {
        fun onAtRefresh()
    }

    private var iCustom: ICustomRefreshHeader? = null

    /**
     * This uses the view's getContext(), which the constructor made non-null through
     * requireNotNull. A null context throws IllegalArgumentException before this line runs.
     */
    private val tipView: TextView = TextView(getContext()).apply {
        setTextColor(ContextCompat.getColor(getContext(), R.color.gray_999999))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        gravity = Gravity.CENTER
        text = TEXT_PULL
    }

    init {
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Aligning to the parent's bottom, 16 dp up, keeps the tip at the header's lower edge, the
        // part that comes into view first as the header is pulled down.
        params.addRule(ALIGN_PARENT_BOTTOM)
        params.bottomMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics
        ).toInt()
        addView(tipView, params)
        setBackgroundColor(Color.TRANSPARENT)
    }

    fun setICustom(iCustom: ICustomRefreshHeader?) {
        this.iCustom = iCustom
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        when (newState) {
            // Going back to None, or pulling less than the header's height again, restores the
            // pull text, so the tip resets after each gesture.
            RefreshState.None, RefreshState.PullDownToRefresh -> tipView.text = TEXT_PULL
            RefreshState.ReleaseToRefresh -> tipView.text = TEXT_RELEASE
            RefreshState.RefreshReleased -> {
                tipView.text = TEXT_OPEN
                iCustom?.onAtRefresh()
            }
            else -> {}
        }
    }

    companion object {
        private const val TEXT_PULL = "下拉进入行业分析"
        private const val TEXT_RELEASE = "松开进入行业分析"
        private const val TEXT_OPEN = "正在进入行业分析"
    }
}
