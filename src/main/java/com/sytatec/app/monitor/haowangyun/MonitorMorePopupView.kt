/*
 * Shows a bottom popup with a cancel button and four text options, each reporting a fixed code to
 * the registered callback before closing the popup. The callback must be set through
 * OnSelectCallBack before a tap, or the option taps only dismiss.
 */
package com.sytatec.app.monitor.haowangyun

import android.content.Context
import android.widget.TextView
import com.hjq.shape.view.ShapeTextView
import com.lxj.xpopup.core.BottomPopupView
import com.sytatec.app.R
import com.sytatec.app.ui.adapter.SingleSelectAdapter
import org.jetbrains.anko.sdk27.coroutines.onClick

class MonitorMorePopupView(context: Context) : BottomPopupView(context) {
    private var singleSelectAdapter: SingleSelectAdapter? = null
    private var onSelectCallBack: OnSelectCallBack? = null

    /**
     * Stores the listener for option codes; null makes option taps just close the popup.
     */
    fun OnSelectCallBack(onSelectCallBack: OnSelectCallBack?) {
        this.onSelectCallBack = onSelectCallBack
    }

    override fun getImplLayoutId(): Int {
        return R.layout.montior_more_popup_view_layout
    }

    override fun onCreate() {
        super.onCreate()

        // Cancel dismisses without notifying the callback.
        findViewById<ShapeTextView>(R.id.tv_cancle).onClick {
            dismiss()
        }

        findViewById<TextView>(R.id.tv_preview).onClick {
            onSelectCallBack?.onChange(0)
            dismiss()
        }

        findViewById<TextView>(R.id.tv_setting).onClick {
            onSelectCallBack?.onChange(1)
            dismiss()
        }

        findViewById<TextView>(R.id.tv_Add).onClick {
            onSelectCallBack?.onChange(2)
            dismiss()
        }

        findViewById<TextView>(R.id.tv_remove).onClick {
            onSelectCallBack?.onChange(3)
            dismiss()
        }


    }

    interface OnSelectCallBack {
        /**
         * position is 0 for tv_preview, 1 for tv_setting, 2 for tv_Add and 3 for tv_remove.
         */
        fun onChange(position: Int?)
    }
}
