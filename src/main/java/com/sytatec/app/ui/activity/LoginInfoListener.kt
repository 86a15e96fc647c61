/*
 * Handles the account-info reply during login. Success passes the reply and the isPassword flag to
 * LoginActivity.setLoginInfo. Failure takes the Authorization header off the shared EasyHttp
 * config and puts the commit buttons into their error state.
 */
package com.sytatec.app.ui.activity

import com.hjq.http.EasyConfig
import com.hjq.http.listener.HttpCallback
import com.hjq.widget.view.SubmitButton
import com.sytatec.app.R
import com.sytatec.app.http.api.AccountBasicsInfoApi
import com.sytatec.app.http.model.HttpData

import okhttp3.Call

class LoginInfoListener(private val activity: LoginActivity, private val isPassword: Boolean) :
    HttpCallback<HttpData<AccountBasicsInfoApi.Bean>>(activity) {

    override fun onSucceed(data: HttpData<AccountBasicsInfoApi.Bean>) {
        activity.setLoginInfo(data, isPassword)
    }

    override fun onFail(e: Exception) {
        super.onFail(e)
        EasyConfig.getInstance().removeHeader("Authorization")
        // isPassword picks which form's commit button shows the error; btn_commit_exper gets it
        // either way.
        if (isPassword) {
            activity.findViewById<SubmitButton>(R.id.btn_commit_password).showError(1000)
        } else {
            activity.findViewById<SubmitButton>(R.id.btn_commit_phone)?.showError(1000)
        }
        activity.findViewById<SubmitButton>(R.id.btn_commit_exper)?.showError(1000)
    }

    /**
     * These override the base callbacks without calling super, so nothing happens when this
     * request starts or ends.
     */
    override fun onStart(call: Call) {
    }

    override fun onEnd(call: Call) {
    }
}
