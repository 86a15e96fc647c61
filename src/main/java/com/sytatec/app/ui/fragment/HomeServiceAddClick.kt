package com.sytatec.app.ui.fragment

import android.view.View
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend extension on CoroutineScope, so it can only be called from inside a coroutine.
 */
private suspend fun CoroutineScope.homeServiceAddClick(view: View) {
}
