/*
 * Shows each image path or URL in the list in a zoomable PhotoView, loaded through Glide. Each
 * position makes one holder whose root view is the photo itself.
 */
package com.sytatec.app.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.github.chrisbanes.photoview.PhotoView
import com.sytatec.app.R
import com.sytatec.app.app.AppAdapter
import com.sytatec.app.http.glide.GlideApp

class ImagePreviewAdapter(context: Context) : AppAdapter<String>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder()
    }

    inner class ViewHolder : AppAdapter<String>.AppViewHolder(R.layout.image_preview_item) {
        /**
         * The layout's root is the PhotoView itself, so itemView is cast instead of looked up by
         * id; the cast runs on first use.
         */
        private val photoView: PhotoView by lazy { itemView as PhotoView }
        override fun onBindView(position: Int) {
            // Glide is given the string at this position exactly as stored.
            GlideApp.with(context)
                .load(getItem(position))
                .into(photoView)
        }
    }
}
