package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

/**
 * 首页优质供应商广告
 * adType names the ad position ("3" 优质供应商). The reply is a JSON array of ads.
 */
class HomeQualitySupplierApi(private var adType: String?) : IRequestApi {

    override fun getApi(): String {
        return AppUrlConfig.HOME_QUALITY_SUPPLIER
    }

    /**
     * Extends ArrayList so Gson fills it straight from the JSON array; the home page only tests
     * whether it is empty.
     */
    class Bean : ArrayList<Bean.BeanItem>() {
        class BeanItem {
            var id: String? = null
            var url: String? = null
            var linkType: String? = null
            var linkId: String? = null
            var linkUrl: String? = null
        }
    }
}
