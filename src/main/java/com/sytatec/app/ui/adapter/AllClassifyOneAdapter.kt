/*
 * Binds each first-level category row with its name. The row gets a white background when isClick
 * is true and a gray one otherwise, so the selected category stands out from the rest.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.SupplierClassifyListApi

class AllClassifyOneAdapter : BaseQuickAdapter<SupplierClassifyListApi.Bean.BeanItem, BaseViewHolder>(R.layout.item_all_classify_one) {

    override fun convert(helper: BaseViewHolder, item: SupplierClassifyListApi.Bean.BeanItem) {
        try {
            helper.setText(R.id.tv_classify, item?.name)

            // A null isClick counts as not selected.
            if (item?.isClick == true){
                helper.setBackgroundResource(R.id.tv_classify, R.color.white)
            }else {
                helper.setBackgroundResource(R.id.tv_classify, R.color.gray_f7f7f7)
            }

        } catch (e: Exception) {
        }
    }
}
