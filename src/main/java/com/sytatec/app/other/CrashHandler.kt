package com.sytatec.app.other

import android.app.Application
import android.util.Log

/**
 * Logs every uncaught exception with its thread before the handler that was there before (the
 * system's, which ends the process) gets it.
 */
class CrashHandler private constructor(
    private val nextHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        Log.e("CrashHandler", "Uncaught exception in thread " + thread.name, throwable)
        nextHandler?.uncaughtException(thread, throwable)
    }

    companion object {

        @Suppress("UNUSED_PARAMETER") // the handler is process-wide; the Application is taken for the callers' form
        fun register(application: Application) {
            val current = Thread.getDefaultUncaughtExceptionHandler()
            if (current is CrashHandler) {
                return
            }
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler(current))
        }
    }
}
