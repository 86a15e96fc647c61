/*
 * Callback for a home-screen request whose reply is not used: start, end and success do nothing,
 * so no loading dialog shows.
 */
package com.sytatec.app.ui.fragment

import com.hjq.http.listener.HttpCallback
import com.sytatec.app.http.model.HttpData

import okhttp3.Call

class DoMaiDianListener(private val fragment: HomeNewFragment) :
    HttpCallback<HttpData<String>>(fragment) {
    override fun onStart(call: Call) {
    }

    override fun onEnd(call: Call) {
    }

    override fun onSucceed(data: HttpData<String>) {
    }
}
