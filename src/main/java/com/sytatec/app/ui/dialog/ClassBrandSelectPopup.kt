/*
 * Bottom popup offering two choices coded "1" (the tv_name row) and "2" (the tv_phone row);
 * onCreate highlights the row matching the type passed in, with blue text and its check icon, and
 * greys the other. Tapping either row restyles it as selected, stores and reports its code through
 * OnSelectCallBack, then dismisses.
 */
package com.sytatec.app.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.lxj.xpopup.core.BottomPopupView
import com.sytatec.app.R
import kotlinx.android.synthetic.main.popup_class_brand_select.view.*
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * The view is only built in code with its callback, never inflated from XML, so lint's demand for
 * the standard view constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
class ClassBrandSelectPopup(context: Context, private var type: String, private val onSelectCallBack: OnSelectCallBack) :
    BottomPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        // Only an exact "1" selects the first row; any other value, including empty, selects the
        // second.
        if ("1" == type) {
            tv_name.setTextColor(resources.getColor(R.color.blue_1F9EFF))
            tv_phone.setTextColor(resources.getColor(R.color.gray_999999))
            iv_select01.visibility = View.VISIBLE
            iv_select02.visibility = View.GONE
        } else {
            tv_name.setTextColor(resources.getColor(R.color.gray_999999))
            tv_phone.setTextColor(resources.getColor(R.color.blue_1F9EFF))
            iv_select01.visibility = View.GONE
            iv_select02.visibility = View.VISIBLE
        }
        addOnClick()
    }

    private fun addOnClick() {
        tv_name.onClick {
            type = "1"
            tv_name.setTextColor(resources.getColor(R.color.blue_1F9EFF))
            tv_phone.setTextColor(resources.getColor(R.color.gray_999999))
            iv_select01.visibility = View.VISIBLE
            iv_select02.visibility = View.GONE
            // The callback receives the updated type before dismiss closes the popup.
            onSelectCallBack.onSelect(type)
            dismiss()
        }
        tv_phone.onClick {
            type = "2"
            tv_name.setTextColor(resources.getColor(R.color.gray_999999))
            tv_phone.setTextColor(resources.getColor(R.color.blue_1F9EFF))
            iv_select01.visibility = View.GONE
            iv_select02.visibility = View.VISIBLE
            onSelectCallBack.onSelect(type)
            dismiss()
        }

    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_class_brand_select
    }

    //接口
    interface OnSelectCallBack {
        fun onSelect(type: String)
    }
}
