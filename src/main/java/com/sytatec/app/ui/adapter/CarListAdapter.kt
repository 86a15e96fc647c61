/*
 * Shows the cashier's cart rows and keeps each record's quantity, stored total and stock in step
 * with the buttons, the typed text and the server. The minus and plus buttons change a record's
 * number directly, and a TextWatcher does the same for typed values. Each change recomputes the
 * total as quantity times newPrice and reports to OnChangesListener. When a product with
 * productUnpackDto would go above its stock, doGoodsTear posts a GoodsTearApi split request that
 * pairs the main product and its unpacked item from the list. The response then updates both rows'
 * stock and the requested quantity. The flag and tempEditVal fields are shared by every row's
 * watcher, so edits on different rows go through the same guards.
 */
package com.sytatec.app.ui.adapter

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.toast.ToastUtils
import com.sytatec.app.R
import com.sytatec.app.http.api.CashierScanGoodsApi
import com.sytatec.app.http.api.GoodsTearApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.ui.activity.CashierActivity
import okhttp3.Call
import org.json.JSONException
import org.json.JSONObject

/**
 * Records are changed in place by the click handlers, the watchers and the split callback, so the
 * list data is the only store of quantity, total and stock.
 */
class CarListAdapter(activity: CashierActivity) :
        BaseQuickAdapter<CashierScanGoodsApi.Bean.Record, BaseViewHolder>(R.layout.item_car_list, null) {

    /**
     * Used as the lifecycle owner and the callback host for the EasyHttp requests in doGoodsTear.
     */
    private var mActivity: CashierActivity = activity

    /**
     * Row position and last typed quantity that started a split request, so the same value on that
     * row does not start a second one.
     */
    private var tempEditVal = ""
    /**
     * Set while afterTextChanged runs, so setText calls made inside it (the stock clamp) do not
     * run the watcher again; it is cleared before each return.
     */
    private var flag = false

    /**
     * 改变数量监听
     */
    private var onChangesListener: OnChangesListener? = null

    /**
     * The whole bind sits in a try, so an exception such as a null number or stock hit by !! is
     * swallowed and the row is left partly bound.
     */
    override fun convert(helper: BaseViewHolder, item: CashierScanGoodsApi.Bean.Record) {
        try {
            // Above 1, the delete button is shown and the index label hidden; at 1 or below it is
            // the other way round.
            if (item.number!! > 1) {
                helper.setVisible(R.id.tv_delete, true)
                helper.setGone(R.id.minus_tv, true)
            } else {
                helper.setGone(R.id.tv_delete, true)
                helper.setVisible(R.id.minus_tv, true)
            }

            val etNume = helper.getView<EditText>(R.id.et_nume)
            (etNume.getTag(R.id.et_nume) as? TextWatcher)?.let { etNume.removeTextChangedListener(it) }
            // The label counts from the end of the list: with 5 rows, position 0 shows "5" and
            // position 4 shows "1".
            helper.setText(R.id.minus_tv, "" + (data.size - helper.layoutPosition))
                .setText(R.id.tv_goods_name, item.name)
                .setText(R.id.tv_total_price, item.total)
                .setText(R.id.et_nume, item.number.toString())

            // Mode 1 is the only mode the watcher acts on.
            editSetOnFocusChangeListener(etNume, helper, helper.layoutPosition, 1)
            etNume.setSelection(etNume.text.length)


            helper.getView<View>(R.id.tv_delete).setOnClickListener {
                //删除
                onChangesListener?.onDelete(helper.layoutPosition)
            }

            helper.getView<View>(R.id.tv_minus).setOnClickListener {
                // Above 1, minus lowers the number and recomputes the total; at 1 it asks the
                // listener to delete, so the quantity never reaches 0 this way.
                if (item.number!! > 1) {
                    item.number = item.number!! - 1
                    item.total = PriceUtil.multiply(item.number.toString(), item.newPrice).toString() + ""
                    //减数量
                    onChangesListener?.onNumberChanges(helper.layoutPosition)
                } else {
                    onChangesListener?.onDelete(helper.layoutPosition)
                }

            }
            helper.getView<View>(R.id.tv_plus).setOnClickListener {
                // For a splittable product, going past stock does not change the number here;
                // doGoodsTear sets it when the response arrives.
                if (item.productUnpackDto != null) {
                    if (item.number!! + 1 > item.stock!!) {
                        doGoodsTear(item, helper, etNume, item.number!! + 1)//加数量超过库存去拆
                        return@setOnClickListener
                    }
                }
                // When allowSale is false, stock is a hard cap: with stock 3 and number 3, plus
                // shows a toast and the number stays 3. When it is true, the number can pass the
                // stock.
                if (!item.allowSale!!) {
                    if (item.number!! + 1 > item.stock!!) {
                        ToastUtils.show("该商品最大售卖数量为" + item.stock)
                        return@setOnClickListener
                    }
                }

                //加数量
                item.number = item.number!! + 1

                item.total = PriceUtil.multiply(item.number.toString(), item.newPrice).toString() + ""


                onChangesListener?.onNumberChanges(helper.layoutPosition)
            }

        } catch (e: Exception) {
        }

    }

    /**
     * The watcher is tied to the position captured at bind time and is attached only while the
     * field has focus, so setText calls during binding do not fire it.
     */
    private fun editSetOnFocusChangeListener(edt: EditText, mHelper: BaseViewHolder, position: Int, mode: Int) {
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}


            override fun afterTextChanged(s: Editable) {
                if (flag) return
                flag = true
                edt.setSelection(edt.text.length)

                if (mode == 1) {

                    // Empty text is ignored and the record keeps its previous number.
                    if (!TextUtils.isEmpty(s.toString())) {

                        if (data[position].productUnpackDto != null) {
                            // Typing 5 on row 0 with stock 2 sets tempEditVal to "0:5" and sends
                            // one split request. If "5" is seen again on that row, it falls
                            // through to the cap logic below instead.
                            if (s.toString().toInt() > data[position].stock!!) {
                                if (tempEditVal != "$position:$s") {//同一数值只去拆一次
                                    tempEditVal = "$position:$s"
                                    doGoodsTear(data[position], mHelper, edt, s.toString().toInt())//输入数量去拆
                                    flag = false
                                    return
                                }
                            }
                        }


                        //直接在输入框输入数量，自动控制最大售卖的数量
                        if (!data[position].allowSale!!) {
                            if (s.toString().toInt() > data[position].stock!!) {
                                ToastUtils.show("该商品最大售卖数量为" + data[position].stock)
                                // Setting the text here would fire this watcher again, but flag is
                                // still set so that call returns at once; the number is then read
                                // back from the clamped text.
                                edt.setText(data[position].stock!!.toString())
                                data[position].number = edt.text.toString().toInt()
                                calculateTotalPrice(position)
                            } else {
                                data[position].number = s.toString().toInt()
                                calculateTotalPrice(position)
                            }
                        } else {
                            data[position].number = s.toString().toInt()
                            calculateTotalPrice(position)
                        }


                    }
                }
                flag = false
            }
        }

        edt.setTag(R.id.et_nume, textWatcher)
        // If the field already has focus at bind time, no focus change will come to attach the
        // watcher, so it is attached now.
        if (edt.hasFocus()) edt.addTextChangedListener(textWatcher)
        edt.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                edt.addTextChangedListener(textWatcher)
            } else {
                edt.removeTextChangedListener(textWatcher)
            }
        }
    }


    /**
     * getViewByPosition gives null for a row that is off screen; then only the record's total is
     * updated before the listener is told.
     */
    internal fun calculateTotalPrice(position: Int) {
        try {
            val tv = getViewByPosition(position, R.id.tv_total_price) as TextView?
            if (tv != null)
                tv.text = PriceUtil.multiply(data[position].newPrice, data[position].number.toString()).toString()//总价


            // The stored total is computed the same way as the text shown in the row.
            data[position].total = PriceUtil.multiply(data[position].newPrice, data[position].number.toString()).toString()

            onChangesListener?.onNumberChanges(position)
        } catch (e: Exception) {
            // On any failure, the stored total becomes "0" and the tv_sub_title view of that row
            // is set to "0".
            data[position].total = "0"
            val tv = getViewByPosition(position, R.id.tv_sub_title) as TextView?
            tv!!.text = "0"
        }

    }

    /**
     * Without a listener, deletes do nothing and quantity changes are not reported.
     */
    fun setOnChangesListener(onChangesListener: OnChangesListener?) {
        this.onChangesListener = onChangesListener
    }

    /**
     * 改变数量监听
     */
    interface OnChangesListener {
        /**
         * The adapter does not remove the item itself; the listener must remove it and refresh.
         */
        fun onDelete(position: Int)

        /**
         * Called after the record's number and total have both been updated.
         */
        fun onNumberChanges(pos: Int)


    }

    /**
     * The record's role is chosen by which sku matches it. If productUnpackDto.skuId matches, the
     * record is the main product and sends num as sumCount. If the item dto's skuId matches, it
     * sends num as countStr and takes the main row's id and number. If neither matches, id stays
     * "" and both counts stay "0".
     */
    fun doGoodsTear(recordsBean: CashierScanGoodsApi.Bean.Record, mHelper: BaseViewHolder, tv_number: EditText, num: Int) {

        if (recordsBean.productUnpackDto == null) return

        var countStr = "0"//拆出商品数量

        var ItemIdStr = ""//ItemId

        var unpackProductItemISMain = "1"//是否拆拼
        var unpackProductItemItem = "0"

        var id = ""//主商品拆包id
        var sumCount = "0"//主商品数量
        // Example: main row asking 4 while its item row has 6 sends id=main id, count 4, isMain 1,
        // with the nested object holding item id, count 6, isMain 0.
        if (recordsBean.productUnpackDto.skuId == recordsBean.skuId.toString()) {
            sumCount = "" + num
            id = recordsBean.productUnpackDto.id
            var i = 0
            while (i < data.size) {
                // The partner row shares the unpack id but has a different sku; the first such row
                // wins.
                if (data[i].productUnpackDto != null && data[i].productUnpackDto!!.productUnpackItemDto != null && data[i].productUnpackDto!!.id == recordsBean.productUnpackDto.id && recordsBean.skuId != data[i].skuId) {
                    ItemIdStr = data[i].productUnpackDto!!.productUnpackItemDto!!.id //拆出商品的ItemId
                    countStr = data[i].number.toString()
                    break
                }
                i++
            }

        } else if (recordsBean.productUnpackDto.productUnpackItemDto != null && recordsBean.productUnpackDto.productUnpackItemDto.skuId == recordsBean.skuId.toString()) {
            unpackProductItemISMain = "0"
            unpackProductItemItem = "1"
            countStr = "" + num
            ItemIdStr = recordsBean.productUnpackDto.productUnpackItemDto.id
            var i = 0
            while (i < data.size) {
                if (data[i].productUnpackDto != null && data[i].productUnpackDto!!.id == recordsBean.productUnpackDto.id && recordsBean.skuId != data[i].skuId) {
                    id = data[i].productUnpackDto!!.id //主商品的拆包id
                    sumCount = data[i].number.toString()
                    break
                }
                i++
            }


        }

        val jsonObject = JSONObject()
        try {
            jsonObject.put("id", ItemIdStr)
            jsonObject.put("count", countStr)
            // The nested isMain is always the opposite of the top-level isMain flag.
            jsonObject.put("isMain", unpackProductItemItem)


        } catch (e: JSONException) {
            // A JSON failure is rethrown unchecked and no request is sent.
            throw RuntimeException(e)
        }

        EasyHttp.post(mActivity)
            .api(GoodsTearApi()
                .setId(id)
                .setCount(sumCount)
                .setIsMain(unpackProductItemISMain)
                .setUnpackProductItemBySkuIdDto(jsonObject)
            )
            .request(object : HttpCallback<HttpData<GoodsTearApi.DataDTO>>(mActivity) {

                override fun onStart(call: Call) {}

                override fun onSucceed(dataBean: HttpData<GoodsTearApi.DataDTO>) {
                    // With no data, nothing changes, so a plus click that asked for the split
                    // leaves the number as it was.
                    if (dataBean.data == null) return
                    // If the response gives zero or less for this record's own sku, either as the
                    // main count or as the item count, the update branch is skipped and the
                    // fallback below applies.
                    if ((dataBean.data.count == null || recordsBean.skuId.toString() != dataBean.data.skuId || dataBean.data.count!!.toInt() > 0) && (dataBean.data.itemProductBySkuIdVo == null || recordsBean.skuId.toString() != dataBean.data.itemProductBySkuIdVo.skuId || dataBean.data.itemProductBySkuIdVo.count!!.toInt() > 0)) {
                        if (dataBean.data.skuId != null || dataBean.data.itemProductBySkuIdVo != null) {

                            if (!StringUtils.isEmpty(dataBean.data.count)) {
                                // Without itemProductBySkuIdVo, stocks are not updated; the rows
                                // are only refreshed and the total recomputed.
                                if (dataBean.data.itemProductBySkuIdVo != null) {
                                    // Both the main row and the item row get their new stock, but
                                    // only the row matching the record's role takes num.
                                    for (i in data.indices) {
                                        if (dataBean.data.skuId.equals(data[i].skuId.toString())) {
                                            data[i].stock = dataBean.data.count!!.toInt()
                                            if (unpackProductItemISMain == "1") {
                                                // The requested quantity is compared with the new stock.
                                                // Above it, a capped item is clamped to the stock,
                                                // otherwise num is accepted.
                                                if (num > dataBean.data.count!!.toInt()) {


                                                    if (recordsBean.allowSale!!) {
                                                        //最大售卖数量不限制，则可以无限扩增
                                                        recordsBean.number = num
                                                        mHelper.setText(R.id.et_nume, recordsBean.number.toString())
                                                    } else {
                                                        //限制，控制最大售卖数量
                                                        tv_number.setText(dataBean.data.count)


                                                        recordsBean.number = tv_number.text.toString().toInt()

                                                        ToastUtils.show("该商品最大售卖数量为" + dataBean.data.count!!)
                                                    }
                                                } else {
                                                    recordsBean.number = num
                                                    mHelper.setText(R.id.et_nume, recordsBean.number.toString())
                                                }
                                            }
                                        }
                                        if (dataBean.data.itemProductBySkuIdVo.skuId.equals(data[i].skuId.toString())) {
                                            data[i].stock = dataBean.data.itemProductBySkuIdVo.count!!.toInt()
                                            if (unpackProductItemItem == "1") {
                                                if (num > dataBean.data.itemProductBySkuIdVo.count!!.toInt()) {


                                                    if (recordsBean.allowSale!!) {
                                                        //最大售卖数量不限制，则可以无限扩增
                                                        recordsBean.number = num
                                                        mHelper.setText(R.id.et_nume, recordsBean.number.toString())
                                                    } else {
                                                        //限制，控制最大售卖数量
                                                        tv_number.setText(dataBean.data.itemProductBySkuIdVo.count)


                                                        recordsBean.number = tv_number.text.toString().toInt()

                                                        ToastUtils.show("该商品最大售卖数量为" + dataBean.data.itemProductBySkuIdVo.count!!)
                                                    }
                                                } else {
                                                    recordsBean.number = num
                                                    mHelper.setText(R.id.et_nume, recordsBean.number.toString())
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Two rows' stock may have changed, so every row is refreshed. The
                            // record is then found by identity, so its total is recomputed at its
                            // current position.
                            notifyDataSetChanged()
                            val pos = data.indexOfFirst { it === recordsBean }
                            if (pos >= 0) calculateTotalPrice(pos)
                            return
                        }
                    }


                    // The fallback uses the record's existing stock. With stock 3, asking 5 and
                    // allowSale false, the number becomes 3; with allowSale true it becomes 5.
                    if (recordsBean.allowSale!!) {
                        //最大售卖数量不限制，则可以无限扩增
                        recordsBean.number = num
                        mHelper.setText(R.id.et_nume, recordsBean.number.toString())
                        data.indexOfFirst { it === recordsBean }.let { if (it >= 0) calculateTotalPrice(it) }

                    } else {

                        //控制最大售卖数量
                        ToastUtils.show("该商品最大售卖数量为" + recordsBean.stock)
                        tv_number.setText(recordsBean.stock.toString())


                        recordsBean.number = tv_number.text.toString().toInt()
                        data.indexOfFirst { it === recordsBean }.let { if (it >= 0) calculateTotalPrice(it) }

                    }

                }

                override fun onEnd(call: Call) {

                }

            })

    }


}
