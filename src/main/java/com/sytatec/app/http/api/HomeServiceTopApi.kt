/*
 * Describes a banner-list request: the constructor flag picks which of two endpoints getApi
 * returns, and Bean with its nested Banner is the shape the response JSON is parsed into, each
 * Banner exposing its image and two titles through BaseBanner2Info.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.sytatec.app.http.model.BaseBanner2Info

class HomeServiceTopApi(private var valueNum: Int) : IRequestApi {
    override fun getApi(): String {
        // Only exactly 1 selects the home banner list; 0, 2 or any other value falls through to
        // the business-introduce banner list.
        return if (valueNum == 1) "/merchant-appapi/api-sys/get-home-banner-list" else "/merchant-appapi/api-sys/get-business-introduce-banner-list"
    }

    data class Bean(
        @SerializedName("bannerList")
        val bannerList: List<Banner>
    ) {
        data class Banner(
            @SerializedName("id")
            val id: String,
            @SerializedName("imges")
            val imges: String?=null,
            @SerializedName("linkUrl")
            val linkUrl: String?=null,
            @SerializedName("mainTitle")
            val mainTitle: String?=null,
            @SerializedName("sort")
            val sort: String,
            @SerializedName("title")
            val title: String?=null,
            @SerializedName("viceTitle")
            val viceTitle: String?=null,
            @SerializedName("video")
            val video: String,
            @SerializedName("videoType")
            val videoType: String
        ):BaseBanner2Info{
            /**
             * The image address comes from imges and stays null when the JSON omits it.
             */
            override fun getXBannerUrl(): String? {
                return imges?.toString()
            }

            override fun getXBannerTitle(): String? {
                return mainTitle?.toString()
            }

            override fun getXBannerTitle_2(): String? {
                return viceTitle?.toString()
            }
        }
    }
}
