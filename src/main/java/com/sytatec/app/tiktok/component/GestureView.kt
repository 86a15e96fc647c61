package com.sytatec.app.tiktok.component

import android.content.Context
import android.util.AttributeSet

/** Slide feedback (seek position, brightness, volume) over the playing video. */
class GestureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : xyz.doikki.videocontroller.component.GestureView(context, attrs, defStyleAttr)
