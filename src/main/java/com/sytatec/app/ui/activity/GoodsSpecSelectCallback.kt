/*
 * Writes a spec edited in GoodsEditDialog back into the spec list at the same row.
 */
package com.sytatec.app.ui.activity

import com.sytatec.app.http.api.GoodsQueryProductInfoDetailApi
import com.sytatec.app.ui.dialog.GoodsEditDialog

class GoodsSpecSelectCallback(private val activity : GoodsEditActivity) : GoodsEditDialog.OnSelectCallBack{
    override fun onSelect(bean: GoodsQueryProductInfoDetailApi.Bean.SkuVo, position: Int) {
        // With no adapter the edit is dropped.
        activity.goodsSpecAdapter?.setData(position,bean)
    }
}
