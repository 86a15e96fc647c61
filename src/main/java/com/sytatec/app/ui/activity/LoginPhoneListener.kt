/*
 * Callback of the phone form's login request. The phone commit button shows progress while it
 * runs. Success passes the reply to LoginActivity.login with false instead of the password form's
 * true. Failure puts the phone and btn_commit_exper buttons into their error state.
 */
package com.sytatec.app.ui.activity

import com.hjq.http.listener.HttpCallback
import com.hjq.widget.view.SubmitButton
import com.sytatec.app.R
import com.sytatec.app.http.api.LoginApi
import com.sytatec.app.http.model.HttpData

import okhttp3.Call

class LoginPhoneListener(private val activity: LoginActivity) :
    HttpCallback<HttpData<LoginApi.Bean>>(activity) {

    override fun onStart(call: Call) {
        activity.findViewById<SubmitButton>(R.id.btn_commit_phone)?.showProgress()
    }

    override fun onSucceed(data: HttpData<LoginApi.Bean>) {
        activity.login(data.data, false)
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.findViewById<SubmitButton>(R.id.btn_commit_phone)?.showError(1000)
        activity.findViewById<SubmitButton>(R.id.btn_commit_exper)?.showError(1000)
    }

    override fun onEnd(call: Call) {
    }
}
