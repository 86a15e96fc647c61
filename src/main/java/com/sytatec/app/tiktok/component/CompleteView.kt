package com.sytatec.app.tiktok.component

import android.content.Context
import android.util.AttributeSet
import com.sytatec.app.http.api.HomeXcVideoApi
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil

/**
 * Shown when a video has played to its end: a replay button. Once [setVideoData] has named the
 * video (as the home page's case list does), tapping elsewhere on it asks for that video's own
 * page (event 1118544, which HomeServiceFragment answers with TikTokActivity).
 */
class CompleteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : xyz.doikki.videocontroller.component.CompleteView(context, attrs, defStyleAttr) {

    private var videoData: HomeXcVideoApi.Bean.Record? = null

    init {
        setOnClickListener {
            videoData?.let { EventBusUtil.sendEvent(Event(OPEN_VIDEO_EVENT, it)) }
        }
    }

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

    companion object {
        /** The event that opens a video's page; its data is a HomeXcVideoApi.Bean.Record. */
        const val OPEN_VIDEO_EVENT = 1118544
    }
}
