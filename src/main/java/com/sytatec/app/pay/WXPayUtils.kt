package com.sytatec.app.pay

import android.content.Context
import com.hjq.toast.ToastUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Starts a WeChat (微信) app payment from an order the server has already prepared and signed:
 * the values come from the server's pay-info response and are handed to WeChat unchanged. WeChat
 * reports the result to the app's WXPayEntryActivity.
 */
class WXPayUtils private constructor(private val builder: WXPayBuilder) {

    /**
     * Sends the payment request to WeChat without signing anything here (the server's sign is
     * used). Tells the user when WeChat is not installed.
     */
    fun toWXPayNotSign(context: Context) {
        val api = WXAPIFactory.createWXAPI(context.applicationContext, null)
        api.registerApp(builder.appId)
        if (!api.isWXAppInstalled) {
            ToastUtils.show("请先安装微信")
            return
        }
        val request = PayReq()
        request.appId = builder.appId
        request.partnerId = builder.partnerId
        request.prepayId = builder.prepayId
        request.packageValue = builder.packageValue
        request.nonceStr = builder.nonceStr
        request.timeStamp = builder.timeStamp
        request.sign = builder.sign
        if (!api.sendReq(request)) {
            ToastUtils.show("微信支付调起失败")
        }
    }

    class WXPayBuilder {
        internal var appId: String? = null
        internal var partnerId: String? = null
        internal var prepayId: String? = null
        internal var packageValue: String? = null
        internal var nonceStr: String? = null
        internal var timeStamp: String? = null
        internal var sign: String? = null

        fun setAppId(appId: String?): WXPayBuilder {
            this.appId = appId
            return this
        }

        /** The merchant id (商户号). */
        fun setPartnerId(partnerId: String?): WXPayBuilder {
            this.partnerId = partnerId
            return this
        }

        fun setPrepayId(prepayId: String?): WXPayBuilder {
            this.prepayId = prepayId
            return this
        }

        /** "Sign=WXPay" for app payments. */
        fun setPackageValue(packageValue: String?): WXPayBuilder {
            this.packageValue = packageValue
            return this
        }

        fun setNonceStr(nonceStr: String?): WXPayBuilder {
            this.nonceStr = nonceStr
            return this
        }

        fun setTimeStamp(timeStamp: String?): WXPayBuilder {
            this.timeStamp = timeStamp
            return this
        }

        fun setSign(sign: String?): WXPayBuilder {
            this.sign = sign
            return this
        }

        fun build(): WXPayUtils {
            return WXPayUtils(this)
        }
    }
}
