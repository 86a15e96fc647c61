/*
 * Binds editable goods rows for a wholesale return list, each with cost, retail, discount and
 * wholesale prices, a quantity and a subtotal. The type set by setType picks which price drives
 * the subtotal and which fields are shown or enabled. An edit goes through a text watcher that is
 * attached only while that field has focus. The watcher writes the value back into the row's bean
 * in data and then calls calculateTotalPrice, which updates the subtotal and notifies the
 * OnPriceChangesListener. The plus and minus buttons change the quantity the same way, and minus
 * at zero removes the row.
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
import com.blankj.utilcode.util.ToastUtils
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
import java.math.RoundingMode

class InventorypWholesaleReturnsAdapter : BaseQuickAdapter<InbentoryInquiryApi.Bean.RecordsBean, BaseViewHolder> (R.layout.stock_wholesale_returns_item_layout),DraggableModule
{

    /** 1 进货价  3 批发价  其他 折扣价 */
    private var type = 2
    // One-shot shake request: convert plays it for the row at pos and then resets anim to false
    // and pos to -1.
    private var anim = false
    private var pos = -1
    fun setType(type: Int) {
        this.type = type
    }

    /**
     * 做动画
     * @param anim
     * @param pos
     */
    fun setFlag(anim: Boolean, pos: Int) {
        // Takes effect only when convert next binds the row at pos, so the caller has to get that
        // row rebound after calling this.
        this.anim = anim
        this.pos = pos
    }

    override fun addDraggableModule(adapter: BaseQuickAdapter<*, *>): BaseDraggableModule {
        // Returning a BaseDraggableModule over this adapter is what turns on drag support for the
        // rows through DraggableModule.
        return BaseDraggableModule(adapter)
    }

    init {
        // Clicks on these registered child views are passed to the adapter's child click listener,
        // not handled here.
        addChildClickViewIds(R.id.img_delete)
        addChildClickViewIds(2131298226)
        addChildClickViewIds(R.id.ll_item)
    }

    override fun convert(holder: BaseViewHolder, item: InbentoryInquiryApi.Bean.RecordsBean) {
        try {
            // Resetting both fields after starting the animation keeps later rebinds of the same
            // row from shaking it again.
            if (anim && pos != -1 && pos == holder.layoutPosition) {
                val animation = AnimationUtils.loadAnimation(context, R.anim.shake)
                holder.getView<View>(R.id.ll_item).startAnimation(animation)
                anim = false
                pos = -1
            }
            // The stored flag defaults to true. When it is false, the cost price field takes
            // numeric password input and is shown as asterisks.
            val stockPermission = Hawk.get("stock_permission", true)
            holder.getView<EditText>(R.id.et_restock_price).inputType = if (!stockPermission) InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD else InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            if (!stockPermission) {
                holder.getView<EditText>(R.id.et_restock_price).transformationMethod = AsteriskPasswordTransformationMethod()
            }
            holder.setText(R.id.tv_goods_name, item.getName())
                .setText(R.id.tv_goods_on, item.getBarCode())
                .setText(R.id.et_restock_price, item.getCostPrice())
                .setText(R.id.et_unit_price, item.getSalePrice())
                .setText(R.id.et_nume, "" + item.getNumber())
                .setText(R.id.et_dis_price, "" + item.getDiscountPrice())
            // Type 1 (cost price): the cost field is editable only with stock permission, the
            // subtotal is cost × quantity (2.5 and 4 give 10), and the wholesale field is hidden.
            if (type == 1) {
                holder.getView<View>(R.id.et_restock_price).setEnabled(stockPermission)
                holder.getView<EditText>(R.id.et_restock_price).setTextColor(context.resources.getColor(R.color.black_333333))
                holder.setText(R.id.tv_sub_total, "" + PriceUtil.multiply(item.getCostPrice(), "" + item.getNumber()))
                holder.setGone(R.id.et_pifa_price, true)
            } else if (type == 3) {
                holder.setVisible(R.id.et_pifa_price, true)
                // An empty wholesale price is filled with the discount price on the bean itself,
                // so the subtotal and later totals both use that value.
                if (StringUtils.isEmpty(item.getWholesalePrice())) {
                    item.setWholesalePrice(item.getDiscountPrice())
                }
                holder.setText(R.id.et_pifa_price, item.getWholesalePrice())
                holder.setText(R.id.tv_sub_total, "" + PriceUtil.multiply(item.getWholesalePrice(), "" + item.getNumber()))
            } else {
                // For any other type the subtotal comes from the discount price and the cost field
                // is disabled.
                holder.setText(R.id.tv_sub_total, "" + PriceUtil.multiply(item.getDiscountPrice(), "" + item.getNumber()))
                holder.setGone(R.id.et_pifa_price, true)
                holder.getView<View>(R.id.et_restock_price).setEnabled(false)



            }


            val etRestockPriuce = holder.getView<EditText>(R.id.et_restock_price) //进货单价
            val unit_price = holder.getView<EditText>(R.id.et_unit_price) //零售价
            val dis_price = holder.getView<EditText>(R.id.et_dis_price) //折扣价
            val numE = holder.getView<EditText>(R.id.et_nume) //数量
            val manufacturerPrice = holder.getView<EditText>(R.id.et_pifa_price) //批发价
            // Only the three price fields get AmountFilter; the quantity and wholesale fields are
            // left without it.
            etRestockPriuce.setFilters(arrayOf<InputFilter>(AmountFilter(etRestockPriuce)))
            unit_price.setFilters(arrayOf<InputFilter>(AmountFilter(unit_price)))
            dis_price.setFilters(arrayOf<InputFilter>(AmountFilter(dis_price)))
            // The last argument is the field code handled by the watcher's when branches; the
            // position is looked up from the row holding the field when the text changes.
            editSetOnFocusChangeListener(etRestockPriuce, holder.getLayoutPosition(), 1)
            editSetOnFocusChangeListener(unit_price, holder.getLayoutPosition(), 2)
            editSetOnFocusChangeListener(dis_price, holder.getLayoutPosition(), 6)
            editSetOnFocusChangeListener(numE, holder.getLayoutPosition(), 3)
            editSetOnFocusChangeListener(manufacturerPrice, holder.getLayoutPosition(), 7)
            // Even positions get a white background and odd positions a gray one.
            if (holder.getLayoutPosition() % 2 == 0) {
                holder.setBackgroundResource(R.id.ll_item, R.color.white)
            } else {
                holder.setBackgroundResource(R.id.ll_item, R.color.gray_f8f8f8)
            }
            holder.getView<View>(R.id.tv_minus).setOnClickListener(object : View.OnClickListener {
                @SingleClick(300)
                override fun onClick(v: View?) {
                    // At a quantity of zero or below the row is removed instead of going negative.
                    // From 1, the first tap gives 0 and the second tap removes the row. The
                    // listener must be set by then, or the !! call throws.
                    if (item.getNumber() <= 0) {
                        removeAt(holder.getLayoutPosition())
                        onPriceChangesListener!!.onPriceChanges()
                    } else {
                        item.setNumber(item.getNumber() - 1)
                        holder.setText(R.id.et_nume, "" + item.getNumber())
                        calculateTotalPrice(holder.getLayoutPosition())
                    }
                }
            })
            holder.getView<View>(R.id.iv_add).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The quantity has no upper bound here; each tap adds one and recomputes the
                    // subtotal.
                    item.setNumber(item.getNumber() + 1)
                    holder.setText(R.id.et_nume, "" + item.getNumber())
                    calculateTotalPrice(holder.getLayoutPosition())
                }
            })
        } catch (e: Exception) {
        }
    }

    /** 1 进货单价  2 零售单价  3 数量变化  6 折扣价  7 批发价 */
    private fun editSetOnFocusChangeListener(edt: EditText, position: Int, type: Int) {
        val phoneTextWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // Looks up the row that holds the field now, because rows can be removed or moved
                // after binding. It falls back to the position captured at bind time when no
                // holder is found.
                val position = recyclerView.findContainingViewHolder(edt)?.layoutPosition ?: position
                when (type) {
                    1 ->
                        if (StringUtils.isEmpty(editable.toString())) {
                            // An empty cost field is stored as "0.00", so calculateTotalPrice
                            // still gets a number to parse.
                            data[position].costPrice = "0.00"
                        } else {
                            data[position].costPrice = editable.toString()
                        }
                    2 -> {
                        data[position].salePrice = editable.toString()
                        // The discount price is derived again from the new retail price and the
                        // stored percentage rate. Sale 20 with rate 80 gives 20 × 0.8 = 16.
                        if (!TextUtils.isEmpty(data[position].salePrice)) data[position].discountPrice =
                            "" + PriceUtil.multiply(
                                data[position].salePrice,
                                "" + PriceUtil.divide(data[position].discountRate, "100")
                            )
                        // The discount field is not focused while the retail field is being
                        // edited, so its watcher is detached and this setText does not write back
                        // into data.
                        val view = getViewByPosition(position, R.id.et_dis_price) as TextView?
                        view!!.text = data[position].discountPrice
                    }

                    7 -> {
                        // A wholesale price above the retail price is clamped. With sale 10,
                        // typing 12 shows a toast and resets the field to 10. Because this field
                        // still has focus, that setText runs the watcher again with 10, which then
                        // passes the check.
                        if (PriceUtil.compareTo(editable.toString(), data[position].salePrice) == 1) {
                            ToastUtils.showShort("批发价不能大于单价")
                            data[position].wholesalePrice = data[position].salePrice
                            edt.setText(data[position].salePrice)
                        } else {
                            if (StringUtils.isEmpty(editable.toString())) {
                                data[position].wholesalePrice = "0.00"
                            } else {
                                data[position].wholesalePrice = editable.toString()
                            }
                        }
                    }

                    3 ->
                        if (!TextUtils.isEmpty(editable.toString())) {
                            // An empty quantity field counts as 0.
                            data[position].number = editable.toString().toInt()
                        } else {
                            data[position].number = 0
                        }

                    6 -> {
                        // Same clamp as the wholesale branch: a discount above the retail price is
                        // replaced by the retail price.
                        if (PriceUtil.compareTo(editable.toString(), data[position].salePrice) == 1) {
                            ToastUtils.showShort("折扣价不能大于单价")
                            data[position].discountPrice = data[position].salePrice
                            edt.setText(data[position].salePrice)
                        } else {
                            data[position].discountPrice = editable.toString()
                        }
                        // The rate is discount ÷ sale × 100, rounded down to a whole number.
                        // Discount 15 on sale 20 gives 0.75 × 100 = 75.
                        data[position].discountRate =
                            PriceUtil.multiply(
                                "" + PriceUtil.divide(
                                    data[position].discountPrice,
                                    data[position].salePrice
                                ),
                                "100"
                            ).setScale(0, RoundingMode.DOWN).toString()
                    }
                }
                // Runs after every branch, so each accepted edit refreshes the row subtotal and
                // notifies the listener.
                calculateTotalPrice(position)
            }
        }
        // The watcher is attached only while the field has focus, so text set by convert or by
        // other fields' watchers does not write back into data. Each bind sets a new focus
        // listener, which replaces the one from the row's earlier binding.
        edt.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View, b: Boolean) {
                if (b) {
                    edt.addTextChangedListener(phoneTextWatcher)
                } else {
                    edt.removeTextChangedListener(phoneTextWatcher)
                }
            }
        }
    }

    /**
     * 计算每个总价
     * @param position
     */
    fun calculateTotalPrice(position: Int) {
        try {
            // The total is quantity × the price picked by type: cost for 1, wholesale for 3,
            // discount otherwise. Quantity 3 with discount "16.50" gives "49.50", since BigDecimal
            // keeps the price's two decimal places.
            data[position].total =
                "" + BigDecimal(data[position].number).multiply(
                    if (type == 1) BigDecimal(data[position].costPrice) else if (type == 3) BigDecimal(
                        data[position].wholesalePrice
                    ) else BigDecimal(
                        data[position].discountPrice
                    )
                )
            (getViewByPosition(position, R.id.tv_sub_total) as TextView?)?.text =
                data[position].total
        } catch (e: Exception) {
            // BigDecimal throws on an empty or non-numeric price string. In that case the total is
            // stored and shown as "0".
            data[position].total = "0"
            (getViewByPosition(position, R.id.tv_sub_total) as TextView?)?.text = "0"
        }
        // The listener is notified on both paths, so it has to be set before any quantity or price
        // changes, or the !! call throws.
        onPriceChangesListener!!.onPriceChanges()
    }

    private var onPriceChangesListener: OnPriceChangesListener? = null

    fun setOnPriceChangesListener(onPriceChangesListener: OnPriceChangesListener) {
        this.onPriceChangesListener = onPriceChangesListener
    }


    // Called after any row total is recomputed and after a row is removed by the minus button.
    interface OnPriceChangesListener {
        fun onPriceChanges()
    }

}
