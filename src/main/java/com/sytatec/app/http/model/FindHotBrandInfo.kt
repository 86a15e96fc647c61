/*
 * Banner page item for the XBanner view that groups a list of brands under a title.
 */
package com.sytatec.app.http.model

import com.stx.xhb.androidx.entity.BaseBannerInfo

class FindHotBrandInfo(
     val brandBeans: ArrayList<BrandBean>,
     private  val title: String) : BaseBannerInfo {

    /**
     * Always returns an empty string as the banner URL.
     */
    override fun getXBannerUrl(): String {
        return ""
    }

    override  fun getXBannerTitle(): String {
        return title
    }

    fun getXBannerBean(): ArrayList<BrandBean> {
        return brandBeans
    }

    class BrandBean(
        var id : Int?,
        var avatar : String?,
        var name: String?,
        var Introduction: String?,
    )
}
