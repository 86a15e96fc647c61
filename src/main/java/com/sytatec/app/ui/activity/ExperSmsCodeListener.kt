/*
 * Requests an SMS code for the experience login. Success shows a toast and starts the countdown,
 * while failure stops it and removes the Authorization header from EasyHttp's global config. The
 * loading dialog covers the whole request.
 */
package com.sytatec.app.ui.activity

import com.hjq.http.EasyConfig
import com.hjq.http.listener.HttpCallback
import com.hjq.widget.view.CountdownView
import com.sytatec.app.R
import com.sytatec.app.http.model.HttpData

import okhttp3.Call

class ExperSmsCodeListener(private val activity: LoginActivity) :
    HttpCallback<HttpData<Void?>>(activity) {
    override fun onSucceed(data: HttpData<Void?>) {
        activity.toast(R.string.common_code_send_hint)
        activity.findViewById<CountdownView>(R.id.cv_register2_countdown).start()
    }

    override fun onFail(e: Exception) {
        super.onFail(e)
        activity.findViewById<CountdownView>(R.id.cv_register2_countdown).stop()
        EasyConfig.getInstance().removeHeader("Authorization")
    }

    override fun onStart(call: Call) {
        activity.showDialog()
    }

    override fun onEnd(call: Call) {
        activity.hideDialog()
    }
}
