/*
 * Handles the experience-login check. The submit button shows progress when the request starts and
 * showError(1000) when it fails. On success it either logs in with the entered phone and code, or
 * calls password login with the phone and a fixed value.
 */
package com.sytatec.app.ui.activity

import com.hjq.http.listener.HttpCallback
import com.hjq.widget.view.RegexEditText
import com.hjq.widget.view.SubmitButton
import com.sytatec.app.R
import com.sytatec.app.http.api.LoginExperApi
import com.sytatec.app.http.model.HttpData

import okhttp3.Call

class ExperLoginListener(private val activity: LoginActivity) :
    HttpCallback<HttpData<LoginExperApi.Bean>>(activity) {

    override fun onStart(call: Call) {
        activity.findViewById<SubmitButton>(R.id.btn_commit_exper)?.showProgress()
    }

    override fun onSucceed(data: HttpData<LoginExperApi.Bean>) {
        // Only the exact string "true" takes the direct path. A null or any other loginDirectly
        // falls through to the password call.
        if ("true" == data.data?.loginDirectly) {
            val edit = activity.findViewById<RegexEditText>(R.id.et_exper_phone)
            activity.onLoginPhone(
                edit?.text.toString(),
                activity.findViewById<RegexEditText>(R.id.et_exper_code)?.text.toString()
            )
        } else {
            val edit = activity.findViewById<RegexEditText>(R.id.et_exper_phone)
            activity.onLoginPassword(edit?.text.toString(), "999999")
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.findViewById<SubmitButton>(R.id.btn_commit_exper)?.showError(1000)
    }

    override fun onEnd(call: Call) {
    }
}
