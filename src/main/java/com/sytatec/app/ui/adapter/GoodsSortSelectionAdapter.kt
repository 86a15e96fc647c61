/*
 * Rows for categories or attributes, each with two modes. When editType is true the row shows an
 * editable et_title and a delete icon, and otherwise it shows the plain name with a check icon.
 * Taps on iv_delete go to the host's child-click listener.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.GoodsQueryTreeApi

// 商品规格 分类 属性适配器
class GoodsSortSelectionAdapter :
    BaseQuickAdapter<GoodsQueryTreeApi.Bean, BaseViewHolder>(R.layout.item_sort_item) {

    init {
        addChildClickViewIds(R.id.iv_delete)
    }

    var type: Int = 0

    override fun convert(helper: BaseViewHolder, item: GoodsQueryTreeApi.Bean) {
        try {
            // When editType is true, et_title is enabled and shown, iv_delete is shown, and
            // iv_check and tv_supplier are gone. When it is false, each of these flips. The name
            // is written to both views so switching modes shows the same text.
            helper.setEnabled(R.id.et_title, item.editType)
            helper.setGone(R.id.et_title, !item.editType)
            helper.setGone(R.id.iv_check, item.editType)
            helper.setGone(R.id.tv_supplier, item.editType)
            helper.setGone(R.id.iv_delete, !item.editType)

            helper.setText(R.id.tv_supplier, item.name)
            helper.setText(R.id.et_title, item.name)
            // The check icon and the background are set in both branches, so a recycled row never
            // keeps the previous item's selection look.
            if (item.select) {
                helper.setImageResource(R.id.iv_check, R.mipmap.radio_point_blue_check)
                helper.setBackgroundResource(R.id.ll_content, R.color.blue_EFF3FB)
            } else {
                helper.setImageResource(R.id.iv_check, R.mipmap.radio_point_blue_uncheck)
                helper.setBackgroundResource(R.id.ll_content, R.color.white)
            }
        }catch (e:Exception){}

    }
}
