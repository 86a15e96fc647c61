/*
 * Turns a payment result into one toast. A pending password gets a wait message, codes 5001 to
 * 5006 get fixed texts, and anything else shows the caller's payMessage, which is also used when
 * the code is null or empty.
 */
package com.sytatec.app.other

import android.text.TextUtils
import com.hjq.toast.ToastUtils

object PayStatusTips {
    /**
     *五联码支付返回码对应提示文案
     * @param isNeedInputPwd：是否需要用户输支付密码
     * @param payMessageCode：收银宝返回的错误码
     * @param payMessage：收银宝返回的错误信息
     */
    fun PayTips(isNeedInputPwd: Boolean, payMessageCode: String?, payMessage: String?) {
        // The password flag wins over any code or message passed with it.
        if (isNeedInputPwd) {
            ToastUtils.show("正在等待客户输入密码")
        } else {
            if (!TextUtils.isEmpty(payMessageCode)) {
                when (payMessageCode) {
                    "5001" -> ToastUtils.show("付款码已过期，请重试")
                    "5002" -> ToastUtils.show("无此二维码，请重试")
                    "5003" -> ToastUtils.show("付款码重复，请重试")
                    "5004" -> ToastUtils.show("付款码暂不可用，请重试")
                    "5005" -> ToastUtils.show("账户余额不足，请重试")
                    "5006" -> ToastUtils.show("付款码无效，请重试")
                    else -> ToastUtils.show(payMessage)
                }
            } else {
                ToastUtils.show(payMessage)
            }
        }
    }
}
