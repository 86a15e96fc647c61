package com.sytatec.app.other

import android.text.method.PasswordTransformationMethod
import android.view.View

/**
 * Hides a field's text as asterisks, one "*" per character, e.g. a cost price the user may not
 * see. The text itself is unchanged.
 */
class AsteriskPasswordTransformationMethod : PasswordTransformationMethod() {

    override fun getTransformation(source: CharSequence, view: View): CharSequence {
        return AsteriskCharSequence(source)
    }

    private class AsteriskCharSequence(private val source: CharSequence) : CharSequence {

        override val length: Int
            get() = source.length

        override fun get(index: Int): Char = '*'

        override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
            return AsteriskCharSequence(source.subSequence(startIndex, endIndex))
        }

        override fun toString(): String = "*".repeat(source.length)
    }
}
