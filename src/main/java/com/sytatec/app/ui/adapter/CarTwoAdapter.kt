/*
 * Binds each SKU row of one cart group: image, attribute name, count, unit, a selection radio, a
 * tiered or plain price layout, and minus/plus buttons around an editable count. Results leave by
 * two paths: the optional onSelectCallBack for selection changes, and EventBusUtil events with
 * codes 1118529 (a list of ids to delete), 1118536 (a "supplierId,skuId,delta" string) and 1118531
 * (empty payload, sent after every selection or count change). setItemList must be called before
 * rows bind, because convert reads the parent SPU, the disable flag and the supplier id stored by
 * it. Each count edit computes its delta against item.count before overwriting it, so events carry
 * the change, not the new total.
 */
package com.sytatec.app.ui.adapter

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.LinearLayout
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.CarListApi
import com.sytatec.app.other.LoadImgUtils
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import com.sytatec.app.ui.fragment.CarFragment
import java.math.BigDecimal

class CarTwoAdapter(private var activity: CarFragment) :
    BaseQuickAdapter<CarListApi.Bean.BeanItem.Spu.Sku,
            BaseViewHolder>(R.layout.item_car_two),
    OnItemChildClickListener {

    /**
     * Only the radio and delete views have branches here; ll_jian and ll_add are registered in
     * init too, but their clicks go to the listeners that convert sets directly on them.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.rb_platform -> {
                // Flips the SKU's selected flag in place, then passes its spuId to
                // onSelectCallBack when one is set, and posts 1118531 with an empty payload.
                data[position]?.selected = !data[position]?.selected!!
                onSelectCallBack?.onChange(data[position]?.spuId)
                EventBusUtil.sendEvent(Event(1118531, ""))
            }
            R.id.ll_delect -> {
                // Delete is sent as a one-element list of id strings, e.g. id 42 yields ["42"].
                val idList = ArrayList<String>()
                idList.add("${data[position]?.id}")
                EventBusUtil.sendEvent(Event(1118529, idList))
            }
        }
    }

    var onSelectCallBack: OnSelectCallBack? = null
    /**
     * Set true by the count field's first focus change and not reset in this class; the
     * keyboard-hide check clears focus only once it is true.
     */
    private var isShowSoft = false
    interface OnSelectCallBack {
        fun onChange(id: String?)
    }
    private var mBean: CarListApi.Bean.BeanItem.Spu? = null
    private var flagEnable = "0"
    private var supplierId = "0"
    /**
     * Stores group context that every later convert reads: the parent SPU (tier prices, shelf and
     * deleted state), a flag where "1" disables all rows, and the supplier id placed first in
     * count events. Until called, rows see null, "0" and "0".
     */
    fun setItemList(mBean: CarListApi.Bean.BeanItem.Spu?,flag:String,supplierId:String) {
        this.mBean = mBean
        this.flagEnable = flag
        this.supplierId = supplierId
    }

    init {
        addChildClickViewIds( R.id.rb_platform,R.id.ll_delect, R.id.ll_jian,R.id.ll_add)
        setOnItemChildClickListener(this)
    }

    override fun convert(
        helper: BaseViewHolder,
        item: CarListApi.Bean.BeanItem.Spu.Sku
    ) {
        try {
            LoadImgUtils.loadImageFourRound(context, item?.path, helper.getView(R.id.iv_img))
            helper.setText(R.id.tx_title, item?.attributeName)
                .setText(R.id.et_num, item?.count)
                .setText(R.id.tv_unit, item?.unitName)

            // Draws the radio from the stored flag; the disabled branches further down replace it
            // with the greyed icon.
            if (item?.selected!!) {
                helper.setImageResource(R.id.rb_platform, R.mipmap.car_radio_check)
            } else {
                helper.setImageResource(R.id.rb_platform, R.mipmap.car_radio_un_check)
            }
            //不同属性的价格是否为阶梯价格，1代表阶梯价格
            if (mBean?.spu?.enabledTieredPrice == "1") {
                //是阶梯价格
                helper.setGone(R.id.ll_duli,true).setVisible(R.id.ll_jieti,true)
                    .setGone(R.id.ll_pt_price,true)
                    .setText(R.id.tv_jieti01,PriceUtil.changeNew2And4(mBean?.spuTiereds?.get(0)?.price))
                    .setText(R.id.tv_jieti02,PriceUtil.changeNew2And4(mBean?.spuTiereds?.get(mBean?.spuTiereds!!.size-1)?.price))
            }else{
                //独立价格
                helper.setGone(R.id.ll_duli,true)
                // Here both the independent and tiered blocks are hidden and only ll_pt_price
                // shows; the tiered case instead fills its two labels with the first and last
                // entries of spuTiereds.
                helper.setGone(R.id.ll_jieti,true)
                helper.setVisible(R.id.ll_pt_price,true)
            }

            val etNum = helper.getView<EditText>(R.id.et_num)
            val llJian = helper.getView<LinearLayout>(R.id.ll_jian)
            val llAdd = helper.getView<LinearLayout>(R.id.ll_add)
            // Minus: empty or "0" becomes "1"; a count of 1 stays, dims the button to 0.3 and
            // shows a toast; otherwise it drops by one, dimming again if it lands on 1, e.g. "3"
            // becomes "2".
            llJian.setOnClickListener {
                if (StringUtils.isEmpty(etNum.text.toString())|| etNum.text.toString() =="0") {
                    etNum.setText("1")
                } else {
                    if ( BigDecimal(etNum.text.toString()) == BigDecimal("1")) {
                        llJian.alpha = 0.3f
                        ToastUtils.showShort("不能再减少了哦～")
                    } else {
                        etNum.setText(BigDecimal(etNum.text.toString())
                            .subtract(BigDecimal("1")).toString())
                        if (BigDecimal(etNum.text.toString()) == BigDecimal("1")) {
                            llJian.alpha = 0.3f
                        }
                    }
                }
                etNum.setSelection(etNum.text.toString().length)
                // Delta is new text minus the old item.count, read before count is overwritten:
                // "3"→"2" sends "<supplierId>,<skuId>,-1"; when the count was already 1 the delta
                // is 0.
                val changeNum =BigDecimal(etNum.text.toString()).subtract(BigDecimal(item?.count)).toString()
                EventBusUtil.sendEvent(Event(1118536, "${supplierId},${item?.id},$changeNum"))

                item?.count = etNum.text.toString()
                EventBusUtil.sendEvent(Event(1118531, ""))
            }
            // Plus: empty text is first treated as "0", the minus button returns to full opacity,
            // and the value rises by one, e.g. "4"→"5" sends a delta of 1.
            llAdd.setOnClickListener {
                if (StringUtils.isEmpty(etNum.text.toString())) {
                    etNum.setText("0")
                }
                llJian.alpha = 1f
                etNum.setText(
                     BigDecimal(etNum.text.toString()).add(BigDecimal("1"))
                        .toString()
                )
                etNum.setSelection(etNum.text.toString().length)
                val changeNum =BigDecimal(etNum.text.toString()).subtract(BigDecimal(item?.count)).toString()
                EventBusUtil.sendEvent(Event(1118536, "${supplierId},${item?.id},$changeNum"))

                item?.count = etNum.text.toString()
                EventBusUtil.sendEvent(Event(1118531, ""))
            }

            //软键盘收起时让输入框失去焦点
            if (etNum.getTag(R.id.et_num) == null) {
                val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                    val rootView = etNum.rootView
                    val rect = Rect()
                    rootView.getWindowVisibleDisplayFrame(rect)
                    // The keyboard counts as hidden when the visible frame is within 300 px of the
                    // root height; clearing focus then fires the focus listener below, which
                    // commits the typed count.
                    if (rootView.rootView.height - (rect.bottom - rect.top) <= 300 && isShowSoft) {
                        etNum.clearFocus()
                    }
                }
                // The layout listener is registered only while the field is attached: added on
                // attach and removed on detach.
                val attachListener = object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        v.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
                    }

                    override fun onViewDetachedFromWindow(v: View) {
                        v.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
                    }
                }
                etNum.addOnAttachStateChangeListener(attachListener)
                // The attach callback runs only on later attaches, so a field that is already
                // attached is hooked up directly.
                if (etNum.isAttachedToWindow) attachListener.onViewAttachedToWindow(etNum)
                etNum.setTag(R.id.et_num, attachListener)
            }

            // Replaced on every bind so it captures the current item; any focus change sets
            // isShowSoft, and losing focus with non-empty text commits like the buttons, e.g.
            // count "2" with typed "7" sends a delta of 5.
            etNum.setOnFocusChangeListener { v, hasFocus ->
                isShowSoft = true
                val b = hasFocus
                if (!b && !StringUtils.isEmpty(etNum.text.toString())) {
                    val changeNum =BigDecimal(etNum.text.toString()).subtract(BigDecimal(item?.count)).toString()
                    EventBusUtil.sendEvent(Event(1118536, "${supplierId},${item?.id},$changeNum"))

                    item?.count = etNum.text.toString()
                    EventBusUtil.sendEvent(Event(1118531, ""))
                }
            }

            val ll = helper.getView<LinearLayout>(R.id.ll_item)
            // The whole group is disabled when its SPU is off-shelf ("0") or deleted ("1"), or
            // flagEnable is "1": the row is dimmed, the overlay shown, the controls disabled and
            // the SPU-level selected flag cleared.
            if (mBean?.spu?.shelves == "0" || mBean?.spu?.deleted == "1" || flagEnable == "1") {
                ll.alpha = 0.5f
                helper.setVisible(R.id.iv_img_ft,true)
                    .setEnabled(R.id.rb_platform, false)
                    .setImageResource(R.id.rb_platform, R.mipmap.car_radio_unno_check)
                    .setEnabled(R.id.ll_jian, false).setEnabled(R.id.et_num, false)
                    .setEnabled(R.id.ll_add, false)
                mBean?.spu?.selected = false
            } else {
                // Otherwise the same disabling is applied per SKU from its own shelves and deleted
                // values, clearing only this SKU's selected flag.
                if (item!!.shelves == "0" || item!!.deleted == "1") {
                    ll.alpha = 0.5f
                    helper.setVisible(R.id.iv_img_ft,true)
                        .setEnabled(R.id.rb_platform, false)
                        .setImageResource(R.id.rb_platform, R.mipmap.car_radio_unno_check)
                        .setEnabled(R.id.ll_jian, false).setEnabled(R.id.et_num, false)
                        .setEnabled(R.id.ll_add, false)
                    item?.selected = false

                } else {
                    // Enabled rows reset alpha, overlay and enabled state explicitly because
                    // holders can be reused from disabled rows; the radio icon is redrawn because
                    // the disabled branches replace it.
                    ll.alpha = 1f
                    helper.setGone(R.id.iv_img_ft, true)
                        .setEnabled(R.id.rb_platform, true)
                        .setEnabled(R.id.ll_jian, true).setEnabled(R.id.et_num, true)
                        .setEnabled(R.id.ll_add, true)
                    if (item?.selected!!) {
                        helper.setImageResource(R.id.rb_platform, R.mipmap.car_radio_check)
                    } else {
                        helper.setImageResource(R.id.rb_platform, R.mipmap.car_radio_un_check)
                    }
                }
            }
        } catch (e: Exception) {
            e.toString()
        }
    }
}
