/*
 * Shows a picked unit on its label and stores its name and id in the goods record's spuVo.
 */
package com.sytatec.app.ui.activity

import android.widget.TextView

import com.sytatec.app.R
import com.sytatec.app.ui.dialog.GoodAttributeSelectionDialog

class UnitSelectCallback(private val activity : GoodsEditActivity) : GoodAttributeSelectionDialog.OnSelectCallBack{
    override fun onSelect(id: String?, name: String?) {
        activity.findViewById<TextView>(R.id.tv_unit).text = name
        // toString turns a null name or id into the text "null".
        activity.goodsData?.spuVo?.unitName = name.toString()
        activity.goodsData?.spuVo?.unitId = id.toString()

    }
}
