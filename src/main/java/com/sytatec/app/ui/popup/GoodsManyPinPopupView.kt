/*
 * Shows a centered dialog that displays the text passed in and closes when the confirm button is
 * tapped.
 */
package com.sytatec.app.ui.popup

import android.content.Context
import android.widget.TextView
import com.hjq.shape.view.ShapeButton
import com.lxj.xpopup.core.CenterPopupView
import com.sytatec.app.R
import org.jetbrains.anko.sdk27.coroutines.onClick

class GoodsManyPinPopupView(context: Context, private var txt:String?) : CenterPopupView(context) {
    private val tv_name by lazy { findViewById<TextView>(R.id.tv_name) }

    private val sb_confirm by lazy { findViewById<ShapeButton>(R.id.sb_confirm) }
    private  var onSelectCallBack: OnSelectCallBack? = null

    override fun onCreate() {
        super.onCreate()
        // txt may be null, which leaves the label empty.
        tv_name?.text = txt
        sb_confirm?.onClick { dismiss() }

    }

    fun OnSelectCallBack(onSelectCallBack: OnSelectCallBack){
        this.onSelectCallBack = onSelectCallBack
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_goods_many_pin
    }

    /**
     * Listener shape with a title and an id, both nullable text.
     */
    interface OnSelectCallBack {
        fun onChange(title: String?,id: String?)
    }
}
