/*
 * Binds each stock-transfer record to a row showing name, barcode, editable price and quantity,
 * stock and line total, with alternating backgrounds and an optional one-time shake. The minus and
 * plus buttons and the text watchers on the two edit fields change the record's number or
 * newPrice. After each change, calculateTotalPrice recomputes total as number × newPrice and
 * notifies onPriceChangesListener. Watchers are attached only while their field has focus, so the
 * setText calls made during binding never write back into the data. The shared flag stops a
 * watcher from reacting to its own setText.
 */
package com.sytatec.app.ui.adapter

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseDraggableModule
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.toast.ToastUtils
import com.sytatec.app.R
import com.sytatec.app.aop.SingleClick
import com.sytatec.app.http.api.InbentoryInquiryApi
import com.sytatec.app.other.AmountFilter
import com.sytatec.app.other.PriceUtil

import java.math.BigDecimal

class StockTransferAdapter : BaseQuickAdapter<InbentoryInquiryApi.Bean.RecordsBean, BaseViewHolder>(R.layout.stock_transfer_item_layout),DraggableModule {
    /**
     * Notified after every total recalculation and after minus removes a row; it is dereferenced
     * with !!, so it must be assigned before any edit or tap.
     */
    var onPriceChangesListener: OnPriceChangesListener?=null

    init{
        // Registering these ids lets the host's child-click listener receive taps on them.
        addChildClickViewIds(R.id.et_nume)
        addChildClickViewIds(R.id.tv_minus)
        addChildClickViewIds(R.id.ll_item)
        addChildClickViewIds(R.id.tv_delete, R.id.tvReset)

    }
    /**
     * setFlag arms a one-shot shake: the next convert that sees anim true and pos not -1 plays it
     * on the row being bound, then clears both.
     */
    private var anim = false
    private var pos = -1
    fun setFlag(anim: Boolean, pos: Int) {
        this.anim = anim
        this.pos = pos
    }

    /**
     * Supplies the library's default drag module unchanged; drag behaviour is configured on it by
     * the caller.
     */
    override fun addDraggableModule(adapter: BaseQuickAdapter<*, *>): BaseDraggableModule {
        return BaseDraggableModule(adapter )
    }
    override fun convert(helper: BaseViewHolder, item: InbentoryInquiryApi.Bean.RecordsBean) {
        try {

            if (anim&&pos!=-1) {
                val animation = AnimationUtils.loadAnimation(context, R.anim.shake)
                helper.getView<View>(R.id.ll_item).startAnimation(animation)
                anim = false
                pos = -1
            }
            /**设置信息*/
            helper.setText(R.id.tv_goods_name, item.name)
                    .setText(R.id.tv_goods_on, item.barCode)
                    .setText(R.id.et_price, item.newPrice?.toString()?:"")
                    .setText(R.id.tv_total_price, item.total?.toString()?:"")
                    .setText(R.id.tv_inventory_quantity, "" + item.stock)
                    .setText(R.id.et_nume, "" + item.number)
            val mTvName:TextView=helper.getView(R.id.tv_goods_name)
            val mEtPrice:EditText=helper.getView(R.id.et_price)
            // Assigning filters replaces any filters the layout set, leaving only AmountFilter on
            // the price field.
            mEtPrice.filters= arrayOf<InputFilter>(
                    AmountFilter(mEtPrice)
            )
            val mEtNum: EditText =helper.getView(R.id.et_nume)
            // Type 1 writes newPrice and type 2 writes number; the record is the one at bind
            // time, and its position is looked up on each change.
            editSetOnFocusChangeListener(mEtPrice, helper.layoutPosition, 1)
            editSetOnFocusChangeListener(mEtNum, helper.layoutPosition, 2)
            // Even layout positions get white and odd ones gray; for example, rows 0, 1 and 2 are
            // white, gray and white.
            if (helper.layoutPosition%2==0){
                helper.setBackgroundResource(R.id.ll_item,R.color.white)
            }else{
                helper.setBackgroundResource(R.id.ll_item,R.color.gray_f8f8f8)

            }
            /**数量减少*/
            helper.getView<View>(R.id.tv_minus).setOnClickListener(object : View.OnClickListener {
                @SingleClick(300)
                override fun onClick(v: View) {
                    // At a quantity of 1 or less, minus removes the row instead of going to 0; the
                    // listener is called directly because no total is recalculated for a removed
                    // row.
                    if (item.number!! <= 1) {

                        removeAt(helper.layoutPosition)
                        onPriceChangesListener!!.onPriceChanges()
                    } else {
                        item.number = item.number!!-1
                        helper.setText(R.id.et_nume, "" + item.number)
                            calculateTotalPrice(helper.layoutPosition)
                    }
                }
            })
            /**数量增加*/
            helper.getView<View>(R.id.tv_plus).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Increments first and then compares with stock; with stock 5 and number 5 the
                    // value becomes 6, the "库存不足" toast shows and number drops back to 5, while a
                    // negative stock sets it to 0.
                    item.number = item.number!!+1
                    if(PriceUtil.compareTo(item.number.toString(), item.stock.toString())==1){
                        ToastUtils.show("库存不足")
                        item.number= if (PriceUtil.compareTo(item.stock.toString(), "0")!=-1) item.stock.toString().toInt() else 0
                        helper.setText(R.id.et_nume, "" + item.number)
                    }else{
                        helper.setText(R.id.et_nume, "" + item.number)
                    }
                    calculateTotalPrice(helper.layoutPosition)



                }
            })



        } catch (e: Exception) {
        }
    }
    /**
     * Shared by every watcher in the adapter: the edt.setText inside afterTextChanged fires the
     * same watcher again, and this flag makes that nested call return at once.
     */
    private var flag = false//标记是否正在处理
    private fun editSetOnFocusChangeListener(edt: EditText, position: Int,type:Int) {
        // The record is captured by reference when the row binds, not by index.
        val bean = data[position]
        // 定义一个新的 watcher
        val watcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // 防止 setText 时重复触发
                if (flag) return
                // An identity search finds the record even after rows shift; -1 means it was
                // removed, so nothing is written.
                val position = data.indexOfFirst { it === bean }
                if (position == -1) return
                flag = true
                when (type) {
                    // The price is stored as raw text; an empty or non-numeric value sends
                    // calculateTotalPrice into its fallback of "0".
                    1 -> data[position].newPrice = editable.toString()
                    2 -> {
                        // An empty quantity leaves number unchanged, but the total is still
                        // recomputed below.
                        if (editable.toString().isNotEmpty()) {
                            // Clamps to stock: typing 12 with stock 10 rewrites the field to "10"
                            // and sets number to 10; a negative stock writes "0".
                            if (PriceUtil.compareTo(editable.toString(), data[position].stock.toString()) == 1) {
                                ToastUtils.show("库存不足")
                                edt.setText(if (PriceUtil.compareTo(data[position].stock.toString(), "0") != -1) data[position].stock.toString() else "0" )
                                data[position].number = edt.text.toString().toInt()
                            } else {
                                data[position].number = editable.toString().toInt()
                            }

                        }
                    }
                }

                calculateTotalPrice(position)
                flag = false
            }
        }

        (edt.tag as? TextWatcher)?.let { edt.removeTextChangedListener(it) }
        edt.tag = watcher
        // If the field is already focused during a rebind, no focus change will fire, so the
        // watcher is attached now.
        if (edt.hasFocus()) edt.addTextChangedListener(watcher)
        edt.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View, hasFocus: Boolean) {
                if (hasFocus) {

                    edt.addTextChangedListener(watcher)
                } else {

                    edt.removeTextChangedListener(watcher)
                }
            }
        }
    }

    /**
     * 计算总价格方法
     */
    private fun calculateTotalPrice(i:Int) {
        try {
            // Multiplies as BigDecimal so decimal prices stay exact; for example, number 3 ×
            // newPrice "2.50" gives "7.50".
            data[i].total =  "" + BigDecimal(data[i].number!!).multiply(BigDecimal(data[i].newPrice!!))
            (getViewByPosition(i, R.id.tv_total_price) as TextView?)?.setText(data[i].total)

        } catch (e: Exception) {
            // A null number or price, or a price that cannot be parsed, sets the total to "0".
            data[i].total = "0"
            (getViewByPosition(i, R.id.tv_total_price) as TextView?)?.setText("0")
        }

        // Runs on both the success and the fallback path, so the host always sees the latest
        // totals.
        onPriceChangesListener!!.onPriceChanges()
    }

    /**
     * Implemented by the host to react whenever any row's total changes or a row is removed.
     */
    interface OnPriceChangesListener {
        fun onPriceChanges()
    }



}
