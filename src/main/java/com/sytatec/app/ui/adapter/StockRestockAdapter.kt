/*
 * Binds each restock record to a row that shows its name, barcode, cost, sale price, quantity and
 * total, and writes the user's edits back into the record. A field's text watcher is attached when
 * it gains focus and removed when it loses focus, so the setText calls made during binding never
 * write back into the data. Every edit, and every tap on plus or minus, goes to
 * calculateTotalPrice. It stores number × costPrice in the record, refreshes the visible total and
 * then notifies onPriceChangesListener. setFlag arms a single shake animation for one row.
 */
package com.sytatec.app.ui.adapter

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseDraggableModule
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.orhanobut.hawk.Hawk
import com.sytatec.app.R
import com.sytatec.app.aop.SingleClick
import com.sytatec.app.http.api.InbentoryInquiryApi
import com.sytatec.app.other.AmountFilter
import com.sytatec.app.other.AsteriskPasswordTransformationMethod
import com.sytatec.app.other.PriceUtil
import java.math.BigDecimal

class StockRestockAdapter : BaseQuickAdapter<InbentoryInquiryApi.Bean.RecordsBean, BaseViewHolder>(R.layout.stock_restock_item_layout), DraggableModule {
    /**
     * Must be set before any quantity or price change, because calculateTotalPrice and the minus
     * button call it with !!.
     */
    private var onPriceChangesListener: OnPriceChangesListener? = null
    fun setOnPriceChangesListener(onPriceChangesListener: OnPriceChangesListener?) {
        this.onPriceChangesListener = onPriceChangesListener
    }

    /**
     * -1 means no shake is pending.
     */
    private var pos = -1
    private var anim = false
    /**
     * The next convert call of row pos shakes its ll_item and then clears both flags, so the
     * shake plays only once.
     */
    fun setFlag(anim: Boolean, pos: Int) {
        this.anim = anim
        this.pos = pos
    }

    /**
     * Gives the library's drag support a plain BaseDraggableModule bound to this adapter.
     */
    override fun addDraggableModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseDraggableModule {
        return BaseDraggableModule(baseQuickAdapter)
    }

    /**
     * Clicks on these child views go to the adapter's child-click listener rather than the row's
     * item click.
     */
    init {
        addChildClickViewIds(R.id.iv_delete)
        addChildClickViewIds(2131298226)
        addChildClickViewIds(R.id.ll_item)
    }

    override fun convert(helper: BaseViewHolder, item: InbentoryInquiryApi.Bean.RecordsBean) {
        // Any exception while binding is swallowed, which can leave the row partly bound.
        try {
            // One-shot shake animation requested through setFlag
            if (anim && pos != -1 && pos == helper.layoutPosition) {
                val translateAnimation = AnimationUtils.loadAnimation(context, R.anim.shake)
                helper.getView<View>(R.id.ll_item).startAnimation(translateAnimation)
                anim = false
                pos = -1
            }

            // 采购单价
            var purchase_pwd = Hawk.get("stock_permission", true)!!
            // Hawk "stock_permission" defaults to true when unset; false disables the cost field,
            // gives it numeric-password input and masks both cost and total with asterisks.
            helper.getView<EditText>(R.id.et_restock_price).inputType =
                if (!purchase_pwd) (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD) else (InputType.TYPE_CLASS_NUMBER
                        or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            helper.getView<View>(R.id.et_restock_price).isEnabled = purchase_pwd
            if (!purchase_pwd) {
                helper.getView<EditText>(R.id.et_restock_price)
                    .transformationMethod = AsteriskPasswordTransformationMethod()
                helper.getView<TextView>(R.id.tv_restock_total)
                    .transformationMethod = AsteriskPasswordTransformationMethod()
            }
            helper.setText(R.id.tv_goods_name, item.name)
                .setText(R.id.tv_goods_on, item.barCode)
                .setText(R.id.et_restock_price, item.costPrice)
                .setText(R.id.et_unit_price, item.salePrice)
                .setText(R.id.tv_restock_total, item.total)//总价
                .setText(R.id.et_nume, "" + item.number)
                .setText(R.id.tv_original_stock, "原库存:" + item.getStock())


            // The suggested retail price is hidden for dataSource 0 or 3, or when jyPrice is
            // empty, "0" or "0.00"; a value such as "0.0" is still shown.
            if (item.dataSource == 0 || item.dataSource == 3 || StringUtils.isEmpty(item.jyPrice)||"0"==item.jyPrice||"0.00"==item.jyPrice) {
                helper.setGone(R.id.tv_jy_price, true)
            } else {
                helper.setVisible(R.id.tv_jy_price, true)
                helper.setText(R.id.tv_jy_price, "建议零售价：" + item.jyPrice)
            }
            // Holds the tv_goods_name view; it is watched with code 5 below, so editing it renames
            // the record.
            var et_purchase_price = helper.getView<EditText>(R.id.tv_goods_name)
            val et_stock = helper.getView<EditText>(R.id.et_restock_price)
            // Assigning filters replaces any earlier array, so each rebind installs exactly one
            // fresh AmountFilter per price field.
            et_stock.filters = arrayOf<InputFilter>(AmountFilter(et_stock))

            val et_unit = helper.getView<EditText>(R.id.et_unit_price)
            et_unit.filters = arrayOf<InputFilter>(AmountFilter(et_unit))
            val et_stock_number = helper.getView<EditText>(R.id.et_nume)

            // Field codes read in afterTextChanged: 1 cost, 2 sale price, 3 quantity, 5 name. The
            // position is looked up from the row holding the field when the text changes.
            editSetOnFocusChangeListener(et_stock, helper.layoutPosition, 1)
            editSetOnFocusChangeListener(et_unit, helper.layoutPosition, 2)
            editSetOnFocusChangeListener(et_stock_number, helper.layoutPosition, 3)
            editSetOnFocusChangeListener(et_purchase_price, helper.layoutPosition, 5)
            // Row backgrounds alternate: even positions are white and odd positions gray.
            if (helper.layoutPosition % 2 == 0) {
                helper.setBackgroundResource(R.id.ll_item, R.color.white)
            } else {
                helper.setBackgroundResource(R.id.ll_item, R.color.gray_f8f8f8)
            }
            helper.getView<View>(R.id.tv_minus).setOnClickListener(object : View.OnClickListener {
                @SingleClick(300)
                override fun onClick(view: View) {
                    // At zero or below, the row is removed instead of the quantity going negative,
                    // and the listener is told because the overall total changes.
                    if (item.number <= 0) {
                        this@StockRestockAdapter.removeAt(helper.layoutPosition)
                        onPriceChangesListener!!.onPriceChanges()
                        return
                    }
                    item.number = item.number - 1
                    helper.setText(R.id.et_nume, "" + item.number)
                    calculateTotalPrice(helper.layoutPosition)
                }
            })
            helper.getView<View>(R.id.tv_plus).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // There is no upper bound here, and unlike minus this handler has no
                    // @SingleClick.
                    item.number+=1
                    helper.setText(R.id.et_nume, "" + item.number)
                    calculateTotalPrice(helper.layoutPosition)
                }
            })
        } catch (e: Exception) {
        }
    }

    /**
     * position is only a fallback; afterTextChanged first asks recyclerView which holder now
     * contains edt, so a recycled field updates the record it currently shows.
     */
    private fun editSetOnFocusChangeListener(edt: EditText, position: Int, i: Int) {
        val textWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable) {
                // findContainingViewHolder gives null when edt is not inside an attached holder,
                // and the bind-time position is used then.
                val position = recyclerView.findContainingViewHolder(edt)?.layoutPosition ?: position
                when (i) {
                    1 -> data[position].costPrice = editable.toString()
                    2 -> {
                        data[position].salePrice = editable.toString()
                        // discountPrice is recomputed only when the sale price is not empty;
                        // clearing the sale price leaves the old discountPrice in place.
                        if (!TextUtils.isEmpty(data[position].salePrice)) {
                            val price = PriceUtil.multiply(
                                data[position].salePrice,
                                "" + PriceUtil.divide(data[position].discountRate, "100")
                            )
                            data[position].discountPrice = "" + price
                        }
                    }
                    // Clearing the quantity field stores 0.
                    3 -> if (!TextUtils.isEmpty(editable.toString())) {
                        data[position].number = editable.toString().toInt()
                    } else data[position].number = 0
                    5 -> data[position].name = editable.toString()
                }
                // Every field code triggers a recompute and a listener call, including name edits.
                calculateTotalPrice(position)
            }
        }
        edt.onFocusChangeListener =
            View.OnFocusChangeListener { _: View?, b: Boolean ->
                if (b) edt.addTextChangedListener(textWatcher) else edt.removeTextChangedListener(
                    textWatcher
                )
            }
    }

    /**
     * total is BigDecimal(number) × BigDecimal(costPrice); for example, 3 and "2.50" give "7.50"
     * because the scale of the cost is kept. An empty or non-numeric cost throws, and the catch
     * then stores and shows "0". getViewByPosition returns null for rows that are off screen, so
     * in that case only the record is updated. The listener is notified on both paths.
     */
    fun calculateTotalPrice(position: Int) {
        try {
            val price: BigDecimal = BigDecimal(data[position].number)

            val purchase: BigDecimal = BigDecimal(data[position].costPrice)
            val stockTotal: BigDecimal = purchase.multiply(price)

            data[position].total = "" + stockTotal.toString()

            (getViewByPosition(
                position,
                R.id.tv_restock_total
            ) as TextView?)?.text = data[position].total

        } catch (e: Exception) {
            data[position].total = "0"
            (getViewByPosition(position, R.id.tv_restock_total) as TextView?)?.text = "0"
        }
        onPriceChangesListener!!.onPriceChanges()
    }

    /**
     * Called after every total recompute and after the minus button removes a row.
     */
    interface OnPriceChangesListener {
        fun onPriceChanges()
    }
}
