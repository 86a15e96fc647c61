/*
 * Binds inventory-count rows that show barcode, name, stock, sale price and the counted number,
 * plus a signed difference and a profit/loss amount. calculateChange derives both as number minus
 * stock, and that difference times costPrice, writes them back into the record and notifies
 * onPriceChangesListener. The counted number changes through the minus and plus buttons or through
 * typing, and each change recomputes the row and rebinds it. A text watcher is attached to the
 * number field only while it has focus, so binding does not echo into the record. setFlag arms a
 * one-shot shake for one position, and rows can be dragged.
 */
package com.sytatec.app.ui.adapter

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseDraggableModule
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.aop.SingleClick
import com.sytatec.app.http.api.InbentoryInquiryApi

import java.math.BigDecimal

/**
 * 库存盘点列表适配器
 * 每行盘盈/盘亏计算方式为：盘点数-库存
 */
class StockCheckAdapter : BaseQuickAdapter<InbentoryInquiryApi.Bean.RecordsBean, BaseViewHolder>(R.layout.stock_check_item_layout), DraggableModule {


    /* 动画执行标识 */
    private var anim = false

    /* 动画执行对象下标 */
    private var pos = -1

    /**
     * 设置动画执行所需信息
     */
    fun setFlag(anim: Boolean, pos: Int) {
        // The next bind of this row consumes both values, so the caller has to refresh that row
        // for the shake to play.
        this.anim = anim
        this.pos = pos
    }


    /**
     * These ids route taps on delete, barcode and the row body to the host's child-click listener.
     */
    init {
        addChildClickViewIds(R.id.iv_del)
        addChildClickViewIds(R.id.iv_barcode)
        addChildClickViewIds(R.id.ll_item)
    }

    override fun addDraggableModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseDraggableModule {
        return BaseDraggableModule(baseQuickAdapter)
    }

    override fun convert(helper: BaseViewHolder, item: InbentoryInquiryApi.Bean.RecordsBean) {
        try {
            // The shake is one-shot: once played, the flag and position are reset so later rebinds
            // of the same row do not shake again.
            if (anim && pos != -1 && pos == helper.layoutPosition) {
                // 执行动画：创建动画对象
                var anim = AnimationUtils.loadAnimation(context, R.anim.shake)
                // 启动动画：执行动画效果
                helper?.getView<View>(R.id.ll_item)?.startAnimation(anim)
                this.anim = false
                this.pos = -1
            }

            // Recomputing before display keeps total and profitLoss in step with the current
            // number, and it also fires the listener on every bind.
            calculateChange(helper.layoutPosition)
            // The previous binding's watcher is taken from the tag and removed before setText, so
            // filling the field here cannot write into a record through a recycled view.
            helper.getView<EditText>(R.id.et_nume).let { e -> (e.tag as? TextWatcher)?.let { e.removeTextChangedListener(it) } }
            helper.setText(R.id.tv_qr_code, item.barCode)
                    .setText(R.id.tv_commodity, item.name)
                    .setText(R.id.tv_old_inventore, item.stock)
                    .setText(R.id.tv_unit_price, item.salePrice)
                    .setText(R.id.tv_caselation_num, "" + item.total)
                    .setText(R.id.et_nume, "" + item.number)
            // The sign of total picks the label and colour. For example, "-3" becomes "亏3" in red,
            // "2" becomes "盈2" in blue, and "0" stays "0" in black.
            var sumString: String? = null
            if (item.total.toInt() < 0) {
                sumString = item.total.replace("-", "亏")
                /* 红色 */
                helper.setTextColorRes(R.id.tv_caselation_num, R.color.red_F04730)
                helper.setTextColorRes(R.id.tv_profit_loss, R.color.red_F04730)
            } else if (item.total.toInt() > 0) {
                sumString = "盈" + item.total
                /* 蓝色 */
                helper.setTextColorRes(R.id.tv_caselation_num, R.color.blue_1F9EFF)
                helper.setTextColorRes(R.id.tv_profit_loss, R.color.blue_1F9EFF)
            } else {
                sumString = "0"
                /* 黑色 */
                helper.setTextColorRes(R.id.tv_caselation_num, R.color.black_333333)
                helper.setTextColorRes(R.id.tv_profit_loss, R.color.black_333333)
            }
            // This replaces the bare total set above with the labelled string, while profit/loss
            // keeps its raw signed amount behind "¥".
            helper.setText(R.id.tv_caselation_num, sumString)
            helper.setText(R.id.tv_profit_loss, "¥" + item.profitLoss)
            val editText = helper.getView<EditText>(R.id.et_nume)
            editText.setSelectAllOnFocus(false)
            editText.setSelection(editText.text.length)
            editSetOnFocusChangeListener(editText, helper.layoutPosition, 1)

            // Backgrounds alternate by layout position: even rows are white and odd rows are light
            // gray.
            if (helper.layoutPosition % 2 == 0) {
                helper.setBackgroundResource(R.id.ll_item, R.color.white)
            } else {
                helper.setBackgroundResource(R.id.ll_item, R.color.gray_f8f8f8)
            }
            helper.getView<View>(R.id.tv_minus).setOnClickListener(object : View.OnClickListener {
                @SingleClick(300)
                override fun onClick(view: View?) {
                    // A row whose number is already zero or below is removed instead of
                    // decremented, and the host is told because the totals change.
                    if (item.number <= 0) {
                        removeAt(helper.layoutPosition)
                        onPriceChangesListener!!.onPriceChanges()
                        return
                    }
                    item.number--
                    helper.setText(R.id.et_nume, "" + item.number)
                    calculateChange(helper.layoutPosition)
                    // Rebinding refreshes the label, colour and profit/loss for the new number.
                    notifyItemChanged(helper.layoutPosition)
                }
            })

            helper.getView<View>(R.id.tv_plus).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Plus has no upper bound; it always increments, recomputes and rebinds.
                    item.number++
                    helper.setText(R.id.et_nume, "" + item.number)
                    calculateChange(helper.layoutPosition)
                    notifyItemChanged(helper.layoutPosition)
                }
            })
        } catch (e: Exception) {
        }


    }

    private fun editSetOnFocusChangeListener(edt: EditText, position: Int, mode: Int) {
        try {
            // The record object, not the position, is captured so that edits reach the right
            // record even after rows are removed or reordered.
            val record = data[position]
            val watcher: TextWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    // Identity lookup finds the record's current index; if the record has been
                    // removed, the edit is dropped.
                    val current = data.indexOfFirst { it === record }
                    if (current == -1) return
                    if (mode == 1) {
                        // Empty text counts as 0. Text that does not parse as an integer leaves
                        // number unchanged, but the row is still recomputed.
                        if (TextUtils.isEmpty(editable.toString())) {
                            data[current].number = 0
                        } else {
                            try {
                                data[current].number = editable.toString().toInt()
                            } catch (e: Exception) {
                            }
                        }
                    }
                    calculateChange(current)
                    notifyItemChanged(current)
                }
            }
            // The watcher is attached only while the field has focus, so the setText calls during
            // binding do not feed back into number. A field rebound while focused swaps the
            // earlier binding's watcher (removed in convert) for this one.
            edt.tag = watcher
            // A field already focused at bind time gets no focus-change event, so its watcher is
            // attached right away.
            if (edt.hasFocus()) edt.addTextChangedListener(watcher)
            edt.onFocusChangeListener =
                    View.OnFocusChangeListener { _, hasFocus ->
                        run {
                            if (hasFocus) {
                                edt.addTextChangedListener(watcher)
                            } else {
                                edt.removeTextChangedListener(watcher)
                            }
                        }
                    }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }
    /**
     * 重置当前合计计算
     */
    fun calculateChange(position: Int) {
        // For example, stock "10", number 7 and costPrice "2.5" give total "-3" and profitLoss
        // "-7.5". Any parse failure instead sets total "0" and profitLoss "0.00".
        try {
            //盘盈盘亏
            var repertory: BigDecimal = BigDecimal(data[position].stock)//当前修改记录原库存    
            //单个库存合计=((修改后库存-原库存） 
            var singleTotal: BigDecimal = BigDecimal(data[position].number).subtract(repertory)
            data[position].total = "" + singleTotal
            //合计金额
            var profitLoss = "" + singleTotal.multiply(BigDecimal(data[position].costPrice))
            data[position].profitLoss = profitLoss

        } catch (e: Exception) {
            data[position].total =  "0"
            data[position].profitLoss =  "0.00"
        }


        // This is dereferenced with !!, so the listener must be set before rows are bound or
        // edited.
        onPriceChangesListener!!.onPriceChanges();
    }

    /**
     * The host implements this to react whenever any row's total or profit/loss is recomputed.
     */
    interface OnPriceChangesListener {
        fun onPriceChanges()
    }

    /* 价格金额变动监听 */
    var onPriceChangesListener: OnPriceChangesListener? = null

}
