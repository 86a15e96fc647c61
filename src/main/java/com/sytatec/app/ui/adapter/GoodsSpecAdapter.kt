/*
 * Renders one SKU per row with its bar code, stock, prices, shelf status and stock warning, and
 * writes edits to the bar code and stock fields back into that row's SkuVo. Callers set edit,
 * pageType and special before binding. These flags choose editable or read-only fields, a forced
 * stock of "0" and which mall price and label appear. convert first detaches the watcher that the
 * last binding left in each field's tag, then fills the views. editSetOnFocusChangeListener then
 * attaches a fresh watcher that only runs while its field has focus.
 */
package com.sytatec.app.ui.adapter

import android.graphics.Paint
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.orhanobut.hawk.Hawk
import com.sytatec.app.R
import com.sytatec.app.http.api.GoodsQueryProductInfoDetailApi

class GoodsSpecAdapter : BaseQuickAdapter<GoodsQueryProductInfoDetailApi.Bean.SkuVo, BaseViewHolder>(
    R.layout.goods_spec_item_layout, null
) {
    /**
     * When true, the bar code and stock fields are enabled and the scan icon shows. It takes
     * effect on the next bind.
     */
    var edit = false
    var pageType = 0
    var special = false

    init {
        // Taps on the scan icon reach the adapter's child click listener.
        addChildClickViewIds(R.id.iv_scan_code)
    }
    override fun convert(helper: BaseViewHolder, item: GoodsQueryProductInfoDetailApi.Bean.SkuVo) {
        // Any exception while binding is swallowed, which can leave the row only partly filled.
        try {
            // The old watcher must come off before setText below. Otherwise this row's values
            // would be written into the item of the row the view was last bound to.
            var edtBarCode : EditText = helper.getView(R.id.edt_bar_code)
            (edtBarCode.getTag(R.id.edt_bar_code) as? TextWatcher)?.let { edtBarCode.removeTextChangedListener(it) }
            edtBarCode.isEnabled = edit
            helper.setGone(R.id.iv_scan_code,!edit)

            // The stock watcher is stored under the edt_bar_code tag key as well. Tags belong to
            // each view, so the two fields do not clash.
            var edtStock : EditText = helper.getView(R.id.edt_stock)
            (edtStock.getTag(R.id.edt_bar_code) as? TextWatcher)?.let { edtStock.removeTextChangedListener(it) }
            edtStock.isEnabled = edit

            helper.setText(R.id.edt_bar_code,item!!.barCode)
            helper.setText(R.id.tv_attributes,item?.attributeDesc?.replace("[","")?.replace("]","")?.replace("\"","")?.replace(",","  "))
            // When the Hawk key "stock_permission" is false, the cost price is masked. A missing
            // key counts as true.
            helper.setText(R.id.tv_cost_price,
                if (!Hawk.get("stock_permission", true)){"****"}else{ item!!.costPrice }
            )
            helper.setText(R.id.tv_location,item!!.location)

            helper.setText(R.id.tv_cashier_sale_price,item!!.cashSalePrice)
            helper.setText(R.id.tv_mall_sale_price,item!!.mallSalePrice)

            helper.setText(R.id.tv_discount_rate,item!!.discountRate)
            helper.setText(R.id.tv_cashier_discounted_price,item!!.cashDiscountPrice)

            // Without special, the discount price field shows the mall sale price.
            helper.setText(R.id.tv_mall_discount_price,if (!special){  item!!.mallSalePrice }else{item!!.mallDiscountPrice })

            helper.setText(R.id.tv_cashier_type,if (item!!.cashShelves){ "收银上架" }else{ "收银下架" })
            helper.setText(R.id.tv_mall_type,if (item!!.mallShelves){ "商城上架" }else{ "商城下架" })

            // On pageType 2 the field shows "0". No watcher is attached yet, so the SkuVo's stock
            // only changes if the user edits the field.
            helper.setText(R.id.edt_stock,if (pageType == 2){ "0" }else{  item!!.stock })
            helper.setText(R.id.tv_early_warning,item!!.stockWarn.toString())
            // Assigning paintFlags replaces every existing flag with underline alone.
            helper.getView<TextView>(R.id.tv_early_warning).paintFlags = Paint.UNDERLINE_TEXT_FLAG

            helper.setText(R.id.tv_mall_discount,if (!special){ "商城折扣价" }else{ "商城特价" })
            // Type 0 writes barCode and type 1 writes stock. The position is captured at bind
            // time.
            editSetOnFocusChangeListener(helper.getView(R.id.edt_bar_code),helper.layoutPosition,0)
            editSetOnFocusChangeListener(helper.getView(R.id.edt_stock),helper.layoutPosition,1)
        }catch (e:Exception){

        }
    }

    /**
     * Builds a watcher that copies the field's text into data[position] and stores it in the view
     * tag so the next convert can remove it. Focus changes then add or remove the watcher.
     */
    private fun editSetOnFocusChangeListener(edt: EditText, position: Int, type: Int) {
        val watcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                when (type) {
                    // This writes to the item at the position captured when the row was bound, not
                    // the row's current position.
                    0 -> data[position].barCode = s.toString()
                    1 -> data[position].stock = s.toString()
                }
            }
        }
        edt.setTag(R.id.edt_bar_code, watcher)
        // If the field already has focus during a rebind, no focus change will fire, so the
        // watcher is attached at once.
        if (edt.hasFocus()) {
            edt.addTextChangedListener(watcher)
        }
        // Setting this replaces any earlier focus listener, so only the newest watcher is added or
        // removed.
        edt.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus){
                edt.addTextChangedListener(watcher)
            }else{
                edt.removeTextChangedListener(watcher)
            }
        }
    }
    /**
     * This is not an override, so a caller must pass touch events to it. On finger release over
     * the bar code field it selects all its text. It returns false so the normal touch handling,
     * such as cursor placement and the keyboard, still runs.
     */
    fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (v?.id) {
            R.id.edt_bar_code -> {
                when (event?.action) {
                    MotionEvent.ACTION_UP -> {
                        val text = v as EditText
                        text.setSelectAllOnFocus(true)
                        text.selectAll()
                        return false
                    }
                }
            }
        }
        return false
    }
}
