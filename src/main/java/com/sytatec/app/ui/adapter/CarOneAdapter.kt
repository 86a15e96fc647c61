/*
 * Binds each cart product row (image, name, minimum order text, packing chain and quantity) and
 * handles quantity stepping or typing, selection toggles, delete, the tiered-price popup and the
 * detail screen. Every committed quantity change sends an event carrying supplierId, sku id, the
 * signed difference from the stored sku count and detailId. It then overwrites the stored count
 * and sends an empty event 1118531, which selection toggles also send. flagEnable, set through
 * setSupplierState, together with the spu shelves and deleted flags, decides whether a row is
 * dimmed and deselected. Child clicks reach onItemChildClick, which reads the row from data by
 * position.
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
import com.lxj.xpopup.XPopup
import com.sytatec.app.R
import com.sytatec.app.http.api.CarListApi
import com.sytatec.app.other.LoadImgUtils
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import com.sytatec.app.ui.activity.SupplierGoodsDetailActivity
import com.sytatec.app.ui.fragment.CarFragment
import com.sytatec.app.ui.popup.CarJietiPupup
import java.math.BigDecimal

/**
 * Registers itself as its own child click listener in init.
 */
class CarOneAdapter(private val carFragment: CarFragment) : BaseQuickAdapter<CarListApi.Bean.BeanItem.Spu?, BaseViewHolder>(R.layout.item_car_one, null), OnItemChildClickListener {
    /**
     * Set to true by the first focus change of any row's quantity field and never reset here.
     * Until then the keyboard watcher never clears focus.
     */
    private var isShowSoft = false
    /**
     * Holds the last tiered-price popup; it is replaced on each tap, and the builder destroys it
     * on dismiss.
     */
    private var jietiPupup: CarJietiPupup? = null;
    /**
     * "1" dims and deselects every row on the next bind; any other value lets each row's shelves
     * and deleted flags decide.
     */
    private var flagEnable = "0"
    /**
     * Receives the supplierId of a row whose checkbox was toggled.
     */
    var onSelectCallBack: CarTwoAdapter.OnSelectCallBack? = null

    init {
        // Only these ids reach onItemChildClick; the numeric id shares its branch with the product
        // image.
        addChildClickViewIds(
            R.id.rb_platform,
            R.id.iv_car_pic,
            2131297791,
            R.id.tv_jieti_info,
            R.id.iv_delete
        )
        setOnItemChildClickListener(this)
    }


    /**
     * Does not refresh the list; the value takes effect when rows are bound again.
     */
    fun setSupplierState(value: String) {
        flagEnable = value
    }

    override fun convert(helper: BaseViewHolder, item: CarListApi.Bean.BeanItem.Spu?) {
        try {
            // Only the first image is used, and only when its type is "1"; otherwise an empty path
            // is passed.
            LoadImgUtils.loadImageFourRound(
                context,
                if (item?.spuImages?.get(0)?.type == "1") item?.spuImages?.get(
                    0
                )?.path else "", helper.getView(R.id.iv_car_pic)
            )

            // Minimum order text joins minOrderQuantity with the first multi-unit's name, e.g. 10
            // and a unit named "box" give "10box" plus the fixed suffix.
            helper.setText(
                R.id.tv_qipi,
                "${item?.spu?.minOrderQuantity}${item?.spuMultiunits?.get(0)?.unitName}起批"
            ).setText(R.id.tv_pro_name, item?.spu?.productName)
                .setText(R.id.tv_guigeName, item?.sku?.attributeName)
                .setText(R.id.et_num, item?.sku?.count).setText(
                    R.id.tv_unit,
                    item?.spu?.unitName
                )
            // This checkbox image is overridden at the end of convert for dimmed rows.
            if (item?.spu?.selected!!) {
                helper.setImageResource(R.id.rb_platform, R.mipmap.car_radio_check)
            } else {
                helper.setImageResource(R.id.rb_platform, R.mipmap.car_radio_un_check)
            }
            // Any value other than "1", null included, removes the tier link from layout.
            if (item.spu?.enabledTieredPrice == "1") {
                //多阶梯
                helper.setVisible(R.id.tv_jieti_info, true)

            } else {
                helper.setGone(R.id.tv_jieti_info, true)

            }

            //规格
            when (item?.spuMultiunits?.size) {
                // The chain starts at 1 of the last unit and then lists each lower unit's count
                // and name. For example, with three units [piece count 1, box count 10, case], the
                // text is "1case*10box*1piece".
                4 -> {
                    helper.setVisible(R.id.tv_baozhaung, true).setText(
                        R.id.tv_baozhaung,
                        "1${item?.spuMultiunits!![3].unitName}*${item.spuMultiunits!![2].count}${item.spuMultiunits!![2].unitName}*${item.spuMultiunits!![1].count}${item.spuMultiunits!![1].unitName}*${item.spuMultiunits!![0].count}${item.spuMultiunits!![0].unitName}"
                    )
                }
                3 -> {
                    helper.setVisible(R.id.tv_baozhaung, true)
                        .setText(
                            R.id.tv_baozhaung,
                            "1${item?.spuMultiunits!![2].unitName}*${item.spuMultiunits!![1].count}${item.spuMultiunits!![1].unitName}*${item.spuMultiunits!![0].count}${item.spuMultiunits!![0].unitName}"
                        )
                }
                2 -> {
                    helper.setVisible(R.id.tv_baozhaung, true).setText(
                        R.id.tv_baozhaung,
                        "1${item?.spuMultiunits!![1].unitName}*${item.spuMultiunits!![0].count}${item.spuMultiunits!![0].unitName}"
                    )

                }
                // A single unit hides the text; sizes 0 or above 4 leave the view as the recycled
                // holder had it.
                1 -> {
                    helper.setGone(R.id.tv_baozhaung, true)
                }
            }

            // Views are reused across rows, so the click and focus listeners below are replaced on
            // each bind.
            val etNum = helper.getView<EditText>(R.id.et_num)

            //减号
            val llJian = helper.getView<LinearLayout>(R.id.ll_jian)
            //加号
            val llAdd = helper.getView<LinearLayout>(R.id.ll_add)
            // An empty or "0" field becomes 1. At 1 the button dims and the value stays; otherwise
            // the value drops by one and the button dims on reaching 1. Events are sent in every
            // case.
            llJian.setOnClickListener {
                if (StringUtils.isEmpty(etNum.text.toString()) || etNum.text.toString() == "0") {
                    etNum.setText("1")
                } else {
                    if (BigDecimal(etNum.text.toString()) == BigDecimal("1")) {
                        llJian.alpha = 0.3f
                        ToastUtils.showShort("不能再减少了哦～")
                    } else {
                        etNum.setText(
                            BigDecimal(etNum.text.toString()).subtract(
                                BigDecimal(
                                    "1"
                                )
                            ).toString()
                        )
                        if (BigDecimal(etNum.text.toString()) == BigDecimal("1")) {
                            llJian.alpha = 0.3f
                        }
                    }
                }

                etNum.setSelection(etNum.text.toString().length)
                // Difference against the count stored before this click, e.g. stored 3 and field 2
                // give -1; a blank stored count counts as 0.
                val changeGoodNum =
                    BigDecimal(etNum.text.toString()).subtract(BigDecimal(if (!StringUtils.isEmpty(item?.sku?.count)) item?.sku?.count else "0"))



                // Payload is comma-joined; a null part becomes the text "null".
                EventBusUtil.sendEvent(Event(1118536, item?.spu?.supplierId + "," + item?.sku?.id + "," + changeGoodNum + "," + item.sku?.detailId))




                if (item?.sku != null) {
                    // Storing the new count makes the next difference relative to this value.
                    item?.sku!!.count = etNum.text.toString()
                }

                EventBusUtil.sendEvent(Event(1118531, ""))

            }
            // An empty field is treated as 0, so it becomes 1; the minus button returns to full
            // opacity.
            llAdd.setOnClickListener {
                if (StringUtils.isEmpty(etNum.text.toString())) {
                    etNum.setText("0")
                }
                llJian.alpha = 1f
                etNum.setText(BigDecimal(etNum.text.toString()).add(BigDecimal("1")).toString())
                etNum.setSelection(etNum.text.toString().length)
                val changeGoodNum =
                    BigDecimal(etNum.text.toString()).subtract(BigDecimal(if (!StringUtils.isEmpty(item?.sku?.count)) item?.sku?.count else "0"))

                // Same payload and order of steps as the minus path.
                EventBusUtil.sendEvent(Event(1118536, item?.spu?.supplierId + "," + item?.sku?.id + "," + changeGoodNum + "," + item.sku?.detailId))



                if (item?.sku != null) {
                    item?.sku!!.count = etNum.text.toString()
                }
                EventBusUtil.sendEvent(Event(1118531, ""))
            }



            // The tag marks a field that already has the keyboard watcher, so rebinding a recycled
            // row does not stack listeners.
            if (etNum.getTag(R.id.et_num) == null) {
                // Keyboard height is the root height minus the visible frame. For example, a 2000
                // root with a 1200 frame gives 800, so the keyboard counts as open; 2000 with 1900
                // gives 100, so it counts as closed.
                val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                    val rootView = etNum.rootView
                    val r = Rect()
                    rootView.getWindowVisibleDisplayFrame(r)
                    val screenHeight: Int = rootView.rootView.height
                    val heightDifference = screenHeight - (r.bottom - r.top)
                    if (heightDifference <= 300) { //高度差不超过300视为键盘已收起
                        // Clearing focus fires the focus listener below, which commits the typed
                        // quantity.
                        if (isShowSoft) {
                            etNum.clearFocus() //键盘收起后清除焦点
                        }
                    }
                }
                // The layout listener lives only while the field is attached, so a detached view
                // leaves nothing on the window's tree.
                val attachListener = object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        v.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
                    }

                    override fun onViewDetachedFromWindow(v: View) {
                        v.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
                    }
                }
                etNum.addOnAttachStateChangeListener(attachListener)
                // The attach callback does not fire for a view that is already attached, so it is
                // called directly here.
                if (etNum.isAttachedToWindow) attachListener.onViewAttachedToWindow(etNum)
                etNum.setTag(R.id.et_num, attachListener)
            }
            etNum.setOnFocusChangeListener { v, hasFocus ->
                isShowSoft = true
                if (!hasFocus) {//失去焦点，即完成输入数量
                    //计算变化数量
                    if (!StringUtils.isEmpty(etNum.text.toString())) {
                        // Commits only when PriceUtil.compareTo of the text against "0" returns 1;
                        // otherwise nothing is stored or sent.
                        if (PriceUtil.compareTo(
                                etNum.text.toString(),
                                "0"
                            ) == 1
                        ) {
                            val changeGoodNum = BigDecimal(etNum.text.toString()).subtract(
                                BigDecimal(if (!StringUtils.isEmpty(item?.sku?.count)) item?.sku?.count else "0")
                            )
                            EventBusUtil.sendEvent(
                                Event(
                                    1118536,
                                    item?.spu?.supplierId + "," + item?.sku?.id + "," + changeGoodNum  + "," + item.sku?.detailId
                                )
                            )


                            if (item?.sku != null) {
                                item?.sku!!.count = etNum.text.toString()
                            }
                            EventBusUtil.sendEvent(Event(1118531, ""))
                        }
                    }
                }
            }


            val rlOne = helper.getView<LinearLayout>(R.id.rl_one)
            // Supplier state "1" overrides row status: the row is dimmed, the overlay is shown and
            // the checkbox is disabled.
            if (flagEnable == "1") {
                rlOne.alpha = 0.5f
                helper.setVisible(R.id.iv_img_ft, true)
                    .setEnabled(R.id.rb_platform, false)
                    .setImageResource(R.id.rb_platform, R.mipmap.car_radio_unno_check)
                // Deselects in the model, not just the view, so the row stays deselected for later
                // reads of selected.
                item.spu!!.selected = false

            } else {
                //上下架判断
                if (item.spu!!.shelves == "0" || item.spu!!.deleted == "1") {

                    //下架或者删除
                    rlOne.alpha = 0.5f
                    helper.setVisible(R.id.iv_img_ft, true)
                        .setEnabled(R.id.rb_platform, false)
                        .setImageResource(R.id.rb_platform, R.mipmap.car_radio_unno_check)
                    item.spu!!.selected = false
                } else {
                    // Restores opacity and enables the checkbox, since a recycled holder may carry
                    // a disabled state.
                    rlOne.alpha = 1f
                    helper.setGone(R.id.iv_img_ft, true)
                        .setEnabled(R.id.rb_platform, true)
                    if (item?.spu?.selected!!) {
                        helper.setImageResource(R.id.rb_platform, R.mipmap.car_radio_check)
                    } else {
                        helper.setImageResource(R.id.rb_platform, R.mipmap.car_radio_un_check)
                    }

                }
            }


        } catch (e: Exception) {
            // Any binding exception is caught here, leaving the row with whatever was set before
            // it.
            e.toString()
        }

    }


    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            //切换选中状态
            R.id.rb_platform -> {
                // Flips the spu flag, then copies it to the sku only when the sku is neither off
                // shelf nor deleted. An unavailable sku keeps its earlier state.
                data.get(position)?.spu?.selected =
                    !data.get(position)?.spu?.selected!!

                //未下架且未删除的规格跟随选中状态
                if (data.get(position)?.sku?.shelves != "0" && data.get(position)?.sku?.deleted != "1") {

                    data.get(position)?.sku?.selected = data.get(position)?.spu?.selected!!
                }

                // The supplierId passed may be null.
                if (onSelectCallBack != null) {
                    onSelectCallBack?.onChange(data.get(position)?.spu?.supplierId)
                }
                EventBusUtil.sendEvent(Event(1118531, ""))

            }
            //删除
            R.id.iv_delete -> {
                // Sends a one-element list holding the sku id; the adapter does not remove the row
                // itself.
                val prolist = ArrayList<String>()
                prolist.add(data.get(position)?.sku?.id.toString())
                EventBusUtil.sendEvent(Event(1118529, prolist))

            }

            //点击阶梯报价
            R.id.tv_jieti_info -> {
                // Opens only for an spu that is on shelf and not deleted, passing its spuTiereds
                // and unit name.
                if (data.get(position)?.spu?.shelves != "0" && data.get(
                        position
                    )?.spu?.deleted != "1"
                ) {
                    //阶梯价弹窗

                    jietiPupup = XPopup.Builder(context)
                        .isDestroyOnDismiss(true)
                        .autoOpenSoftInput(false)
                        .dismissOnTouchOutside(true)
                        .asCustom(
                            CarJietiPupup(
                                context, data.get(
                                    position
                                )?.spuTiereds, data.get(position)?.spu?.unitName
                            )
                        ) as CarJietiPupup
                    jietiPupup?.show()
                }
            }

            // Opens the detail screen with the sku id, under the same availability check as the
            // popup.
            2131297791, R.id.iv_car_pic -> {
                if (data.get(position)?.spu?.shelves != "0" && data.get(
                        position
                    )?.spu?.deleted != "1"
                ) {
                    //跳转详情
                    SupplierGoodsDetailActivity.start(context, data.get(position)?.sku?.id)
                }

            }


        }
    }

}
