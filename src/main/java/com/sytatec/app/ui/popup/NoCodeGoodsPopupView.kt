/*
 * Shows a centered popup that takes a price and an optional name for the item given by code.
 * onCreate attaches AmountFilter to the price field, focuses it, and links the keyboard Done key
 * on both fields to onSaveGoods. The confirm button also runs onSaveGoods. Close and cancel only
 * dismiss. A price that passes the checks goes to onSelectCallBack with a quantity of 1, then the
 * keyboard is hidden and the popup closes.
 */
package com.sytatec.app.ui.popup

import android.content.Context
import android.text.InputFilter
import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.KeyboardUtils
import com.hjq.shape.view.ShapeEditText
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.CenterPopupView
import com.sytatec.app.R
import com.sytatec.app.http.api.CashierScanGoodsApi
import com.sytatec.app.other.AmountFilter
import com.sytatec.app.other.PriceUtil
import org.jetbrains.anko.sdk27.coroutines.onClick

class NoCodeGoodsPopupView(context: Context, private val code: String,private val onSelectCallBack: OnSelectCallBack) : CenterPopupView(context) {


    private val tvTitle: TextView by lazy { findViewById(R.id.tv_title) }
    private val ivClose: ImageView by lazy { findViewById(R.id.iv_close) }
    private val etGoodsName: ShapeEditText by lazy { findViewById(R.id.et_goods_name) }
    private val etGoodsPrice: ShapeEditText by lazy { findViewById(R.id.et_goods_price) }
    private val tvCancle: TextView by lazy { findViewById(R.id.tv_cancle) }
    private val tvSure: TextView by lazy { findViewById(R.id.tv_sure) }
   private val list: MutableList<CashierScanGoodsApi.Bean.Record> = mutableListOf()

    override fun onCreate() {
        super.onCreate()

        // Replaces any filters set in the layout, so only AmountFilter shapes what can be typed as
        // a price.
        etGoodsPrice.filters = arrayOf<InputFilter>(AmountFilter(etGoodsPrice))


        // Focus is requested again 300 ms later, after the popup is shown, so the price field ends
        // up focused even if showing the popup moved focus elsewhere.
        postDelayed({
            etGoodsPrice.requestFocus();
            etGoodsPrice.isFocusable = true;
            etGoodsPrice.isFocusableInTouchMode = true;

        }, 300)

        // Pressing Done on either field runs onSaveGoods and returns true to consume the action.
        // Any other IME action returns false and keeps its default handling.
        etGoodsName.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onSaveGoods()
                true
            } else false
        }
        etGoodsPrice.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onSaveGoods()
                true
            } else false
        }
        etGoodsPrice.requestFocus()
        addOnClick()
    }

    private fun addOnClick() {
        //关闭
        ivClose.onClick {
            dismiss()
        }
        //取消
        tvCancle.onClick {
            dismiss()
        }
        //保存
        tvSure.onClick {
            onSaveGoods()
        }
    }

    /**
     * Checks the price and either reports it or shows a toast. A non-empty price that
     * PriceUtil.compareTo reports as equal to "0" is rejected. An empty price gets a different
     * toast. Neither case calls the callback. Example: "12.5" with name "" calls onSelect(code,
     * "", "12.5", 1).
     */
    private fun onSaveGoods() {
        if (!TextUtils.isEmpty(etGoodsPrice.text.toString())) {
           if (PriceUtil.compareTo(etGoodsPrice.text.toString(),"0")==0){
               ToastUtils.show("金额不正确")
               return
           }
        }
        if (!TextUtils.isEmpty(etGoodsPrice.text.toString())) {
            val s=etGoodsName.text.toString()
            onSelectCallBack.onSelect(code,s,etGoodsPrice.text.toString(),1)
            //隐藏键盘
            KeyboardUtils.hideSoftInput(etGoodsName)
            KeyboardUtils.hideSoftInput(etGoodsPrice)
            dismiss()
        } else {
            ToastUtils.show("请将商品金额信息补充完整")
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_no_code_goods
    }


    interface OnSelectCallBack {
        fun onSelect(code:String,name:String, price: String,number:Int)
    }
}
