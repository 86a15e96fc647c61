/*
 * Handles the reply to a scan-code payment status query for the order number given at
 * construction. Status 1 cancels countDownTimer, closes both dialogs, opens the success screen,
 * posts an event and finishes the activity.
 */
package com.sytatec.app.ui.activity

import com.blankj.utilcode.util.CollectionUtils
import com.hjq.http.listener.HttpCallback
import com.sytatec.app.http.api.UserScanCodePayApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil

import okhttp3.Call

class CheckCodePayStatusCallback(private val owner: CashierPayActivity, private val orderNo: String) : HttpCallback<HttpData<UserScanCodePayApi.Bean>>(owner) {
    override fun onStart(call: Call) {
    }

    override fun onEnd(call: Call) {
    }

    override fun onSucceed(data: HttpData<UserScanCodePayApi.Bean>) {
        if (data.getData() != null) {
          if (data.getData().payStatus == 1) {//支付成功
            owner.hideDialog()
            owner.countDownTimer!!.cancel()
            PaySuccessActivity.start(owner, orderNo, CollectionUtils.isNotEmpty(owner.saveGoodsBean))
            owner.hidePayDialog()
            EventBusUtil.sendEvent(Event(1118501, ""))
            owner.finish()
          } else if (data.getData().payStatus == 4) {//系统异常真实支付结果为了订单号请查看交易记录！
            owner.countDownTimer!!.cancel()
            owner.hideDialog()
            owner.hidePayDialog()
            owner.showWarningDialog(data.getData().orderNo.toString())
          } else {//默认情况-
            data.getData().payStatus
          }
        }
    }

    /**
     * A failure closes both dialogs but does not cancel countDownTimer.
     */
    override fun onFail(e: java.lang.Exception) {
        super.onFail(e)
        owner.hideDialog()
        owner.hidePayDialog()
    }

}
