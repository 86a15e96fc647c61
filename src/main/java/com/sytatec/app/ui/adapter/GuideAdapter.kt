/*
 * Feeds guide pages to an adapter whose items are drawable resource ids, and binds each id
 * straight onto its page image.
 */
package com.sytatec.app.ui.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.sytatec.app.R
import com.sytatec.app.app.AppAdapter

/**
 *    desc   : 引导页 Adapter
 */
class GuideAdapter(context: Context) : AppAdapter<Int>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder()
    }

    inner class ViewHolder : AppViewHolder(R.layout.guide_item) {
        /**
         * The cast requires the root view of guide_item to be an ImageView.
         */
        private val imageView: ImageView by lazy { getItemView() as ImageView }

        override fun onBindView(position: Int) {
            imageView.setImageResource(getItem(position))
        }
    }
}
