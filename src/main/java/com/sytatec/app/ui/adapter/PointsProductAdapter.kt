/*
 * Binds one row per points product, showing a 1-based rank, product details and an editable score.
 * The score field writes its text back into the bound item when it loses focus. A root-layout
 * listener clears that focus once the soft keyboard closes, which makes the same write-back
 * happen. The isShowSoft flag is shared by every row and is set by any focus change.
 */
package com.sytatec.app.ui.adapter

import android.graphics.Rect
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.view.ShapeEditText
import com.sytatec.app.R
import com.sytatec.app.http.api.PointsProductListApi

class PointsProductAdapter : BaseQuickAdapter<PointsProductListApi.Bean.BeanItem, BaseViewHolder>(R.layout.item_point_product) {

    private var isShowSoft = false
    init {
        addChildClickViewIds(R.id.et_points)

    }
    override fun convert(helper: BaseViewHolder, item: PointsProductListApi.Bean.BeanItem) {
        try {
            // layoutPosition is zero-based, so the first row is labelled "1.".
            val index = helper.layoutPosition + 1
            helper.setText(R.id.tv_productName, "$index." + item?.productName)
                .setText(R.id.tv_barcode, item?.barCode)
                .setText(R.id.tv_salePrice, item?.salePrice)
                .setText(R.id.tv_disPrice, item?.discountPrice)
                .setText(R.id.et_points, item?.score)
            val editText = helper.getView<ShapeEditText>(R.id.et_points)
            val rootLayout: View? = editText.rootView
            // The tag marks a field that already has a layout listener, so a recycled holder does
            // not stack more listeners on the root view.
            if (editText.getTag(R.id.et_points) == null) rootLayout?.viewTreeObserver?.addOnGlobalLayoutListener {
                val r = Rect()
                rootLayout.getWindowVisibleDisplayFrame(r)
                val screenHeight = rootLayout.rootView.height // 高度
                // This is the height the keyboard covers. For a 2000 px root with 1200 px visible
                // it is 800, so the keyboard counts as shown; near 0 means closed.
                val heightDifference = screenHeight - (r.bottom - r.top)
                if (heightDifference <= 300 && isShowSoft) {
                    editText.clearFocus()
                }
            }
            editText.setTag(R.id.et_points, true)
            // This listener is replaced on every bind, so it always saves into the item currently
            // bound to this holder.
            editText.setOnFocusChangeListener { _, hasFocus ->
                isShowSoft = true
                if (!hasFocus) {
                    item?.score = editText.text.toString()
                }
            }
        } catch (e: Exception) {
        }
    }
}
