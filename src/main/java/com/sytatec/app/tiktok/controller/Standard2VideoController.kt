package com.sytatec.app.tiktok.controller

import android.content.Context
import android.util.AttributeSet
import com.sytatec.app.tiktok.component.GestureView
import com.sytatec.app.tiktok.component.VodControlView
import xyz.doikki.videocontroller.component.ErrorView

/**
 * The controller of the supplier picture headers: the standard controller with its error view,
 * bottom bar and slide gestures already in place; the page adds its own cover (PrepareView) and
 * end view (Complete2View).
 */
class Standard2VideoController @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : xyz.doikki.videocontroller.StandardVideoController(context, attrs, defStyleAttr) {

    init {
        addControlComponent(ErrorView(context))
        addControlComponent(VodControlView(context))
        addControlComponent(GestureView(context))
    }
}
