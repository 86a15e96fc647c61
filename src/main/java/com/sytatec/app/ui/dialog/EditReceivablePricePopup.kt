/*
 * Shows a centered popup where the user enters a lower receivable amount, accepted only within a
 * configured rounding-off limit. onCreate shows the current price, attaches an amount input
 * filter, loads the rounding settings from Hawk into zeroBean, and then wires the click handlers.
 * The confirm handler checks the typed amount, computes the reduction and passes both values to
 * OnSelectCallBack before closing.
 */
package com.sytatec.app.ui.dialog

import android.content.Context
import android.text.InputFilter
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.KeyboardUtils
import com.hjq.shape.view.ShapeEditText
import com.hjq.shape.view.ShapeTextView
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.CenterPopupView
import com.orhanobut.hawk.Hawk
import com.sytatec.app.R
import com.sytatec.app.http.api.CashierZeroApi
import com.sytatec.app.other.AmountFilter
import com.sytatec.app.other.AppConfig
import com.sytatec.app.other.PriceUtil
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * price is the current receivable amount; mlPrice is added to the new reduction before it is
 * checked against the limit.
 */
class  EditReceivablePricePopup(context: Context,private val price: String,private val mlPrice: String,private val onSelectCallBack: OnSelectCallBack):CenterPopupView(context){

    private val ivClose:ImageView by lazy { findViewById(R.id.iv_close) }
    private val tvPrice:TextView by lazy { findViewById(R.id.tv_price) }
    private val tvNewPrice:ShapeEditText by lazy { findViewById(R.id.tv_new_price) }
    private val spCancle:ShapeTextView by lazy { findViewById(R.id.sp_cancle) }
    private val spSure:ShapeTextView by lazy { findViewById(R.id.sp_sure) }


    override fun onCreate() {
        super.onCreate()
        tvPrice.text =price
        tvNewPrice.filters= arrayOf<InputFilter>(AmountFilter(tvNewPrice))
        // This must run before any confirm click, because the confirm handler reads maxMoney from
        // zeroBean.
        zeroBean=Hawk.get(AppConfig.ZERO_ON_OFF)
        addOnClick()
    }

    private fun addOnClick() {
        spCancle.onClick {
            dismiss()
        }
        ivClose.onClick {
            dismiss()
        }
        spSure.onClick {
            try {
                if (!TextUtils.isEmpty(tvNewPrice.text.toString().trim())) {
                    if (PriceUtil.compareTo(tvNewPrice.text.toString().trim(),"0")==1) {
                        //0为相等，1为大于,-1为小于
                        val newPrice = tvNewPrice.text.toString().trim()
                        // The reduction is the old price minus the entered amount, so price 10.00
                        // with 9.50 entered gives 0.50.
                        val newMing = PriceUtil.subtract(price, tvNewPrice.text.toString().trim()).toString()+""
                        //如果输入的金额大于当前金额
                        if (PriceUtil.compareTo(newPrice,price)==1) {
                            ToastUtils.show("应收金额不能大于${price}元")
                            return@onClick
                        } else {
                            // The limit is maxMoney converted with changeF2Y, and the check passes
                            // unless it is smaller than reduction plus mlPrice; with limit 1.00,
                            // reduction 0.50 and mlPrice 0.30, the total is 0.80, so it passes.
                            if (PriceUtil.compareTo(PriceUtil.changeF2Y("${zeroBean!!.maxMoney}"),PriceUtil.add(newMing,mlPrice).toString()+"")>-1){
                                onSelectCallBack.onSelect(newPrice, newMing)
                                dismiss()
                            }else{
                                ToastUtils.show("最大可抹零金额为${PriceUtil.changeF2Y("${zeroBean!!.maxMoney}")}元")
                            }
                        }
                    } else {
                        ToastUtils.show("请输入正确金额")
                    }
                } else {
                    ToastUtils.show("请输入正确金额")
                }
            }catch (e:Exception){
                // errors while parsing or comparing the amount are ignored
            }
            // The keyboard is hidden after every outcome except the too-large case, where
            // return@onClick exits the lambda first.
            KeyboardUtils.hideSoftInput(tvNewPrice)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_edit_receivable_price
    }

    interface OnSelectCallBack{
        fun onSelect(newPrice: String,newMlPrice:String)
    }

    /**
     * This is filled in onCreate.
     */
    private  var zeroBean: CashierZeroApi.Bean? = null
}
