/*
 * Fetches a web-page address for the home screen and opens it in the in-app browser. The loading
 * dialog shows from the start to the end of the request. The fragment is passed to the callback as
 * its owner and also kept in a field, so these hooks can reach it.
 */
package com.sytatec.app.ui.fragment

import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.orhanobut.hawk.Hawk
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.AppConfig
import com.sytatec.app.ui.activity.BrowserActivity
import okhttp3.Call

internal class GetWebUrlListener(fragment: HomeNewFragment?) :
    HttpCallback<HttpData<String?>?>(fragment as OnHttpListener<*>?) {
    private var fragment: HomeNewFragment?

    init {
        this.fragment = fragment
    }

    override fun onStart(call: Call) {
        fragment!!.showDialog()
    }

    override fun onEnd(call: Call) {
        fragment!!.hideDialog()
    }

    // Opens the returned page with the stored token appended as a query parameter
    override fun onSucceed(data: HttpData<String?>?) {
        BrowserActivity.start(
            fragment!!.getContext()!!,
            data!!.getData()
                .toString() + "?token=" + Hawk.get<Any?>(AppConfig.token).toString()
        )
    }

    /**
     * Failures get only the default handling, and no page opens.
     */
    override fun onFail(e: Exception?) {
        super.onFail(e)
    }
}
