package com.sytatec.app.tiktok.component

import android.content.Context
import android.util.AttributeSet

/** The bottom bar of a video: play/pause, times, seek bar and fullscreen button. */
class VodControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : xyz.doikki.videocontroller.component.VodControlView(context, attrs, defStyleAttr)
