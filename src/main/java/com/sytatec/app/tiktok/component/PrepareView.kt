package com.sytatec.app.tiktok.component

import android.content.Context
import android.util.AttributeSet

/**
 * The cover shown before a video starts: thumbnail (R.id.thumb), play button (R.id.start_play),
 * loading wheel and mobile-data warning, as the player library draws them.
 */
class PrepareView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : xyz.doikki.videocontroller.component.PrepareView(context, attrs, defStyleAttr)
