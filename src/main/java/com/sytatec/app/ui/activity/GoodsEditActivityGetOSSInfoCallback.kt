/*
 * Fetches OSS info for GoodsEditActivity and keeps the activity's dialog shown from the start to
 * the end of the call. On success, the response body is stored in ossInfo.
 */
package com.sytatec.app.ui.activity

import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.sytatec.app.http.api.GetOSSInfoApi
import com.sytatec.app.http.model.HttpData
import okhttp3.Call

internal class GoodsEditActivityGetOSSInfoCallback(private val activity: GoodsEditActivity) :
    HttpCallback<HttpData<GetOSSInfoApi.Bean?>>(activity as OnHttpListener<*>) {
    override fun onStart(call: Call) {
        activity.showDialog()
    }

    override fun onEnd(call: Call) {
        activity.hideDialog()
    }

    override fun onSucceed(data: HttpData<GetOSSInfoApi.Bean?>) {
        // data.data may be null and is stored as is, replacing any earlier value.
        activity.ossInfo=data.data
    }

    override fun onFail(e: Exception) {
        super.onFail(e)
    }
}
