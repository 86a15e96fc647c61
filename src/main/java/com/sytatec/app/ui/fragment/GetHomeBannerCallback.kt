/*
 * Loads the sale banner of a HomeServiceFragment from a top-section response. The loading dialog
 * is shown in onStart and hidden in onEnd. onSucceed runs only while the fragment still has a
 * view. It replaces midBannerList with bannerList and hands the list to the banner_sale XBanner
 * with the home_num_case_item_layout item layout.
 */
package com.sytatec.app.ui.fragment

import com.hjq.http.listener.HttpCallback
import com.stx.xhb.androidx.XBanner
import com.stx.xhb.androidx.transformers.Transformer
import com.sytatec.app.R
import com.sytatec.app.http.api.HomeServiceTopApi
import com.sytatec.app.http.model.HttpData
import okhttp3.Call

class GetHomeBannerCallback(private val fragment: HomeServiceFragment) :
    HttpCallback<HttpData<HomeServiceTopApi.Bean?>>(fragment) {

    override fun onStart(call: Call) {
        fragment.showDialog()
    }

    override fun onEnd(call: Call) {
        fragment.hideDialog()
    }

    override fun onSucceed(data: HttpData<HomeServiceTopApi.Bean?>) {
        if (fragment.view == null) return
        // A null bannerList leaves the banner and midBannerList unchanged. An empty list still
        // clears midBannerList and is passed on to the banner.
        if (data.data?.bannerList != null) {
            fragment.midBannerList.clear()
            fragment.midBannerList.addAll(data.data!!.bannerList)
            fragment.view!!.findViewById<XBanner>(R.id.banner_sale).setOverlapStyle(true)
            fragment.view!!.findViewById<XBanner>(R.id.banner_sale).setPageTransformer(Transformer.Default);
            fragment.view!!.findViewById<XBanner>(R.id.banner_sale).setBannerData(
                R.layout.home_num_case_item_layout,
                data.data!!.bannerList
            )
        }
    }

}
