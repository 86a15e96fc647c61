/*
 * Binds each SKU row of a quick-edit goods list to cost, selling price, discount rate and discount
 * price fields, and writes user edits back into the adapter's data list. convert fills the views
 * and attaches focus-gated text watchers. A watcher updates the SkuVo at its row position. Edits
 * to price, rate or discount price then recompute the dependent field through
 * computeCashDiscountedPrice or computeCashDiscountedRate, which rewrite that field's EditText. A
 * single flag shared by all rows blocks watcher re-entry while one watcher is running.
 */
package com.sytatec.app.ui.adap

import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.view.ShapeRadioButton
import com.hjq.toast.ToastUtils
import com.orhanobut.hawk.Hawk
import com.sytatec.app.R
import com.sytatec.app.http.api.GoodsQueryProductInfoDetailApi
import com.sytatec.app.other.AmountFilter
import com.sytatec.app.other.AsteriskPasswordTransformationMethod
import com.sytatec.app.other.PriceUtil
import org.jetbrains.anko.sdk27.coroutines.onClick

class GoodsQuickEditListAdapter : BaseQuickAdapter<GoodsQueryProductInfoDetailApi.Bean.SkuVo, BaseViewHolder>(R.layout.goods_quick_edit_item_layout) {

    /**
     * Shared by every row and watcher; while it is true, afterTextChanged returns at once, so
     * setText calls made inside a watcher cannot start another round of updates.
     */
    private var flag :Boolean = false
    var enableBatch = false
    override fun convert(helper: BaseViewHolder, item: GoodsQueryProductInfoDetailApi.Bean.SkuVo) {
       // Any exception while binding is caught and ignored, leaving the row only partly set up.
       try {
           //成本权限
           var editable = Hawk.get<Boolean>("stock_permission", true)
           helper.getView<EditText>(R.id.et_cashier_purchase_price).isEnabled = editable
           helper.getView<EditText>(R.id.et_cashier_purchase_price).inputType = if (!editable) InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD else InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
           if (!editable) {
               helper.getView<EditText>(R.id.et_cashier_purchase_price).transformationMethod = AsteriskPasswordTransformationMethod()
           }

           // A null cashShelves leaves both buttons unchecked, because null ?: false gives false
           // and null == false is also false.
           helper.getView<ShapeRadioButton>(R.id.rb_radio_one).isChecked = item?.cashShelves ?: false
           helper.getView<ShapeRadioButton>(R.id.rb_radio_two).isChecked = item?.cashShelves == false

           // Strips square brackets and double quotes from attributeDesc, so a value like
           // ["Red","L"] is shown as 【Red,L】 after the name.
           helper.setText(R.id.tv_goods_name, item?.name + " 【" + item?.attributeDesc?.replace("[", "")?.replace("]", "")?.replace("\"", "") + "】")
               .setText(R.id.et_cashier_purchase_price, item?.costPrice)
               .setText(R.id.et_cashier_selling_price, item?.cashSalePrice)
               .setText(R.id.et_cashier_discount_rate, item?.discountRate)
               .setText(R.id.et_cashier_discount_price, item?.cashDiscountPrice)

           val cashierPurchasePrice = helper.getView<EditText>(R.id.et_cashier_purchase_price)
           val setCashierSellingPrice = helper.getView<EditText>(R.id.et_cashier_selling_price)//收银售价
           val cashierDiscountRate = helper.getView<EditText>(R.id.et_cashier_discount_rate)
           val setCashierDiscountPrice = helper.getView<EditText>(R.id.et_cashier_discount_price)

           // Only the three amount fields get decimal input and an AmountFilter here; the discount
           // rate field keeps whatever input settings the layout gives it.
           cashierPurchasePrice.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
           cashierPurchasePrice.filters = arrayOf(AmountFilter(cashierPurchasePrice))
           setCashierSellingPrice.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
           setCashierSellingPrice.filters = arrayOf(AmountFilter(setCashierSellingPrice))

           setCashierDiscountPrice.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
           setCashierDiscountPrice.filters = arrayOf(AmountFilter(setCashierDiscountPrice))

           //商品成本
           editSetOnFocusChangeListener(cashierPurchasePrice, helper.layoutPosition, 0)
           //修改收银售价、修改收银折扣率、修改收银折扣价
           editSetOnFocusChangeListener(setCashierSellingPrice, helper.layoutPosition, 1)
           //收银折扣率
           editSetOnFocusChangeListener(cashierDiscountRate, helper.layoutPosition, 3)
           //收银折扣价
           editSetOnFocusChangeListener(setCashierDiscountPrice, helper.layoutPosition, 4)


           helper.run {
               val rbRadioOne = helper.getView<ShapeRadioButton>(R.id.rb_radio_one)
               // Reads layoutPosition when the click happens rather than at bind time, so a
               // recycled row writes to its current item.
               getView<View>(R.id.rb_radio_one).onClick {
                   //上架状态
                   data[layoutPosition]?.cashShelves = rbRadioOne.isChecked
               }
               // Both handlers store whether the first button is checked, so choosing the second
               // button stores false only when that choice unchecks the first.
               getView<View>(R.id.rb_radio_two).onClick {
                   //下架
                   data[layoutPosition]?.cashShelves = rbRadioOne.isChecked
               }
           }
       }catch (e:Exception){

       }
    }

    /**
     * @param position   操作是第几个item
     * @param type   0:商品成本
     *               1:修改收银售价
     *               3:修改收银折扣率
     *               4:修改收银折扣价
     */
    private fun editSetOnFocusChangeListener (edt: EditText,
                                              position: Int, type: Int){
        // Captures edt, position and type at bind time, so each edit is written to the item that
        // was bound when this listener was set.
        val watcher = object: TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {
                // Guards against re-entry when this watcher's own setText, or a setText in a
                // compute method, fires another attached watcher.
                if (flag) {
                    return
                }
                flag = true
                when (type) {
                    0 -> {
                        // An emptied field stores "0" in the item, but the field itself is left
                        // blank.
                        if (!TextUtils.isEmpty(s.toString())) {
                            data[position]?.costPrice = s.toString()
                        }else{
                            data[position]?.costPrice = "0"
                        }
                    }

                    1 -> {
                        if (!TextUtils.isEmpty(s.toString())) {
                            data[position]?.cashSalePrice = s.toString()
                        }else{
                            data[position]?.cashSalePrice = "0"
                        }
                        computeCashDiscountedPrice(position)
                    }

                    3 -> {
                        //不能大于100
                        if (PriceUtil.compareTo(s.toString(), "100") == 1){
                            ToastUtils.show("折扣率不能大于100")
                            data[position]?.discountRate = "100"
                            edt.setText(data[position]?.discountRate)
                        }else{
                            data[position]?.discountRate = s.toString()
                        }
                        computeCashDiscountedPrice(position)
                    }

                    4 -> {
                        // A discount price above the sale price, for example 60 against 50, is
                        // reset to the sale price before the rate is derived from it.
                        if (PriceUtil.compareTo(s.toString(), data[position]?.cashSalePrice) == 1){
                            //不能大于售价
                            ToastUtils.show("收银折扣价不能大于售价")
                            data[position]?.cashDiscountPrice = data[position]?.cashSalePrice.toString()
                            edt.setText(data[position]?.cashDiscountPrice)
                        }else{
                            data[position]?.cashDiscountPrice = s.toString()
                        }
                        computeCashDiscountedRate(position)

                    }

                }
                flag = false
            }
        }
        // 仅在获得焦点时监听输入
        edt.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {

                // The watcher is attached only while the field has focus, so setText calls on
                // unfocused fields, from convert or the compute methods, do not write back into
                // the data.
                edt.addTextChangedListener(watcher)
            } else {

                edt.removeTextChangedListener(watcher)
            }
        }
    }

    /**
     * 计算折扣价
     */
    fun computeCashDiscountedPrice(position: Int){
        try {

            // Discount price is sale price times rate divided by 100: 50 × (80 / 100) = 40. If the
            // calculation throws, for example on a missing value, "0" is stored instead.
            data[position]?.cashDiscountPrice = PriceUtil.multiply(data[position]?.cashSalePrice, PriceUtil.divide(data[position]?.discountRate,"100").toString()).toString()

        }catch (e:Exception){
            data[position]?.cashDiscountPrice = "0"
        }
        (getViewByPosition(position, R.id.et_cashier_discount_price) as EditText).setText(data[position]?.cashDiscountPrice)
    }

    /**
     * 计算折扣费率
     */
    fun computeCashDiscountedRate(position: Int){
        try {

            // Rate is discount price divided by sale price, times 100, with trailing zeros
            // removed: 40 / 50 = 0.8, then × 100 = 80. If the calculation throws, the rate becomes
            // "0".
            data[position]?.discountRate = PriceUtil.multiply(PriceUtil.divide(data[position]?.cashDiscountPrice, data[position]?.cashSalePrice).toString(), "100").stripTrailingZeros().toPlainString()

        }catch (e:Exception){
            data[position]?.discountRate = "0"
        }
        (getViewByPosition(position, R.id.et_cashier_discount_rate) as EditText).setText(data[position]?.discountRate)
    }
}
