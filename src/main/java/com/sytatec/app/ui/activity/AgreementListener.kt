/*
 * Fetches agreement text and opens it in RichTextActivity. Type 1 is titled 隐私协议 and any other
 * type 用户协议. LoginActivity's loading dialog stays up from onStart to onEnd.
 */
package com.sytatec.app.ui.activity

import com.hjq.http.listener.HttpCallback

import okhttp3.Call

class AgreementListener(private val activity: LoginActivity, private val type: Int) :
    HttpCallback<String>(activity) {
    override fun onStart(call: Call) {
        activity.showDialog()
    }

    override fun onEnd(call: Call) {
        activity.hideDialog()
    }

    override fun onSucceed(data: String) {
        if (type == 1) {
            RichTextActivity.start(activity, "隐私协议", data)
        } else {
            RichTextActivity.start(activity, "用户协议", data)
        }
    }

    override fun onFail(e: Exception) {
        super.onFail(e)
    }
}
