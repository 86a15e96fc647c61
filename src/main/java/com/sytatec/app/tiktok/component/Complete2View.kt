package com.sytatec.app.tiktok.component

import android.content.Context
import android.util.AttributeSet
import xyz.doikki.videoplayer.controller.ControlWrapper
import xyz.doikki.videoplayer.player.VideoView
import xyz.doikki.videoplayer.util.PlayerUtils

/**
 * The end-of-video view of the supplier picture headers: a replay button, and a video that ends
 * in fullscreen returns to its place in the page.
 */
class Complete2View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : xyz.doikki.videocontroller.component.CompleteView(context, attrs, defStyleAttr) {

    private var controlWrapper: ControlWrapper? = null

    override fun attach(controlWrapper: ControlWrapper) {
        super.attach(controlWrapper)
        this.controlWrapper = controlWrapper
    }

    override fun onPlayStateChanged(playState: Int) {
        super.onPlayStateChanged(playState)
        val wrapper = controlWrapper ?: return
        if (playState == VideoView.STATE_PLAYBACK_COMPLETED && wrapper.isFullScreen) {
            val activity = PlayerUtils.scanForActivity(context)
            if (activity != null) {
                wrapper.toggleFullScreen(activity)
            } else {
                wrapper.stopFullScreen()
            }
        }
    }
}
