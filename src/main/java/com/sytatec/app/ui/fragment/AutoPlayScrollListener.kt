/*
 * Scans the RecyclerView's attached children, reads each child's tag as a
 * HomeBotCase2Adapter.VideoHolder, and stops at the first child whose player container is fully
 * visible on screen.
 */
package com.sytatec.app.ui.fragment

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.sytatec.app.ui.adapter.HomeBotCase2Adapter
import xyz.doikki.videoplayer.util.L

/**
 * desc   : 视频列表滑动监听
 */
class AutoPlayScrollListener : RecyclerView.OnScrollListener() {
    /**
     * 查找第一个完全可见的视频容器
     */
    private fun autoPlayVideo(view: RecyclerView?) {
        if (view == null) return
        val count = view.childCount
        L.d("ChildCount:$count")
        for (i in 0 until count) {
            val rect = Rect()
            val itemView = view.getChildAt(i) ?: continue
            // Every attached child must carry a VideoHolder as its tag, or the cast throws.
            val holder =
                itemView.tag as HomeBotCase2Adapter.VideoHolder
            holder.mPlayerContainer.getLocalVisibleRect(rect)
            val height = holder.mPlayerContainer.height
            // The container counts as fully visible only when its local visible rect spans 0 to
            // its full height. For example, with a height of 300, a rect of 0..300 stops the loop,
            // while 40..300 (clipped at the top) moves on.
            if (rect.top == 0 && rect.bottom == height) {
                break
            }
        }
    }
}
