package com.sytatec.app.other

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * A grid that lays out all of its rows, for grids inside a scrolling page (picked photos, upgrade
 * cases): it never scrolls by itself, so the page scrolls the whole grid with it.
 */
class FullyGridLayoutManager(
    context: Context?,
    spanCount: Int,
    orientation: Int,
    reverseLayout: Boolean
) : GridLayoutManager(context, spanCount, orientation, reverseLayout) {

    init {
        // Measures the content, so a wrap_content RecyclerView gets the height of all its rows.
        isAutoMeasureEnabled = true
    }

    override fun canScrollVertically(): Boolean = false

    override fun canScrollHorizontally(): Boolean = false
}
