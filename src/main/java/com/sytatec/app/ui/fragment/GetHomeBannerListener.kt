/*
 * Loads the two home banners and keeps the watch-today page address on the fragment. A loading
 * dialog covers the request. Once the request ends, the pull-to-refresh layout stops both its
 * refresh and load-more spinners. Only the first entry of each list in the reply is used.
 */
package com.sytatec.app.ui.fragment

import android.widget.ImageView

import com.blankj.utilcode.util.CollectionUtils
import com.hjq.http.listener.HttpCallback
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sytatec.app.R
import com.sytatec.app.http.api.HomeNewBannerApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.LoadImgUtils

import okhttp3.Call

class GetHomeBannerListener(private val fragment: HomeNewFragment) :
    HttpCallback<HttpData<HomeNewBannerApi.Bean?>>(fragment) {
    override fun onStart(call: Call) {
        fragment.showDialog()
    }

    override fun onEnd(call: Call) {
        fragment.hideDialog()
        fragment.view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
        fragment.view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
    }

    override fun onSucceed(data: HttpData<HomeNewBannerApi.Bean?>) {
        if (CollectionUtils.isNotEmpty(data.data?.whatToWatchTodays)) {
            // Kept on the fragment for a later tap; a missing detailUrl stores an empty string.
            fragment.watchTodayUrl = data.data?.whatToWatchTodays?.get(0)?.detailUrl ?: ""
            LoadImgUtils.loadImage(
                fragment.context,
                data.data?.whatToWatchTodays?.get(0)?.pictureUrl,
                fragment.view?.findViewById<ImageView>(R.id.img_kd)!!
            )
        }
        // The shops banner is checked on its own, so either banner can load without the other.
        if (CollectionUtils.isNotEmpty(data.data?.numberShops)) {
            LoadImgUtils.loadImage(
                fragment.context, data.data?.numberShops?.get(0)?.pictureUrl,
                fragment.view?.findViewById<ImageView>(R.id.img_szmd)!!
            )
        }
    }
}
