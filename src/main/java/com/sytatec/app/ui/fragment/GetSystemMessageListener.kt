/*
 * Checks for a new system bulletin on the home screen with no loading dialog, since start and end
 * do nothing. On success, a reply with a non-empty bulletinId yields a page address: the
 * bulletin's url followed by the stored token, key=Android and the bulletinId as query parameters.
 */
package com.sytatec.app.ui.fragment

import android.text.TextUtils

import com.hjq.http.listener.HttpCallback
import com.orhanobut.hawk.Hawk
import com.sytatec.app.http.api.GetNewMessageApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.AppConfig

import okhttp3.Call

class GetSystemMessageListener(private val fragment: HomeNewFragment) :
    HttpCallback<HttpData<GetNewMessageApi.Bean?>>(fragment) {
    override fun onStart(call: Call) {
    }

    override fun onEnd(call: Call) {
    }


    override fun onSucceed(data1: HttpData<GetNewMessageApi.Bean?>) {
        val data = data1.data
        if (data != null && !TextUtils.isEmpty(data.bulletinId)) {
            val url: String =
                data.url + "?token=" + Hawk.get<Any?>(AppConfig.token).toString() + "&key=Android" + "&bulletinId=" + data.bulletinId
        }
    }

    override fun onFail(e: java.lang.Exception) {
        super.onFail(e)
    }

}
