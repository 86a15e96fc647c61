/*
 * Binds each SKU of one goods item to a row where the user picks one of up to four packaging units
 * and types a quantity, then turns that quantity into a base-unit count and a price and reports
 * both through OnGoodsCheckPriceCallBack. The bean set through setGoodsBean supplies the
 * conversion counts between unit levels and decides how many unit blocks a row shows, so it must
 * be set before rows are bound. Tapping a unit block resets the row's input and reports zeros, and
 * losing focus in an edit box runs the calculation. A global layout listener on the activity
 * window clears edit focus once the keyboard has closed, which fires that focus loss, and tapping
 * a row hides the keyboard.
 */
package com.sytatec.app.ui.adapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.SupplierGoodsDetailListApi
import com.sytatec.app.other.LoadImgUtils
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.ui.activity.SupplierGoodsSpecActivity
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Rows are SupplierGoodsDetailListApi.Bean.Sku items inflated from item_supplier_goods_spec. The
 * activity is read only for its window root view, so with a null activity no keyboard listener is
 * registered. With a null onCallBack the rows still update their own totals but report nothing.
 */
class SupplierGoodsSpecAdapter(
    private val activity: SupplierGoodsSpecActivity?,
    private val onCallBack: OnGoodsCheckPriceCallBack?
) : BaseQuickAdapter<SupplierGoodsDetailListApi.Bean.Sku, BaseViewHolder>(R.layout.item_supplier_goods_spec),
    OnItemClickListener {

    /**
     * Holds spuMultiunits, whose count values are the factors between neighbouring unit levels,
     * index 0 being the step up from the base unit. Its size picks how many extra unit blocks a
     * row shows, and sizes above 3 show the same four blocks as 3.
     */
    private var goodsBean: SupplierGoodsDetailListApi.Bean? = null
    private var duliAdapter: SupplierGoodsSpecDuliAdapter? = null
    /**
     * Shared by all rows. Any focus change in any edit box sets it to true, and nothing in this
     * class sets it back, so once a box has had focus, each layout pass with the keyboard closed
     * clears focus in the bound rows.
     */
    private var isShowSoft = false

    init {
        // Registers this adapter as its own item click listener, so a row tap reaches onItemClick
        // below.
        setOnItemClickListener(this)
    }

    /**
     * Only stores the bean, and rows already bound keep their content until they are rebound.
     * convert throws at its !! while the bean or its spuMultiunits is null.
     */
    fun setGoodsBean(bean: SupplierGoodsDetailListApi.Bean?){
        goodsBean = bean
    }

    /**
     * Fills a possibly recycled holder from scratch: labels and prices for each unit block, a
     * reset to unit 01 with empty boxes, then fresh click, keyboard and focus listeners that
     * capture this holder's views. Any exception thrown inside ends the bind at that point, and
     * the empty catch at the end reports nothing.
     */
    override fun convert(helper: BaseViewHolder, item: SupplierGoodsDetailListApi.Bean.Sku) {
        try {
            LoadImgUtils.loadImageFourRound(context,item?.path,helper.getView<ImageView>(R.id.img))
            helper.setText(R.id.tv_desc,item?.attributeName)
            // skuDetails[0] is the base unit, and both block 01 and the ed_unit_four box use its
            // name and price.
            helper.setText(R.id.tv_item_num,item?.skuDetails?.get(0)?.unitName)
            helper.setText(R.id.tv_unit_four,item?.skuDetails?.get(0)?.unitName)


            // Block 01 is filled for every row, whatever the size of spuMultiunits.
            helper.setText(R.id.tv_item_price, "¥" + PriceUtil.changeNew2And4(item?.skuDetails?.get(0)?.unitPrice))
            helper.setText(R.id.tv_indran, item?.skuDetails?.get(0)?.unitName)
            helper.setText(R.id.tv_unitPrice01, "¥" + PriceUtil.changeNew2And4(item?.skuDetails?.get(0)?.unitPrice))
            helper.setText(R.id.tv_unitName01, item?.skuDetails?.get(0)?.unitName)
            helper.setText(R.id.tv_unit_four, item?.skuDetails?.get(0)?.unitName)

            // With n entries in spuMultiunits, blocks 02 up to n+1 are shown and read
            // skuDetails[1] to [n], so skuDetails needs n+1 entries. For n = 2, blocks 02 and 03
            // appear using skuDetails[1] and [2]. A null bean or list throws at the !! and ends
            // the bind.
            if (goodsBean?.spuMultiunits?.size!! > 0){
                helper.setVisible(R.id.ll_unit02,true)
                // Block and box names run in opposite directions. Block 02 pairs with
                // ed_unit_three, block 03 with ed_unit_two and block 04 with ed_unit_one, and each
                // box is labelled with its block's unit name.
                helper.setText(R.id.tv_unitPrice02, "¥" + PriceUtil.changeNew2And4(item?.skuDetails?.get(1)?.unitPrice))
                helper.setText(R.id.tv_unitName02, item?.skuDetails?.get(1)?.unitName)
                helper.setText(R.id.tv_unit_three, item?.skuDetails?.get(1)?.unitName)
                if (goodsBean?.spuMultiunits?.size!! >= 2){
                    helper.setVisible(R.id.ll_unit03,true)
                    helper.setText(R.id.tv_unitPrice03, "¥" + PriceUtil.changeNew2And4(item?.skuDetails?.get(2)?.unitPrice))
                    helper.setText(R.id.tv_unitName03, item?.skuDetails?.get(2)?.unitName)
                    helper.setText(R.id.tv_unit_two, item?.skuDetails?.get(2)?.unitName)
                }
                if (goodsBean?.spuMultiunits?.size!! >= 3){
                    helper.setVisible(R.id.ll_unit04,true)
                    helper.setText(R.id.tv_unitPrice04, "¥" + PriceUtil.changeNew2And4(item?.skuDetails?.get(3)?.unitPrice))
                    helper.setText(R.id.tv_unitName04, item?.skuDetails?.get(3)?.unitName)
                    helper.setText(R.id.tv_unit_one, item?.skuDetails?.get(3)?.unitName)
                }
            }
            // These views are looked up once per bind. The lambdas below capture them together
            // with unitStr, so their effects stay within this holder.
            val ll01 = helper.getView<LinearLayout>(R.id.ll_unit01)
            val ll02 = helper.getView<LinearLayout>(R.id.ll_unit02)
            val ll03 = helper.getView<LinearLayout>(R.id.ll_unit03)
            val ll04 = helper.getView<LinearLayout>(R.id.ll_unit04)

            val edUnitFour = helper.getView<EditText>(R.id.ed_unit_four)
            val edUnitThree = helper.getView<EditText>(R.id.ed_unit_three)
            val edUnitTwo = helper.getView<EditText>(R.id.ed_unit_two)
            val edUnitOne = helper.getView<EditText>(R.id.ed_unit_one)
            val llEditThree = helper.getView<LinearLayout>(R.id.ll_edit_three)
            val llEditTwo = helper.getView<LinearLayout>(R.id.ll_edit_two)
            val llEditOne = helper.getView<LinearLayout>(R.id.ll_edit_one)
            val tvNum = helper.getView<TextView>(R.id.tv_num)
            val tvPrice = helper.getView<TextView>(R.id.tv_price)

            // The row's selected unit, "01" to "04" for ll_unit01 to ll_unit04, so a click is
            // compared only within its row. A recycled holder starts over: unit 01 selected, no
            // amounts typed and zero totals.
            var unitStr = "01"
            // Highlights block 01 in orange and greys out the rest, the same styling the 01 click
            // applies below.
            ll01.setBackgroundResource(R.drawable.shape_spec_unit_on)//01
            helper.setTextColor(R.id.tv_unitPrice01,context.resources.getColor(R.color.orange_FF7B01))
            helper.setTextColor(R.id.tv_unitName01,context.resources.getColor(R.color.orange_FF7B01))
            ll02.setBackgroundResource(R.drawable.shape_spec_unit_off)//02
            helper.setTextColor(R.id.tv_unitPrice02,context.resources.getColor(R.color.gray_999999))
            helper.setTextColor(R.id.tv_unitName02,context.resources.getColor(R.color.gray_999999))
            ll03.setBackgroundResource(R.drawable.shape_spec_unit_off)//03
            helper.setTextColor(R.id.tv_unitPrice03,context.resources.getColor(R.color.gray_999999))
            helper.setTextColor(R.id.tv_unitName03,context.resources.getColor(R.color.gray_999999))
            ll04.setBackgroundResource(R.drawable.shape_spec_unit_off)//04
            helper.setTextColor(R.id.tv_unitPrice04,context.resources.getColor(R.color.gray_999999))
            helper.setTextColor(R.id.tv_unitName04,context.resources.getColor(R.color.gray_999999))
            // Exactly one edit row is visible after this step and after every block click. Of the
            // visibility-checked terms in the focus handlers, at most one therefore applies, and
            // ed_unit_four can only hold text while its own row is shown.
            helper.setVisible(R.id.ll_edit_four,true)
            helper.setGone(R.id.ll_edit_three,true)
            helper.setGone(R.id.ll_edit_two,true)
            helper.setGone(R.id.ll_edit_one,true)
            // Empties all four boxes so a recycled holder does not show a quantity typed for
            // another SKU.
            edUnitFour.setText("")
            edUnitThree.setText("")
            edUnitTwo.setText("")
            edUnitOne.setText("")
            tvNum.setText("0")
            // Shows a zero total and a zero price, formatted the same way as live prices.
            tvPrice.setText("¥" + PriceUtil.changeNew2And4("0"))

            // Acts only when the selection changes, so tapping the selected block again keeps what
            // was typed. Switching shows only ed_unit_four, empties the other three boxes and
            // reports zero count, value and price at unit index 0. ed_unit_four was already
            // emptied when 01 was left. tv_num and tv_price keep their last text until the next
            // focus loss.
            ll01.setOnClickListener {
                if (unitStr != "01"){
                    ll01.setBackgroundResource(R.drawable.shape_spec_unit_on)//01
                    helper.setTextColor(R.id.tv_unitPrice01,context.resources.getColor(R.color.orange_FF7B01))
                    helper.setTextColor(R.id.tv_unitName01,context.resources.getColor(R.color.orange_FF7B01))
                    ll02.setBackgroundResource(R.drawable.shape_spec_unit_off)//02
                    helper.setTextColor(R.id.tv_unitPrice02,context.resources.getColor(R.color.gray_999999))
                    helper.setTextColor(R.id.tv_unitName02,context.resources.getColor(R.color.gray_999999))
                    ll03.setBackgroundResource(R.drawable.shape_spec_unit_off)//03
                    helper.setTextColor(R.id.tv_unitPrice03,context.resources.getColor(R.color.gray_999999))
                    helper.setTextColor(R.id.tv_unitName03,context.resources.getColor(R.color.gray_999999))
                    ll04.setBackgroundResource(R.drawable.shape_spec_unit_off)//04
                    helper.setTextColor(R.id.tv_unitPrice04,context.resources.getColor(R.color.gray_999999))
                    helper.setTextColor(R.id.tv_unitName04,context.resources.getColor(R.color.gray_999999))
                    helper.setVisible(R.id.ll_edit_four,true)
                    helper.setGone(R.id.ll_edit_three,true)
                    helper.setGone(R.id.ll_edit_two,true)
                    helper.setGone(R.id.ll_edit_one,true)
                    edUnitThree.setText("")
                    edUnitTwo.setText("")
                    edUnitOne.setText("")

                    // layoutPosition is the row's position as of the latest layout, so the report
                    // names this row even after earlier rows have moved.
                    onCallBack?.onGoodsAloneCheckPrice(helper?.layoutPosition, BigDecimal("0"),BigDecimal("0"), BigDecimal("0.00"),0)
                }
                // Runs even when nothing changed, which leaves unitStr as it was.
                unitStr = "01"
            }

            // Block 02 shows only ll_edit_three, empties the other three boxes and reports zeros
            // at unit index 1.
            ll02.setOnClickListener {
                if (unitStr != "02"){
                    ll01.setBackgroundResource(R.drawable.shape_spec_unit_off)//01
                    helper.setTextColor(R.id.tv_unitPrice01,context.resources.getColor(R.color.gray_999999))
                    helper.setTextColor(R.id.tv_unitName01,context.resources.getColor(R.color.gray_999999))
                    ll02.setBackgroundResource(R.drawable.shape_spec_unit_on)//02
                    helper.setTextColor(R.id.tv_unitPrice02,context.resources.getColor(R.color.orange_FF7B01))
                    helper.setTextColor(R.id.tv_unitName02,context.resources.getColor(R.color.orange_FF7B01))
                    ll03.setBackgroundResource(R.drawable.shape_spec_unit_off)//03
                    helper.setTextColor(R.id.tv_unitPrice03,context.resources.getColor(R.color.gray_999999))
                    helper.setTextColor(R.id.tv_unitName03,context.resources.getColor(R.color.gray_999999))
                    ll04.setBackgroundResource(R.drawable.shape_spec_unit_off)//04
                    helper.setTextColor(R.id.tv_unitPrice04,context.resources.getColor(R.color.gray_999999))
                    helper.setTextColor(R.id.tv_unitName04,context.resources.getColor(R.color.gray_999999))
                    helper.setGone(R.id.ll_edit_four,true)
                    helper.setVisible(R.id.ll_edit_three,true)
                    helper.setGone(R.id.ll_edit_two,true)
                    helper.setGone(R.id.ll_edit_one,true)
                    edUnitFour.setText("")
                    edUnitTwo.setText("")
                    edUnitOne.setText("")

                    onCallBack?.onGoodsAloneCheckPrice(helper?.layoutPosition, BigDecimal("0"),BigDecimal("0"), BigDecimal("0.00"),1)
                }
                unitStr = "02"
            }

            // Block 03 shows only ll_edit_two, empties the other three boxes and reports zeros at
            // unit index 2.
            ll03.setOnClickListener {
                if (unitStr != "03"){
                    ll01.setBackgroundResource(R.drawable.shape_spec_unit_off)//01
                    helper.setTextColor(R.id.tv_unitPrice01,context.resources.getColor(R.color.gray_999999))
                    helper.setTextColor(R.id.tv_unitName01,context.resources.getColor(R.color.gray_999999))
                    ll02.setBackgroundResource(R.drawable.shape_spec_unit_off)//02
                    helper.setTextColor(R.id.tv_unitPrice02,context.resources.getColor(R.color.gray_999999))
                    helper.setTextColor(R.id.tv_unitName02,context.resources.getColor(R.color.gray_999999))
                    ll03.setBackgroundResource(R.drawable.shape_spec_unit_on)//03
                    helper.setTextColor(R.id.tv_unitPrice03,context.resources.getColor(R.color.orange_FF7B01))
                    helper.setTextColor(R.id.tv_unitName03,context.resources.getColor(R.color.orange_FF7B01))
                    ll04.setBackgroundResource(R.drawable.shape_spec_unit_off)//04
                    helper.setTextColor(R.id.tv_unitPrice04,context.resources.getColor(R.color.gray_999999))
                    helper.setTextColor(R.id.tv_unitName04,context.resources.getColor(R.color.gray_999999))
                    helper.setGone(R.id.ll_edit_four,true)
                    helper.setGone(R.id.ll_edit_three,true)
                    helper.setVisible(R.id.ll_edit_two,true)
                    helper.setGone(R.id.ll_edit_one,true)
                    edUnitFour.setText("")
                    edUnitThree.setText("")
                    edUnitOne.setText("")

                    onCallBack?.onGoodsAloneCheckPrice(helper?.layoutPosition, BigDecimal("0"),BigDecimal("0"), BigDecimal("0.00"),2)
                }
                unitStr = "03"
            }

            // Block 04 shows only ll_edit_one, empties the other three boxes and reports zero
            // amounts at unit index 3.
            ll04.setOnClickListener {
                if (unitStr != "04"){
                    ll01.setBackgroundResource(R.drawable.shape_spec_unit_off)//01
                    helper.setTextColor(R.id.tv_unitPrice01,context.resources.getColor(R.color.gray_999999))
                    helper.setTextColor(R.id.tv_unitName01,context.resources.getColor(R.color.gray_999999))
                    ll02.setBackgroundResource(R.drawable.shape_spec_unit_off)//02
                    helper.setTextColor(R.id.tv_unitPrice02,context.resources.getColor(R.color.gray_999999))
                    helper.setTextColor(R.id.tv_unitName02,context.resources.getColor(R.color.gray_999999))
                    ll03.setBackgroundResource(R.drawable.shape_spec_unit_off)//03
                    helper.setTextColor(R.id.tv_unitPrice03,context.resources.getColor(R.color.gray_999999))
                    helper.setTextColor(R.id.tv_unitName03,context.resources.getColor(R.color.gray_999999))
                    ll04.setBackgroundResource(R.drawable.shape_spec_unit_on)//04
                    helper.setTextColor(R.id.tv_unitPrice04,context.resources.getColor(R.color.orange_FF7B01))
                    helper.setTextColor(R.id.tv_unitName04,context.resources.getColor(R.color.orange_FF7B01))
                    helper.setGone(R.id.ll_edit_four,true)
                    helper.setGone(R.id.ll_edit_three,true)
                    helper.setGone(R.id.ll_edit_two,true)
                    helper.setVisible(R.id.ll_edit_one,true)
                    edUnitFour.setText("")
                    edUnitThree.setText("")
                    edUnitTwo.setText("")

                    onCallBack?.onGoodsAloneCheckPrice(helper?.layoutPosition,BigDecimal("0"), BigDecimal("0.00"), BigDecimal("0"),3)
                }
                unitStr = "04"
            }


            // This is the root view of the activity's window. It is null when activity is null,
            // and then the listener is never registered at the end of this block.
            val activityRootView: View? = activity?.window?.decorView?.rootView
            // Runs on each global layout of the window, once for every row whose listener is
            // registered. It only clears focus; the focus-loss handlers below do the arithmetic.
            val softKeypadLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                val r = Rect()
                activityRootView?.getWindowVisibleDisplayFrame(r)
                // The gap is the full root height minus the visible frame height. For a 2000 px
                // root with a 1200 px visible frame the gap is 800 px and the keyboard counts as
                // open, while a gap of 100 px or less counts as closed.
                val heightDiff = activityRootView?.rootView?.height!! - (r.bottom - r.top)

                //判断键盘隐藏
                if (heightDiff <= 100) {
                    // Clearing focus fires focus loss on whichever of these boxes held it. That
                    // runs the calculation below and reports the new total.
                    if (isShowSoft){
                        edUnitFour.clearFocus()
                        edUnitThree.clearFocus()
                        edUnitTwo.clearFocus()
                        edUnitOne.clearFocus()
                    }
                }
            }
            (helper.itemView.getTag(R.id.ll_unit01) as? ViewTreeObserver.OnGlobalLayoutListener)?.let {
                // The tag keyed by R.id.ll_unit01 holds the listener from this holder's previous
                // bind. Removing it first leaves one registered listener per holder instead of one
                // per bind.
                activityRootView?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
            }
            // Saved so the next bind of this holder can remove it. The id serves only as a tag
            // key.
            helper.itemView.setTag(R.id.ll_unit01, softKeypadLayoutListener)
            activityRootView?.viewTreeObserver?.addOnGlobalLayoutListener(softKeypadLayoutListener)

            // Any focus change, gained or lost, sets isShowSoft, but the work happens only on
            // loss. The four focus handlers compute the same total and price and differ only in
            // which box's raw text they report and in the unit index.
            edUnitFour.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                isShowSoft = true
                if (hasFocus) {

                } else {

                    //失去焦点
                    var num04 = "0"
                    var price01 = BigDecimal("0")
                    var price02 = BigDecimal("0")
                    var price03 = BigDecimal("0")
                    var price04 = BigDecimal("0")
                    var priceSum = BigDecimal("0")
                    var allUnitNum = BigDecimal("0")
                    // Each visible box is converted to base units by multiplying up the level
                    // counts. With counts 10, 6 and 4 at spuMultiunits[0] to [2], one unit 04 is
                    // 10 × 6 × 4 = 240 base units, one unit 03 is 60 and one unit 02 is 10. Empty
                    // text counts as 0 through checkIsNull.
                    if (llEditOne.visibility == View.VISIBLE){
                        allUnitNum = allUnitNum.add(BigDecimal(checkIsNull(edUnitOne.text.toString())).multiply(BigDecimal(goodsBean?.spuMultiunits?.get(2)?.count)).multiply(BigDecimal(goodsBean?.spuMultiunits?.get(1)?.count)).multiply(BigDecimal(goodsBean?.spuMultiunits?.get(0)?.count)))
                    }
                    if (llEditTwo.visibility == View.VISIBLE){
                        allUnitNum = allUnitNum.add(BigDecimal(checkIsNull(edUnitTwo.text.toString())).multiply(BigDecimal(goodsBean?.spuMultiunits?.get(1)?.count)).multiply(BigDecimal(goodsBean?.spuMultiunits?.get(0)?.count)))
                    }

                    if (llEditThree.visibility == View.VISIBLE){
                        allUnitNum = allUnitNum.add(BigDecimal(checkIsNull(edUnitThree.text.toString())).multiply(BigDecimal(goodsBean?.spuMultiunits?.get(0)?.count)))
                    }
                    // Added without a visibility check. When ll_edit_four is hidden, its text was
                    // emptied on the last block switch, so it adds 0.
                    num04 = checkIsNull(edUnitFour.text.toString())
                    allUnitNum = allUnitNum.add(BigDecimal(num04))

                    // With counts 10, 6 and 4, typing 2 in ed_unit_three shows 2 × 10 = 20 in
                    // tv_num.
                    tvNum.setText(allUnitNum.toString())

                    if (llEditOne.visibility == View.VISIBLE){
                        // Each box is priced by its own unit's price, so no base-unit conversion
                        // applies here. Typing 2 in ed_unit_three at a unit price of 12.5 from
                        // skuDetails[1] gives 25.
                        price01 = BigDecimal(checkIsNull(edUnitOne.text.toString())).multiply(BigDecimal(item?.skuDetails?.get(3)?.unitPrice))
                    }
                    if (llEditTwo.visibility == View.VISIBLE){
                        price02 = BigDecimal(checkIsNull(edUnitTwo.text.toString())).multiply(BigDecimal(item?.skuDetails?.get(2)?.unitPrice))
                    }
                    if (llEditThree.visibility == View.VISIBLE){
                        price03 = BigDecimal(checkIsNull(edUnitThree.text.toString())).multiply(BigDecimal(item?.skuDetails?.get(1)?.unitPrice))
                    }
                    // ed_unit_four is priced at skuDetails[0]'s price, the base unit.
                    price04 = BigDecimal(num04).multiply(BigDecimal(item?.skuDetails?.get(0)?.unitPrice))

                    // Only the shown box adds a non-zero term, because the other boxes are either
                    // hidden or empty.
                    priceSum = price01.add(price02).add(price03).add(price04)
                    tvPrice.setText("¥" + PriceUtil.changeNew2And4(priceSum.toString()))
                    // Reports the base total parsed back from tv_num, this box's raw text with
                    // empty read as 0, the price sum as computed rather than as displayed, and
                    // unit index 0 for block 01.
                    onCallBack?.onGoodsAloneCheckPrice(helper?.layoutPosition, BigDecimal(tvNum.text.toString()), BigDecimal(if (StringUtils.isEmpty(edUnitFour.text)) "0" else edUnitFour.text.toString()), priceSum,0)

                }
            }
            // Runs the same computation when ed_unit_three loses focus.
            edUnitThree.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                isShowSoft = true

                if (hasFocus) {

                } else {

                    //失去焦点
                    var num04 = "0"
                    var price01 = BigDecimal("0")
                    var price02 = BigDecimal("0")
                    var price03 = BigDecimal("0")
                    var price04 = BigDecimal("0")
                    var priceSum = BigDecimal("0")
                    var allUnitNum = BigDecimal("0")
                    if (llEditOne.visibility == View.VISIBLE){
                        allUnitNum = allUnitNum.add(BigDecimal(checkIsNull(edUnitOne.text.toString())).multiply(BigDecimal(goodsBean?.spuMultiunits?.get(2)?.count)).multiply(BigDecimal(goodsBean?.spuMultiunits?.get(1)?.count)).multiply(BigDecimal(goodsBean?.spuMultiunits?.get(0)?.count)))
                    }

                    if (llEditTwo.visibility == View.VISIBLE){
                        allUnitNum = allUnitNum.add(BigDecimal(checkIsNull(edUnitTwo.text.toString())).multiply(BigDecimal(goodsBean?.spuMultiunits?.get(1)?.count)).multiply(BigDecimal(goodsBean?.spuMultiunits?.get(0)?.count)))
                    }

                    if (llEditThree.visibility == View.VISIBLE){
                        allUnitNum = allUnitNum.add(BigDecimal(checkIsNull(edUnitThree.text.toString())).multiply(BigDecimal(goodsBean?.spuMultiunits?.get(0)?.count)))
                    }
                    num04 = checkIsNull(edUnitFour.text.toString())
                    allUnitNum = allUnitNum.add(BigDecimal(num04))
                    tvNum.setText(allUnitNum.toString())

                    if (llEditOne.visibility == View.VISIBLE){
                        price01 = BigDecimal(checkIsNull(edUnitOne.text.toString())).multiply(BigDecimal(item?.skuDetails?.get(3)?.unitPrice))
                    }
                    if (llEditTwo.visibility == View.VISIBLE){
                        price02 = BigDecimal(checkIsNull(edUnitTwo.text.toString())).multiply(BigDecimal(item?.skuDetails?.get(2)?.unitPrice))
                    }
                    if (llEditThree.visibility == View.VISIBLE){
                        price03 = BigDecimal(checkIsNull(edUnitThree.text.toString())).multiply(BigDecimal(item?.skuDetails?.get(1)?.unitPrice))
                    }
                    price04 = BigDecimal(num04).multiply(BigDecimal(item?.skuDetails?.get(0)?.unitPrice))

                    priceSum = price01.add(price02).add(price03).add(price04)
                    tvPrice.setText("¥" + PriceUtil.changeNew2And4(priceSum.toString()))
                    // Reports ed_unit_three's own text as the value, with unit index 1 for block
                    // 02.
                    onCallBack?.onGoodsAloneCheckPrice(helper?.layoutPosition, BigDecimal(tvNum.text.toString()), BigDecimal(if (StringUtils.isEmpty(edUnitThree.text)) "0" else edUnitThree.text.toString()), priceSum,1)

                }
            }
            // Runs the same computation when ed_unit_two loses focus.
            edUnitTwo.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                isShowSoft = true
                if (hasFocus) {

                } else {

                    //失去焦点
                    var num04 = "0"
                    var price01 = BigDecimal("0")
                    var price02 = BigDecimal("0")
                    var price03 = BigDecimal("0")
                    var price04 = BigDecimal("0")
                    var priceSum = BigDecimal("0")
                    var allUnitNum = BigDecimal("0")
                    if (llEditOne.visibility == View.VISIBLE){
                        allUnitNum = allUnitNum.add(BigDecimal(checkIsNull(edUnitOne.text.toString())).multiply(BigDecimal(goodsBean?.spuMultiunits?.get(2)?.count)).multiply(BigDecimal(goodsBean?.spuMultiunits?.get(1)?.count)).multiply(BigDecimal(goodsBean?.spuMultiunits?.get(0)?.count)))
                    }

                    if (llEditTwo.visibility == View.VISIBLE){
                        allUnitNum = allUnitNum.add(BigDecimal(checkIsNull(edUnitTwo.text.toString())).multiply(BigDecimal(goodsBean?.spuMultiunits?.get(1)?.count)).multiply(BigDecimal(goodsBean?.spuMultiunits?.get(0)?.count)))
                    }

                    if (llEditThree.visibility == View.VISIBLE){
                        allUnitNum = allUnitNum.add(BigDecimal(checkIsNull(edUnitThree.text.toString())).multiply(BigDecimal(goodsBean?.spuMultiunits?.get(0)?.count)))
                    }
                    num04 = checkIsNull(edUnitFour.text.toString())
                    allUnitNum = allUnitNum.add(BigDecimal(num04))
                    tvNum.setText(allUnitNum.toString())

                    if (llEditOne.visibility == View.VISIBLE){
                        price01 = BigDecimal(checkIsNull(edUnitOne.text.toString())).multiply(BigDecimal(item?.skuDetails?.get(3)?.unitPrice))
                    }
                    if (llEditTwo.visibility == View.VISIBLE){
                        price02 = BigDecimal(checkIsNull(edUnitTwo.text.toString())).multiply(BigDecimal(item?.skuDetails?.get(2)?.unitPrice))
                    }
                    if (llEditThree.visibility == View.VISIBLE){
                        price03 = BigDecimal(checkIsNull(edUnitThree.text.toString())).multiply(BigDecimal(item?.skuDetails?.get(1)?.unitPrice))
                    }
                    price04 = BigDecimal(num04).multiply(BigDecimal(item?.skuDetails?.get(0)?.unitPrice))

                    priceSum = price01.add(price02).add(price03).add(price04)
                    tvPrice.setText("¥" + PriceUtil.changeNew2And4(priceSum.toString()))
                    // Reports the value from ed_unit_two, with unit index 2 for block 03.
                    onCallBack?.onGoodsAloneCheckPrice(helper?.layoutPosition, BigDecimal(tvNum.text.toString()), BigDecimal(if (StringUtils.isEmpty(edUnitTwo.text)) "0" else edUnitTwo.text.toString()), priceSum,2)

                }
            }
            // Runs the same computation when ed_unit_one loses focus.
            edUnitOne.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                isShowSoft = true
                if (hasFocus) {

                } else {

                    //失去焦点
                    var num04 = "0"
                    var price01 = BigDecimal("0")
                    var price02 = BigDecimal("0")
                    var price03 = BigDecimal("0")
                    var price04 = BigDecimal("0")
                    var priceSum = BigDecimal("0")
                    var allUnitNum = BigDecimal("0")
                    if (llEditOne.visibility == View.VISIBLE){
                        allUnitNum = allUnitNum.add(BigDecimal(checkIsNull(edUnitOne.text.toString())).multiply(BigDecimal(goodsBean?.spuMultiunits?.get(2)?.count)).multiply(BigDecimal(goodsBean?.spuMultiunits?.get(1)?.count)).multiply(BigDecimal(goodsBean?.spuMultiunits?.get(0)?.count)))
                    }

                    if (llEditTwo.visibility == View.VISIBLE){
                        allUnitNum = allUnitNum.add(BigDecimal(checkIsNull(edUnitTwo.text.toString())).multiply(BigDecimal(goodsBean?.spuMultiunits?.get(1)?.count)).multiply(BigDecimal(goodsBean?.spuMultiunits?.get(0)?.count)))
                    }

                    if (llEditThree.visibility == View.VISIBLE){
                        allUnitNum = allUnitNum.add(BigDecimal(checkIsNull(edUnitThree.text.toString())).multiply(BigDecimal(goodsBean?.spuMultiunits?.get(0)?.count)))
                    }
                    num04 = checkIsNull(edUnitFour.text.toString())
                    allUnitNum = allUnitNum.add(BigDecimal(num04))
                    tvNum.setText(allUnitNum.toString())

                    if (llEditOne.visibility == View.VISIBLE){
                        // ed_unit_one belongs to block 04, so it is priced at skuDetails[3].
                        price01 = BigDecimal(checkIsNull(edUnitOne.text.toString())).multiply(BigDecimal(item?.skuDetails?.get(3)?.unitPrice))
                    }
                    if (llEditTwo.visibility == View.VISIBLE){
                        price02 = BigDecimal(checkIsNull(edUnitTwo.text.toString())).multiply(BigDecimal(item?.skuDetails?.get(2)?.unitPrice))
                    }
                    if (llEditThree.visibility == View.VISIBLE){
                        price03 = BigDecimal(checkIsNull(edUnitThree.text.toString())).multiply(BigDecimal(item?.skuDetails?.get(1)?.unitPrice))
                    }
                    price04 = BigDecimal(num04).multiply(BigDecimal(item?.skuDetails?.get(0)?.unitPrice))

                    priceSum = price01.add(price02).add(price03).add(price04)
                    tvPrice.setText("¥" + PriceUtil.changeNew2And4(priceSum.toString()))
                    // Reports the value from ed_unit_one, with unit index 3 for block 04.
                    onCallBack?.onGoodsAloneCheckPrice(helper?.layoutPosition, BigDecimal(tvNum.text.toString()), BigDecimal(if (StringUtils.isEmpty(edUnitOne.text)) "0" else edUnitOne.text.toString()), priceSum,3)

                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Maps empty or null text to "0" so the BigDecimal parses above accept a cleared box. Any
     * other text, including spaces, is returned unchanged.
     */
    private fun checkIsNull(s: String): String {
        return if (StringUtils.isEmpty(s)){
            "0"
        }else{
            s
        }
    }

    /**
     * Tapping anywhere on a row hides the soft keyboard. The layout listener then sees the
     * keyboard closed and clears focus, which starts the calculation.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // If getSystemService returns null, the safe cast with the elvis operator returns quietly.
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return
        // HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen.
        imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * Receives row results, though this adapter only ever calls onGoodsAloneCheckPrice.
     */
    interface OnGoodsCheckPriceCallBack{
        fun onGoodsCheckPrice(position: Int?, value: BigDecimal?)
        fun onGoodsDefaultCheckPrice(position: Int?, value: BigDecimal?, price: BigDecimal?)
        /**
         * position is the row's layout position, minNumTol the total in base units, value the raw
         * count typed in the active box, price the summed price, and unitPosition 0 to 3 for
         * blocks 01 to 04.
         */
        fun onGoodsAloneCheckPrice(position: Int?,minNumTol: BigDecimal?,value: BigDecimal?, price: BigDecimal?,unitPosition: Int)
    }

    /**
     *
     * @param one 分配到四个单位
     * @param two 分配到后三个单位
     * @param three 分配到最后两个单位
     */
    private fun setEditNum(one: Boolean, two: Boolean, three: Boolean, totalNum: String?,view1: EditText?,view2: EditText?,view3: EditText?,view4: EditText?){
        // Splits totalNum base units across the unit levels from largest down. Truncating division
        // lets each level take only whole units, and the rest falls to the next level. The flags
        // are checked in the order one, two, three, so the first true flag wins, and with all
        // three false nothing is written. A zero count in spuMultiunits makes the division throw
        // ArithmeticException.
        if (one){
            // calc is the number of base units in the largest level and calc1 the number in the
            // second level. With counts 10, 6 and 4 they are 240 and 60.
            val calc = BigDecimal(goodsBean?.spuMultiunits?.get(0)?.count).multiply(BigDecimal(goodsBean?.spuMultiunits?.get(1)?.count)).multiply(BigDecimal(goodsBean?.spuMultiunits?.get(2)?.count))
            val calc1 = BigDecimal(goodsBean?.spuMultiunits?.get(0)?.count).multiply(BigDecimal(goodsBean?.spuMultiunits?.get(1)?.count))
            //先算出一级箱/件的数量
            val sanJiNum01 = BigDecimal(totalNum).divide(calc, 0, RoundingMode.DOWN)
            //再算出二级箱/件的数量
            val sanJiNum02 = BigDecimal(totalNum).subtract(calc.multiply(sanJiNum01)).divide(calc1, 0, RoundingMode.DOWN)
            // 算出除二级和一级之后剩下的盒装的数量,
            val sanJiNum03 = BigDecimal(totalNum).subtract(calc.multiply(sanJiNum01)).subtract(calc1.multiply(sanJiNum02))
            //算出盒数量
            val hebiaoNum = sanJiNum03.divideAndRemainder(BigDecimal(goodsBean?.spuMultiunits?.get(0)?.count))
            //算出零散
            val lingSanNum = sanJiNum03.divideAndRemainder(BigDecimal(goodsBean?.spuMultiunits?.get(0)?.count))
            // With those counts and totalNum 555: 555 / 240 gives 2 with 75 left, 75 / 60 gives 1
            // with 15 left, and 15 / 10 gives 1 with 5 left. The views read 2, 1, 1 and 5, and 2 ×
            // 240 + 60 + 10 + 5 = 555.
            view1?.setText("${sanJiNum01}")
            view2?.setText("${sanJiNum02}")
            view3?.setText("${hebiaoNum[0]}")
            view4?.setText("${lingSanNum[1]}")

        }else{
            // Uses only the lower three levels and leaves view1 as it was. With counts 10 and 6
            // and totalNum 75, the views read 1, 1 and 5.
            if (two){
                val calc = BigDecimal(goodsBean?.spuMultiunits?.get(0)?.count).multiply(BigDecimal(goodsBean?.spuMultiunits?.get(1)?.count))
                //先算出二级箱/件的数量
                val sanJiNum01 = BigDecimal(totalNum).divide(calc, 0, RoundingMode.DOWN)
                // 算出除二级之后剩下的盒装的数量,
                val sanJiNum02 = BigDecimal(totalNum).subtract(calc.multiply(sanJiNum01))
                //算出盒数量
                val hebiaoNum = sanJiNum02.divideAndRemainder(BigDecimal(goodsBean?.spuMultiunits?.get(0)?.count))
                //算出零散
                val lingSanNum = sanJiNum02.divideAndRemainder(BigDecimal(goodsBean?.spuMultiunits?.get(0)?.count))
                view2?.setText("${sanJiNum01}")
                view3?.setText("${hebiaoNum[0]}")
                view4?.setText("${lingSanNum[1]}")
            }else{
                // Uses only the lowest two levels. totalNum 15 with count 10 puts 1 in view3 and 5
                // in view4.
                if (three){
                    val calc = BigDecimal(goodsBean?.spuMultiunits?.get(0)?.count)

                    //算出盒数量
                    val hebiaoNum = BigDecimal(totalNum).divideAndRemainder(calc)
                    //算出零散
                    val lingSanNum = BigDecimal(totalNum).divideAndRemainder(calc)

                    // Index 0 of divideAndRemainder is the quotient and index 1 the remainder.
                    view3?.setText("${hebiaoNum[0]}")
                    view4?.setText("${lingSanNum[1]}")
                }
            }
        }
    }

}
