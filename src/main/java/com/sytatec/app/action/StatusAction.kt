package com.sytatec.app.action

import com.sytatec.app.widget.StatusLayout

/**
 * A screen with a [StatusLayout] over its content, for showing an error with a retry or going back
 * to the content.
 */
interface StatusAction {

    fun getStatusLayout(): StatusLayout?

    /** Shows the content again. */
    fun showComplete() {
        getStatusLayout()?.hide()
    }

    /** Shows the error hint; tapping it calls the listener. */
    fun showError(listener: StatusLayout.OnRetryListener?) {
        getStatusLayout()?.showError(listener)
    }
}
