/*
 * Shows ten rows of the copy_item layout with nothing bound into them.
 */
package com.sytatec.app.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.sytatec.app.R
import com.sytatec.app.app.AppAdapter

class CopyAdapter(context: Context) : AppAdapter<String>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder()
    }

    override fun getItemCount(): Int {
        // The count is fixed at 10 whatever data the adapter holds.
        return 10
    }

    inner class ViewHolder : AppViewHolder(R.layout.copy_item) {
        override fun onBindView(position: Int) {}
    }
}
