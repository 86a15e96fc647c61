// Replacement for Anko's coroutine listeners (no registry serves Anko), written from the app's calls.
package org.jetbrains.anko.sdk27.coroutines

import android.os.Handler
import android.os.Looper
import android.view.View
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Sets a click listener that runs [handler] as a coroutine in [context]. The handler starts at
 * once on the clicking (main) thread; after a suspension it resumes in [context]. What the handler
 * throws is thrown again on the main thread, where it stops the app as on a device.
 */
fun View.onClick(
    context: CoroutineContext = Dispatchers.Main,
    handler: suspend CoroutineScope.(v: View?) -> Unit
) {
    setOnClickListener { v ->
        GlobalScope.launch(context + rethrow, CoroutineStart.UNDISPATCHED) {
            handler(v)
        }
    }
}

private val rethrow = CoroutineExceptionHandler { _, e -> Handler(Looper.getMainLooper()).post { throw e } }
