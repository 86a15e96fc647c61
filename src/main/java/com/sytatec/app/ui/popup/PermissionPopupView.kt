/*
 * Centered popup that shows the given text and a confirm button. Tapping confirm calls onChange
 * with two empty strings, if a callback has been registered, and then dismisses.
 */
package com.sytatec.app.ui.popup

import android.content.Context
import android.widget.TextView
import com.hjq.shape.view.ShapeButton
import com.lxj.xpopup.core.CenterPopupView
import com.sytatec.app.R
import org.jetbrains.anko.sdk27.coroutines.onClick

class PermissionPopupView(context: Context, txt: String) : CenterPopupView(context) {
    private var str: String = txt
    private var onSelectCallBack: OnSelectCallBack? = null
    private val tv_name: TextView? by lazy { findViewById(R.id.tv_name) }
    private val sb_confirm: ShapeButton? by lazy { findViewById(R.id.sb_confirm) }


    override fun onCreate() {
        super.onCreate()
        tv_name?.setText(str)
        // The callback is optional. With none registered, confirm only dismisses.
        sb_confirm?.onClick {
            onSelectCallBack?.onChange("", "")
            dismiss()
        }
    }

    //用外部函数
    fun OnSelectCallBack(onSelectCallBack: OnSelectCallBack) {
        this.onSelectCallBack = onSelectCallBack
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_permission
    }

    fun interface OnSelectCallBack {
        fun onChange(title: String?, id: String?)
    }
}
