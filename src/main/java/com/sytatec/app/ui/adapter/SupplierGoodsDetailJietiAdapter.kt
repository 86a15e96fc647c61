/*
 * Binds tiered price rows, each showing a price and a ">=count unit" threshold. The unit is shared
 * by all rows and comes from setJietiUnit, so it should be set before the rows bind. Tapping any
 * row hides the soft keyboard.
 */
package com.sytatec.app.ui.adapter

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.SupplierGoodsDetailListApi
import com.sytatec.app.other.PriceUtil

class SupplierGoodsDetailJietiAdapter : BaseQuickAdapter<SupplierGoodsDetailListApi.Bean.SpuTiered, BaseViewHolder>(R.layout.item_supplier_goods_detail_jieti),
        OnItemClickListener {
    init {
        setOnItemClickListener(this)
    }

    /**
     * Appended to every row's threshold; a null value prints as "null".
     */
    private var unit: String? = ""

    fun setJietiUnit(value: String?) {
        this.unit = value
    }

    override fun convert(helper: BaseViewHolder, item: SupplierGoodsDetailListApi.Bean.SpuTiered) {
        try {
            helper.setText(R.id.tv_money,"¥"+PriceUtil.changeNew2And4(item?.price))
                .setText(R.id.tv_indran,">="+item?.count.toString() + unit)
        }catch (e: Exception){

        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Returns quietly if the input method service is unavailable; HIDE_NOT_ALWAYS leaves the
        // keyboard up when it was shown forcibly.
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return
        manager.hideSoftInputFromWindow(view.windowToken,InputMethodManager.HIDE_NOT_ALWAYS)
    }
}
