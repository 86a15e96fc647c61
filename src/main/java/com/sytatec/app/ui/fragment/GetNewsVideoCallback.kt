/*
 * Fills the news block of a HomeServiceFragment from a paged video response. onStart and onEnd
 * wrap the request in the fragment's loading dialog. On success, newsVideoList is replaced by the
 * records and the first record's image is drawn into iv_news through a CornerTransform. An empty
 * or missing list hides both ll_news and fl_news, and a filled one shows them.
 */
package com.sytatec.app.ui.fragment

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.hjq.http.listener.HttpCallback
import com.huawei.holobasic.utils.ScreenUtils
import com.sytatec.app.R
import com.sytatec.app.http.api.HomeXcVideoApi
import com.sytatec.app.http.glide.GlideApp
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.CornerTransform
import okhttp3.Call

class GetNewsVideoCallback(private val fragment: HomeServiceFragment) :
    HttpCallback<HttpData<HomeXcVideoApi.Bean?>>(fragment) {

    override fun onStart(call: Call) {
        fragment.showDialog()
    }

    override fun onEnd(call: Call) {
        fragment.hideDialog()
    }

    override fun onSucceed(data: HttpData<HomeXcVideoApi.Bean?>) {
        if (fragment.view == null) return
        if (data.data?.records?.isNotEmpty() == true) {
            fragment.newsVideoList.clear()
            fragment.newsVideoList.addAll(data.data!!.records)
            // The value passed to CornerTransform is 2dp converted to pixels for the current
            // screen by ScreenUtils.dip2px.
            val transform = CornerTransform(fragment.context, ScreenUtils.dip2px(2f).toFloat())
            transform.setExceptCorner(false, false, false, false)
            // The bitmap skips Glide's memory cache, so each success decodes it again rather than
            // reusing a cached copy.
            GlideApp.with(fragment.context!!).asBitmap()
                .load(data.data!!.records[0].imges)
                .skipMemoryCache(true)
                .transform(transform).into(fragment.view!!.findViewById<ImageView>(R.id.iv_news))
            fragment.view!!.findViewById<LinearLayout>(R.id.ll_news).visibility = View.VISIBLE
            fragment.view!!.findViewById<FrameLayout>(R.id.fl_news).visibility = View.VISIBLE
        } else {
            fragment.view!!.findViewById<LinearLayout>(R.id.ll_news).visibility = View.GONE
            fragment.view!!.findViewById<FrameLayout>(R.id.fl_news).visibility = View.GONE
        }
    }

}
