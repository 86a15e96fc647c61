/*
 * Ties a view's enabled state to a set of text fields. The builder collects the fields and the
 * main view, and build copies the field list into a new manager and calls start. start registers
 * the manager as a TextWatcher on each field and sets the first state; after that, every edit
 * recomputes the state from all fields.
 */
package com.sytatec.app.manager

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

/**
 * Enables a main view (a submit button) only while every added text view holds some text.
 */
class InputTextManager private constructor(private val main: View, private val views: List<TextView>) :
    TextWatcher {

    private fun start() {
        for (view in views) {
            view.addTextChangedListener(this)
        }
        notifyChanged()
    }

    private fun notifyChanged() {
        // With no fields added, all() is true for the empty list, so the main view stays enabled.
        main.isEnabled = views.all { it.text.toString().isNotEmpty() }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        notifyChanged()
    }

    class Builder internal constructor() {

        private val views = ArrayList<TextView>()

        private var main: View? = null

        /** A view that must hold text; a null view is skipped. */
        fun addView(view: TextView?): Builder {
            view?.let { views.add(it) }
            return this
        }

        fun setMain(view: View?): Builder {
            main = view
            return this
        }

        fun build(): InputTextManager? {
            val view = main ?: return null
            // The copy means fields added to the builder after build do not affect this manager.
            return InputTextManager(view, ArrayList(views)).apply { start() }
        }
    }

    companion object {

        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun with(activity: Activity): Builder = Builder()
    }
}
