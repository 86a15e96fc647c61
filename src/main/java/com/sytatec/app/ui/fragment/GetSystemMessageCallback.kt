/*
 * Turns the newest-message response into a prompt on the HomeServiceFragment. No dialog is shown,
 * so onStart and onEnd are empty. When a bulletinId is present, a message page URL is built and
 * passed with the title and subtitle to showNewMessage.
 */
package com.sytatec.app.ui.fragment

import android.text.TextUtils
import com.hjq.http.listener.HttpCallback
import com.orhanobut.hawk.Hawk
import com.sytatec.app.http.api.GetNewMessageApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.AppConfig
import okhttp3.Call

class GetSystemMessageCallback(private val fragment: HomeServiceFragment) :
    HttpCallback<HttpData<GetNewMessageApi.Bean?>>(fragment) {
    override fun onStart(call: Call) {
    }

    override fun onEnd(call: Call) {
    }

    override fun onSucceed(data: HttpData<GetNewMessageApi.Bean?>) {
        if (data.data != null && !TextUtils.isEmpty(data.data?.bulletinId)) {
            // Example: url "u", token "t" and bulletinId "5" give
            // "u?token=t&key=Android&bulletinId=5". The token is read from Hawk under
            // AppConfig.token.
            val messageUrl = data.data!!.url + "?token=" + Hawk.get<Any>(AppConfig.token) +
                    "&key=Android&bulletinId=" + data.data!!.bulletinId
            fragment.showNewMessage(data.data!!.title, data.data!!.subtitle,messageUrl)
        }
    }

    override fun onFail(e: java.lang.Exception) {
        super.onFail(e)
    }

}
