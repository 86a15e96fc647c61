/*
 * Shows candidate images in a three-column grid, each with a checkbox that shows whether its path
 * is in the selection list passed to the constructor. The list is only read here, and the check
 * state is worked out again on each bind. If the list behind mSelectImages changes, a row shows
 * the new state only after it is rebound.
 */
package com.sytatec.app.ui.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sytatec.app.R
import com.sytatec.app.app.AppAdapter
import com.sytatec.app.http.glide.GlideApp

class ImageSelectAdapter(context: Context,
                         private val mSelectImages: List<String>
) : AppAdapter<String>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder()
    }

    override fun generateDefaultLayoutManager(context: Context): RecyclerView.LayoutManager {
        // Three columns per row.
        return GridLayoutManager(context, 3)
    }

    inner class ViewHolder : AppAdapter<String>.AppViewHolder(R.layout.image_select_item) {
        /**
         * Both lookups are nullable, so if the layout lacks one of the views, that part of binding
         * is skipped instead of throwing.
         */
        private val imageView: ImageView? by lazy { findViewById(R.id.iv_image_select_image) }
        private val checkBox: CheckBox? by lazy { findViewById(R.id.cb_image_select_check) }
        override fun onBindView(position: Int) {
            val imagePath = getItem(position)
            imageView?.let {
                GlideApp.with(context)
                    .asBitmap()
                    .load(imagePath)
                    .into(it)
            }
            // contains compares the strings for equality, so a path must match the entry in the
            // selection list exactly to show as checked.
            checkBox?.isChecked = mSelectImages.contains(imagePath)
        }
    }
}
