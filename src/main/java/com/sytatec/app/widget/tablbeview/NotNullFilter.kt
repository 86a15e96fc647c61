package com.sytatec.app.widget.tablbeview

import android.text.InputFilter
import android.text.Spanned

/**
 * Input filter for the number cells of the goods tables (stock, weight): blank characters (spaces,
 * tabs, line breaks) never get into the cell, so its text reads as a number or stays empty.
 */
class NotNullFilter : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val input = source.subSequence(start, end)
        if (input.none { it.isWhitespace() }) {
            return null
        }
        return input.filterNot { it.isWhitespace() }.toString()
    }
}
