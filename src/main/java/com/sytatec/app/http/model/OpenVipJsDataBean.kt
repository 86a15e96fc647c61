/*
 * Maps a JSON payload holding a name, a payType and a nested Data record of merchant, shop, user
 * and package details, using Gson key names.
 */
package com.sytatec.app.http.model

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin emits a no-argument constructor, so keys missing
 * from the JSON keep these defaults instead of becoming null.
 */
data class OpenVipJsDataBean(
    @SerializedName("data")
    var `data`: Data? = Data(),
    @SerializedName("name")
    var name: String? = "",
        @SerializedName("payType")
    var payType:String? = ""

) {
    /**
     * Here payType is an Int while the outer payType is a String, and packageAmount and packageId
     * are numeric text that defaults to "0".
     */
    data class Data(
        @SerializedName("address")
        var address: String? = "",
        @SerializedName("endingTime")
        var endingTime: String? = "",
        @SerializedName("isMerchant")
        var isMerchant: Boolean? = false,
        @SerializedName("merchantId")
        var merchantId: Int? = 0,
        @SerializedName("merchantName")
        var merchantName: String? = "",
        @SerializedName("merchantPhotoImgUrl")
        var merchantPhotoImgUrl: String? = "",
        @SerializedName("mobile")
        var mobile: String? = "",
        @SerializedName("packageAmount")
        var packageAmount: String? = "0",
        @SerializedName("packageId")
        var packageId: String? = "0",
        @SerializedName("packageType")
        var packageType: Int? = 0,
        @SerializedName("payType")
        var payType: Int? = 0,
        @SerializedName("qrCode")
        var qrCode: String? = "",
        @SerializedName("shopId")
        var shopId: Int? = 0,
        @SerializedName("shopName")
        var shopName: String? = "",
        @SerializedName("startingTime")
        var startingTime: String? = "",
        @SerializedName("userId")
        var userId: Int? = 0,
        @SerializedName("username")
        var username: String? = ""
    )
}
