/*
 * Shows plain strings in status_item rows through the app's AppAdapter base. Every view type gets
 * the same ViewHolder, and onBindView writes the string at its position into tv_status_text.
 */
package com.sytatec.app.ui.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.sytatec.app.R
import com.sytatec.app.app.AppAdapter

/**
 *    desc   : 状态列表适配器
 */
class StatusAdapter(context: Context) : AppAdapter<String>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder()
    }

    inner class ViewHolder : AppViewHolder(R.layout.status_item) {

        /**
         * The TextView is looked up on first use and then reused across rebinds.
         */
        private val tvStatusText by lazy { findViewById<TextView>(R.id.tv_status_text) }

        override fun onBindView(position: Int) {
            tvStatusText?.text = getItem(position)
        }
    }
}
