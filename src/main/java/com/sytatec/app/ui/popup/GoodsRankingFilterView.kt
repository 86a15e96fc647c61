/*
 * Shows three fixed ranking options under an anchor. Tapping one sends its id ("1", "2" or "3")
 * and its label text to the callback given at construction, then closes the popup.
 */
package com.sytatec.app.ui.popup

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.impl.PartShadowPopupView
import com.sytatec.app.R
import org.jetbrains.anko.sdk27.coroutines.onClick

class GoodsRankingFilterView(context: Context ,onSelectCallBack: OnSelectCallBack) : PartShadowPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.goods_ranking_filter_layout
    }
    /**
     * Assigned only from the constructor, so the handler stays the same for the popup's lifetime.
     */
    private var onSelectCallBack :  OnSelectCallBack? = onSelectCallBack


    interface OnSelectCallBack {
        fun onChange(id:String? , name:String?)
    }


    override fun onCreate() {
        super.onCreate()
        // Each handler calls the callback before dismiss, so the choice is delivered as the popup
        // closes.
        findViewById<TextView>(R.id.tv_sales_volume).onClick {
            onSelectCallBack?.onChange("1","按销售量排名")
            dismiss()
        }
        findViewById<TextView>(R.id.tv_sales_amount).onClick {
            onSelectCallBack?.onChange("2","按销售额排名")
            dismiss()
        }
        findViewById<TextView>(R.id.tv_gross_profit).onClick {
            onSelectCallBack?.onChange("3","按毛利额排名")
            dismiss()
        }
    }
}
