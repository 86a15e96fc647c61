/*
 * Shows the receipt of a member payment. The order number arrives as an intent extra, is posted
 * once, and the response fills the text fields. start builds that intent. initView must read the
 * extra before initData sends the request, which matches the order in which the base class calls
 * them. The finish button only closes the screen.
 */
package com.sytatec.app.ui.activity

import android.content.Context
import android.content.Intent

import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.VipPaySuccessApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.PriceUtil

import kotlinx.android.synthetic.main.activity_vip_pay_success.*

import okhttp3.Call

import org.jetbrains.anko.sdk27.coroutines.onClick

class VipPaySuccessActivity : AppActivity() {
    /**
     * The empty string lasts only until initView replaces it with the extra, which is null if the
     * caller passed null.
     */
    private var orderNo: String? = ""
    companion object{
        @Log
        fun start(context: Context, orderNo: String?) {
            val intent = Intent(context, VipPaySuccessActivity::class.java)
            intent.putExtra("orderNo", orderNo)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_vip_pay_success
    }

    override fun initView() {
        orderNo = intent.getStringExtra("orderNo")
    }

    override fun initData() {
        getPayInfo()
    }

    override fun addClick() {
        tv_finish.onClick {
            finish()
        }
    }

    private fun getPayInfo() {
        // Only the order number is sent, and the dialog stays up from onStart until onEnd.
        EasyHttp.post(this)
            .api(VipPaySuccessApi(orderNo))
            .request(object : HttpCallback<HttpData<VipPaySuccessApi.Bean>>(this){

                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<VipPaySuccessApi.Bean>?) {
                    // The amount is formatted by PriceUtil.changeF2Y, and the other fields are
                    // shown as returned.
                    tv_price.text = PriceUtil.changeF2Y(data?.data?.realAmount)
                    tv_order_on.text = data?.data?.orderNo
                    tv_order_time.text = data?.data?.createTime
                    tv_merchant_name.text = data?.data?.merchantName
                    // The payment method label is fixed and is not read from the response.
                    tv_pay_way.text = "微信"
                    tv_pay_order.text = data?.data?.payOrderNo
                    tv_package_content.text = data?.data?.packageInfo
                    tv_service_time.text = data?.data?.svTime
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }
            })
    }
}
