/*
 * Shows the first image of a top-section response in the fragment's iv_top_pic header. The loading
 * dialog spans the request through onStart and onEnd. On success with a non-empty bannerList,
 * topList is replaced with the whole list, but only entry 0 is drawn, through Glide with
 * img_placeholder_ic as the error image.
 */
package com.sytatec.app.ui.fragment

import android.widget.ImageView
import com.hjq.http.listener.HttpCallback
import com.sytatec.app.R
import com.sytatec.app.http.api.HomeServiceTopApi
import com.sytatec.app.http.glide.GlideApp
import com.sytatec.app.http.model.HttpData
import okhttp3.Call

class GetHomeTopImgCallback(private val fragment: HomeServiceFragment) :
    HttpCallback<HttpData<HomeServiceTopApi.Bean?>>(fragment) {

    override fun onStart(call: Call) {
        fragment.showDialog()
    }

    override fun onEnd(call: Call) {
        fragment.hideDialog()
    }

    override fun onSucceed(data: HttpData<HomeServiceTopApi.Bean?>) {
        if (fragment.view == null) return
        if (data.data?.bannerList?.isNotEmpty() == true) {
            fragment.topList.clear()
            fragment.topList.addAll(data.data!!.bannerList)
            // Nothing is loaded when the fragment has no context.
            fragment.context?.let {
                GlideApp.with(it).load(data.data!!.bannerList[0].imges)
                    .error(R.mipmap.img_placeholder_ic)
                    .into(fragment.view!!.findViewById<ImageView>(R.id.iv_top_pic))
            }
        }
    }

}
