package com.sytatec.app.other

import com.hjq.toast.IToastInterceptor
import timber.log.Timber

/** Logs every toast text with the place in the app's code that showed it; drops none. */
class ToastLogInterceptor : IToastInterceptor {

    override fun intercept(text: CharSequence): Boolean {
        val caller = Throwable().stackTrace.firstOrNull {
            it.className.startsWith("com.sytatec.app.") &&
                !it.className.startsWith(ToastLogInterceptor::class.java.name) &&
                !it.className.startsWith("com.sytatec.app.action.ToastAction")
        }
        if (caller != null) {
            Timber.tag("ToastUtils").i("%s (%s:%d)", text, caller.fileName, caller.lineNumber)
        } else {
            Timber.tag("ToastUtils").i("%s", text)
        }
        return false
    }
}
