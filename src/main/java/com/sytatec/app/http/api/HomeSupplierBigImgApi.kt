/*
 * Describes the request for supplier banner ads and the Gson model of its reply. Each BeanItem is
 * also a BaseBannerInfo, so the list can go straight to an XBanner view.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.stx.xhb.androidx.entity.BaseBannerInfo

//banner  大图
class HomeSupplierBigImgApi : IRequestApi {
    override fun getApi(): String {
        return "/merchant-appapi/api-sys/query-supplier-ad"
    }
    private var type: String? = null

   /**
    * Returns this so that it can be chained while the request is built; null is accepted.
    */
   fun setType(type: String?): HomeSupplierBigImgApi{
       this.type = type
       return this
   }

    class Bean : ArrayList<Bean.BeanItem>() {
        /**
         * By implementing BaseBannerInfo, each item supplies its own banner title and image URL.
         */
        data class BeanItem(
                @SerializedName("description")
                val description: String,
                @SerializedName("enabled")
                val enabled: String,
                @SerializedName("id")
                val id: String,
                @SerializedName("linkPath")
                val linkPath: String,
                @SerializedName("linkType")
                val linkType: String,
                @SerializedName("path")
                val path: String,
                @SerializedName("sort")
                val sort: String,
                @SerializedName("title")
                val title: String,
                @SerializedName("type")
                val type: String
        ) : BaseBannerInfo {
            /**
             * Always returns an empty title, so banners show no caption.
             */
            override fun getXBannerTitle() = ""
            /**
             * The image is taken from path, while linkPath and linkType are left for click
             * handling.
             */
            override fun getXBannerUrl() = path.toString()

        }
    }


}
