/*
 * Binds the stock-out list rows (name, barcode, prices, quantity) and keeps each row's quantity,
 * discount price and wholesale price editable. Each edit writes back into the row's RecordsBean
 * and recomputes its line total. The price mode in type picks which unit price is multiplied by
 * the quantity, both in convert and in calculateTotalPrice, and every recalculation ends by
 * notifying onPriceChangesListener so the host can refresh its sum. When a requested quantity
 * exceeds stock and the product has an unpack pairing, doGoodsTear posts an unpack request and
 * applies the returned stock counts to the matching rows.
 */
package com.sytatec.app.ui.adapter

import android.app.Activity
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseDraggableModule
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.hjq.toast.ToastUtils
import com.orhanobut.hawk.Hawk
import com.sytatec.app.R
import com.sytatec.app.aop.SingleClick
import com.sytatec.app.http.api.GoodsTearApi
import com.sytatec.app.http.api.InbentoryInquiryApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.AmountFilter
import com.sytatec.app.other.PriceUtil

import okhttp3.Call

import org.json.JSONException
import org.json.JSONObject

/**
 * @Description: 出库列表的Adapter
 */
class StockOutStockAdapter(private val mActivity: Activity) : BaseQuickAdapter<InbentoryInquiryApi.Bean.RecordsBean, BaseViewHolder>(R.layout.stock_out_stock_item_layout), DraggableModule {
    /**
     * Read at bind time and in calculateTotalPrice. convert treats any value other than 1 or 3 as
     * the discount mode, while calculateTotalPrice prices anything outside 1 to 3 at "0".
     */
    private var type = 2 //1为成本价，2折扣价，3为批发单价
    /**
     * Shared by the watchers of every row: it is set while afterTextChanged runs, so setText calls
     * made there, such as clamping to stock, return at once instead of re-entering the handler.
     */
    private var flag = false
    /**
     * Fired at the end of every calculateTotalPrice call and after the minus button removes a row.
     */
    var onPriceChangesListener: OnPriceChangesListener?=null;
    /**
     * Holds "position:text" of the last quantity edit that started an unpack request, for example
     * "2:5", so the same value on the same row does not post again.
     */
    private var tempEditVal="";
    /**
     * Only stores the mode; rows already on screen keep their old totals until they are rebound or
     * recalculated.
     */
    public fun setType(type: Int) {
        this.type = type;
    }
    init {
        // Registers these views so their clicks reach the adapter's item-child click listener.
        addChildClickViewIds(2131298312)
        addChildClickViewIds(2131298226)
        addChildClickViewIds(R.id.ll_item)
    }
    /**
     * Supplies the drag support that DraggableModule asks for, bound to this adapter.
     */
    override fun addDraggableModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseDraggableModule {
        return BaseDraggableModule(baseQuickAdapter)
    }
    override fun convert(holder: BaseViewHolder, item: InbentoryInquiryApi.Bean.RecordsBean) {
        try {
            // Defaults to true when nothing is stored; false masks the cost price with "****".
            val boolean = Hawk.get<Boolean>("stock_permission", true)
            // The previous binding's watchers are removed before setText runs, so rebinding a
            // recycled view cannot write this item's text into another row's data.
            removeOldWatcher(holder.getView(R.id.et_nume))
            removeOldWatcher(holder.getView(R.id.tv_discount_price))
            removeOldWatcher(holder.getView(R.id.et_pifa_price))
            holder.setText(R.id.tv_goods_name, item.name)
                    .setText(R.id.tv_goods_on, item.barCode)
                    .setText(R.id.tv_cb_price, if (!boolean) { "****" } else { item.costPrice })
                    .setText(R.id.tv_discount_price, item.discountPrice)
                    .setText(R.id.tv_restock_price, item.salePrice)
                    .setText(R.id.et_nume, "" + item.number + "")
            val et_discount_price = holder.getView<EditText>(R.id.tv_discount_price)
            // Replaces any earlier filters on the field on each bind.
            et_discount_price.filters = arrayOf<InputFilter>(AmountFilter(et_discount_price))
            // The line total shown depends on the mode. For example, in mode 3 with an empty
            // wholesalePrice, discountPrice "8.50" and number 2, wholesalePrice becomes "8.50" and
            // tv_price shows the product of 8.50 and 2.
            when {
                //成本单价
                type == 1 -> {
                    holder.setText(R.id.tv_price, "" + PriceUtil.multiply(item.costPrice, "" + item.number) + "")
                    holder.setGone(R.id.et_pifa_price, true)
                }
                //批发单价
                type == 3 -> {
                    holder.setVisible(R.id.et_pifa_price, true)
                    if (StringUtils.isEmpty(item.wholesalePrice)) {
                        //如果批发单价为空那么给批发单价赋值折扣单价
                        item.wholesalePrice = item.discountPrice
                    }
                    holder.setText(R.id.et_pifa_price, item.wholesalePrice)
                    holder.setText(R.id.tv_price, "" + PriceUtil.multiply(item.wholesalePrice, "" + item.number) + "")
                }
                //折扣单价
                else -> {
                    holder.setText(R.id.tv_price, "" + PriceUtil.multiply(item.discountPrice, "" + item.number) + "")
                    holder.setGone(R.id.et_pifa_price, true)
                }
            }
            val et_nume = holder.getView<EditText>(R.id.et_nume)
            val et_pifa_price = holder.getView<EditText>(R.id.et_pifa_price)
            // The codes 3, 6 and 7 tell the shared watcher which field it handles; the bind-time
            // position is passed only as a fallback.
            editSetOnFocusChangeListener(et_nume, holder, holder.layoutPosition, 3)
            editSetOnFocusChangeListener(et_discount_price, holder, holder.layoutPosition, 6)
            editSetOnFocusChangeListener(et_pifa_price, holder, holder.layoutPosition, 7)
            // Alternates row backgrounds by even and odd layout position.
            if (holder.layoutPosition % 2 == 0) {
                holder.setBackgroundResource(R.id.ll_item, R.color.white)
            } else {
                holder.setBackgroundResource(R.id.ll_item, R.color.gray_f8f8f8)
            }
            holder.getView<View>(R.id.tv_minus).setOnClickListener(object : View.OnClickListener {
                @SingleClick(300L)
                override fun onClick(v: View) {
                    // At a quantity of 1 or less, minus removes the row instead of going to zero;
                    // with no row left to recalculate, only the listener is notified.
                    if (item.number <= 1) {
                        removeAt(holder.layoutPosition)
                        onPriceChangesListener?.onPriceChanges()
                    } else {
                        item.number--
                        holder.setText(R.id.et_nume, "" + item.number)
                        calculateTotalPrice(holder.layoutPosition)
                    }
                }
            })
            holder.getView<View>(R.id.tv_add).setOnClickListener{
                    // Stock is parsed with toInt. With stock 5 and number 5, the next value 6
                    // exceeds stock: a paired product goes to doGoodsTear, which sets the number
                    // after the response; an unpaired one that may not oversell only shows a
                    // toast.
                    if (item.productUnpackDto != null && item.number + 1 > item.stock.toInt()) {
                        //满足拆装调用拆装接口
                        doGoodsTear(item,holder,et_nume,item.number + 1)
                    } else if (!item.isAllowSale && item.number + 1 > item.stock.toInt()) {
                        ToastUtils.show("库存不足")
                    } else {
                        item.number++
                        holder.setText(R.id.et_nume, "" + item.number)
                        calculateTotalPrice(holder.layoutPosition)
                    }
            }
        } catch (e: Exception) {

        }
    }
    /**
     * State for the last unpack request. The x_ fields are sent as GoodsTearApi's top-level id,
     * count and isMain, and the s_ fields go in the nested JSON object. The response callback
     * reads x_isMain and s_isMain from here when it runs.
     */
    private var x_id = ""
    private var s_id = ""
    private var x_count = "0"
    private var s_count = "0"
    private var x_isMain = "1"
    private var s_isMain = "0"

    /**
     * Creates a watcher for one field, with i choosing the field, and attaches it only while the
     * field has focus, so programmatic setText in convert on unfocused fields is not observed.
     */
    private fun editSetOnFocusChangeListener(edt: EditText, mHelper: BaseViewHolder, position: Int, i: Int) {
        val textWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                if (flag) return
                // The position is resolved again when the edit happens, because rows removed above
                // can shift it; the bind-time value is used only if the view is no longer found.
                val position = recyclerView.findContainingViewHolder(edt)?.layoutPosition ?: position
                flag = true
                when (i) {
                    3 -> {//修改件数
                        // Empty text leaves the stored number unchanged.
                        if (!TextUtils.isEmpty(editable.toString())) {
                            // Unpack is tried only when the quantity exceeds stock and this row
                            // and value did not already trigger a request.
                            if (data[position].productUnpackDto != null && editable.toString().toInt() > data[position].stock.toInt()&& tempEditVal!="$position:$editable") {//满足拆装调用拆装接口
                                tempEditVal="$position:$editable";
                                doGoodsTear(data[position],mHelper,edt,editable.toString().toInt());
                            }else if (!data[position].isAllowSale && editable.toString().toInt() > data[position].stock.toInt()) {
                                ToastUtils.show("库存不足")
                                // The field is clamped to stock while flag is still set, so this
                                // setText does not re-enter; the number is then read back from the
                                // field.
                                edt.setText(data[position].stock)
                                data[position].number = edt.text.toString().toInt()
                                calculateTotalPrice(position)
                            } else {
                                data[position].number = editable.toString().toInt()
                                calculateTotalPrice(position)
                            }
                        }
                    }
                    6 -> {//修改金额
                        // A result of 1 means the entered price exceeds salePrice. For example,
                        // with salePrice "10" and "12" typed, the discount price and the field
                        // both reset to "10". The discount rate is then derived from whatever was
                        // stored.
                        if (PriceUtil.compareTo(editable.toString(), data[position].salePrice) == 1) {
                            ToastUtils.show("折扣价不能大于单价")
                            data[position].discountPrice = data[position].salePrice
                            edt.setText(data[position].salePrice)
                        } else {
                            data[position].discountPrice = editable.toString()
                        }
                        calculateDiscountedRate(position)
                        calculateTotalPrice(position)
                    }
                    7 -> {//修改批发金额
                        if (PriceUtil.compareTo(editable.toString(), data[position].salePrice) == 1) {
                            ToastUtils.show("批发价不能大于单价")
                            data[position].wholesalePrice = data[position].salePrice
                            edt.setText(data[position].salePrice)
                        } else {
                            // An emptied wholesale field is stored as "0.00", so the line total
                            // becomes zero.
                            if (StringUtils.isEmpty(editable.toString())) {
                                data[position].wholesalePrice = "0.00"
                            } else {
                                data[position].wholesalePrice = editable.toString()
                            }
                        }
                        calculateTotalPrice(position)
                    }
                    else -> {
                    }
                }
                flag = false
            }
        }
        // The watcher is stored under the et_nume id as a tag key on each field, which is where
        // removeOldWatcher looks for it at the next bind.
        edt.setTag(R.id.et_nume, textWatcher)
        // A field that already has focus during a rebind gets no focus-change event, so the
        // watcher is attached here directly.
        if (edt.hasFocus()) edt.addTextChangedListener(textWatcher)
        edt.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View, z: Boolean) {
                if (z) {
                    edt.addTextChangedListener(textWatcher)
                } else {
                    edt.removeTextChangedListener(textWatcher)
                }
            }
        }
    }

    // Removes the watcher that an earlier binding stored on the field.
    private fun removeOldWatcher(edt: EditText) {
        (edt.getTag(R.id.et_nume) as? TextWatcher)?.let { edt.removeTextChangedListener(it) }
    }

    /**
     * 计算某项总金额
     */
    fun calculateTotalPrice( i: Int) {
        // The unit price for the mode is multiplied by number. For example, in mode 2 with
        // discountPrice "9.5" and number 3, both the total and the tv_price text become the
        // product of 9.5 and 3. getViewByPosition gives no TextView for rows off screen, so only
        // the data is updated for them.
        try {
            val price = "" + PriceUtil.multiply(
                when (type) {
                    1 -> {
                        data[i].costPrice
                    }
                    2 -> {
                        data[i].discountPrice
                    }
                    3 -> {
                        data[i].wholesalePrice
                    }
                    else -> {
                        "0"
                    }
                }
                , data[i].number.toString() + ""
            )
            getViewByPosition(i, R.id.tv_price).let {
                (it as? TextView)?.text = price
            }
            data[i].total = price
        } catch (e: Exception) {
            // Any failure, such as an unparseable price or a stale index, leaves the total at "0"
            // and still falls through to notify the listener.
            data.getOrNull(i)?.total = "0"
            getViewByPosition(i, R.id.tv_price).let {
                (it as? TextView)?.text = "0"
            }
        }
        onPriceChangesListener?.onPriceChanges()
    }

    /**
     * 计算折扣单价
     */
    private fun calculateDiscountedPrice( i: Int) {
        // For example, a discountRate of 80 and a newPrice of 50 give 80 × 50 / 100 = 40. Any
        // exception stores "0".
        try {
            //扣率/100*零售价
            val discountPrice = "" + PriceUtil.divide("" + PriceUtil.multiply(data[i].discountRate, "" + data[i].newPrice), "100")
            data[i].discountPrice = discountPrice
        } catch (e: Exception) {
            data[i].discountPrice = "0"
        }
    }

    /**
     * 计算折扣
     */
    private fun calculateDiscountedRate( i: Int) {
        try {
            //折扣单价/零售价*100
            val discountRate = "" + PriceUtil.multiply("" + PriceUtil.divide(data[i].discountPrice, "" + data[i].newPrice), "100").setScale(0, 1)
            data[i].discountRate = discountRate
        } catch (e: Exception) {
            data[i].discountRate = "0"
        }
    }

    /**
     * Implemented by the host to recompute totals that depend on every row.
     */
    interface OnPriceChangesListener {
        fun onPriceChanges()
    }
    /**
     * num is the requested quantity for goodsBean. The row's number is only changed in the
     * response callback, not when the request is sent.
     */
    fun doGoodsTear(goodsBean: InbentoryInquiryApi.Bean.RecordsBean, mHelper: BaseViewHolder, tv_number: EditText, num: Int){
        if (goodsBean.productUnpackDto == null) return
        // A SKU may be either the main product of an unpack pair or its item. The changed side is
        // sent with num, and the other side with the current count of its matching row. If no
        // matching row exists, the other side goes with an empty id and count 0.
        x_id = ""
        s_id = ""
        x_count = "0"
        s_count = "0"
        // Main side: another row with the same unpack id, a different skuId and an item dto
        // supplies the item side's id and current count.
        if (goodsBean.productUnpackDto.skuId == "" + goodsBean.skuId) { //满足等于当前选择的skuId
            x_count = "" + num
            for (i in data.indices) {
                if (data[i].productUnpackDto != null && data[i].productUnpackDto.productUnpackItemDto != null) {
                    if (data[i].productUnpackDto.id == goodsBean.productUnpackDto.id) {
                        if (goodsBean.skuId != data[i].skuId) {
                            s_id = data[i].productUnpackDto.productUnpackItemDto.id
                            s_count = "" + data[i].number
                            break
                        }
                    }
                }
            }
            x_id = goodsBean.productUnpackDto.id
            x_isMain = "1"
            s_isMain = "0"
        } else if (goodsBean.productUnpackDto.productUnpackItemDto != null && goodsBean.productUnpackDto.productUnpackItemDto.skuId == "" + goodsBean.skuId) {
            s_count = "" + num
            for (i in data.indices) {
                if (data[i].productUnpackDto != null) {
                    if (data[i].productUnpackDto.id == goodsBean.productUnpackDto.id) {
                        if (goodsBean.skuId != data[i].skuId) {
                            x_id = data[i].productUnpackDto.id
                            x_count = "" + data[i].number
                            break
                        }
                    }
                }
            }
            s_id = goodsBean.productUnpackDto.productUnpackItemDto.id
            x_isMain = "0"
            s_isMain = "1"
        }
        // JSONException is rethrown unchecked, so a failure here aborts the request before it is
        // sent.
        val `object` = JSONObject()
        try {
            `object`.put("id", s_id)
            `object`.put("count", s_count)
            `object`.put("isMain", s_isMain)
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
        // Requires the activity to be a LifecycleOwner and the adapter context to be an
        // OnHttpListener; either cast throws otherwise.
        EasyHttp.post(mActivity as LifecycleOwner)
                .api(GoodsTearApi()
                        .setId(x_id)
                        .setCount(x_count)
                        .setIsMain(x_isMain)
                        .setUnpackProductItemBySkuIdDto(`object`))
                .request(object : HttpCallback<HttpData<GoodsTearApi.DataDTO?>>(context as OnHttpListener<*>) {
                    override fun onStart(call: Call) {}
                    override fun onSucceed(data1: HttpData<GoodsTearApi.DataDTO?>) {
                        if (data1.data == null) return
                        // No usable unpacked stock counts when the returned count for this SKU is
                        // at most zero, when the returned item count for this SKU is at most zero,
                        // or when the response names neither side. Then num is accepted only if
                        // overselling is allowed; otherwise the quantity is clamped to the row's
                        // stock.
                        if ((data1.data?.count != null && data1.data?.skuId == "" + goodsBean.skuId && data1.data?.count!!.toInt() <= 0) || (data1.data?.itemProductBySkuIdVo != null && data1.data?.itemProductBySkuIdVo!!.skuId == "" + goodsBean.skuId && data1.data?.itemProductBySkuIdVo!!.count.toInt() <= 0) || (data1.data!!.skuId == null && data1.data!!.itemProductBySkuIdVo == null)) {
                            if (goodsBean.isAllowSale) {
                                goodsBean.number = num
                                mHelper.setText(R.id.et_nume, "" + goodsBean.number)
                                calculateTotalPrice(mHelper.layoutPosition)
                            } else {
                                ToastUtils.show("该商品最大售卖数量为" + goodsBean.stock)
                                tv_number.setText(goodsBean.stock)
                                goodsBean.number = tv_number.text.toString().toInt()
                                calculateTotalPrice(mHelper.layoutPosition)
                            }
                        } else {
                            // Rows whose skuId matches either returned side get their stock
                            // replaced. Only the side marked as main in this request has its
                            // quantity set: for example, with num 8, a returned count "6" and no
                            // overselling, the field and number become 6.
                            if (!StringUtils.isEmpty(data1.data!!.count) && data1.data!!.itemProductBySkuIdVo != null) {
                                for (i in data.indices) {
                                    if (data1.data!!.skuId == "" + data[i].skuId) {
                                        data[i].stock = data1.data!!.count
                                        if (x_isMain == "1") {
                                            if (num > data1.data!!.count.toInt() && !goodsBean.isAllowSale) {
                                                tv_number.setText(data1.data!!.count)
                                                goodsBean.number = tv_number.text.toString().toInt()
                                                ToastUtils.show("该商品最大售卖数量为" + data1.data!!.count)
                                            } else {
                                                goodsBean.number = num
                                                mHelper.setText(R.id.et_nume, "" + goodsBean.number)
                                            }
                                        }
                                    }
                                    if (data1.data!!.itemProductBySkuIdVo!!.skuId == "" + data[i].skuId) {
                                        data[i].stock = data1.data!!.itemProductBySkuIdVo!!.count
                                        if (s_isMain == "1") {
                                            if (num > data1.data!!.itemProductBySkuIdVo!!.count.toInt() && !goodsBean.isAllowSale) {
                                                tv_number.setText(data1.data!!.itemProductBySkuIdVo!!.count)
                                                goodsBean.number = tv_number.text.toString().toInt()
                                                ToastUtils.show("该商品最大售卖数量为" + data1.data!!.itemProductBySkuIdVo!!.count)
                                            } else {
                                                goodsBean.number = num
                                                mHelper.setText(R.id.et_nume, "" + goodsBean.number)
                                            }
                                        }
                                    }
                                }
                            }
                            // Rebinds every row so the new stock values are used, then
                            // recalculates this row's total, which also notifies the listener.
                            notifyDataSetChanged()
                            calculateTotalPrice(mHelper.layoutPosition)
                        }
                    }
                    override fun onEnd(call: Call) {}
                })
    }
}
