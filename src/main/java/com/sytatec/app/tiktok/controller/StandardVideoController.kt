package com.sytatec.app.tiktok.controller

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.sytatec.app.http.api.HomeXcVideoApi
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import com.sytatec.app.tiktok.component.CompleteView

/**
 * The player library's standard controller. Once [setVideoData] has named the video playing in a
 * list card, a tap on the card's video (outside fullscreen) asks for that video's own page
 * instead of showing the controls.
 */
class StandardVideoController @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : xyz.doikki.videocontroller.StandardVideoController(context, attrs, defStyleAttr) {

    private var videoData: HomeXcVideoApi.Bean.Record? = null

    fun setVideoData(
        id: String?,
        imges: String?,
        video: String?,
        title: String?,
        viceTitle: String?,
        videoType: String?
    ) {
        videoData = HomeXcVideoApi.Bean.Record(
            id = id,
            imges = imges,
            title = title,
            viceTitle = viceTitle,
            video = video,
            videoType = videoType
        )
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        val data = videoData
        if (data != null && !isFullScreenNow()) {
            EventBusUtil.sendEvent(Event(CompleteView.OPEN_VIDEO_EVENT, data))
            return true
        }
        return super.onSingleTapConfirmed(e)
    }

    private fun isFullScreenNow(): Boolean = mControlWrapper?.isFullScreen == true
}
