/*
 * Centered popup that confirms a scanned goods record by letting the user edit its barcode, name
 * and price. onCreate fills the fields from the record and focuses the price field, and the
 * confirm button runs onSaveGoods to check the input. With an empty barcode the edited record goes
 * straight back through OnSelectCallBack. Otherwise addOtherGoods posts the goods and passes the
 * record returned by the server to the same callback.
 */
package com.sytatec.app.ui.popup

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.KeyboardUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.hjq.shape.view.ShapeEditText
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.CenterPopupView
import com.sytatec.app.R
import com.sytatec.app.aop.SingleClick
import com.sytatec.app.http.api.AddOtherGoodsApi
import com.sytatec.app.http.api.CashierScanGoodsApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.AmountFilter
import com.sytatec.app.other.PriceUtil
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

class AddOtherGoodsPopupView(
    context: Context,
    private val recordsBean: CashierScanGoodsApi.Bean.Record,
    private val onSelectCallBack: OnSelectCallBack
) : CenterPopupView(context) {

    //弹窗标题
    private val tvTitle by lazy { findViewById<TextView>(R.id.tv_title) }

    //弹窗关闭
    private val ivClose by lazy { findViewById<ImageView>(R.id.iv_close) }

    //提示文字
    private val tvTips by lazy { findViewById<TextView>(R.id.tv_tips) }

    //商品条码
    private val etGoodsOn by lazy { findViewById<ShapeEditText>(R.id.et_goods_on) }

    //商品名称
    private val etGoodsName by lazy { findViewById<ShapeEditText>(R.id.et_goods_name) }

    //金额
    private val etGoodsPrice by lazy { findViewById<ShapeEditText>(R.id.et_goods_price) }

    //取消按钮
    private val tvCancle by lazy { findViewById<TextView>(R.id.tv_cancle) }

    //确定按钮
    private val tvSure by lazy { findViewById<TextView>(R.id.tv_sure) }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_add_other_goods
    }


    override fun onCreate() {
        super.onCreate()
        val dataSource = recordsBean.dataSource
        // Only dataSource values 1 and 2 get the cloud wording; any other value, including null,
        // gets the generic tip.
        if (dataSource == 1 || dataSource == 2) { //商品来自云端
            tvTips.text = "*已从云端查询到商品，确定后会自动保存到商品列表"
        } else {
            tvTips.text = "*确定后会自动保存到商品列表"
        }
        etGoodsOn.setText(recordsBean.barCode)
        etGoodsName.setText(recordsBean.name)
        etGoodsPrice.filters = arrayOf(AmountFilter(etGoodsPrice))
        // Focus is requested at once and again 300 ms later, when the price field is also made
        // focusable in touch mode.
        postDelayed({
            etGoodsPrice.requestFocus()
            etGoodsPrice.isFocusable = true
            etGoodsPrice.isFocusableInTouchMode = true
        }, 300)
        etGoodsPrice.requestFocus()
        addOnClick()
    }

    private fun addOnClick() {
        ivClose.onClick { dismiss() }
        tvCancle.onClick { dismiss() }
        tvSure.onClick { onSaveGoods() }
    }

    /**
     * 保存商品
     */
    private fun onSaveGoods() {
        // A non-empty price that PriceUtil.compareTo rates equal to "0" is rejected. An empty
        // price passes here and is reported by the else branch further down.
        if (etGoodsPrice.text.toString().isNotEmpty()) { //金额
            if (PriceUtil.compareTo(etGoodsPrice.text.toString(), "0") == 0) {
                ToastUtils.show("金额不正确")
                return
            }
        }

        if (etGoodsName?.text.toString().isEmpty()) { //当前商品名称为空判断
            ToastUtils.show("请填写商品名称")
            return
        }

        if (etGoodsPrice.text.toString().isNotEmpty()) { //金额
            // With no barcode, no request is made: the record is changed in place, marked
            // allowSale and handed back at once, with its barCode set to the empty text.
            if (etGoodsOn.text.toString().isEmpty()) { //无条码时直接使用本地商品
                recordsBean.barCode = etGoodsOn.text.toString()
                recordsBean.name = etGoodsName.text.toString()
                recordsBean.salePrice = PriceUtil.changeY2F(etGoodsPrice.text.toString())
                recordsBean.allowSale = true
                onSelectCallBack.onSelect(recordsBean)
            } else {
                // Here the callback gets the server's record from onSucceed, not recordsBean, and
                // only after the request succeeds.
                addOtherGoods()
            }
            KeyboardUtils.hideSoftInput(etGoodsName)
            KeyboardUtils.hideSoftInput(etGoodsPrice)
            KeyboardUtils.hideSoftInput(etGoodsOn)
            // dismiss runs straight after addOtherGoods starts its asynchronous request, so
            // onSelect from that path arrives after the popup has closed.
            dismiss()
        } else {
            ToastUtils.show("请将商品金额信息补充完整")
        }
    }

    // 添加商品
    @SingleClick
    private fun addOtherGoods() {
        // The hosting context must implement OnHttpListener, since the callback's constructor
        // casts it and a context without it throws ClassCastException.
        EasyHttp.post(this as LifecycleOwner)
            .api(
                AddOtherGoodsApi().setBarCode(etGoodsOn.text.toString())
                    .setName(etGoodsName.text.toString())
                    .setSalePrice(PriceUtil.changeY2F(etGoodsPrice.text.toString()))
            )
            .request(object : HttpCallback<HttpData<CashierScanGoodsApi.Bean.Record>>(context as OnHttpListener<*>) {

                override fun onStart(call: Call) {}

                override fun onSucceed(data: HttpData<CashierScanGoodsApi.Bean.Record>) {
                    onSelectCallBack.onSelect(data.data)
                }

                override fun onEnd(call: Call) {
                }

                // A failure goes only to the base HttpCallback handling, so onSelectCallBack is
                // never called on this path.
                override fun onFail(e: Exception) {
                    super.onFail(e)
                }

            })
    }


    /**
     * Implemented by the caller to receive the confirmed record, whether it is the edited local
     * record or the one returned by the server.
     */
    interface OnSelectCallBack {
        fun onSelect(recordsBean:CashierScanGoodsApi.Bean.Record)
    }


}
