/*
 * Callback of the password login request. The password commit button shows progress while it runs.
 * On success the typed account, the password and the remember choice go into Hawk, then
 * LoginActivity.login runs with true. On failure both commit buttons show their error state.
 */
package com.sytatec.app.ui.activity

import com.hjq.http.listener.HttpCallback
import com.hjq.widget.view.ClearEditText
import com.hjq.widget.view.PasswordEditText
import com.hjq.widget.view.SubmitButton
import com.orhanobut.hawk.Hawk
import com.sytatec.app.R
import com.sytatec.app.http.api.LoginApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.AppConfig

import okhttp3.Call

class LoginPasswordListener(private val activity: LoginActivity) :
    HttpCallback<HttpData<LoginApi.Bean>>(activity) {

    override fun onStart(call: Call) {
        activity.findViewById<SubmitButton>(R.id.btn_commit_password)?.showProgress()
    }

    override fun onSucceed(data: HttpData<LoginApi.Bean>) {
        // The account and password are read from the input fields when the reply arrives.
        Hawk.put(
            AppConfig.user_account,
            activity.findViewById<ClearEditText>(R.id.et_login_account).getText().toString()
        )
        Hawk.put(
            AppConfig.password,
            activity.findViewById<PasswordEditText>(R.id.et_login_password).getText().toString()
        )
        Hawk.put(AppConfig.is_Record, activity.isRecord)
        activity.login(data.data, true)
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.findViewById<SubmitButton>(R.id.btn_commit_password)?.showError(1000)
        activity.findViewById<SubmitButton>(R.id.btn_commit_exper)?.showError(1000)
    }

    override fun onEnd(call: Call) {
    }
}
