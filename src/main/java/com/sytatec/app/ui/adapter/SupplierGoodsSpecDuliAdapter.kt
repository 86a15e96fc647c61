/*
 * Binds each SKU detail row to its price, prefixed with ¥, and its unit name, then sets the row
 * container's width from the total number of rows so that every row is the same size. Tapping any
 * row only hides the soft keyboard, because the adapter registers itself as its own item click
 * listener in init.
 */
package com.sytatec.app.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.huawei.holobasic.utils.ScreenUtils
import com.next.easynavigation.utils.NavigationUtil
import com.sytatec.app.R
import com.sytatec.app.http.api.SupplierGoodsDetailListApi
import com.sytatec.app.other.PriceUtil

class SupplierGoodsSpecDuliAdapter : BaseQuickAdapter<SupplierGoodsDetailListApi.Bean.Sku.SkuDetail, BaseViewHolder>(R.layout.item_supplier_goods_spec_duli), OnItemClickListener {
    init {
        setOnItemClickListener(this)
    }

    override fun convert(holder: BaseViewHolder, item: SupplierGoodsDetailListApi.Bean.Sku.SkuDetail) {
        try {
            holder.setText(R.id.tv_price, "¥" + PriceUtil.changeNew2And4(item?.unitPrice))
                .setText(R.id.tv_indran, item?.unitName)

            // Split the available width evenly between the items (2 to 4), otherwise use the full width
            var layout_all = holder.getView<LinearLayout>(R.id.layout_all)
            var layoutParams = layout_all.layoutParams
            // data.size is the size of the whole list, so every row gets the same width. Lists of
            // one row, or of five or more, fall to the else branch and use the full width.
            when (data.size) {
                // For example, if the screen is 1080px wide and dip2px(40f) returns 120, then each
                // of two rows gets (1080 - 120) / 2 = 480px.
                2 -> layoutParams.width = (NavigationUtil.getScreenWidth(context) - ScreenUtils.dip2px(40f)) / 2
                3 -> layoutParams.width = (NavigationUtil.getScreenWidth(context) - ScreenUtils.dip2px(40f)) / 3
                4 -> layoutParams.width = (NavigationUtil.getScreenWidth(context) - ScreenUtils.dip2px(40f)) / 4
                else -> layoutParams.width = (NavigationUtil.getScreenWidth(context) - ScreenUtils.dip2px(40f)) / 1
            }



            // Assigning the params back is what makes the view apply the new width.
            layout_all.layoutParams = layoutParams


        } catch (ex: Exception) {

        }

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // If the service is unavailable, the click returns without doing anything.
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (imm == null) {
            return
        }
        // With HIDE_NOT_ALWAYS, a keyboard that the user opened explicitly stays open.
        imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

    }


}
