package com.sytatec.app.widget.tablbeview

/**
 * Told which cell of a [SpecificationTableView] was touched.
 */
interface OnTableClick {
    /** [row] and [col] are the touched cell's row and column. */
    fun onTableClickListener(row: Int, col: Int)
}
