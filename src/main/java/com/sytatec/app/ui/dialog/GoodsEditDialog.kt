/*
 * A full-screen popup for editing one SKU's prices, discount rate, stock, stock warning, shelf
 * flags and location. onCreate configures the inputs and then fills them from skuVo. While a field
 * has focus, its text watcher writes each edit straight into the passed-in skuVo object. The cash
 * sale price, discount rate and cash discount price fields recompute one another as the user
 * types. Tapping tv_sure runs a chain of checks that stops at the first failure, then hands skuVo
 * and position to onSelectCallBack and dismisses.
 */
package com.sytatec.app.ui.dialog

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox

import com.hjq.shape.view.ShapeTextView
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.FullScreenPopupView
import com.orhanobut.hawk.Hawk
import com.sytatec.app.R
import com.sytatec.app.http.api.GoodsQueryProductInfoDetailApi
import com.sytatec.app.other.AmountFilter
import com.sytatec.app.other.AsteriskPasswordTransformationMethod
import com.sytatec.app.other.PriceUtil

/**
 * position is not used inside the dialog; it is passed back unchanged through onSelectCallBack so
 * the caller can tell which SKU was edited. In the non-special mode, the mall discount field also
 * drives the mall sale price.
 */
class GoodsEditDialog(context: Context,
                      var skuVo: GoodsQueryProductInfoDetailApi.Bean.SkuVo,
                      var special: Boolean,  // true  商城单价  false 商城折扣价
                      private val position: Int,
                      private val enableBatch: Boolean,
                      private val pageType: Int,
                      private val onSelectCallBack: OnSelectCallBack) :
    FullScreenPopupView(context), View.OnClickListener {

    /**
     * Holds the id of the chosen location, while tv_huowei shows its name; it is copied into
     * skuVo.locationId only when tv_sure passes every check.
     */
    private var huoweiId: String = ""

    override fun getImplLayoutId(): Int {
        return R.layout.goods_edit_dialog_layout
    }

    /**
     * setInitView must run first. setInitData can then override the cost price input type and mask
     * for users without stock permission, and it can only narrow the enabled state that
     * setInitView set. Filling the fields while none has focus means no watcher is attached yet,
     * so the initial setText calls do not recompute any prices.
     */
    override fun onCreate() {
        super.onCreate()
        setInitView()
        setInitData()
    }

    private fun setInitData() {
        // If any step throws, the fields after it keep their layout defaults and no error is
        // shown.
        try {
            // Turns a bracketed, quoted list into plain text, e.g. ["Red","XL"] becomes Red  XL.
            findViewById<TextView>(R.id.tv_title).text = skuVo.attributeDesc.replace("[", "")
                                                                        .replace("]", "")
                                                                        .replace("\"", "")
                                                                        .replace(",", "  ")
            // A missing preference counts as permission granted.
            val stockPermission = Hawk.get("stock_permission", true)
            findViewById<EditText>(R.id.et_cost_price).setText(skuVo.costPrice)
            findViewById<EditText>(R.id.et_cost_price).inputType =
                if (stockPermission) InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL else InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            // Combined with the current state, so this can disable the field but never enable one
            // that setInitView disabled.
            findViewById<EditText>(R.id.et_cost_price).isEnabled =
                stockPermission && findViewById<EditText>(R.id.et_cost_price).isEnabled
            if (!stockPermission) findViewById<EditText>(R.id.et_cost_price).transformationMethod =
                AsteriskPasswordTransformationMethod()
            findViewById<EditText>(R.id.et_cash_sale_price).setText(skuVo.cashSalePrice)
            findViewById<EditText>(R.id.et_mall_sale_price).setText(skuVo.mallSalePrice)
            findViewById<EditText>(R.id.et_discount_rate).setText(skuVo.discountRate)
            findViewById<EditText>(R.id.et_cash_discount_price).setText(skuVo.cashDiscountPrice)
            // In non-special mode, the mall discount field shows the mall sale price, matching how
            // the type-5 watcher keeps the two values equal.
            findViewById<EditText>(R.id.et_mall_discount_price).setText(if (!special) skuVo.mallSalePrice else skuVo.mallDiscountPrice)
            findViewById<AppCompatCheckBox>(R.id.rb_type_one).isChecked = skuVo.cashShelves
            findViewById<AppCompatCheckBox>(R.id.rb_type_two).isChecked = skuVo.mallShelves
            findViewById<EditText>(R.id.et_stock).setText(skuVo.stock)
            findViewById<EditText>(R.id.et_stock_warn).setText(skuVo.stockWarn)
            findViewById<TextView>(R.id.tv_huowei).text = skuVo.location
            huoweiId = skuVo.locationId
            findViewById<TextView>(R.id.tv_mall_title_price).text =
                if (special) "商城特价" else "商城折扣价"
        } catch (e: Exception) {
        }
    }

    private fun setInitView() {
        // Only the five price fields get decimal input and an AmountFilter; discount rate, stock
        // and stock warning keep their layout settings.
        findViewById<EditText>(R.id.et_cost_price).inputType =
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        findViewById<EditText>(R.id.et_cost_price).filters =
            arrayOf<InputFilter>(AmountFilter(findViewById(R.id.et_cost_price)))
        findViewById<EditText>(R.id.et_cash_sale_price).inputType =
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        findViewById<EditText>(R.id.et_cash_sale_price).filters =
            arrayOf<InputFilter>(AmountFilter(findViewById(R.id.et_cash_sale_price)))
        findViewById<EditText>(R.id.et_mall_sale_price).inputType =
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        findViewById<EditText>(R.id.et_mall_sale_price).filters =
            arrayOf<InputFilter>(AmountFilter(findViewById(R.id.et_mall_sale_price)))
        findViewById<EditText>(R.id.et_cash_discount_price).inputType =
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        findViewById<EditText>(R.id.et_cash_discount_price).filters =
            arrayOf<InputFilter>(AmountFilter(findViewById(R.id.et_cash_discount_price)))
        findViewById<EditText>(R.id.et_mall_discount_price).inputType =
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        findViewById<EditText>(R.id.et_mall_discount_price).filters =
            arrayOf<InputFilter>(AmountFilter(findViewById(R.id.et_mall_discount_price)))
        // The second argument picks the branch in the watcher's when block that decides which
        // skuVo field the text is written to.
        editSetOnFocusChangeListener(findViewById(R.id.et_cost_price), 0)
        editSetOnFocusChangeListener(findViewById(R.id.et_cash_sale_price), 1)
        editSetOnFocusChangeListener(findViewById(R.id.et_mall_sale_price), 2)
        editSetOnFocusChangeListener(findViewById(R.id.et_discount_rate), 3)
        editSetOnFocusChangeListener(findViewById(R.id.et_cash_discount_price), 4)
        editSetOnFocusChangeListener(findViewById(R.id.et_mall_discount_price), 5)
        editSetOnFocusChangeListener(findViewById(R.id.et_stock_warn), 6)
        editSetOnFocusChangeListener(findViewById(R.id.et_stock), 7)
        // The mall sale price can be typed only in special mode; otherwise the type-5 watcher
        // fills it from the mall discount field.
        findViewById<EditText>(R.id.et_mall_sale_price).isEnabled = special
        findViewById<AppCompatCheckBox>(R.id.rb_type_one).setOnClickListener(this)
        findViewById<AppCompatCheckBox>(R.id.rb_type_two).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_title).setOnClickListener(this)
        findViewById<ShapeTextView>(R.id.tv_sure).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_huowei).setOnClickListener(this)
        findViewById<View>(R.id.view_top).setOnClickListener(this)
        // Cost price is always editable on page types 0 and 2; on other page types it is locked
        // while batch mode is on.
        if (this.pageType == 0 || this.pageType == 2) {
            findViewById<EditText>(R.id.et_cost_price).isEnabled = true
        } else {
            findViewById<EditText>(R.id.et_cost_price).isEnabled = !enableBatch
        }
    }

    /**
     * Builds a separate watcher for each field. Because watchers are attached only on focus,
     * setText calls on unfocused fields, such as the recompute methods writing the linked price or
     * rate, do not start a rate-to-price-to-rate loop.
     */
    private fun editSetOnFocusChangeListener(edt: EditText, type: Int) {
        val textWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                when (type) {
                    0 -> skuVo.costPrice = s.toString()
                    1 -> {
                        skuVo.cashSalePrice = s.toString()
                        computeCashDiscountedPrice()
                    }
                    2 -> skuVo.mallSalePrice = s.toString()
                    3 -> {
                        // compareTo returning 1 means the first value is greater. Typing 120 shows
                        // a toast, stores 100 and resets the field. That setText fires this
                        // watcher again, but 100 is not greater than 100, so it stops.
                        if (PriceUtil.compareTo(s.toString(), "100")
                            == 1
                        ) {
                            ToastUtils.show("折扣率不能大于100")
                            skuVo.discountRate = "100"
                            edt.setText(skuVo.discountRate)
                        } else {
                            skuVo.discountRate = s.toString()
                        }
                        // Example: sale price 50 and rate 80 give a cash discount price of 50 ×
                        // 0.8 = 40.
                        computeCashDiscountedPrice()
                    }
                    4 -> {
                        // Resetting to the sale price re-enters this watcher once; equal values do
                        // not compare as greater, so the loop ends.
                        if (PriceUtil.compareTo(s.toString(), skuVo.cashSalePrice)
                            == 1
                        ) {
                            ToastUtils.show("收银折扣价不能大于单价")
                            skuVo.cashDiscountPrice = skuVo.cashSalePrice
                            edt.setText(skuVo.cashDiscountPrice)
                        } else {
                            skuVo.cashDiscountPrice = s.toString()
                        }
                        // Example: discount price 40 and sale price 50 give 40 / 50 × 100 = 80.
                        computeCashDiscountedRate()
                    }
                    // The upper-bound check applies only in special mode. Otherwise the typed
                    // value becomes both the mall sale price and the mall discount price, and it
                    // is mirrored into the disabled sale price field, which has no watcher
                    // attached.
                    5 -> if (special && PriceUtil.compareTo(s.toString(), skuVo.mallSalePrice)
                        == 1
                    ) {
                        ToastUtils.show("商城折扣价不能大于商城单价")
                        skuVo.mallDiscountPrice = skuVo.mallSalePrice
                        edt.setText(skuVo.mallDiscountPrice)
                    } else {
                        if (!special) {
                            skuVo.mallSalePrice = s.toString()
                            findViewById<EditText>(R.id.et_mall_sale_price).setText(skuVo.mallSalePrice)
                        }
                        skuVo.mallDiscountPrice = s.toString()
                    }
                    6 -> skuVo.stockWarn = s.toString()
                    7 -> skuVo.stock = s.toString()
                }
            }
        }
        // The watcher only reacts to edits while the field has focus
        edt.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Removing the watcher on blur keeps later programmatic updates to this field from
                // writing back into skuVo.
                edt.addTextChangedListener(textWatcher)
            } else {
                edt.removeTextChangedListener(textWatcher)
            }
        }
    }

    /**
     * Derives the cash discount price from the sale price and the rate. If PriceUtil throws, the
     * price is stored as 0. The result is written to et_cash_discount_price, which is not focused
     * while the sale price or rate is being typed, so its watcher stays quiet.
     */
    fun computeCashDiscountedPrice() {
        try {
            // The rate is turned into a fraction first: divide("80", "100") gives 0.8, which then
            // multiplies the sale price.
            skuVo.cashDiscountPrice = PriceUtil.multiply(
                skuVo.cashSalePrice,
                PriceUtil.divide(skuVo.discountRate, "100").toString()
            ).toString()
        } catch (e: Exception) {
            skuVo.cashDiscountPrice = "0"
        }
        findViewById<EditText>(R.id.et_cash_discount_price).setText(skuVo.cashDiscountPrice)
    }

    fun computeCashDiscountedRate() {
        try {
            // stripTrailingZeros alone can give scientific notation, e.g. 80.00 becomes 8E+1.
            // toPlainString then prints it as 80.
            skuVo.discountRate = PriceUtil.multiply(
                PriceUtil.divide(skuVo.cashDiscountPrice, skuVo.cashSalePrice).toString(), "100"
            ).stripTrailingZeros().toPlainString()
        } catch (e: Exception) {
            // Any exception from PriceUtil leaves the rate at 0 instead of keeping the previous
            // value.
            skuVo.discountRate = "0"
        }
        findViewById<EditText>(R.id.et_discount_rate).setText(skuVo.discountRate)
    }

    override fun onShow() {
        super.onShow()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Each failed check shows a toast and returns, leaving the dialog open with the
            // current edits.
            R.id.tv_sure -> {
                // A cost price above 0 is required only in batch mode on page types 0 and 2.
                if (enableBatch) {
                    if ((pageType == 0 || pageType == 2) && PriceUtil.compareTo(
                            findViewById<EditText>(R.id.et_cost_price).text.toString(), "0") !=1
                    ) {
                        ToastUtils.show("请输入进货价")
                        return
                    }
                }

                // A result other than 1 covers zero, negative and equal values, so a cash-shelved
                // SKU needs a cash sale price strictly above 0.
                if (findViewById<AppCompatCheckBox>(R.id.rb_type_one).isChecked
                    && PriceUtil.compareTo(
                        findViewById<EditText>(R.id.et_cash_sale_price).text.toString(), "0"
                    ) !=1
                ) {
                    ToastUtils.show("请输入收银单价")
                    return
                }

                if (!findViewById<AppCompatCheckBox>(R.id.rb_type_one).isChecked
                    && TextUtils.isEmpty(findViewById<EditText>(R.id.et_cash_sale_price).text.toString()))
                    findViewById<EditText>(R.id.et_cash_sale_price).setText("0")

                if (findViewById<AppCompatCheckBox>(R.id.rb_type_two).isChecked
                    && PriceUtil.compareTo(
                        findViewById<EditText>(R.id.et_mall_sale_price).text.toString(), "0"
                    ) !=1
                ) {
                    // The message depends on special, because in non-special mode this field is
                    // filled from the mall discount field.
                    ToastUtils.show(if (special) "请输入商城单价" else "请输入商城折扣价")
                    return
                }

                if (!findViewById<AppCompatCheckBox>(R.id.rb_type_two).isChecked
                    && TextUtils.isEmpty(findViewById<EditText>(R.id.et_mall_sale_price).text.toString()))
                    findViewById<EditText>(R.id.et_mall_sale_price).setText("0")

                // An empty cash discount defaults to the cash sale price, both in the field and in
                // skuVo.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_cash_discount_price).text.toString())) {
                    findViewById<EditText>(R.id.et_cash_discount_price).setText(
                        findViewById<EditText>(R.id.et_cash_sale_price).text
                    )
                    skuVo.cashDiscountPrice = findViewById<EditText>(R.id.et_cash_sale_price).text.toString()
                }

                if (PriceUtil.compareTo(
                        findViewById<EditText>(R.id.et_cash_discount_price).text.toString(),
                        findViewById<EditText>(R.id.et_cash_sale_price).text.toString()
                    ) ==1
                ) {
                    ToastUtils.show("收银折扣价不能大于收银单价")
                    return
                }

                // After filling an empty mall discount from the mall sale price, this branch
                // returns. The callback is therefore reached only on a later tap of tv_sure.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_mall_discount_price).text.toString())) {
                    findViewById<EditText>(R.id.et_mall_discount_price).setText(findViewById<EditText>(R.id.et_mall_sale_price).text)
                    skuVo.mallDiscountPrice = findViewById<EditText>(R.id.et_mall_sale_price).text.toString()
                    return
                }

                if (PriceUtil.compareTo(
                        findViewById<EditText>(R.id.et_mall_discount_price).text.toString(),
                        findViewById<EditText>(R.id.et_mall_sale_price).text.toString()
                    ) ==1
                ) {
                    ToastUtils.show("商城折扣价不能大于商城单价")
                    return
                }

                // An empty stock warning becomes 0.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_stock_warn).text.toString())) {
                    findViewById<EditText>(R.id.et_stock_warn).setText("0")
                    skuVo.stockWarn = "0"
                }

                // Location is committed only here, so picking a location and then closing the
                // dialog another way leaves skuVo.location unchanged.
                skuVo.locationId = huoweiId
                skuVo.location = findViewById<TextView>(R.id.tv_huowei).text.toString()
                // The same skuVo instance the watchers have been editing is passed back.
                onSelectCallBack.onSelect(skuVo, position)
                dismiss()
            }
            R.id.tv_huowei -> {
                // The soft keyboard is kept closed for the picker; its result updates the shown
                // name and huoweiId but not skuVo.
                XPopup.Builder(context).autoOpenSoftInput(false).asCustom(
                    HuoweiSelectDialog(context, "货位") { id, name ->
                        findViewById<TextView>(R.id.tv_huowei).text = name
                        huoweiId = id
                    }
                ).show()
            }
            // By the time onClick runs, the checkbox has already toggled, so isChecked gives the
            // new state.
            R.id.rb_type_one -> skuVo.cashShelves =
                findViewById<AppCompatCheckBox>(R.id.rb_type_one).isChecked
            R.id.rb_type_two -> skuVo.mallShelves =
                findViewById<AppCompatCheckBox>(R.id.rb_type_two).isChecked
            // Closes without calling onSelectCallBack, although field edits already written into
            // skuVo by the watchers remain.
            R.id.ll_title, R.id.view_top -> dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
    }


    /**
     * Implemented by the caller to receive the edited SKU along with the position given to the
     * constructor.
     */
    interface OnSelectCallBack {
        fun onSelect(skuVo: GoodsQueryProductInfoDetailApi.Bean.SkuVo, position: Int)
    }

}
