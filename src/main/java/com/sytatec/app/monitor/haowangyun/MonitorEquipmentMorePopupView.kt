/*
 * Bottom popup of actions for one monitored row, opened by MonitorActivity; it inflates
 * montior_equipment_more_popup_view_layout, and its tv_cancle view dismisses it.
 */
package com.sytatec.app.monitor.haowangyun

import android.content.Context
import com.hjq.shape.view.ShapeTextView
import com.lxj.xpopup.core.BottomPopupView
import com.sytatec.app.R
import com.sytatec.app.ui.adapter.SingleSelectAdapter
import org.jetbrains.anko.sdk27.coroutines.onClick

class MonitorEquipmentMorePopupView(context: Context) : BottomPopupView(context) {
    private var singleSelectAdapter: SingleSelectAdapter? = null
    private var onSelectCallBack: OnSelectCallBack? = null
    override fun onCreate() {
        super.onCreate()
        val tv_cancle = findViewById<ShapeTextView>(R.id.tv_cancle)
        tv_cancle.onClick { dismiss() }
    }


    override fun getImplLayoutId(): Int {
        return R.layout.montior_equipment_more_popup_view_layout
    }

    interface OnSelectCallBack {
        fun onChange(position: Int?)
    }

    /**
     * Stores the listener the activity passes in; a later call replaces the earlier one.
     */
    fun OnSelectCallBack(onSelectCallBack: OnSelectCallBack) {
        this.onSelectCallBack = onSelectCallBack
    }
}
