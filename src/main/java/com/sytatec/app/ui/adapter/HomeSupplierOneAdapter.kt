/*
 * Binds one product card inside a supplier row: an image with rounded top corners, the minimum
 * order quantity with its unit, a formatted price, and a title that CommonCodeUtil builds from the
 * name and the active and hot-sale flags. If binding fails, the error is logged and the card's
 * text and image are cleared, so a recycled view does not keep an earlier product's content. A tap
 * anywhere on a card opens the goods detail screen for that product's skuId.
 */
package com.sytatec.app.ui.adapter

import android.util.Log
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.HomeSupplierApi
import com.sytatec.app.other.CommonCodeUtil
import com.sytatec.app.other.LoadImgUtils
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.ui.activity.SupplierGoodsDetailActivity
import com.sytatec.app.ui.fragment.SupplierFragment

class HomeSupplierOneAdapter(homeNewFragment: SupplierFragment) :
    BaseQuickAdapter<HomeSupplierApi.Bean.BeanItem.Product, BaseViewHolder>(R.layout.item_home_supplier_one), OnItemClickListener{

    var fragment: SupplierFragment?

    init {
        fragment = homeNewFragment
        // R.id.cl is registered as a child-click id, but only an item click listener is set, so
        // the card opens through onItemClick.
        addChildClickViewIds(R.id.cl)
        setOnItemClickListener(this)
    }

    override fun convert(helper: BaseViewHolder, item: HomeSupplierApi.Bean.BeanItem.Product) {
        try {
            LoadImgUtils.loadImageTopRound(context, item?.pathUrl, 5f, helper.getView(R.id.iv_icon))
            // Quantity and unit are joined with no space and followed by the fixed suffix, so a
            // quantity of 10 with unit "kg" gives "10kg起批".
            helper.setText(R.id.tv_num, item?.minOrderQuantity.toString() + item?.unitName + "起批")
                .setText(R.id.tv_price, "¥" + PriceUtil.changeNew2And4(item?.price))
            var title = helper.getView<TextView>(R.id.tv_title)
            title.setText(
                CommonCodeUtil(context).fromType2GetContent(
                    context,
                    item?.name,
                    item?.enabledActive,
                    item?.enabledHotSales
                )
            )
        } catch (e: Exception) {
            Log.e("HomeSupplierOneAdapter", "Failed to bind row", e)
            helper.setText(R.id.tv_num, "")
                .setText(R.id.tv_price, "")
                .setText(R.id.tv_title, "")
                .setImageDrawable(R.id.iv_icon, null)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item: HomeSupplierApi.Bean.BeanItem.Product =  adapter.getItem(position) as HomeSupplierApi.Bean.BeanItem.Product
        // The when has only an else branch, so a click on any view of the card leads to the same
        // screen.
        when (view.id) {

            else -> SupplierGoodsDetailActivity.start(context,  item.skuId)
        }
    }
}
