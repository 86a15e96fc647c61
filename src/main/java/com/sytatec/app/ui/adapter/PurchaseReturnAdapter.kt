/*
 * Binds each purchase-return row (item data, a quantity field and a return-price field) and keeps
 * every row total and the listener's overall price in step with edits. Typing, the minus and plus
 * buttons and stock checks change the bound item directly, then calculateTotalPrice recomputes the
 * row and calls onPriceChangesListener. Items linked by an unpack record send a GoodsTearApi
 * request when the quantity goes over stock, and the reply sets stock and number on the rows. The
 * watcher state fields (flag, tempEditVal) and the request fields (x_*, s_*) belong to the
 * adapter, so all rows share them.
 */
package com.sytatec.app.ui.adapter

import android.app.Activity
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.animation.AnimationUtils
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
 * mActivity must implement LifecycleOwner and the adapter's context must implement OnHttpListener,
 * because doGoodsTear casts both when it posts a request.
 */
class PurchaseReturnAdapter(private val mActivity: Activity) : BaseQuickAdapter<InbentoryInquiryApi.Bean.RecordsBean, BaseViewHolder>(R.layout.item_purchase_returns), DraggableModule {

    /**
     * These two fields form a one-shot shake request set by setFlag. pos is only compared with -1,
     * so the next row bound after setFlag plays the shake, whatever its position.
     */
    private var anim = false
    private var pos = -1
    /**
     * calculateTotalPrice calls this with !!, so it must be set before any row is bound or edited.
     */
    var onPriceChangesListener: OnPriceChangesListener? = null
    override fun addDraggableModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseDraggableModule {
        return BaseDraggableModule(baseQuickAdapter)
    }

    init {
        // These ids are registered for the adapter's child click callback. tv_add and tv_minus
        // also get their own click listeners in convert.
        addChildClickViewIds(R.id.tv_add)
        addChildClickViewIds(R.id.tv_minus)
        addChildClickViewIds(R.id.ll_item)
        addChildClickViewIds(R.id.ll_cancel, R.id.ll_settop)
    }

    fun setFlag(anim: Boolean, pos: Int) {
        this.anim = anim
        this.pos = pos
    }

    /**
     * A recycled holder is bound here again for another item, so every listener set below captures
     * this item and this layout position.
     */
    override fun convert(helper: BaseViewHolder, item: InbentoryInquiryApi.Bean.RecordsBean) {
        try {
            // Both fields are reset after playing, so one setFlag call shakes one row only once.
            if (anim && pos != -1) {
                val shake = AnimationUtils.loadAnimation(context, R.anim.shake) //加载动画资源文件
                helper.getView<View>(R.id.ll_item).startAnimation(shake) //给组件播放动画效果
                anim = false
                pos = -1
            }
            // Rows alternate colours by position: even rows are white and odd rows are grey.
            if (helper.layoutPosition % 2 == 0) {
                helper.setBackgroundResource(R.id.ll_item, R.color.white)
            } else {
                helper.setBackgroundResource(R.id.ll_item, R.color.gray_f8f8f8)
            }
            // The old watchers must come off before the setText calls below. Otherwise a focused
            // field could fire a watcher bound to another row's position and write this item's
            // values into that row.
            removeOldWatcher(helper.getView(R.id.et_nume))
            removeOldWatcher(helper.getView(R.id.et_return_price))
            // Hawk defaults to true, so the cost price is masked only when stock_permission has
            // been stored as false.
            helper.setText(R.id.tv_cb_price, if (!Hawk.get("stock_permission", true)) "****" else item.costPrice)
                .setText(R.id.tv_qr_code, item.barCode)
                .setText(R.id.tv_name, item.name)
                .setText(R.id.tv_price, item.salePrice)
                .setText(R.id.et_return_price, item.returnPrice)
                .setText(R.id.et_nume, "" + item.number)
            val edt = helper.getView<EditText>(R.id.et_return_price)
            val filters = arrayOfNulls<InputFilter>(1)
            filters[0] = AmountFilter((edt))
            // Assigning the array replaces any filters the layout set on the field, so
            // AmountFilter is the only one.
            edt.filters = filters
            // Any exception from the multiplication shows 0 instead of a total.
            try {
                helper.setText(R.id.tv_money, "" + PriceUtil.multiply(item.returnPrice, "" + item.number))
            } catch (e: Exception) {
                helper.setText(R.id.tv_money, "0")
            }
            val tv_number = helper.getView<EditText>(R.id.et_nume)
            // Code 1 selects quantity handling and code 6 selects return-price handling inside the
            // watcher.
            editSetOnFocusChangeListener(tv_number, helper, helper.layoutPosition, 1)
            editSetOnFocusChangeListener(edt, helper, helper.layoutPosition, 6)
            //减
            helper.getView<View>(R.id.tv_minus).setOnClickListener(object : View.OnClickListener {
                @SingleClick(300)
                override fun onClick(view: View) {
                    // The quantity never drops below 1 with this button.
                    if (item.number > 1) {
                        item.number--
                        helper.setText(R.id.et_nume, "" + item.number)
                        calculateTotalPrice(helper.layoutPosition)
                    }
                }
            })
            //加
            helper.getView<View>(R.id.tv_add).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Unpack-linked items may go over stock by splitting. For example, number 5
                    // and stock "5" gives 6 > 5, so doGoodsTear is called with 6 and number stays
                    // 5 until the reply arrives.
                    if (item.getProductUnpackDto() != null) {
                        if (item.getNumber() + 1 > item.stock.toInt()) {
                            doGoodsTear(item, helper, tv_number, item.getNumber() + 1)
                        } else {
                            item.setNumber(item.getNumber() + 1)
                            helper.setText(R.id.et_nume, "" + item.getNumber())
                            calculateTotalPrice(helper.layoutPosition)
                        }
                    } else {
                        // Other items are blocked only when sale beyond stock is not allowed.
                        if (!item.isAllowSale() && item.getNumber() + 1 > item.stock.toInt()) {
                            ToastUtils.show("库存不足")
                        } else {
                            item.setNumber(item.getNumber() + 1)
                            helper.setText(R.id.et_nume, "" + item.getNumber())
                            calculateTotalPrice(helper.layoutPosition)
                        }
                    }
                }
            })
        } catch (e: Exception) {

        }
    }

    /**
     * Builds a watcher for one field, stores it in the field's tag so removeOldWatcher can find it
     * on rebinding, and attaches it only while the field has focus. position is fixed at bind
     * time.
     */
    private fun editSetOnFocusChangeListener(edt: EditText, helper: BaseViewHolder, position: Int, i: Int) {
        val textWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // flag is shared by all rows. It makes afterTextChanged calls nested inside this
                // one (for example from setText) return at once.
                if (flag) {
                    return
                }
                flag = true
                // Moves the cursor to the end, since the text may have been replaced.
                edt.setSelection(editable.length)
                when (i) {
                    6 -> {
                        // The raw text is stored as returnPrice, and an empty field stores an
                        // empty string.
                        data[position].returnPrice = editable.toString()
                        calculateTotalPrice(position)
                    }
                    1 -> {
                        // Empty text leaves number unchanged and skips the recalculation.
                        if (!TextUtils.isEmpty(editable.toString())) {
                            // tempEditVal stops the same over-stock text on the same row from
                            // sending a second split request.
                            if (data[position].getProductUnpackDto() != null && editable.toString().toInt() > data[position].stock.toInt() && tempEditVal != "$position:$editable") {
                                // The key combines row and text, for example "3:12". It is only
                                // overwritten and never cleared, so typing the same text on the
                                // same row again goes to the else branch.
                                tempEditVal = "$position:$editable"
                                // number is not updated here: until the reply, the field shows the
                                // typed value while number keeps the old one.
                                doGoodsTear(data[position], helper, edt, editable.toString().toInt())
                            } else {
                                if (!data[position].isAllowSale() && editable.toString().toInt() > data[position].stock.toInt()) {
                                    ToastUtils.show("库存不足")
                                    // This setText runs the watcher again, and flag makes that
                                    // call return. Example: stock "8", typed 10, sale not allowed
                                    // → the field shows 8 and number becomes 8.
                                    edt.setText(data[position].stock)
                                    data[position].number = edt.text.toString().toInt()
                                } else {
                                    data[position].number = editable.toString().toInt()
                                }
                            }
                            // This runs on every branch, including right after a split request;
                            // the reply recalculates again.
                            calculateTotalPrice(position)
                        }
                    }
                }
                // Cleared only on normal exit. An exception above, such as a failed toInt, leaves
                // flag set and stops all later watcher runs.
                flag = false
            }
        }
        // Both fields use R.id.et_nume as the tag key, which is safe because each view keeps its
        // own tags.
        edt.setTag(R.id.et_nume, textWatcher)
        // A field bound while already focused gets no focus change event, so its watcher is
        // attached here.
        if (edt.hasFocus()) edt.addTextChangedListener(textWatcher)
        // The watcher runs only while the field is focused, so setText calls on unfocused fields
        // do not feed back into the data.
        edt.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View, b: Boolean) {
                if (b) {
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
     * Set for the length of one watcher run and shared across all rows.
     */
    private var flag = false
    /**
     * Holds the "position:text" key of the last over-stock quantity that started a split request.
     */
    private var tempEditVal: String? = ""
    /**
     * On success tv_money shows returnPrice times number; when the calculation fails total is set
     * to "0" and the row shows 0; a row not on screen is not shown. The listener must already be
     * set, or the call throws.
     */
    fun calculateTotalPrice(position: Int) {
        // Keeps "0" when the multiplication throws, including when position is out of range.
        var `val` = "0"
        try {
            `val` = "" + PriceUtil.multiply(data[position].returnPrice, "" + data[position].number)
        } catch (e: Exception) {
            data.getOrNull(position)?.total = "0"
        }
        (getViewByPosition(position, R.id.tv_money) as? TextView)?.text = `val`
        onPriceChangesListener!!.onPriceChanges()
    }

    //查询拆分关联商品
    var x_id = ""
    /**
     * On each request the x_* side always carries the productUnpackDto id and the s_* side the
     * productUnpackItemDto id. The isMain pair marks which side is the row being changed.
     */
    var s_id = ""
    var x_count = "0"
    var s_count = "0"
    /**
     * The isMain values are not reset at the start of doGoodsTear, and onSucceed reads them when
     * the reply arrives, so they reflect the latest call.
     */
    var x_isMain = "1" //0 非 1 主
    var s_isMain = "0"
    /**
     * Finds the row paired with item through the shared unpack id, posts both sides' counts with
     * num for item's side, and on reply sets stock and number.
     */
    fun doGoodsTear(item: InbentoryInquiryApi.Bean.RecordsBean, helper: BaseViewHolder, tv_number: EditText, num: Int) {
        // Items without an unpack record send nothing, and the caller's state stays as it was.
        if (item.getProductUnpackDto() == null) return
        x_id = ""
        s_id = ""
        x_count = "0"
        s_count = "0"
        val records: List<InbentoryInquiryApi.Bean.RecordsBean?> = data
        // The item is the main product when the unpack record's skuId is its own; its partner is
        // the other row of the same unpack record.
        if (item.getProductUnpackDto().getSkuId() == "" + item.skuId) {
            // Example: item skuId 101 with unpack skuId "101" and num 6, and a partner row with
            // skuId 202, the same unpack id and number 3. This gives x_count "6", s_id as the
            // partner's item id and s_count "3".
            x_count = "" + num
            for (i in records.indices) {
                // Rows without an unpack record or item record cannot be the partner and are
                // skipped.
                if (records[i]!!.getProductUnpackDto() == null) continue
                if (records[i]!!.productUnpackDto!!.productUnpackItemDto == null) continue
                if (records[i]!!.productUnpackDto!!.id == item.productUnpackDto.id) {
                    if ((item.skuId != records[i]!!.skuId)) {
                        s_id = records[i]!!.productUnpackDto!!.productUnpackItemDto!!.id
                        s_count = "" + records[i]!!.number
                        // Only the first row with the same unpack id and a different skuId is
                        // used.
                        break
                    }
                }
            }
            x_id = item.productUnpackDto.id
            x_isMain = "1"
            s_isMain = "0"
        } else {
            // If item matches neither side, ids stay empty and counts stay "0", but the request is
            // still sent.
            if (item.getProductUnpackDto().getProductUnpackItemDto() != null && (item.getProductUnpackDto().getProductUnpackItemDto().skuId == "" + item.skuId)) {
                s_count = "" + num
                for (i in records.indices) {
                    if (records[i]!!.getProductUnpackDto() == null) continue
                    if (records[i]!!.productUnpackDto!!.id == item.productUnpackDto.id) {
                        if ((item.skuId != records[i]!!.skuId)) {
                            x_id = records[i]!!.productUnpackDto!!.id
                            x_count = "" + records[i]!!.number
                            break
                        }
                    }
                }
                s_id = item.productUnpackDto.productUnpackItemDto.id
                x_isMain = "0"
                s_isMain = "1"
            }
        }
        // The item side is sent as a nested JSON object next to the top-level main fields.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("id", s_id)
            jsonObject.put("count", s_count)
            jsonObject.put("isMain", s_isMain)
        } catch (e: JSONException) {
            // A JSONException is rethrown unchecked out of doGoodsTear.
            throw RuntimeException(e)
        }
        EasyHttp.post(mActivity as LifecycleOwner)
            .api(GoodsTearApi().setId(x_id).setCount(x_count).setIsMain(x_isMain).setUnpackProductItemBySkuIdDto(jsonObject))
            .request(object : HttpCallback<HttpData<GoodsTearApi.DataDTO?>>(context as OnHttpListener<*>) {
                override fun onSucceed(result: HttpData<GoodsTearApi.DataDTO?>) {
                    // Null data changes nothing, so a typed over-stock value stays in the field
                    // while number keeps its old value.
                    if (result.getData() == null) return
                    // The holder may show another item by the time the reply arrives; its views
                    // are then left alone.
                    val shown = helper.layoutPosition in data.indices && data[helper.layoutPosition] === item
                    // No stock can be split when the reply gives this sku a count of 0 or less on
                    // either side, or gives neither side. Whether the sale may go over stock then
                    // decides between num and stock.
                    if ((result.getData()!!.count != null && result.getData()!!.skuId == "" + item.skuId && result.getData()!!.count.toInt() <= 0) || (result.getData()!!.itemProductBySkuIdVo != null && result.getData()!!.itemProductBySkuIdVo.skuId == "" + item.skuId && result.getData()!!.itemProductBySkuIdVo.count.toInt() <= 0) || (result.getData()!!.skuId == null && result.getData()!!.itemProductBySkuIdVo == null)) {
                        if (item.isAllowSale()) {
                            item.setNumber(num)
                            // An off-screen item is updated in data and redrawn by a full rebind
                            // instead.
                            if (shown) helper.setText(R.id.et_nume, "" + item.getNumber()) else notifyDataSetChanged()
                            calculateTotalPrice(data.indexOf(item))
                        } else {
                            // Without permission to oversell, number is set to the stock value,
                            // for example num 9 with stock "7" gives 7.
                            ToastUtils.show("该商品最大售卖数量为" + item.stock)
                            item.setNumber(item.stock.toInt())
                            if (shown) tv_number.setText(item.stock) else notifyDataSetChanged()
                            calculateTotalPrice(data.indexOf(item))
                        }
                    } else {
                        // An empty count skips the stock updates, but the rows are still rebound
                        // and recalculated.
                        if (!StringUtils.isEmpty(result.getData()!!.count)) {
                            if ((result.getData()!!.itemProductBySkuIdVo != null)) {
                                // Every row whose skuId matches either side gets its stock
                                // updated. number is clamped only on the side marked as main in
                                // this request.
                                for (i in 0 until records.size) {
                                    if (result.getData()!!.skuId == "" + records[i]!!.skuId) {
                                        data[i].stock = result.getData()!!.count
                                        if (x_isMain == "1") {
                                            // Example: x_isMain "1", num 12, reply count "10" and
                                            // no overselling → number becomes 10 with a toast.
                                            // When overselling is allowed, number becomes 12.
                                            if (num > result.getData()!!.count
                                                    .toInt() && !item.isAllowSale()
                                            ) {
                                                if (shown) tv_number.setText(result.getData()!!.count)
                                                item.setNumber(result.getData()!!.count.toInt())
                                                ToastUtils.show("该商品最大售卖数量为" + result.getData()!!.count)
                                            } else {
                                                item.setNumber(num)
                                                if (shown) helper.setText(R.id.et_nume, "" + item.getNumber())
                                            }
                                        }
                                    }
                                    // itemProductBySkuIdVo was checked as non-null before the
                                    // loop.
                                    if (result.getData()!!.itemProductBySkuIdVo.skuId == "" + records[i]!!.skuId) {
                                        data[i].stock = result.getData()!!.itemProductBySkuIdVo.count
                                        if (s_isMain == "1") {
                                            if (num > result.getData()!!.itemProductBySkuIdVo.count
                                                    .toInt() && !item.isAllowSale()
                                            ) {
                                                if (shown) tv_number.setText(result.getData()!!.itemProductBySkuIdVo.count)
                                                item.setNumber(result.getData()!!.itemProductBySkuIdVo.count.toInt())
                                                ToastUtils.show("该商品最大售卖数量为" + result.getData()!!.itemProductBySkuIdVo.count)
                                            } else {
                                                item.setNumber(num)
                                                if (shown) helper.setText(R.id.et_nume, "" + item.getNumber())
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The full rebind redraws the new stock and numbers on every visible row,
                        // including items that are not shown.
                        notifyDataSetChanged()
                        calculateTotalPrice(data.indexOf(item))
                    }
                }

                // These bodies are empty, so HttpCallback's own start and end handling does not
                // run for this request.
                override fun onStart(call: Call) {}
                override fun onEnd(call: Call) {}
            })
    }

    /**
     * Called after every row recalculation with no arguments, so the receiver must read totals
     * from the adapter's data.
     */
    interface OnPriceChangesListener {
        fun onPriceChanges()
    }
}
