/*
 * One adapter serves several selection lists. type chooses which name field is shown and whether
 * the last row hides its check mark, while the checked look comes from each item's isSelect.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.model.GoodsAttributesBean

// 属性选择，发货仓库，商品分类  选择适配器
class GoodsAttributeSelectionAdapter : BaseQuickAdapter<GoodsAttributesBean, BaseViewHolder>(R.layout.item_inventory_supplier) {

    /**
     * 3 shows supplierName and any other value shows name. With 0 and 3 every row gets a check
     * mark, and with other values the last row hides it.
     */
    var type: Int = 0

    override fun convert(helper: BaseViewHolder, item: GoodsAttributesBean) {
        try{
            if (type == 3) {
                helper.setText(R.id.tv_supplier, item.supplierName)
            } else {
                helper.setText(R.id.tv_supplier, item.name)
            }

            // For any type other than 0 or 3, the last row (layoutPosition + 1 == data.size) hides
            // the check icon and leaves its background unset. With 4 items, position 3 is hidden
            // and positions 0 to 2 show the checked or unchecked look.
            if (type != 3 && type != 0) {
                if (helper.layoutPosition + 1 == data.size) {
                    helper.setVisible(R.id.iv_check, false)
                } else {
                    if (item.isSelect) {
                        helper.setVisible(R.id.iv_check, true)
                        helper.setImageResource(R.id.iv_check, R.mipmap.radio_point_blue_check)
                        helper.setBackgroundResource(R.id.ll_content, R.color.blue_EFF3FB)
                    } else {
                        helper.setVisible(R.id.iv_check, true)
                        helper.setImageResource(R.id.iv_check, R.mipmap.radio_point_blue_uncheck)
                        helper.setBackgroundResource(R.id.ll_content, R.color.white)
                    }
                }
            } else {
                // Types 0 and 3 give every row, including the last, the checked look (blue
                // background) or the unchecked look (white background) from isSelect.
                if (item.isSelect) {
                    helper.setVisible(R.id.iv_check, true)
                    helper.setImageResource(R.id.iv_check, R.mipmap.radio_point_blue_check)
                    helper.setBackgroundResource(R.id.ll_content, R.color.blue_EFF3FB)
                } else {
                    helper.setVisible(R.id.iv_check, true)
                    helper.setImageResource(R.id.iv_check, R.mipmap.radio_point_blue_uncheck)
                    helper.setBackgroundResource(R.id.ll_content, R.color.white)
                }
            }
        }catch (e:Exception){}
    }
}
