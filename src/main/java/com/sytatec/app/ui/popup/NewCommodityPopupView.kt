/*
 * Shows a bottom popup that fills its title TextView from the constructor and closes when the
 * close icon or the cancel button is tapped. The layout comes from getImplLayoutId, and a
 * selection callback can be stored through OnSelectCallBack.
 */
package com.sytatec.app.ui.popup

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.hjq.shape.view.ShapeButton
import com.lxj.xpopup.core.BottomPopupView
import com.sytatec.app.R
import com.sytatec.app.http.model.SelectBean

import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * description: 筛选
 */
class NewCommodityPopupView(
    context: Context,
    type: Boolean,
    private val title: String,
    lists: List<SelectBean>
) : BottomPopupView(context) {

    //返回选择的item
    private var onSelectCallBack: OnSelectCallBack? = null

    private var type: Boolean

    init {
        this.type = type
    }

    /**
     * The views are looked up after super.onCreate(). The ?. calls skip any id the layout lacks.
     */
    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_title)?.text = title
        findViewById<ImageView>(R.id.iv_close)?.onClick {
            dismiss()
        }
        findViewById<ShapeButton>(R.id.sb_cancel)?.onClick {
            dismiss()
        }
    }

    /**
     * Stores the callback and replaces any earlier one.
     */
    fun OnSelectCallBack(onSelectCallBack: OnSelectCallBack) {
        this.onSelectCallBack = onSelectCallBack
    }

    override fun getImplLayoutId(): Int {
        return R.layout.new_commodity_layout
    }

    //选择回调
    interface OnSelectCallBack {
        /**
         * Receives a list of SelectBean and a position.
         */
        fun onChange(listBean: ArrayList<SelectBean>, position: Int)
    }

}
