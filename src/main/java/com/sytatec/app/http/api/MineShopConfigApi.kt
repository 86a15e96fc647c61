/*
 * Describes a request for one shop's configuration by shop id, and the model its reply is read
 * into. The class gives the endpoint path through getApi, and the nested Bean holds the returned
 * settings. Gson binds each Bean property to the JSON key named in its SerializedName annotation.
 * Bean is Serializable, so a parsed configuration can be passed around as one object.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import java.io.Serializable

/**
 * shopId is the request's only field and may be null.
 */
class MineShopConfigApi(
        var shopId: String?) : IRequestApi {

    override fun getApi(): String {
        return "/merchant-appapi/config/get-config-by-shopid"
    }
    /**
     * Every constructor parameter has a default, so Kotlin also generates a no-argument
     * constructor. Keys that are missing from the reply therefore keep an empty string, false or
     * 0. An explicit JSON null still yields null, so readers must handle null. isOpenSf is an Int
     * flag, unlike the Boolean switches around it.
     */
    data class Bean(
        @SerializedName("deliveryRegionCode")
        var deliveryRegionCode: String? = "",

        @SerializedName("deliveryRegionName")
        var deliveryRegionName: String? = "",

        @SerializedName("enableAttrMulti")
        var enableAttrMulti: Boolean? = false,

        @SerializedName("enableMall")
        var enableMall: Boolean? = false,//商城状态

        @SerializedName("enableSyncProduct")
        var enableSyncProduct: Boolean? = false,

        @SerializedName("freeFreight")
        var freeFreight: String? = "",

        @SerializedName("id")
        var id: String? = "",

        @SerializedName("isOpenSf")
        var isOpenSf: Int? = 0,

        @SerializedName("normalFreight")
        var normalFreight: String? = "",

        @SerializedName("saleTimeEnd")
        var saleTimeEnd: String? = "",

        @SerializedName("saleTimeStart")
        var saleTimeStart: String? = "",

        @SerializedName("sfAppId")
        var sfAppId: String? = "",

        @SerializedName("sfAppKey")
        var sfAppKey: String? = "",

        @SerializedName("sfShopId")
        var sfShopId: String? = "",

        @SerializedName("shopId")
        var shopId: String? = "",

        @SerializedName("shopName")
        var shopName: String? = "",

        @SerializedName("isOpenStockLessWarn")
        var isOpenStockLessWarn: Boolean? = false,

        @SerializedName("stockLessWarnDay")
        var stockLessWarnDay: String? = "",

        @SerializedName("stockLessWarnThreshold")
        var stockLessWarnThreshold: String? = "",

        @SerializedName("isOpenStockMoreWarn")
        var isOpenStockMoreWarn: Boolean? = false,

        @SerializedName("stockMoreWarnDay")
        var stockMoreWarnDay: String? = "",

        @SerializedName("stockMoreWarnThreshold")
        var stockMoreWarnThreshold: String? = ""
    ) : Serializable
}
