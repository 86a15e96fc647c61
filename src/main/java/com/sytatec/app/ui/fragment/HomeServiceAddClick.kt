package com.sytatec.app.ui.fragment

import android.view.View
import com.sytatec.app.R

/**
 * The swipe-down hint (tv_xhts) opens the same industry-analysis page as the middle strip
 * (ll_mid_down) does.
 */
internal fun HomeServiceFragment.clickMidDown() {
    view?.findViewById<View>(R.id.ll_mid_down)?.performClick()
}
