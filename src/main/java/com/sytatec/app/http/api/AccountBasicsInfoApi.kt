package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import java.io.Serializable

/**
 * 商家基本信息（登录后获取）
 * Sends no parameters: the server answers for the user of the Authorization header. The Bean is
 * cached in Hawk under AppConfig.basics_info and read back by most screens and Api classes.
 */
class AccountBasicsInfoApi : IRequestApi {

    override fun getApi(): String {
        return AppUrlConfig.ACCOUNT_BASICS_INFO
    }

    class Bean : Serializable {
        var merchantId: Int? = null
        var shopId: Int? = null
        var shopName: String? = null
        var userId: Int? = null
        @SerializedName(value = "username", alternate = ["userName"])
        var username: String? = null
        @SerializedName(value = "userPhone", alternate = ["mobile"])
        var userPhone: String? = null
        @SerializedName(value = "address", alternate = ["detailedAddress"])
        var address: String? = null

        /** 1 shows the operation log entry in the mine page */
        var isOpenEvent: Int? = null

        /** 套餐类型: "2" and "3" make the home page warn about the package */
        var packageType: String? = null
        var startingTime: String? = null
        var endingTime: String? = null

        /** Menu permissions; the "buttonMenu" entry holds the button switches such as costPrice */
        var menuTreeVos: List<MenuTreeVo>? = null

        /**
         * Read through isMerchant(): true for the merchant account, which sees every shop.
         */
        @SerializedName("isMerchant")
        private var merchant: Boolean? = null

        fun isMerchant(): Boolean {
            return merchant == true
        }

        class MenuTreeVo : Serializable {
            var routerName: String? = null
            var name: String? = null
            var buttons: List<Button?>? = null
        }

        class Button : Serializable {
            var routerName: String? = null
            var name: String? = null
            var selected: Boolean? = null
        }
    }
}
