/*
 * Arranges RecyclerView items in rows that wrap at the padded right edge and scroll vertically.
 * onLayoutChildren places every item at once and records the total content height.
 * scrollVerticallyBy then moves the placed children by clamped amounts. The two methods share
 * scrollOffset and contentHeight.
 */
package com.sytatec.app.manager

import androidx.recyclerview.widget.RecyclerView

/**
 * Lays items out left to right, starting a new row when the next item does not fit, and scrolls
 * vertically.
 */
class FlowLayoutManager : RecyclerView.LayoutManager() {

    /**
     * Pixels scrolled from the top, kept between 0 and contentHeight minus the view height.
     */
    private var scrollOffset = 0

    private var contentHeight = 0

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        if (itemCount == 0) {
            scrollOffset = 0
            contentHeight = 0
            return
        }
        val right = width - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var rowHeight = 0
        // Every adapter position is bound and attached, not only the visible ones.
        for (i in 0 until itemCount) {
            val child = recycler.getViewForPosition(i)
            addView(child)
            measureChildWithMargins(child, 0, 0)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val w = getDecoratedMeasuredWidth(child) + params.leftMargin + params.rightMargin
            val h = getDecoratedMeasuredHeight(child) + params.topMargin + params.bottomMargin
            // A row wraps only when the item overflows and the row already holds something. With
            // right at 300, a 120-wide item at x 200 moves down a row. A 400-wide item at
            // paddingLeft stays and runs past the edge.
            if (x + w > right && x > paddingLeft) {
                x = paddingLeft
                y += rowHeight
                rowHeight = 0
            }
            // Subtracting scrollOffset keeps the current scroll position through a relayout.
            layoutDecoratedWithMargins(child, x, y - scrollOffset, x + w, y + h - scrollOffset)
            x += w
            rowHeight = maxOf(rowHeight, h)
        }
        contentHeight = y + rowHeight + paddingBottom
        // Content that got shorter may leave the old offset past its end.
        val offset = scrollOffset.coerceIn(0, maxOf(0, contentHeight - height))
        // Shifts the children by the clamp. If the old offset was 500 and the new maximum is 200,
        // the children move down 300.
        offsetChildrenVertical(scrollOffset - offset)
        scrollOffset = offset
    }

    override fun canScrollVertically(): Boolean = true

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val max = maxOf(0, contentHeight - height)
        // The move is clamped to the content. With offset 90, max 100 and dy 30, consumed is 10,
        // and returning less than dy tells RecyclerView the edge was reached.
        val consumed = (scrollOffset + dy).coerceIn(0, max) - scrollOffset
        scrollOffset += consumed
        offsetChildrenVertical(-consumed)
        return consumed
    }
}
