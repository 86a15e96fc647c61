// Replacement for the Anko view helpers (no registry serves Anko), written from the app's calls.
package org.jetbrains.anko

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat

/** The image resource of an ImageView; write-only in use, reading is not supported. */
var ImageView.imageResource: Int
    @Deprecated("write-only", level = DeprecationLevel.ERROR)
    get() = throw UnsupportedOperationException("imageResource can only be set")
    set(value) = setImageResource(value)

/** The text colour of a TextView (its current default colour when read). */
var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

/** The text colour of a TextView, as a colour resource; write-only in use. */
var TextView.textColorResource: Int
    @Deprecated("write-only", level = DeprecationLevel.ERROR)
    get() = throw UnsupportedOperationException("textColorResource can only be set")
    set(value) = setTextColor(ContextCompat.getColor(context, value))

@JvmName("setTextColorRes")
fun TextView.setTextColorResource(colorRes: Int) = setTextColor(ContextCompat.getColor(context, colorRes))

/** Same as View.setBackgroundResource (the member is used; this lets the app's import resolve). */
fun View.setBackgroundResource(resId: Int) = this.setBackgroundResource(resId)

val Context.clipboardManager: ClipboardManager
    get() = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
