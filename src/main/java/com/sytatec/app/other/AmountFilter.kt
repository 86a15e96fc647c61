package com.sytatec.app.other

import android.text.InputFilter
import android.text.Spanned
import android.widget.EditText

/**
 * Input filter for money fields: the text of [editText] stays a plain non-negative amount with at
 * most [MAX_INTEGER_DIGITS] digits before the point and [MAX_DECIMAL_DIGITS] after it, for example
 * "0", "12." or "1234.56".
 *
 * - Only digits and one decimal point are kept; any other character is dropped.
 * - A point typed into an empty field becomes "0.".
 * - A leading "0" cannot be followed by another digit, so "05" is not possible: a digit typed
 *   right after a lone "0" replaces it, so typing "5" into "0" leaves "5".
 * - Pasted or programmatically set text (setText) goes through the same rules character by
 *   character, so "12.345" becomes "12.34".
 * - Deleting is never blocked.
 */
class AmountFilter(private val editText: EditText) : InputFilter {

    companion object {
        private const val MAX_INTEGER_DIGITS = 9
        private const val MAX_DECIMAL_DIGITS = 2
        private const val POINT = '.'
    }

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Deleting (nothing inserted) always passes.
        if (start >= end) {
            return null
        }
        // Typing passes the field's text as dest; setText passes an empty dest and the whole new
        // text as source, so both are checked the same way.
        var before = dest.subSequence(0, dstart).toString()
        val after = dest.subSequence(dend, dest.length).toString()
        val accepted = StringBuilder()
        var dropLeadingZero = false
        for (i in start until end) {
            val c = source[i]
            if (c.isDigit() && "$before$accepted" == "0" && isValid("$c$after")) {
                // "0" followed by a digit: the digit takes the zero's place.
                if (accepted.isEmpty()) {
                    // The zero was already in the field; it is removed below.
                    dropLeadingZero = true
                    before = ""
                } else {
                    accepted.setLength(0)
                }
                accepted.append(c)
                continue
            }
            if (c == POINT && before.isEmpty() && accepted.isEmpty()) {
                // ".5" is written as "0.5".
                val candidate = "0$POINT"
                if (isValid(candidate + after)) {
                    accepted.append(candidate)
                }
                continue
            }
            if (!c.isDigit() && c != POINT) {
                continue
            }
            if (isValid(before + accepted + c + after)) {
                accepted.append(c)
            }
        }
        if (dropLeadingZero) {
            // The zero lies outside the replaced range, so it is removed once the edit is done.
            editText.post {
                val text = editText.text
                if (text.length > 1 && text[0] == '0' && text[1].isDigit()) {
                    text.delete(0, 1)
                }
            }
        }
        val original = source.subSequence(start, end).toString()
        return if (accepted.toString() == original) null else accepted.toString()
    }

    /**
     * Whether [text] is an acceptable (possibly unfinished) amount such as "", "0.", "10" or
     * "3.25".
     */
    private fun isValid(text: String): Boolean {
        if (text.isEmpty()) {
            return true
        }
        val point = text.indexOf(POINT)
        if (point != text.lastIndexOf(POINT)) {
            return false
        }
        val integer = if (point < 0) text else text.substring(0, point)
        val decimal = if (point < 0) "" else text.substring(point + 1)
        if (!integer.all { it.isDigit() } || !decimal.all { it.isDigit() }) {
            return false
        }
        if (point >= 0 && integer.isEmpty()) {
            return false
        }
        if (integer.length > 1 && integer.startsWith("0")) {
            return false
        }
        return integer.length <= MAX_INTEGER_DIGITS && decimal.length <= MAX_DECIMAL_DIGITS
    }
}
